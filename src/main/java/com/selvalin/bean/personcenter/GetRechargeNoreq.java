/*
 * Request for a recharge serial number, carrying user id, pay mode and amount. Every field, the
 * amount included, is a string, so callers format the number themselves, e.g. "50" or "50.00".
 */
package com.selvalin.bean.personcenter;

/**
 * description：获取充值流水号的请求：用户、充值方式和充值金额。
 */
public class GetRechargeNoreq {

    private String userId;
    private String payMode;
    private String totalIntegral;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }
}
