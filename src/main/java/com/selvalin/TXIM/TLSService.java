/*
 * Single shared instance of the login service. initTlsSdk keeps the application context and copies
 * the app id and account type from TLSConfiguration at call time, so that configuration must be
 * filled in first.
 */
package com.selvalin.TXIM;

import android.content.Context;

/**
 * 登录服务 (TLS): 以 TLSConfiguration 的配置初始化一次
 */
public class TLSService {
    private static final TLSService INSTANCE = new TLSService();

    private Context context;
    private long sdkAppId;
    private int accountType;

    private TLSService() {
    }

    public static TLSService getInstance() {
        return INSTANCE;
    }

    public void initTlsSdk(Context context) {
        // Keeping the application context rather than the caller's means an activity passed in is
        // not held by this process-wide instance.
        this.context = context.getApplicationContext();
        this.sdkAppId = TLSConfiguration.SDK_APPID;
        this.accountType = TLSConfiguration.ACCOUNT_TYPE;
    }
}
