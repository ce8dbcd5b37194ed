package com.selvalin.TXIM;

/**
 * 腾讯SDK参数/IM
 */

public class TXConfig {
    public static final int SDK_APPID = 0; // 填写应用的 SDKAppID
    public static final int ACCOUNT_TYPE = 0; // 填写应用的 accountType
    public static final String userAvatar="avatar";
    public static final int SDK_APPID_VIDEO=0; // 填写视频应用的 SDKAppID

}
