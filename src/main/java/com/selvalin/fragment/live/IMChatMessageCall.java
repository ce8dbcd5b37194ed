/*
 * Receives each batch of new IM messages, looks up each sender's profile, and turns the message's
 * elements into EventBus events for the UI. A custom element whose JSON mentions videoUserId and
 * the current user becomes a TRTCVideoBean call event if it is recent enough. Other custom JSON
 * with cmd CustomTextMsg overrides the displayed name and avatar. A friend-request system update
 * posts an IMAddRequest. After all elements, an IMMyMessage with the gathered text, name and
 * avatar is posted. Profile lookups are asynchronous, so every event is posted from the profile
 * callback rather than during onNewMessages itself.
 */
package com.selvalin.fragment.live;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSNSSystemElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.selvalin.MyApplication;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.trtc.TRTCVideoBean;
import com.selvalin.utils.DQUtilOTwo;
import com.selvalin.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:这是处理TencentIM的信息通知回调类
 */
public class IMChatMessageCall implements TIMMessageListener {
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {//新消息回调
        LogUtils.showCurrentClassLog(IMChatMessageCall.class, "  onNewMessages number = " + list.size());

        // Each message gets its own profile request; message, peer and type are final locals so
        // the callback can still read them later.
        for (int j = 0; j < list.size(); j++) {
            final TIMMessage message = list.get(j);
            //获得会话id
            TIMConversation timConversation = message.getConversation();
            final String peer = timConversation.getPeer();
            final TIMConversationType type = timConversation.getType();
            final String identifier = message.getSender();
            List<String> list1 = new ArrayList<>();
            list1.add(identifier);
            // Fetches the sender's profile, and all element handling happens inside its callback,
            // so a failed lookup only logs and drops the message.
            TIMFriendshipManager.getInstance().getUsersProfile(list1, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.showCurrentClassLog(IMChatMessageCall.class, "  error  =  " + s);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                    // A null or empty profile list also drops the message, since index 0 is read
                    // below.
                    if (timUserProfiles == null || timUserProfiles.size() == 0) {
                        LogUtils.showCurrentClassLog(IMChatMessageCall.class, "  timUserProfiles == null  ");
                        return;
                    }

                    LogUtils.showCurrentClassLog(IMChatMessageCall.class, "  getIdentifier  =  " + timUserProfiles.get(0).getIdentifier());

                    // nickname and content stay empty unless a text element or a CustomTextMsg
                    // fills them; with several text elements, the last one wins.
                    String nickname = "";
                    String content = "";
                    String faceUrl = timUserProfiles.get(0).getFaceUrl();
                    String nickName = timUserProfiles.get(0).getNickName();

                    //获得消息元素
                    //消息size
                    for (int i = 0; i < message.getElementCount(); i++) {
                        TIMElem timElem = message.getElement(i);

                        //消息时间
                        long timestamp = message.timestamp();
                        //元素类型，包括文本、图像、文件等。
                        if (timElem instanceof TIMTextElem) {//文本
                            TIMTextElem timTextElem = (TIMTextElem) timElem;
                            content = timTextElem.getText();
                            nickname = nickName;
                        }


                        if (timElem instanceof TIMCustomElem) {
                            TIMCustomElem customElem = (TIMCustomElem) timElem;
                            byte[] data_ = customElem.getData();
                            String dataString = "";
                            // An empty custom payload returns from the whole callback, so no
                            // IMMyMessage is posted for that message.
                            if (data_ == null || data_.length == 0) {
                                return;
                            }
                            dataString = new String(data_);
                            LogUtils.E("trtcStr", dataString);
                            //信息为用户id时,后面做相关处理
                            if (dataString.contains("videoUserId") && dataString.contains(UserMessage.userId)) {
                                // This branch is reached by a plain substring test: the raw JSON
                                // must contain both the text videoUserId and the current user id
                                // somewhere.
                                boolean isInTaskTop = DQUtilOTwo.isInTaskTop(MyApplication.getApplication());
                                LogUtils.E("inTaskTop", isInTaskTop + "");
                                Gson gson = new Gson();
                                TRTCVideoBean trtcVideoBean = gson.fromJson(dataString, TRTCVideoBean.class);
                                if (trtcVideoBean != null) {
                                    /** * 只处理40秒内的呼叫信息,过期的信息不再通知
                                     */
                                    String isHangup = trtcVideoBean.getIsHangup();
                                    long nowTimeStamp = System.currentTimeMillis();
                                    // The message timestamp is in seconds and is scaled to
                                    // milliseconds. For example, a message stamped 1,000 s and
                                    // checked at 1,030,000 ms gives subTime 30,000 and is handled;
                                    // checked at 1,045,000 ms it gives 45,000 and is dropped.
                                    long subTime = nowTimeStamp - timestamp * 1000;
                                    if (subTime < 40000) {
                                        // The bean is tagged with the conversation peer and type,
                                        // so receivers learn which conversation the call came
                                        // from.
                                        trtcVideoBean.setIdentify(peer);
                                        trtcVideoBean.setType(type);
                                        // The event is posted unless both hold: the app's task is
                                        // on top and isHangup equals "2". For example, on top with
                                        // "1" posts, and on top with "2" does not.
                                        if (!isInTaskTop || !"2".equals(isHangup)) {
                                            //通知外部有消息
                                            EventBus.getDefault().post(trtcVideoBean);
                                        }
                                    }
                                }
                            } else {//腾讯IM消息
                                try {
                                    Gson parser = new Gson();
                                    // The TypeToken keeps the generic type, so Gson fills
                                    // CommonJson and leaves data as an untyped Object.
                                    Type commJsonType = new TypeToken<CommonJson<Object>>() {
                                    }.getType();
                                    CommonJson<Object> commJson = parser.fromJson(dataString, commJsonType);
                                    if (commJson == null) {
                                        return;
                                    }
                                    if (commJson.cmd != null && commJson.cmd.equalsIgnoreCase("CustomTextMsg")) {
                                        Gson parser2 = new Gson();
                                        // With an Object type, Gson parses data into its generic
                                        // map form, so it is written back to JSON and parsed again
                                        // into UserInfo.
                                        String dataJSON = parser2.toJson(commJson.data);
                                        UserInfo userInfo = parser2.fromJson(dataJSON, UserInfo.class);
                                        if (userInfo != null) {
                                            if (i < message.getElementCount()) {
                                                // A CustomTextMsg replaces the profile nickname and
                                                // face URL for the message posted below.
                                                nickname = userInfo.nickName;
                                                faceUrl = userInfo.headPic;
                                            }
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    // Malformed JSON in this branch is only printed, and the loop
                                    // continues with the next element.
                                    e.printStackTrace();
                                }

                            }
                        }
                        if (timElem instanceof TIMSNSSystemElem) {
                            TIMSNSSystemElem timsnsSystemElem = (TIMSNSSystemElem) timElem;
                            //获取资料变更类型, 3为好友申请列表有更新
                            int type1 = timsnsSystemElem.getSubType();

                            if (type1 == 3) {
                                timsnsSystemElem.getFriendAddPendencyList();

                                // The event is posted with addFriend left null.
                                IMAddRequest imAddRequest = new IMAddRequest();
                                //通知外部有消息
                                EventBus.getDefault().post(imAddRequest);
                            }
                        }
                    }

                    // One IMMyMessage is posted for every message that reaches this point, even
                    // when text is empty, as with a call-only custom element.
                    IMMyMessage imMyMessage = new IMMyMessage();
                    imMyMessage.peer = peer;
                    imMyMessage.sender = nickname;
                    imMyMessage.text = content;
                    imMyMessage.faceUrl = faceUrl;
                    //通知外部有消息
                    EventBus.getDefault().post(imMyMessage);
                }
            });

        }
        // 返回true将终止回调链，不再调用下一个新消息监听器
        return false;
    }

    /**
     * Envelope for custom JSON. Only a cmd equal to CustomTextMsg, ignoring case, is acted on, and
     * data stays untyped for the second parse.
     */
    public static class CommonJson<T> {
        public String cmd;    // 命令字
        public T data;    // 数据
    }


    /**
     * Target of the second parse; its field names must match the JSON keys nickName and headPic.
     */
    public static final class UserInfo {
        public String nickName;
        public String headPic;
    }

}
