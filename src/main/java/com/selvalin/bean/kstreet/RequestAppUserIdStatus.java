/*
 * Setter-only request body for a merchant's pickup orders: user id, order status text and page
 * number, read back by whatever serializes the object.
 */
package com.selvalin.bean.kstreet;

/**
 * 请求：用户、订单状态和页码（商户的取件订单）。
 */
public class RequestAppUserIdStatus {
    private String appUserId;
    private String orderStatus;
    private int page;

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
