/*
 * Passes the user id and user sig straight to the IM SDK's login; the result arrives on the given
 * callback.
 */
package com.selvalin.TXIM;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * IM 登录
 */
public class LoginBusiness {

    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identify, userSig, callBack);
    }
}
