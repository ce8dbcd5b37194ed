package com.selvalin.bean;

import java.util.List;

/**
 * Answer with the organise types shown as tabs of bought videos.
 */
public class VideoTabres {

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
     * One tab: its name and organise type id.
     */
    public static class DataBean {

        private String name;
        private String organiseTypeId;

        public String getName() {
            return name;
        }

        public String getOrganiseTypeId() {
            return organiseTypeId;
        }
    }
}
