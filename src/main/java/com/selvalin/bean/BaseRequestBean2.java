/*
 * Holds four string fields of a request; each starts null until its setter is called, so any field
 * left unset stays null.
 */
package com.selvalin.bean;

/**
 * Small request: user id, record flag and page as strings, or a size.
 */
public class BaseRequestBean2 {

    private String userId;
    private String flag;
    /**
     * Page number as text rather than an int.
     */
    private String page;
    private String size;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
