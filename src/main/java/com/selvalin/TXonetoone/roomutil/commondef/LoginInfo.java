package com.selvalin.TXonetoone.roomutil.commondef;

/**
 * 登录信息: 应用ID, 用户ID, 签名, 账号类型, 昵称, 头像
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String accType;
    public String userName;
    public String userAvatar;
}
