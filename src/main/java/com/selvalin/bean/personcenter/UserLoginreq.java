/*
 * A two-field login holder; the password is sent as the plain String set here, since this class
 * does no hashing or trimming.
 */
package com.selvalin.bean.personcenter;

/**
 * description：登录请求
 */
public class UserLoginreq {
    private String telNum;
    private String password;

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
