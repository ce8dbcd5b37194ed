/*
 * Holds a kitchen organisation's development history. The text is a single HTML string at
 * data.orgSummary.organiseSummary, reached through two nested objects, and either object can be
 * null.
 */
package com.selvalin.bean.cook;

/**
 * 厨膳机构的发展历程: data.orgSummary 为 HTML 文本。
 */
public class CookOrganiseDevBean {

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
     * 发展历程的外层。
     */
    public static class DataBean {

        private OrgSummaryBean orgSummary;

        public OrgSummaryBean getOrgSummary() {
            return orgSummary;
        }

        /**
         * 发展历程, HTML 格式。
         */
        public static class OrgSummaryBean {

            /**
             * This is the only content in the reply, and it must be shown as markup.
             */
            private String organiseSummary;

            public String getOrganiseSummary() {
                return organiseSummary;
            }
        }
    }
}
