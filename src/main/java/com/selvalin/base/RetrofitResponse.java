/*
 * Holds a parsed network reply: a status code, a message and a data object with three money
 * amounts, one of them kept as text.
 */
package com.selvalin.base;

/**
 * 网络返回的单个数据: code, message 以及 data(钱包与收入金额)
 */
public class RetrofitResponse {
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
        private double myMoney;
        /**
         * Kept as text, unlike the two double amounts beside it.
         */
        private String availableMoney;
        private double videoTotalMoney;

        public double getMyMoney() {
            return myMoney;
        }

        public String getAvailableMoney() {
            return availableMoney;
        }

        public double getVideoTotalMoney() {
            return videoTotalMoney;
        }
    }
}
