/*
 * Holds an order id as code, message and data, and unlike most beans here the id has a setter.
 */
package com.selvalin.bean.jade;

/**
 * 翡翠立即购买生成的订单；从订单列表进来时也用它装已有订单的编号。
 */
public class JadeCreateOrderres {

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

        private int orderId;

        public int getOrderId() {
            return orderId;
        }

        /**
         * Lets a caller fill the id directly instead of reading it from a response.
         */
        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }
}
