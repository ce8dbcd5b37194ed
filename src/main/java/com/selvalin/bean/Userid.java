package com.selvalin.bean;

/**
 * Request that carries only the user id.
 */
public class Userid {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
