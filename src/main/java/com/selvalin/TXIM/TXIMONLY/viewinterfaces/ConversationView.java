/*
 * Contract for a conversation list view. It is filled from a list of TIMConversation, refreshed by
 * single messages and can remove an entry by identifier.
 */
package com.selvalin.TXIM.TXIMONLY.viewinterfaces;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * 加载会话列表
 */
public interface ConversationView extends MvpView {
    void initView(List<TIMConversation> conversationList);   //初始化列表

    void updateMessage(TIMMessage message);    //刷新列表

    void updateFriendshipMessage();      //刷新好友、群管理消息未读数和最新消息

    void removeConversation(String identify);

    void refresh();
}
