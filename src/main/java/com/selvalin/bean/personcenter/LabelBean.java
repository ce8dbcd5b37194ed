/*
 * Getter-only reply with the first-level tags, each a professionId paired with its name.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

/**
 * 一对一发布课程的一级标签（职业）列表。
 */
public class LabelBean {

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
         * Ids are ints, so a key missing from the JSON reads as 0.
         */
        private int professionId;
        private String professionName;

        public int getProfessionId() {
            return professionId;
        }

        public String getProfessionName() {
            return professionName;
        }
    }
}
