/*
 * Returns a status code, a message and a list of activity entries placed directly under data, with
 * no paging wrapper. Every activity field, including the id and the start and end times, is a
 * String, so comparing or ordering times needs parsing by the caller.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * K街首页轮播的活动。
 */
public class ActivityPic {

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

    public static class DataBean {
        /**
         * activeId is a String, unlike the int ids in most sibling classes, so compare it with
         * equals, not ==.
         */
        private String activeId;
        private String activeName;
        private String activePic;
        private String activeSummary;
        private String address;
        /**
         * Start and end times are free text; nothing here checks that the end comes after the
         * start.
         */
        private String startTime;
        private String endTime;
        private String typeName;

        public String getActiveId() {
            return activeId;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getActivePic() {
            return activePic;
        }

        public String getActiveSummary() {
            return activeSummary;
        }

        public String getAddress() {
            return address;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
