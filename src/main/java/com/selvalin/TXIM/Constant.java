/*
 * Holds the app ID and account type used for IM and TLS setup.
 */
package com.selvalin.TXIM;

public class Constant {
    public static final int SDK_APPID = 1400097386;//腾讯云申请的sdkAppId
    public static final int ACCOUNT_TYPE = 28181;//帐号类型
}
