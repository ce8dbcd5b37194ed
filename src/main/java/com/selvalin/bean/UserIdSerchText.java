/*
 * Holds four string filters, each set and read on its own with no checks. Any filter never set
 * stays null and is carried as null.
 */
package com.selvalin.bean;

/**
 * Request for the manager's order list: user, order id, status or search text.
 */
public class UserIdSerchText {

    private String appUserId;
    private String merchandiseOrderId;
    /**
     * The status is text, so a numeric status has to be passed as its string form.
     */
    private String orderStatus;
    private String searchText;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getMerchandiseOrderId() {
        return merchandiseOrderId;
    }

    public void setMerchandiseOrderId(String merchandiseOrderId) {
        this.merchandiseOrderId = merchandiseOrderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
