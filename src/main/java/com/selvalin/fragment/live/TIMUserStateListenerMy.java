/*
 * Reacts to IM user status events: a forced offline clears stored user data, opens LoginActivity
 * from the given activity and shuts down TUIKit, while an expired signature shows a toast, clears
 * the data and shuts down TUIKit without opening the login screen.
 */
package com.selvalin.fragment.live;

import android.app.Activity;

import com.tencent.imsdk.TIMUserStatusListener;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.uikit.TUIKitImpl;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

public class TIMUserStateListenerMy implements TIMUserStatusListener {

    /**
     * Used only as the starting point for opening LoginActivity in onForceOffline.
     */
    private Activity activity;

    public TIMUserStateListenerMy(Activity activity) {
        this.activity = activity;
    }

    /**
     * 1.重置用户信息  跳转登录页
     * 2.注销 TUIKit
     */
    @Override
    public void onForceOffline() {
        LogUtils.E("onForceOffline", "TUIKitImpl");
        SPUtils.reSetSPMessage();
        IntentUtil.showIntent(activity, LoginActivity.class);
        TUIKitImpl.unInit();
    }

    /**
     * 1.提示账号过期
     * 2.重置用户信息
     * 3.注销 TUIKit
     */
    @Override
    public void onUserSigExpired() {
        ToastUtil.showToast("您的账号已过期");
        SPUtils.reSetSPMessage();
        TUIKitImpl.unInit();
    }
}
