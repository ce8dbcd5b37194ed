/*
 * Wraps one TIMMessage and answers display questions from its first element only: whether the
 * current user sent it, whether it is text or custom, and a one-line summary.
 */
package com.selvalin.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * 聊天列表中的一条消息: IM 消息及其显示用的文字
 */
public class MessageInfo {
    private final TIMMessage timMessage;

    public MessageInfo(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /** 文字消息 */
    public boolean isText() {
        // Only element 0 is checked. A message whose first element has another type is not text,
        // even if later elements are.
        TIMElem elem = timMessage.getElement(0);
        return elem instanceof TIMTextElem;
    }

    /** 自定义消息 */
    public boolean isCustom() {
        return timMessage.getElement(0) instanceof TIMCustomElem;
    }

    /** 消息的文字: 文字消息为其内容, 自定义消息为其描述 */
    public String getSummary() {
        TIMElem elem = timMessage.getElement(0);
        if (elem instanceof TIMTextElem) {
            return ((TIMTextElem) elem).getText();
        }
        // Example: a custom element with desc "card" gives "[card]", and a null or empty desc
        // gives "[自定义消息]". Any other first element gives "".
        if (elem instanceof TIMCustomElem) {
            String desc = ((TIMCustomElem) elem).getDesc();
            return desc == null || desc.isEmpty() ? "[自定义消息]" : "[" + desc + "]";
        }
        return "";
    }
}
