/*
 * EventBus payload posted for each incoming message, carrying peer, sender name, text and avatar
 * URL.
 */
package com.selvalin.fragment.live;

/**
 * describe:这是处理TencentIM接收到的信息
 */

public class IMMyMessage {
    public String peer;
    public String sender;
    public String text;
    public String faceUrl;

    /** * 需要退出页面  */
    public boolean isToFinish;

    /** * 需要重新登录  */
    public boolean isToLogin;
}
