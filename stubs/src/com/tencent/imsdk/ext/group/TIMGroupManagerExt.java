/* Stand-in for the Tencent IM SDK's TIMGroupManagerExt: group members and group info from the
 * in-process group state, and the groups the user is in. queryGroupInfo answers from local state: groups the logged-in user is in. */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers member, group-info and group-list queries from the in-process IMServer.groups map,
 * unlike the SDK, which asks Tencent's servers; each callback here runs before the method returns,
 * on the caller's thread, where the SDK's results come back asynchronously.
 */
public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    private TIMGroupManagerExt() {
    }

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    private static TIMGroupDetailInfo detail(IMServer.Group group) {
        return new TIMGroupDetailInfo(group.id, group.name, group.faceUrl, group.members.size());
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        if (IMServer.loginUser() == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        IMServer.Group group = IMServer.groups.get(groupId);
        if (group == null) {
            callBack.onError(IMServer.ERR_NOT_FOUND, "group not found");
            return;
        }
        callBack.onSuccess(new ArrayList<>(group.members.values()));
    }

    /** Info of the listed groups that exist; an error if none does. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        if (IMServer.loginUser() == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupDetailInfo> result = new ArrayList<>();
        for (String id : groupIds) {
            IMServer.Group group = IMServer.groups.get(id);
            if (group != null) {
                result.add(detail(group));
            }
        }
        if (result.isEmpty() && !groupIds.isEmpty()) {
            callBack.onError(IMServer.ERR_NOT_FOUND, "group not found");
            return;
        }
        callBack.onSuccess(result);
    }

    /** The groups the logged-in user is a member of. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        String self = IMServer.loginUser();
        if (self == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupBaseInfo> result = new ArrayList<>();
        for (IMServer.Group group : IMServer.groups.values()) {
            if (group.members.containsKey(self)) {
                result.add(new TIMGroupBaseInfo(group.id, group.name));
            }
        }
        callBack.onSuccess(result);
    }

    public TIMGroupDetailInfo queryGroupInfo(String groupId) {
        String self = IMServer.loginUser();
        IMServer.Group group = IMServer.groups.get(groupId);
        if (self == null || group == null || !group.members.containsKey(self)) {
            return null;
        }
        return detail(group);
    }
}
