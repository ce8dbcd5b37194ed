/*
 * A flat version of the profession answer: one list of name and id pairs with no children, read
 * through getters only and left null or 0 unless set from outside.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer with the professions of a non-education organise type.
 */
public class ProfessionNoEdu {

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
         * A profession: name and id.
         */
        public static class ProfessionInfoListBean {

            private String professionName;
            /**
             * Defaults to 0 when absent, so 0 cannot mark a missing profession apart from a real
             * id of 0.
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
