/*
 * Builds, wraps and sends custom call signalling messages over Tencent IM. A caller first turns
 * call fields into a JSON string, then wraps that string as the raw bytes of a custom element in a
 * new message, and finally sends it to a conversation chosen by type and id, with the outcome
 * reported through IMMessagCall. The only outside state read is the current user id from
 * UserMessage.
 */
package com.selvalin.uikit.utils;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.selvalin.base.UserMessage;
import com.selvalin.utils.LogUtils;

import java.util.Arrays;
import java.util.HashMap;

public class DQTimUtil {
    /**
     * Builds the JSON payload of a call signalling message. groupIds must be non-null. The current
     * user is appended to memberIDs when absent: "a,b" with user "c" becomes "a,b,c". The check
     * compares whole comma-separated ids, so user "1" does not count as present in "12".
     */
    public static String buildCustomMessage(String roomID,String videoUserId,String groupIds,String hangupId,String isHangup,String isVideo,String videoContent) {
        HashMap<String,String> extras = new HashMap();
        extras.put("roomID",roomID);
        extras.put("videoUserId",videoUserId);
        if (!Arrays.asList(groupIds.split(",")).contains(UserMessage.userId)){
            groupIds = groupIds + ","+UserMessage.userId;
        }
        extras.put("memberIDs",groupIds);
        extras.put("hangupId",hangupId);
        extras.put("isHangup",isHangup);
        extras.put("isVideo",isVideo);
        extras.put("videoContent",videoContent);
        Gson gson = new Gson();
        return gson.toJson(extras);
    }


    public static  TIMMessage strToTimmessage(String str){
        // Each call creates a fresh message holding a single custom element.
        TIMMessage TIMMsg = new TIMMessage();

        TIMCustomElem ele = new TIMCustomElem();

        // String.getBytes() uses the platform default charset, so the receiver must decode with
        // the same one.
        ele.setData(str.getBytes());

        TIMMsg.addElement(ele);

        return TIMMsg;
    }

    public interface IMMessagCall{
        void success();
        void error();
    }

    public static void sendMessage(TIMMessage TIMMsg,TIMConversationType type,String identify, IMMessagCall call){
        // The conversation is looked up on every send; both outcomes are logged and then reported
        // only if call is non-null.
        TIMConversation conversation = TIMManager.getInstance().getConversation(type,identify);
        conversation.sendMessage(TIMMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.showCurrentClassLog(DQTimUtil.class,"sendMessage  onError");
                if (call != null){
                    call.error();
                }

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtils.showCurrentClassLog(DQTimUtil.class,"sendMessage  onSuccess");
                if (call != null){
                    call.success();;
                }

            }
        });
    }

}
