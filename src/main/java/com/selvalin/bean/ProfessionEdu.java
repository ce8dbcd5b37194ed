/*
 * Gives a two-level profession tree under the usual code and message. DataBean holds the top
 * professions, and each ProfessionInfoListBean has a name and a list of ChildrenBean. Only the
 * children carry ids, so a chosen profession resolves to a child's professionId; the top level has
 * a name alone.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer with the education professions, each with its sub-professions.
 */
public class ProfessionEdu {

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
     * The professions.
     */
    public static class DataBean {

        private List<ProfessionInfoListBean> professionInfoList;

        public List<ProfessionInfoListBean> getProfessionInfoList() {
            return professionInfoList;
        }

        /**
         * A profession and its children.
         */
        public static class ProfessionInfoListBean {

            private String professionName;
            /**
             * Null when a profession's children were never filled, so check it before iterating.
             */
            private List<ChildrenBean> children;

            public String getProfessionName() {
                return professionName;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * A sub-profession: name and id.
             */
            public static class ChildrenBean {

                private String professionName;
                /**
                 * Defaults to 0 when absent.
                 */
                private int professionId;

                public String getProfessionName() {
                    return professionName;
                }

                public int getProfessionId() {
                    return professionId;
                }
            }
        }
    }
}
