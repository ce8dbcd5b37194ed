/* Stand-in for the Tencent IM SDK's TIMConversation: a C2C or group conversation of the logged-in user.
 * Sending stores the message in the conversation history and hands it to every other recipient
 * (group members, or the C2C peer); the sender's own listeners are not told of its own messages. */
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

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
        String key = IMServer.key(type, self, peer);
        IMServer.history.computeIfAbsent(key, k -> new ArrayList<>()).add(msg);
        IMServer.stored(key, self, group != null ? new ArrayList<>(group.members.keySet()) : Arrays.asList(self, peer));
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

    /** Up to count messages before lastMsg (or the newest ones when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        String self = IMServer.loginUser;
        if (self == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> all = IMServer.history.getOrDefault(IMServer.key(type, self, peer), Collections.emptyList());
        int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
        if (end < 0) {
            end = all.size();
        }
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(all.get(i));
        }
        callBack.onSuccess(page);
    }

    /** The newest message of the conversation, or null. */
    public TIMMessage getLastMsg() {
        String self = IMServer.loginUser;
        List<TIMMessage> all = self == null ? null : IMServer.history.get(IMServer.key(type, self, peer));
        return all == null || all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public long getUnreadMessageNum() {
        String self = IMServer.loginUser;
        if (self == null) {
            return 0;
        }
        return IMServer.unread.getOrDefault(self, new HashMap<>()).getOrDefault(IMServer.key(type, self, peer), 0);
    }

    /** Marks the conversation read up to its newest message. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        String self = IMServer.loginUser;
        if (self == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        IMServer.unread.computeIfAbsent(self, k -> new HashMap<>()).remove(IMServer.key(type, self, peer));
        callBack.onSuccess();
    }

    private static void fail(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack, int code, String desc) {
        msg.failed();
        callBack.onError(code, desc);
    }
}
