/*
 * Resolves display data for users and groups from the Tencent IM SDK in two styles: synchronous
 * lookups that return a value at once, and asynchronous fetches that report through the callback
 * interfaces declared at the top. The synchronous lookups fall back to the id or an empty string
 * when the SDK returns nothing. The per-id asynchronous fetches deliver a result only when the SDK
 * succeeds and returns exactly one item; otherwise they log or do nothing. No state is kept
 * between calls, and every method reads from the SDK manager singletons.
 */
package com.selvalin.uikit.utils;

import android.text.TextUtils;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendPendencyRequest;
import com.tencent.imsdk.friendship.TIMFriendPendencyResponse;
import com.selvalin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DQTUIKITUtil {

    /**
     * Receives the string result of an asynchronous fetch; it is only called from a success path.
     */
    public interface SuccessFile{
        void success(String str);
    }
    /**
     * Receives a count, here the number of pending items returned.
     */
    public interface SuccessFileInt{
        void success(int num);
    }
    /**
     * Receives whether the given id was found in the friend list.
     */
    public interface IsFriend{
        void isFriend(boolean bo);
    }

    /**
     * 通过识别码获取名称
     * @param userId
     * @return
     */
    public static String getName(String userId){
        String name = "";
        // Starting from the id means an unknown user still shows something readable.
        name = userId;

        //资料
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(userId);
        // The nickname replaces the id only when it is non-empty.
        if(profile != null && !TextUtils.isEmpty(profile.getNickName())){
            name = profile.getNickName();
        }
        //备注
        TIMFriend friend = TIMFriendshipManager.getInstance().queryFriend(userId);
        // The remark is checked second, so it wins. Example: id "u1", nickname "Ann", remark
        // "Boss" gives "Boss"; with no remark it gives "Ann".
        if(friend != null && !TextUtils.isEmpty(friend.getRemark())){
            name = friend.getRemark();
        }

        return name;
    }

    /**
     * Fetches the profile through the SDK instead of the synchronous query, and passes the
     * nickname, or the userId when the nickname is empty, to successFile.
     */
    public static void getNameFirst(String userId,SuccessFile successFile){
        List<String> list = new ArrayList<>();
        list.add(userId);
        TIMFriendshipManager.getInstance().getUsersProfile(list, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                // Errors are only logged, so successFile is never called and a caller waiting on
                // it gets nothing.
                LogUtils.showCurrentClassLog(DQTUIKITUtil.class,"loadUserProfile err code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                // Anything other than exactly one profile ends the callback without notifying
                // successFile.
                if(result == null || result.size()!=1){
                    return;
                }
                TIMUserProfile detail = result.get(0);
                String username = detail.getNickName();
                if (successFile != null){
                    if (!TextUtils.isEmpty(username)){
                        successFile.success(username);
                    }
                    else{
                        successFile.success(userId);

                    }
                }

            }
        });



    }


    /**
     * 通过识别码获取头像
     * @param userId
     * @return
     */
    public static String getPic(String userId){
        // The result stays an empty string when neither source yields a face URL.
        String name = "";

        //资料
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(userId);
        if(profile != null && !TextUtils.isEmpty(profile.getFaceUrl())){
            name = profile.getFaceUrl();
        }
        //备注
        TIMFriend friend = TIMFriendshipManager.getInstance().queryFriend(userId);
        // When a non-empty remark is set, the URL is taken from the friend's embedded profile and
        // overwrites the earlier one without an emptiness check.
        if(friend != null && !TextUtils.isEmpty(friend.getRemark())){
            TIMUserProfile timUserProfile = friend.getTimUserProfile();
            if (timUserProfile!=null){
                name = timUserProfile.getFaceUrl();
            }

        }


        return name;
    }

    /**
     * 通过识别码获取头像
     * @param userId
     */
    public static void getPicFirst(String userId,SuccessFile successFile){
        // Unlike the nickname fetch, the URL is passed on as returned, so successFile may receive
        // null or an empty string.
        List<String> list = new ArrayList<>();
        list.add(userId);
        TIMFriendshipManager.getInstance().getUsersProfile(list, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.showCurrentClassLog(DQTUIKITUtil.class,"loadUserProfile err code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                if(result == null || result.size()!=1){
                    return;
                }
                TIMUserProfile detail = result.get(0);
                String url = detail.getFaceUrl();
                if (successFile != null){
                    successFile.success(url);


                }

            }
        });



    }

    /**
     * id是否是好友
     * @param friendUserId
     * @param isFriend
     */
    public static void isFriend(String friendUserId,IsFriend isFriend){
        // Fetches the whole friend list and scans it linearly; TextUtils.equals also matches when
        // both ids are null.
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            // On error nothing is reported, so the IsFriend callback is not invoked.
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                boolean friendFound = false;
                // Both branches report friendFound; for a null or empty list it stays false.
                if (timFriends != null && timFriends.size() > 0) {
                    for (int ii = 0; ii < timFriends.size(); ii++) {
                        TIMFriend friend = timFriends.get(ii);
                        String id = friend.getIdentifier();
                        if(TextUtils.equals(friendUserId,id)){
                            friendFound = true;
                            break;
                        }
                    }
                    if (isFriend != null){
                        isFriend.isFriend(friendFound);
                    }
                }else{
                    if (isFriend != null){
                        isFriend.isFriend(friendFound);
                    }
                }
            }

        });

    }

    /**
     * 获取个性签名
     * @param userId
     * @param successFile
     */
    public static void getSelfSignature(String userId,SuccessFile successFile){
        List<String> list = new ArrayList<>();
        list.add(userId);
        // Same fetch pattern as the nickname lookup: exactly one profile is required before
        // anything is delivered.
        TIMFriendshipManager.getInstance().getUsersProfile(list, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.showCurrentClassLog(DQTUIKITUtil.class,"loadUserProfile err code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                if(result == null || result.size()!=1){
                    return;
                }
                TIMUserProfile detail = result.get(0);
                String strSignature = detail.getSelfSignature();
                if (successFile != null){
                    // An empty signature is replaced by a fixed prompt string, so successFile
                    // never receives empty text.
                    if (!TextUtils.isEmpty(strSignature)){
                        successFile.success(strSignature);
                    }
                    else{
                        successFile.success("可在个人中心设置个性签名");

                    }
                }

            }
        });



    }


    /**
     * 群的头像
     * @param groupId
     * @return
     */
    public static String getGroupHeadPic(String groupId){
        // Stays empty when groupId is empty or the SDK returns no info; otherwise the face URL is
        // returned as stored.
        String headPic = "";
        if (!TextUtils.isEmpty(groupId)){
            TIMGroupDetailInfo info =  TIMGroupManagerExt.getInstance().queryGroupInfo(groupId);
            if (info != null){
                headPic = info.getFaceUrl();
            }
        }
        return headPic;
    }

    /**
     * 群的头像
     * @param groupId
     */
    public static void getGroupHeadPicFirst(String groupId,SuccessFile file){


        // With an empty or null groupId nothing is requested and file is never called.
        if (!TextUtils.isEmpty(groupId)){
            List<String> list = new ArrayList<>();
            list.add(groupId);
            TIMGroupManagerExt.getInstance().getGroupInfo(list, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                // Errors are ignored, so file is not called on failure.
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> result) {
                    if(result == null || result.size()!=1){
                        return;
                    }
                    TIMGroupDetailInfo detail = result.get(0);
                    String headPic = detail.getFaceUrl();
                    if (file != null){
                        file.success(headPic);
                    }

                }
            });
        }
    }

    /**
     * 群名称
     * @param groupId
     * @return
     */
    public static String getGroupName(String groupId){
        // Falls back to the id when it is empty or no info is found; with info, the stored group
        // name is returned even if empty.
        String groupName = groupId;
        if (!TextUtils.isEmpty(groupId)){
            TIMGroupDetailInfo info =  TIMGroupManagerExt.getInstance().queryGroupInfo(groupId);
            if (info != null){
                groupName = info.getGroupName();
            }
        }
        return groupName;
    }

    public static void getReqNumber(SuccessFileInt successFileInt){
        // The request starts from sequence 0 and timestamp 0 with a page size of 10.
        TIMFriendPendencyRequest req = new TIMFriendPendencyRequest();
        req.setTimPendencyGetType(1);
        req.setSeq(0);
        req.setTimestamp(0);
        req.setNumPerPage(10);
        TIMFriendshipManager.getInstance().getPendencyList(req, new TIMValueCallBack<TIMFriendPendencyResponse>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.E("getPendencyList","getPendencyList err code = " + i + ", desc = " + s);
            }

            @Override
            public void onSuccess(TIMFriendPendencyResponse timFriendPendencyResponse) {
                // The success path also logs the whole response through LogUtils.E.
                LogUtils.E("getPendencyList","getPendencyList success result = " + timFriendPendencyResponse.toString());
                // With a null item list no count is delivered; otherwise the count is the size of
                // the returned list, not a separate total.
                if(timFriendPendencyResponse.getItems() != null){
                   int size = timFriendPendencyResponse.getItems().size();
                    if (successFileInt != null){
                        successFileInt.success(size);
                    }


                }

            }
        });
    }

}
