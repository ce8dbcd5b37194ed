package com.selvalin.activity.personcenter;

/**
 * Answer of createOrder: the new order's id, number and amount to pay.
 */
public class CreateOrderres {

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
     * The order to pay. The pay screens also fill one themselves for an order that
     * already exists.
     */
    public static class DataBean {

        private double factPaySum;
        private int orderId;
        private String orderNo;

        public double getFactPaySum() {
            return factPaySum;
        }

        public void setFactPaySum(double factPaySum) {
            this.factPaySum = factPaySum;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
