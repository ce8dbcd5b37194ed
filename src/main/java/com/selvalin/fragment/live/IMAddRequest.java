/*
 * Empty-bodied event object that the IM message listener posts on EventBus when a friend-request
 * update arrives.
 */
package com.selvalin.fragment.live;

/**
 * describe:收到TencentIM好友申请时发出的通知
 */
public class IMAddRequest {

    public String addFriend;
}
