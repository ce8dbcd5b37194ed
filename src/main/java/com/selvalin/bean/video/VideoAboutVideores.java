/*
 * Models a server response listing videos: a code and message beside a list of DataBean records
 * with names, URLs, icons, a price, counts and several numeric ids and flags. Values move only
 * through the setters and getters; no field is checked or computed from another. This DataBean is
 * a separate class from the one in VideoSingleres, which has the same fields except
 * organiseTypeId, so records from the two responses must be copied field by field to convert
 * between them.
 */
package com.selvalin.bean.video;

import java.util.List;

public class VideoAboutVideores {

    /**
     * An unset int reads as 0, so it cannot be told apart from a real 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs.
     */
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

    public static class DataBean {

        /**
         * createTime is plain text, not parsed into a date.
         */
        private String createTime;
        private String videoName;
        private int videoId;
        /**
         * A double with default 0.0; no currency or rounding rule is applied here.
         */
        private double moneyNeed;
        private String videoUrl;
        private String videoIcon;
        /**
         * isPay and isLink are ints rather than booleans, so any int can be stored; what each
         * value means is not defined in this class.
         */
        private int isPay;
        private int organiseTypeId;
        private int isLink;
        private int praiseIntegral;
        private int professionId;
        private int praiseCount;
        private int createUser;
        /**
         * The profession appears both as text in professionCode and as a number in professionId,
         * and the bean does not keep them in step.
         */
        private String professionCode;
        private String videoSummary;
        /**
         * Typed Object, so the stored value keeps whatever runtime type was supplied and may be
         * null; check it before casting.
         */
        private Object integralNeed;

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

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public void setOrganiseTypeId(int organiseTypeId) {
            this.organiseTypeId = organiseTypeId;
        }
    }
}
