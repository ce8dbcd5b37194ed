/* Stand-in for the Tencent IM SDK's TIMMessage: a list of elements with sender, time (seconds) and
 * send status. Its conversation is seen from the logged-in user's side. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps its elements, sender, time and status only in memory, and sent() or failed() set the
 * outcome from in-process code, unlike the SDK, where sending goes through Tencent's servers; the
 * time here is the device clock in seconds, taken at construction and again at sending.
 */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = IMServer.loginUser;
    private TIMConversationType conversationType;
    private String receiver;
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(IMServer.loginUser);
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** The conversation this message belongs to, as the logged-in user sees it; null before sending. */
    public TIMConversation getConversation() {
        if (conversationType == null) {
            return null;
        }
        if (conversationType == TIMConversationType.Group) {
            return new TIMConversation(conversationType, receiver);
        }
        return new TIMConversation(conversationType, isSelf() ? receiver : sender);
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(sender), false,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        callBack.onSuccess(profiles.get(0));
                    }
                });
    }

    /** The sender's member info in the group of a group message, or null. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (conversationType != TIMConversationType.Group) {
            return null;
        }
        IMServer.Group group = IMServer.groups.get(receiver);
        return group == null ? null : group.members.get(sender);
    }

    void sent(String sender, TIMConversationType type, String receiver) {
        this.sender = sender;
        this.conversationType = type;
        this.receiver = receiver;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.SendSucc;
    }

    void failed() {
        status = TIMMessageStatus.SendFail;
    }
}
