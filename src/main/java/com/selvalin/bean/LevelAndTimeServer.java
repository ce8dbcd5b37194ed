package com.selvalin.bean;

import java.util.List;

/**
 * Answer with the option groups (level, time ...), each with its options.
 */
public class LevelAndTimeServer {

    private int code;
    private String message;
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * An option group: its name, id and options.
     */
    public static class DataBeanX {

        private String value;
        private String id;
        private List<DataBean> data;

        public String getValue() {
            return value;
        }

        public String getId() {
            return id;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One option: its name and id.
         */
        public static class DataBean {

            private String value;
            private String id;

            public String getValue() {
                return value;
            }

            public String getId() {
                return id;
            }
        }
    }
}
