/*
 * Decodes a two-level profession filter: code, message and a list of top-level entries, each
 * holding its own list of second-level entries. Names and ids are read-only, but each level has a
 * mutable selected flag, so one decoded tree also carries the filter's selection state.
 */
package com.selvalin.bean.edu;

import java.util.List;

/**
 * 专业筛选列表: data 为一级专业, 各带二级专业; 选中状态由界面设置。
 */
public class ProfessionListRes {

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
     * 一级专业: 名字、是否选中和下属的二级专业。
     */
    public static class DataBean {

        private String professionName;
        /**
         * False after decoding unless the answer sets it; setting one entry does not clear the
         * others, so keeping a single selection is up to the caller.
         */
        private boolean firstCurrent;
        private List<ChildrenListBean> childrenList;

        public String getProfessionName() {
            return professionName;
        }

        public boolean isFirstCurrent() {
            return firstCurrent;
        }

        public void setFirstCurrent(boolean firstCurrent) {
            this.firstCurrent = firstCurrent;
        }

        public List<ChildrenListBean> getChildrenList() {
            return childrenList;
        }

        /**
         * 二级专业: id、名字和是否选中。
         */
        public static class ChildrenListBean {

            private int professionId;
            private String professionName;
            /**
             * Separate from the parent's firstCurrent: setting it leaves the parent's flag
             * unchanged.
             */
            private boolean secondCurrent;

            public int getProfessionId() {
                return professionId;
            }

            public String getProfessionName() {
                return professionName;
            }

            public boolean isSecondCurrent() {
                return secondCurrent;
            }

            public void setSecondCurrent(boolean secondCurrent) {
                this.secondCurrent = secondCurrent;
            }
        }
    }
}
