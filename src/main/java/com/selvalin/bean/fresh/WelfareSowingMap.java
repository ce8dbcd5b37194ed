/*
 * Decodes the welfare carousel: code, message and one read-only DataBean per image, each pairing
 * an image address with an activity id.
 */
package com.selvalin.bean.fresh;

import java.util.List;

/**
 * 公益活动轮播图: data 每项是一张图。
 */
public class WelfareSowingMap {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 图片地址和点击要打开的活动 id。
     */
    public static class DataBean {

        private String imgUrl;
        /**
         * Defaults to 0 when absent, the same value a real id of 0 would have.
         */
        private int activeId;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getActiveId() {
            return activeId;
        }
    }
}
