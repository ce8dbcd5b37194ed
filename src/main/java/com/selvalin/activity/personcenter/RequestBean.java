package com.selvalin.activity.personcenter;

/**
 * Request of the address endpoints: the user id, and the address to delete or to make the default.
 */
public class RequestBean {

    private String userId;
    private String adressId;
    private String targetAdressId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }

    public void setTargetAdressId(String targetAdressId) {
        this.targetAdressId = targetAdressId;
    }
}
