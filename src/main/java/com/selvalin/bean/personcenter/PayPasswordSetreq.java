/*
 * Request to set a pay password, carrying the user id, a status string, the account password and
 * the new pay password; all four are plain strings with getters and setters and no checks.
 */
package com.selvalin.bean.personcenter;

/**
 * description：设置支付密码的请求。
 */
public class PayPasswordSetreq {

    private String userId;
    /**
     * status is text, and this class does not fix its allowed values.
     */
    private String status;
    private String password;
    private String payPassword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
