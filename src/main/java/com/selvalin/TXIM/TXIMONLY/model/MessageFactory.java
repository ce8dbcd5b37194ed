/*
 * Maps an SDK message to its display wrapper by the type of element 0. Text and Face both become
 * TextMessage, and any other type returns null, which callers have to handle.
 */
package com.selvalin.TXIM.TXIMONLY.model;

import com.tencent.imsdk.TIMMessage;

/**
 * 该类封装消息工厂，统一构造消息对象
 */
public class MessageFactory {

    private MessageFactory(){
    }

    /**
     * 根据{@link TIMMessage} 生成消息，不同的消息类型对应不同的消息对象
     *
     * @param message
     * @returns
     */
    public static Message getMessage(TIMMessage message){
        Message mMessage = null;
        switch (message.getElement(0).getType()){
            case Text:
            case Face:
                mMessage = new TextMessage(message);
                break;
            default:
                break;
        }

        return mMessage;
    }
}
