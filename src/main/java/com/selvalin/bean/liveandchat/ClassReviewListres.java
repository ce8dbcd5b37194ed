/*
 * Holds an int code, a String message and a list of class entries. Each entry is a flat set of
 * ints and strings whose getters and setters store and return values unchanged. Because data is a
 * List rather than a single object, callers iterate it and must handle a null list when setData
 * was never called.
 */
package com.selvalin.bean.liveandchat;

import java.util.List;

public class ClassReviewListres {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested entry type; its int fields read as 0 and its String fields as null until set.
     */
    public static class DataBean {

        /**
         * isPay and moneyNeed are plain ints with no link enforced between them; any meaning given
         * to their values lives in callers.
         */
        private int isPay;
        private int moneyNeed;
        private String professionName;
        private int streamClassId;
        private String streamClassName;
        private String streamClassSummary;
        /**
         * The field and its accessors use stremClassIcon as written, so renaming one side alone
         * would break code that calls getStremClassIcon or setStremClassIcon.
         */
        private String stremClassIcon;
        private int viewCount;

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public String getStreamClassName() {
            return streamClassName;
        }

        public void setStreamClassName(String streamClassName) {
            this.streamClassName = streamClassName;
        }

        public String getStreamClassSummary() {
            return streamClassSummary;
        }

        public void setStreamClassSummary(String streamClassSummary) {
            this.streamClassSummary = streamClassSummary;
        }

        public int getStreamClassId() {
            return streamClassId;
        }

        public void setStreamClassId(int streamClassId) {
            this.streamClassId = streamClassId;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public String getStremClassIcon() {
            return stremClassIcon;
        }

        public void setStremClassIcon(String stremClassIcon) {
            this.stremClassIcon = stremClassIcon;
        }

        public int getMoneyNeed() {
            return moneyNeed;
        }

        public void setMoneyNeed(int moneyNeed) {
            this.moneyNeed = moneyNeed;
        }
    }
}
