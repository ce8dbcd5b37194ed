/*
 * Reply holding the user's balance. Unlike most replies here it also has setters, and the money
 * values use BigDecimal, so decimal amounts such as 0.10 are kept exactly rather than as a binary
 * double.
 */
package com.selvalin.bean.personcenter;

import java.math.BigDecimal;

/**
 * Answer of getBalance: the user's money and integral as decimals, the commonweal integral as
 * text, and the user's own referral code.
 */
public class GetBalanceres {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * BigDecimal keeps the scale it is given, so 5.00 and 5 are unequal under equals, though
         * compareTo treats them as equal.
         */
        private BigDecimal myMoney;
        private BigDecimal myIntegral;
        /**
         * Unlike the two fields above this one is text, so any arithmetic on it needs parsing
         * first.
         */
        private String commonwealIntegral;
        private String referralCode;

        public BigDecimal getMyMoney() {
            return myMoney;
        }

        public void setMyMoney(BigDecimal myMoney) {
            this.myMoney = myMoney;
        }

        public BigDecimal getMyIntegral() {
            return myIntegral;
        }

        public void setMyIntegral(BigDecimal myIntegral) {
            this.myIntegral = myIntegral;
        }

        public String getCommonwealIntegral() {
            return commonwealIntegral;
        }

        public void setCommonwealIntegral(String commonwealIntegral) {
            this.commonwealIntegral = commonwealIntegral;
        }

        public String getReferralCode() {
            return referralCode;
        }

        public void setReferralCode(String referralCode) {
            this.referralCode = referralCode;
        }
    }
}
