/* Stand-in for the Tencent IM SDK's TIMUserStatusListener: account state events. */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
