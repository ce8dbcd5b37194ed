/*
 * Models the development summary reply: code, message and data wrapping one orgDetail that holds
 * only the HTML summary.
 */
package com.selvalin.bean;

/**
 * Answer of getOrgSummaryById: an organisation's development summary.
 */
public class EducationDevelopmentBean {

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
     * Holds the organisation.
     */
    public static class DataBean {

        /**
         * Same data-to-orgDetail nesting as EducationDetailIntroduceResponseBean, but with its own
         * OrgDetailBean class carrying just the summary field.
         */
        private OrgDetailBean orgDetail;

        public OrgDetailBean getOrgDetail() {
            return orgDetail;
        }

        /**
         * The summary, as HTML.
         */
        public static class OrgDetailBean {

            private String organiseSummary;

            public String getOrganiseSummary() {
                return organiseSummary;
            }
        }
    }
}
