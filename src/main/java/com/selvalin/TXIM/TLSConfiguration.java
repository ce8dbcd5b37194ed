/*
 * Holds the login-service settings as static fields that the setters overwrite.
 * TLSService.initTlsSdk copies SDK_APPID and ACCOUNT_TYPE at the moment it runs, so those two must
 * be set beforehand. A later change does not reach the service's copies. TIMEOUT keeps 8000 unless
 * setTimeout replaces it.
 */
package com.selvalin.TXIM;

/**
 * 登录服务 (TLS) 的配置: 应用ID, 账号类型, 超时, QQ 与微信登录的应用信息
 */
public class TLSConfiguration {
    public static long SDK_APPID;
    public static int ACCOUNT_TYPE;
    public static int TIMEOUT = 8000;
    public static String QQ_APP_ID;
    public static String QQ_APP_KEY;
    public static String WX_APP_ID;
    public static String WX_APP_SECRET;

    public static void setSdkAppid(long sdkAppid) {
        SDK_APPID = sdkAppid;
    }

    public static void setAccountType(int accountType) {
        ACCOUNT_TYPE = accountType;
    }

    public static void setTimeout(int timeout) {
        TIMEOUT = timeout;
    }

    public static void setQqAppIdAndAppKey(String appId, String appKey) {
        QQ_APP_ID = appId;
        QQ_APP_KEY = appKey;
    }

    public static void setWxAppIdAndAppSecret(String appId, String appSecret) {
        WX_APP_ID = appId;
        WX_APP_SECRET = appSecret;
    }
}
