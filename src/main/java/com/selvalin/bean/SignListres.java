package com.selvalin.bean;

import java.util.List;

/**
 * Answer of getSignList: the days of the check-in week.
 */
public class SignListres {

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
     * One day: status 1 when checked in.
     */
    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
