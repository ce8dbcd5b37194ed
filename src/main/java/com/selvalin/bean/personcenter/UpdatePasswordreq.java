/*
 * Carries the user id with the current and the new password as plain Strings; nothing in this
 * class compares, checks or transforms them.
 */
package com.selvalin.bean.personcenter;

/**
 * description：修改登录密码的请求。
 */
public class UpdatePasswordreq {

    private String userId;
    /**
     * The current password, with the field name spelt as it stands.
     */
    private String orginPwd;
    private String newPwd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrginPwd() {
        return orginPwd;
    }

    public void setOrginPwd(String orginPwd) {
        this.orginPwd = orginPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
