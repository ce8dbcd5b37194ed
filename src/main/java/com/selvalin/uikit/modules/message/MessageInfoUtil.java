/*
 * Builds outgoing messages. Each is a new TIMMessage holding exactly one element, wrapped in
 * MessageInfo, whose checks read element 0.
 */
package com.selvalin.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;

/**
 * 构造要发送的消息
 */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return new MessageInfo(message);
    }

    public static MessageInfo buildCustomMessage(String data) {
        // Passes an empty description, so MessageInfo.getSummary shows "[自定义消息]" for this message.
        return buildCustomMessage(data, "");
    }

    public static MessageInfo buildCustomMessage(String data, String description) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The payload travels as UTF-8 bytes. A null data throws NullPointerException here.
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        elem.setDesc(description);
        message.addElement(elem);
        return new MessageInfo(message);
    }
}
