/*
 * Request to change a pay password: user id, a status string, the current pay password and the new
 * one, all plain strings with getters and setters.
 */
package com.selvalin.bean.personcenter;

/**
 * description：修改支付密码的请求。
 */
public class PayPasswordUpdatereq {

    private String userId;
    private String status;
    /**
     * Spelled orginPayPwd. A serializer that uses field names sends that exact key, so renaming
     * the field changes the request.
     */
    private String orginPayPwd;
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

    public String getOrginPayPwd() {
        return orginPayPwd;
    }

    public void setOrginPayPwd(String orginPayPwd) {
        this.orginPayPwd = orginPayPwd;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
