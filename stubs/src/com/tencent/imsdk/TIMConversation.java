/* Stand-in for the Tencent IM SDK's TIMConversation: a C2C or group conversation of the logged-in user.
 * Sending stores the message in the conversation history and hands it to every other recipient
 * (group members, or the C2C peer); the sender's own listeners are not told of its own messages. */
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.ArrayList;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String self = IMServer.loginUser;
        if (self == null) {
            fail(msg, callBack, IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(peer) || msg.getElementCount() == 0) {
            fail(msg, callBack, IMServer.ERR_INVALID_PARAM, "empty peer or message");
            return;
        }
        IMServer.Group group = null;
        if (type == TIMConversationType.Group) {
            group = IMServer.groups.get(peer);
            if (group == null) {
                fail(msg, callBack, IMServer.ERR_NOT_FOUND, "group not found");
                return;
            }
            if (!group.members.containsKey(self)) {
                fail(msg, callBack, IMServer.ERR_NOT_MEMBER, "not a member of the group");
                return;
            }
        }
        msg.sent(self, type, peer);
        IMServer.history.computeIfAbsent(IMServer.key(type, self, peer), k -> new ArrayList<>()).add(msg);
        callBack.onSuccess(msg);
        if (group != null) {
            for (String member : new ArrayList<>(group.members.keySet())) {
                if (!member.equals(self)) {
                    IMServer.deliver(member, msg);
                }
            }
        } else if (!peer.equals(self)) {
            IMServer.deliver(peer, msg);
        }
    }

    private static void fail(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack, int code, String desc) {
        msg.failed();
        callBack.onError(code, desc);
    }
}
