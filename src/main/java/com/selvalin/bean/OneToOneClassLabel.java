/*
 * Wraps the rating labels under a code and message: a DataBean holds personnelLabels, with one
 * PersonnelLabelsBean per label. There are getters only, so any list or field that is never filled
 * stays null or 0.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer with the labels a one-to-one class can be rated with.
 */
public class OneToOneClassLabel {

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
     * The labels.
     */
    public static class DataBean {

        private List<PersonnelLabelsBean> personnelLabels;

        public List<PersonnelLabelsBean> getPersonnelLabels() {
            return personnelLabels;
        }

        /**
         * One label: id and name.
         */
        public static class PersonnelLabelsBean {

            /**
             * Defaults to 0 when absent, so a missing label id cannot be told apart from a label
             * numbered 0.
             */
            private int labelId;
            private String labelName;

            public int getLabelId() {
                return labelId;
            }

            public String getLabelName() {
                return labelName;
            }
        }
    }
}
