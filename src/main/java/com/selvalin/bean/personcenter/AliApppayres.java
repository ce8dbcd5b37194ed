/*
 * Read-only reply: code and message report the outcome, and the data string is used unchanged as
 * the payment order.
 */
package com.selvalin.bean.personcenter;

/**
 * 支付宝下单的回复：data 就是交给支付宝 SDK 的订单串。
 */
public class AliApppayres {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
