/*
 * Holds one chat's target: the conversation type, the peer or group ID and the name shown for it.
 * It is Serializable, so it can be stored in a Bundle or an Intent extra.
 */
package com.selvalin.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * 一个聊天: 类型 (单聊/群聊), 对方或群的ID, 显示的名称
 */
public class ChatInfo implements Serializable {
    /**
     * Starts as a one-to-one (C2C) chat, so a group chat needs setType before it is used.
     */
    private TIMConversationType type = TIMConversationType.C2C;
    private String id;
    private String chatName;

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
