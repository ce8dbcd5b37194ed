/*
 * Conversation subclass that carries no state. It reports zero for time and unread count, null for
 * avatar, summary and name, and its read and navigation methods do nothing.
 */
package com.selvalin.TXIM.TXIMONLY.model;

import android.content.Context;

/**
 * 好友会话对象
 */
public class FriendshipConversation extends Conversation {
    @Override
    public long getLastMessageTime() {
        return 0;
    }

    @Override
    public long getUnreadNum() {
        return 0;
    }

    @Override
    public void readAllMessage() {

    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public void navToDetail(Context context) {

    }

    @Override
    public String getLastMessageSummary() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
