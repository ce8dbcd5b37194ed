/*
 * Holds a delivery-fee response: a status code, a message and a data object whose fee is kept as
 * text, so it must be parsed before any arithmetic.
 */
package com.selvalin.bean.freshnew;

/**
 * 配送费
 */
public class FreshFee {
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
        private String fee;

        public String getFee() {
            return fee;
        }
    }
}
