/*
 * Receives the views a custom message's draw listener creates and puts them inside that message's
 * bubble.
 */
package com.selvalin.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * 自定义消息的容器: 绘制出的内容加入消息气泡
 */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
