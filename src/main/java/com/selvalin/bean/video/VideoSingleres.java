/*
 * Models a server response that returns one video, not a list: a code and message beside a single
 * DataBean with name, URL, icon, price, counts, ids and flags. Its DataBean repeats the fields of
 * VideoAboutVideores.DataBean except organiseTypeId, but it is a distinct type, so neither can be
 * assigned to the other. Values pass only through getters and setters, with no validation.
 */
package com.selvalin.bean.video;

public class VideoSingleres {

    /**
     * An unset code reads as 0, the same as a received 0.
     */
    private int code;
    /**
     * A single record rather than a list; it is null until setData runs, so callers check it
     * before reading any field.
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
         * createTime is stored as text without parsing.
         */
        private String createTime;
        private String videoName;
        private int videoId;
        /**
         * A double defaulting to 0.0; no currency or rounding is applied here.
         */
        private double moneyNeed;
        private String videoUrl;
        private String videoIcon;
        private int professionId;
        private int praiseCount;
        private int createUser;
        /**
         * The profession is carried both as text in professionCode and as a number in
         * professionId; nothing here keeps them consistent.
         */
        private String professionCode;
        private String videoSummary;
        /**
         * Typed Object, so the value keeps whatever runtime type was supplied and may be null;
         * check it before casting.
         */
        private Object integralNeed;
        /**
         * isLink and isPay are ints, not booleans, so any int can be stored; what each value means
         * is not defined here.
         */
        private int isLink;
        private int isPay;
        private int praiseIntegral;

        public int getIsLink() {
            return isLink;
        }

        public void setIsLink(int isLink) {
            this.isLink = isLink;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public void setProfessionCode(String professionCode) {
            this.professionCode = professionCode;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public Object getIntegralNeed() {
            return integralNeed;
        }

        public void setIntegralNeed(Object integralNeed) {
            this.integralNeed = integralNeed;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoSummary() {
            return videoSummary;
        }

        public void setVideoSummary(String videoSummary) {
            this.videoSummary = videoSummary;
        }

        public double getMoneyNeed() {
            return moneyNeed;
        }

        public void setMoneyNeed(double moneyNeed) {
            this.moneyNeed = moneyNeed;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public int getPraiseIntegral() {
            return praiseIntegral;
        }

        public void setPraiseIntegral(int praiseIntegral) {
            this.praiseIntegral = praiseIntegral;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public int getCreateUser() {
            return createUser;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
        }

        public int getProfessionId() {
            return professionId;
        }

        public void setProfessionId(int professionId) {
            this.professionId = professionId;
        }
    }
}
