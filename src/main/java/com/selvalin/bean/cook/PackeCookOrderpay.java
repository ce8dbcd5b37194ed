/*
 * Builds the payment request for one order. The caller sets the user, the password, the pay mode,
 * the amount actually paid as text, and both the order id and the order number before sending it.
 */
package com.selvalin.bean.cook;

/**
 * 订单支付的请求: 用户、支付密码、支付方式(SelectPayWayView 的常量)、实付金额、订单 id 和订单号。
 */
public class PackeCookOrderpay {

    private String userId;
    private String payPassword;
    /**
     * An int code; it stays 0 if setPayMode is never called.
     */
    private int payMode;
    /**
     * Text, so an amount such as 25.80 keeps its exact digits with no floating-point rounding.
     */
    private String factPaySum;
    private String orderId;
    private String orderNo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getFactPaySum() {
        return factPaySum;
    }

    public void setFactPaySum(String factPaySum) {
        this.factPaySum = factPaySum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
