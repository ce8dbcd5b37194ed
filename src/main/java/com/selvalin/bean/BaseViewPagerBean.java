package com.selvalin.bean;

/**
 * One banner page: its picture URL.
 */
public class BaseViewPagerBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
