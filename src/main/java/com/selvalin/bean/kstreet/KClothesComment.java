/*
 * Mutable holder with an int code, a message and one DataBean wrapping a list of
 * MerchandiseAppraiseListBean entries. Each entry describes one appraisal with ids, a member name,
 * a picture, a value, content and a time string. Getters return stored references and setters keep
 * them as given. Nothing is sorted, filtered or validated.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class KClothesComment {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * Null until set, so an absent list and an empty list are different states for callers.
         */
        private List<MerchandiseAppraiseListBean> merchandiseAppraiseList;

        public List<MerchandiseAppraiseListBean> getMerchandiseAppraiseList() {
            return merchandiseAppraiseList;
        }

        public void setMerchandiseAppraiseList(List<MerchandiseAppraiseListBean> merchandiseAppraiseList) {
            this.merchandiseAppraiseList = merchandiseAppraiseList;
        }

        /**
         * Static nested two levels deep, so code outside this file refers to it as
         * KClothesComment.DataBean.MerchandiseAppraiseListBean.
         */
        public static class MerchandiseAppraiseListBean {

            /**
             * Both ids are ints and read 0 when unset.
             */
            private int appraiseId;
            private String memberName;
            /**
             * Picture reference kept as a string with no format check.
             */
            private String headPicture;
            /**
             * Plain int with no range enforced, so any value is accepted, including 0 for an unset
             * entry.
             */
            private int appraiseVal;
            private String appraiseContent;
            /**
             * Time held as text; no parsing or time zone handling happens here.
             */
            private String createTimeStr;
            private int memberId;

            public String getHeadPicture() {
                return headPicture;
            }

            public void setHeadPicture(String headPicture) {
                this.headPicture = headPicture;
            }

            public int getAppraiseId() {
                return appraiseId;
            }

            public void setAppraiseId(int appraiseId) {
                this.appraiseId = appraiseId;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public int getAppraiseVal() {
                return appraiseVal;
            }

            public void setAppraiseVal(int appraiseVal) {
                this.appraiseVal = appraiseVal;
            }

            public String getAppraiseContent() {
                return appraiseContent;
            }

            public void setAppraiseContent(String appraiseContent) {
                this.appraiseContent = appraiseContent;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            public void setCreateTimeStr(String createTimeStr) {
                this.createTimeStr = createTimeStr;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }
        }
    }
}
