/*
 * Holds one decoded live-list answer: a status code, a message and a list of live entries, each a
 * mutable DataBean. The outer class has only getters, while most entry fields also have setters,
 * so entries can be filled in by hand as well as by the reader that decodes the answer. Any field
 * nothing sets keeps its Java default: 0 for numbers and null for text and lists.
 */
package com.selvalin.bean.edu;

import java.util.List;

/**
 * 直播列表: data 每项是一个直播; 列表也由其他接口的数据拼出来。
 */
public class LiveListres {

    private int code;
    private String message;
    /**
     * Stays null, not empty, if nothing sets it, so loops over getData() need a null check first.
     */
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
     * 一个直播: 是否已付(0 未付)、是否收费、价格、直播流 id、点赞数、课程 id、封面、主播名、标题、
     * 状态(1 未开始, 2 直播中, 其他为录像)和开始时间。
     */
    public static class DataBean {

        /**
         * Unlike needPay it has a setter, so the paid state of a held entry can change while
         * needPay stays as decoded.
         */
        private int isPay;
        /**
         * Has no setter, so an entry built only through setters keeps 0 here; startTime likewise
         * stays null.
         */
        private int needPay;
        /**
         * Held as a double, so a price may not be exact in binary; format it before display rather
         * than printing the raw value.
         */
        private double moneyNeed;
        private int streamId;
        private int praiseCount;
        /**
         * Text, while streamId is an int, so the two ids cannot be compared without converting one
         * of them.
         */
        private String streamClassId;
        private String videoIcon;
        private String userName;
        private String streamName;
        private String liveStreamingName;
        private int status;
        private String startTime;

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public int getNeedPay() {
            return needPay;
        }

        public double getMoneyNeed() {
            return moneyNeed;
        }

        public void setMoneyNeed(double moneyNeed) {
            this.moneyNeed = moneyNeed;
        }

        public int getStreamId() {
            return streamId;
        }

        public void setStreamId(int streamId) {
            this.streamId = streamId;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getStreamClassId() {
            return streamClassId;
        }

        public void setStreamClassId(String streamClassId) {
            this.streamClassId = streamClassId;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getStreamName() {
            return streamName;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }

        public String getLiveStreamingName() {
            return liveStreamingName;
        }

        public void setLiveStreamingName(String liveStreamingName) {
            this.liveStreamingName = liveStreamingName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
