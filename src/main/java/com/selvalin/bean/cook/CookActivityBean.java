/*
 * Holds the reply that lists a kitchen organisation's activities, nested as data then list. A
 * caller goes through getData().getList(), and each entry gives one activity's id, image, name and
 * time span. Either level can be null if the reply lacks it.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳机构的活动列表: data.list 每项是一个活动。
 */
public class CookActivityBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 活动列表的外层。
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一个活动, 点击时用 activeId 打开活动详情。
         */
        public static class ListBean {

            private int activeId;
            private String activeImg;
            private String activeName;
            /**
             * Start and end times are kept as the server's text; nothing here parses them or
             * checks their order.
             */
            private String startTime;
            private String endTime;

            public int getActiveId() {
                return activeId;
            }

            public String getActiveImg() {
                return activeImg;
            }

            public String getActiveName() {
                return activeName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
