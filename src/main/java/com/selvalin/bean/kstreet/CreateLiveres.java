/*
 * Mutable holder pairing an int code and a message with one DataBean of creation details. The
 * nested fields are wrapper Integers rather than ints, so each can be null when absent. Getters
 * return what setters stored, and nothing is validated or computed.
 */
package com.selvalin.bean.kstreet;

public class CreateLiveres {

    /**
     * Primitive int defaulting to 0, unlike the nullable Integer fields inside DataBean.
     */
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

    /**
     * Static nested, so it can be created and passed on without an outer instance.
     */
    public static class DataBean {

        /**
         * The leading capitals make the accessors getIMgroupId and setIMgroupId, so renaming the
         * field changes those public names.
         */
        private String IMgroupId;
        /**
         * Every Integer here starts null, so unboxing one into an int, as in int id =
         * getStreamId(), throws NullPointerException when it was never set.
         */
        private Integer sortNo;
        private Integer streamId;
        private Integer liveType;
        private Integer createUser;
        private String videoIcon;
        /**
         * Kept as a plain string; nothing here checks that it is a well-formed URL.
         */
        private String streamingUrl;
        private Integer appUserId;
        /**
         * Held as a whole Integer, so no fractional amount can be stored.
         */
        private Integer moneyNeed;
        private String streamName;
        private String streamSummary;
        /**
         * No range or allowed set of values is enforced for this status code.
         */
        private Integer status;

        public String getIMgroupId() {
            return IMgroupId;
        }

        public void setIMgroupId(String IMgroupId) {
            this.IMgroupId = IMgroupId;
        }

        public Integer getSortNo() {
            return sortNo;
        }

        public void setSortNo(Integer sortNo) {
            this.sortNo = sortNo;
        }

        public Integer getStreamId() {
            return streamId;
        }

        public void setStreamId(Integer streamId) {
            this.streamId = streamId;
        }

        public Integer getLiveType() {
            return liveType;
        }

        public void setLiveType(Integer liveType) {
            this.liveType = liveType;
        }

        public Integer getCreateUser() {
            return createUser;
        }

        public void setCreateUser(Integer createUser) {
            this.createUser = createUser;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getStreamingUrl() {
            return streamingUrl;
        }

        public void setStreamingUrl(String streamingUrl) {
            this.streamingUrl = streamingUrl;
        }

        public Integer getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(Integer appUserId) {
            this.appUserId = appUserId;
        }

        public Integer getMoneyNeed() {
            return moneyNeed;
        }

        public void setMoneyNeed(Integer moneyNeed) {
            this.moneyNeed = moneyNeed;
        }

        public String getStreamName() {
            return streamName;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }

        public String getStreamSummary() {
            return streamSummary;
        }

        public void setStreamSummary(String streamSummary) {
            this.streamSummary = streamSummary;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
