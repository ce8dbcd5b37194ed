/*
 * Decodes the welfare activity type list: code, message and a data object wrapping activeTypeList.
 * The outer layers are read-only, but each type entry has setters, so entries can also be created
 * and filled by hand.
 */
package com.selvalin.bean.fresh;

import java.util.List;

/**
 * 公益活动的类型: data.activeTypeList; 也由界面用固定名字拼出来。
 */
public class WelfareTable {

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
     * 活动类型列表的外层。
     */
    public static class DataBean {

        private List<ActiveTypeListBean> activeTypeList;

        public List<ActiveTypeListBean> getActiveTypeList() {
            return activeTypeList;
        }

        /**
         * 活动类型 id(文本, 可能是 "3.0" 这样的小数)和名字。
         */
        public static class ActiveTypeListBean {

            /**
             * Kept as text, so an id that arrives as a decimal stays a decimal string;
             * Integer.parseInt throws on a string with a fraction, so turning it into an int needs
             * a decimal parse first.
             */
            private String activeTypeId;
            private String activeTypeName;

            public String getActiveTypeId() {
                return activeTypeId;
            }

            public void setActiveTypeId(String activeTypeId) {
                this.activeTypeId = activeTypeId;
            }

            public String getActiveTypeName() {
                return activeTypeName;
            }

            public void setActiveTypeName(String activeTypeName) {
                this.activeTypeName = activeTypeName;
            }
        }
    }
}
