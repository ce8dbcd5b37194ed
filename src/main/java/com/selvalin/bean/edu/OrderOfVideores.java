/*
 * Decodes the order answer for a live or video purchase: code, message and a read-only DataBean
 * with the order's id, number and paid amount.
 */
package com.selvalin.bean.edu;

/**
 * 直播或视频下单的返回: data 为支付要用的订单信息。
 */
public class OrderOfVideores {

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
     * 订单 id、订单号和实付金额(文本)。
     */
    public static class DataBean {

        private int orderId;
        private String orderNo;
        /**
         * Text rather than a number, so any sum or comparison needs parsing first.
         */
        private String factPaySum;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getFactPaySum() {
            return factPaySum;
        }
    }
}
