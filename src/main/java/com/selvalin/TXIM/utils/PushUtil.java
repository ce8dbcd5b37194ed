/*
 * Turns incoming IM messages into system notifications. The single instance is created on the
 * first getInstance call and subscribes to MessageEvent in its constructor, so nothing is shown
 * until getInstance has been called. For each message that passes the filter, update builds a
 * notification titled with the sender and shows the MessageInfo summary as its text.
 */
package com.selvalin.TXIM.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXIM.event.MessageEvent;
import com.selvalin.uikit.modules.message.MessageInfo;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 新消息的通知栏提醒: 观察 MessageEvent, 别人发来的消息显示为通知
 */
public class PushUtil implements Observer {
    /**
     * One fixed notification id, so each new message replaces the previous notification instead of
     * adding another.
     */
    private static final int PUSH_ID = 1;
    private static PushUtil instance;

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * Synchronized so that two threads cannot each create an instance. Two instances would
     * register two observers and post each message twice.
     */
    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Skips anything that is not an IM message, messages sent by the current user, and
        // messages with no elements, which would have nothing to summarize.
        if (!(data instanceof TIMMessage) || ((TIMMessage) data).isSelf() || ((TIMMessage) data).getElementCount() == 0) {
            return;
        }
        TIMMessage msg = (TIMMessage) data;
        // The application context is used because notifications may arrive when no activity is
        // open.
        Context context = MyApplication.getApplication();
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.head64)
                .setContentTitle(msg.getSender())
                .setContentText(new MessageInfo(msg).getSummary())
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(PUSH_ID, notification);
    }
}
