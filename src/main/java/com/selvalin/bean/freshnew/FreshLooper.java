/*
 * Holds the carousel response as a status code, a message and a list of slides, each pairing a
 * picture with an integer id.
 */
package com.selvalin.bean.freshnew;

import java.util.List;

/**
 * 社超首页轮播图
 */
public class FreshLooper {
    private int code;
    private String message;
    /**
     * Null until filled, and getData returns it as is, so callers check for null before iterating.
     */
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

    public static class DataBean {
        private String activePic;
        private int activeId;

        public String getActivePic() {
            return activePic;
        }

        public int getActiveId() {
            return activeId;
        }
    }
}
