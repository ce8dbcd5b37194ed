/*
 * Holds one conversation row as plain mutable fields with getters and setters and no checks.
 * ConversationListLayout reads the title, the last message and its time, the unread count, the
 * icon URL and the top flag to draw a row.
 */
package com.selvalin.uikit.modules.conversation.base;

/**
 * 会话列表中的一个会话: ID, 标题, 头像, 最后一条消息, 未读数, 是否群聊, 是否置顶
 */
public class ConversationInfo {
    private String id;
    private String title;
    /**
     * Null or empty makes the row show the default head picture.
     */
    private String iconUrl;
    private String lastMessage;
    /**
     * In seconds, since ConversationListLayout multiplies it by 1000. A value of 0 leaves the time
     * blank.
     */
    private long lastMessageTime;
    /**
     * Shown as a badge: values over 99 appear as "99+", and 0 or less hides it.
     */
    private int unRead;
    private boolean group;
    /**
     * Pinned conversations get a highlighted row background.
     */
    private boolean top;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
