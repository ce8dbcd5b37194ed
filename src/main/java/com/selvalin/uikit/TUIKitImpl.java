/*
 * Logs out of IM through IMChatLoginBusiness, passing the application's shared message callback.
 */
package com.selvalin.uikit;

import com.selvalin.MyApplication;
import com.selvalin.fragment.live.IMChatLoginBusiness;

/**
 * 聊天组件的注销: 账号被踢下线或签名过期后退出 IM
 */
public class TUIKitImpl {

    public static void unInit() {
        IMChatLoginBusiness.logoutIM2(MyApplication.imChatMessageCall, null);
    }
}
