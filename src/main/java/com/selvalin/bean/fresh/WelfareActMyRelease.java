/*
 * Holds a result made of an integer code, a message string and a DataBean listing activity
 * entries. Each entry is a plain holder of ids, counts, text times, an image path and publish and
 * audit fields. There is no parceling, parsing or validation: getters return exactly what the
 * setters stored, and unset fields keep Java defaults of null or zero.
 */
package com.selvalin.bean.fresh;

import java.util.List;

public class WelfareActMyRelease {

    private int code;
    /**
     * Null until set, so a reader of the activity list must check it first.
     */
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
         * Kept by reference and null until set; the setter does not copy the list.
         */
        private List<ActiveListBean> activeList;

        public List<ActiveListBean> getActiveList() {
            return activeList;
        }

        public void setActiveList(List<ActiveListBean> activeList) {
            this.activeList = activeList;
        }

        public static class ActiveListBean {

            /**
             * activeCount and enrollNum are separate counters; nothing here derives one from the
             * other or bounds one by the other.
             */
            private int activeCount;
            private int activeId;
            private String activeName;
            /**
             * Every time value in this entry is a string and none is parsed, so no ordering
             * between them is checked here.
             */
            private String enrollEndTimeStr;
            private int enrollNum;
            private String imgUrl;
            /**
             * isPublish is an int flag, not a boolean, and any number is accepted.
             */
            private int isPublish;
            /**
             * An int, so any amount it holds is a whole number.
             */
            private int needMoney;
            private String startTimeStr;
            /**
             * state (int) and status (String) are stored independently; updating one leaves the
             * other as it was.
             */
            private int state;
            private String status;
            /**
             * Free text, null until set; nothing here ties it to state or status.
             */
            private String auditSummary;
            private String endTimeStr;

            /**
             * Declared apart from the other time strings but handled the same way: stored and
             * returned unparsed.
             */
            private String enrollStartTimeStr;

            public String getActiveName() {
                return activeName;
            }

            public void setActiveName(String activeName) {
                this.activeName = activeName;
            }

            public int getActiveCount() {
                return activeCount;
            }

            public void setActiveCount(int activeCount) {
                this.activeCount = activeCount;
            }

            public int getNeedMoney() {
                return needMoney;
            }

            public void setNeedMoney(int needMoney) {
                this.needMoney = needMoney;
            }

            public String getStartTimeStr() {
                return startTimeStr;
            }

            public void setStartTimeStr(String startTimeStr) {
                this.startTimeStr = startTimeStr;
            }

            public int getActiveId() {
                return activeId;
            }

            public void setActiveId(int activeId) {
                this.activeId = activeId;
            }

            public String getEnrollEndTimeStr() {
                return enrollEndTimeStr;
            }

            public void setEnrollEndTimeStr(String enrollEndTimeStr) {
                this.enrollEndTimeStr = enrollEndTimeStr;
            }

            public int getIsPublish() {
                return isPublish;
            }

            public void setIsPublish(int isPublish) {
                this.isPublish = isPublish;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getAuditSummary() {
                return auditSummary;
            }

            public void setAuditSummary(String auditSummary) {
                this.auditSummary = auditSummary;
            }

            public int getEnrollNum() {
                return enrollNum;
            }

            public void setEnrollNum(int enrollNum) {
                this.enrollNum = enrollNum;
            }

            public String getEndTimeStr() {
                return endTimeStr;
            }

            public void setEndTimeStr(String endTimeStr) {
                this.endTimeStr = endTimeStr;
            }

            public String getEnrollStartTimeStr() {
                return enrollStartTimeStr;
            }

            public void setEnrollStartTimeStr(String enrollStartTimeStr) {
                this.enrollStartTimeStr = enrollStartTimeStr;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
