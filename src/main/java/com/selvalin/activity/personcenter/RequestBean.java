package com.selvalin.activity.personcenter;

/**
 * Request holding only the user's id (the default address query).
 */
public class RequestBean {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
