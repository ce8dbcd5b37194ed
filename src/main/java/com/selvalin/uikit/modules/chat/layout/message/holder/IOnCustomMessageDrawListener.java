/*
 * Called while a custom message row is bound, so the listener can add that message's views to the
 * given container.
 */
package com.selvalin.uikit.modules.chat.layout.message.holder;

import com.selvalin.uikit.modules.message.MessageInfo;

/**
 * 自定义消息的绘制
 */
public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
