/*
 * A mutable holder for the bind call, in three groups: the phone number with key and code, the new
 * password typed twice, and the third-party identity with the avatar URL and name to carry over.
 * Every field is a String with a plain getter and setter. Nothing here checks anything, so
 * password and confirmPassword may differ, and any field not set stays null.
 */
package com.selvalin.bean.personcenter;

/**
 * description：第三方登录后绑定手机号的请求。
 */
public class UserBindReq {

    private String telNum;
    /**
     * key and code have the same names as the key and code in SendSMSres.DataBean, which holds the
     * key of a code that was sent.
     */
    private String key;
    private String code;
    private String password;
    private String confirmPassword;
    /**
     * otherUserId has the same name as the field in UserLoginres.DataBean that the third-party
     * login answer fills, so the value can be carried straight across.
     */
    private String otherUserId;
    private String otherUserType;
    private String headUrl;
    private String userName;

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getOtherUserType() {
        return otherUserType;
    }

    public void setOtherUserType(String otherUserType) {
        this.otherUserType = otherUserType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
