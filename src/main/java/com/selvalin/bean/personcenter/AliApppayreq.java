/*
 * Holds two strings, payMode and rechargeNo, set and read through plain accessors with no
 * validation; both stay null until set.
 */
package com.selvalin.bean.personcenter;

/**
 * description：阿里支付
 */
public class AliApppayreq {
    private String payMode;
    private String rechargeNo;

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getRechargeNo() {
        return rechargeNo;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }
}
