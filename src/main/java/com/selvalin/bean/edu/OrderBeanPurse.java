/*
 * Decodes a wallet order answer into code, message and a nested bean whose only field is the new
 * order number; nothing has a setter.
 */
package com.selvalin.bean.edu;

/**
 * 钱包支付下单的返回: data 带订单号。
 */
public class OrderBeanPurse {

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

    /**
     * 新订单的订单号。
     */
    public static class DataBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
