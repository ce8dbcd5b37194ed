/*
 * Models a two-level label reply: a code and message, then a list of named groups whose children
 * each carry a name and a numeric id.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer of getLabel: label groups, each with its child labels.
 */
public class BaseResponseBean {

    private int code;
    private String message;
    /**
     * Stays null unless filled from the reply, as nothing here assigns it.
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

    /**
     * A label group.
     */
    public static class DataBean {

        private String labelName;
        private List<ChildrenBean> children;

        public String getLabelName() {
            return labelName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A child label.
         */
        public static class ChildrenBean {

            private String labelName;
            /**
             * The numeric id sits only on children; a group has just a name.
             */
            private int labelId;

            public String getLabelName() {
                return labelName;
            }

            public int getLabelId() {
                return labelId;
            }
        }
    }
}
