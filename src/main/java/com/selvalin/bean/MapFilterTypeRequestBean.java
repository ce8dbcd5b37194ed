package com.selvalin.bean;

/**
 * Request for the map filter types.
 */
public class MapFilterTypeRequestBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
