/*
 * Reports a status code, a message and a data object that pairs two point amounts.
 */
package com.selvalin.bean.jade;

/**
 * 积分支付成功后的余额：剩余积分和这次付出的积分。
 */
public class JadePaySucces {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * myIntegral is a double while payIntegral is an int, so the remaining balance may carry a
         * fraction but the amount paid cannot.
         */
        private double myIntegral;
        private int payIntegral;

        public double getMyIntegral() {
            return myIntegral;
        }

        public int getPayIntegral() {
            return payIntegral;
        }
    }
}
