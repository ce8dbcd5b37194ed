/*
 * Models a server response listing live-stream entries: a code and message beside a list of
 * DataBean records, each carrying schedule text, names, icons, counts, a price and several numeric
 * ids or states. The classes only hold values; fields are filled and read through their setters
 * and getters, and nothing checks ranges, formats or combinations of fields.
 */
package com.selvalin.bean.video;

import java.util.List;

public class VideoAboutLiveres {

    /**
     * An int left unset reads as 0, the same as a received 0 code.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, so callers should check for null as well as an empty list before
     * iterating.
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
         * Numeric ids and states here are ints; each defaults to 0 when not set, and their allowed
         * values are not defined in this class.
         */
        private int biginUser;
        private int isAppoint;
        /**
         * status has no named constants here; what each number means is decided outside this
         * class.
         */
        private int status;
        private String personnelName;
        private String professionName;
        /**
         * liveStreamingClassId is a String while liveStreamingId, personnelId and organiseTypeId
         * are ints, so code comparing ids across these fields must convert one side.
         */
        private String liveStreamingClassId;
        private int praiseCount;
        private int liveStreamingId;
        private int organiseTypeId;
        /**
         * Stored as a double with default 0.0; no currency or rounding rule applies here.
         */
        private double moneyNeed;
        private String liveStreamingName;
        private int personnelId;
        /**
         * Typed Object, so whatever value is supplied is kept as-is; readers must check its
         * runtime type before casting, and it may be null.
         */
        private Object liveStreamingSummary;
        private int createUser;
        /**
         * Start and end times are plain text with no parsing or ordering check, so an end time
         * earlier than the start time is accepted.
         */
        private String startTime;
        private String videoIcon;
        private String endTime;
        private String personnelIcon;
        private String liveStreamingClassName;
        /**
         * The field and its accessors are spelled liveStreamingAdderss; anything referring to this
         * value by name must use that exact spelling.
         */
        private String liveStreamingAdderss;
        /**
         * isPay, like isAppoint, is an int rather than a boolean, so any int value, not only 0 or
         * 1, can be stored.
         */
        private int isPay;

        public String getLiveStreamingClassName() {
            return liveStreamingClassName;
        }

        public void setLiveStreamingClassName(String liveStreamingClassName) {
            this.liveStreamingClassName = liveStreamingClassName;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public String getLiveStreamingClassId() {
            return liveStreamingClassId;
        }

        public void setLiveStreamingClassId(String liveStreamingClassId) {
            this.liveStreamingClassId = liveStreamingClassId;
        }

        public int getIsAppoint() {
            return isAppoint;
        }

        public void setIsAppoint(int isAppoint) {
            this.isAppoint = isAppoint;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPersonnelName() {
            return personnelName;
        }

        public void setPersonnelName(String personnelName) {
            this.personnelName = personnelName;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public int getBiginUser() {
            return biginUser;
        }

        public void setBiginUser(int biginUser) {
            this.biginUser = biginUser;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getLiveStreamingId() {
            return liveStreamingId;
        }

        public void setLiveStreamingId(int liveStreamingId) {
            this.liveStreamingId = liveStreamingId;
        }

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public void setOrganiseTypeId(int organiseTypeId) {
            this.organiseTypeId = organiseTypeId;
        }

        public double getMoneyNeed() {
            return moneyNeed;
        }

        public void setMoneyNeed(double moneyNeed) {
            this.moneyNeed = moneyNeed;
        }

        public String getLiveStreamingName() {
            return liveStreamingName;
        }

        public void setLiveStreamingName(String liveStreamingName) {
            this.liveStreamingName = liveStreamingName;
        }

        public int getPersonnelId() {
            return personnelId;
        }

        public void setPersonnelId(int personnelId) {
            this.personnelId = personnelId;
        }

        public Object getLiveStreamingSummary() {
            return liveStreamingSummary;
        }

        public void setLiveStreamingSummary(Object liveStreamingSummary) {
            this.liveStreamingSummary = liveStreamingSummary;
        }

        public int getCreateUser() {
            return createUser;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPersonnelIcon() {
            return personnelIcon;
        }

        public void setPersonnelIcon(String personnelIcon) {
            this.personnelIcon = personnelIcon;
        }

        public String getLiveStreamingAdderss() {
            return liveStreamingAdderss;
        }

        public void setLiveStreamingAdderss(String liveStreamingAdderss) {
            this.liveStreamingAdderss = liveStreamingAdderss;
        }
    }
}
