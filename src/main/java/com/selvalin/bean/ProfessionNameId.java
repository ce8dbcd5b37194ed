/*
 * Wraps a flat list of professions under code and message. Unlike the other profession answers,
 * the inner class has setters, so code can build entries itself as well as read them.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer with the professions shown as tabs.
 */
public class ProfessionNameId {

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
         * A profession: id and name. The screen also builds a "全部" entry with id -1.
         */
        public static class ProfessionInfoListBean {

            /**
             * Defaults to 0. The -1 id belongs only to entries that calling code builds and sets
             * through setProfessionId; this class never assigns it.
             */
            private int professionId;
            private String professionName;

            public int getProfessionId() {
                return professionId;
            }

            public void setProfessionId(int professionId) {
                this.professionId = professionId;
            }

            public String getProfessionName() {
                return professionName;
            }

            public void setProfessionName(String professionName) {
                this.professionName = professionName;
            }
        }
    }
}
