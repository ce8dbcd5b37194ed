/*
 * Relays new IM messages to Java Observers. Once init runs, the single instance is registered as
 * an IM message listener. Each message in a batch is then passed to the observers, such as
 * PushUtil, one at a time.
 */
package com.selvalin.TXIM.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 新消息的通知: 作为 IM 的消息监听, 把每条新消息通知给观察者
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static final MessageEvent INSTANCE = new MessageEvent();

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        TIMManager.getInstance().addMessageListener(this);
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Observable clears its changed flag after each notify. setChanged is therefore needed
            // before every message, or observers would receive only the first message of a batch.
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }
}
