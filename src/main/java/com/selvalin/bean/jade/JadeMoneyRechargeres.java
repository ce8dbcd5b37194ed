/*
 * Wraps a status code, a message and a nested data object whose single field is a signature
 * string, reached as getData().getSdkSignature().
 */
package com.selvalin.bean.jade;

/**
 * 彩金充值下单的回复：交给支付宝的签名串。
 */
public class JadeMoneyRechargeres {

    private int code;
    private String message;
    /**
     * Stays null unless filled from outside, so getData().getSdkSignature() throws
     * NullPointerException in that case and callers must check getData() first.
     */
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

        private String sdkSignature;

        public String getSdkSignature() {
            return sdkSignature;
        }
    }
}
