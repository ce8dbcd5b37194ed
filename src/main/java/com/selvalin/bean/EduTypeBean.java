/*
 * Models the category reply: code, message and a list of categories, each a display name with a
 * code.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer of getEduType: the organisation categories.
 */
public class EduTypeBean {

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
     * A category: its name and code.
     */
    public static class DataBean {

        private String typeName;
        /**
         * The code is text, not a number, so compare it with equals.
         */
        private String typeCode;

        public String getTypeName() {
            return typeName;
        }

        public String getTypeCode() {
            return typeCode;
        }
    }
}
