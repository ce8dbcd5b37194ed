/*
 * Request to change the bound phone number: user id, new phone, SMS code and a key string, all
 * plain strings with getters and setters.
 */
package com.selvalin.bean.personcenter;

/**
 * description：更换手机号的请求：新号码和短信验证码。
 */
public class ResetTeleConfreq {

    private String userId;
    private String code;
    /**
     * key is sent alongside code as a separate string; this class sets no link between them.
     */
    private String key;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
