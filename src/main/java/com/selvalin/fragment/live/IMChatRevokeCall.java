/*
 * Listens for message revocations from the IM SDK; its handler takes no action on the revoked
 * message's locator.
 */
package com.selvalin.fragment.live;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

/**
 * describe:这是处理TencentIM的信息撤回
 */
public class IMChatRevokeCall implements TIMMessageRevokedListener {
    @Override
    public void onMessageRevoked(TIMMessageLocator timMessageLocator) {

    }
}
