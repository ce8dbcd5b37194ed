/*
 * Stand-in for ShareSDK's Platform, a sign-in service stand-in: no client app is installed, so
 * isClientValid() is false and a user-info request reports onError to the listener on the main
 * thread. No account is ever authorised.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Nothing is ever authorised here, so there is no account to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public boolean isClientValid() {
        return false;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not installed"));
            }
        });
    }
}
