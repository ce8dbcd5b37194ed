/*
 * Holds an int code, a String message and one nested stream class record: profession name, icon,
 * id, name, summary, stream name, stream id and video URL. All accessors store and return values
 * unchanged. getData returns null until setData runs, and each nested int reads 0 until set.
 */
package com.selvalin.bean.liveandchat;

public class ViewRecordRes {

    private int code;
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

    /**
     * Declared below its accessors; Java resolves fields regardless of position, and with no
     * initializer here the order has no effect.
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be built and filled on its own before being passed to setData.
     */
    public static class DataBean {

        private String professionName;
        private String streamClassIcon;
        private int streamClassId;
        private String streamClassName;
        private String streamClassSummary;
        private String streamName;
        /**
         * Stored as a plain String; no URL parsing or checking takes place.
         */
        private String videoUrl;
        /**
         * streamId and streamClassId are separate ints; nothing here checks that they belong
         * together.
         */
        private int streamId;

        public int getStreamId() {
            return streamId;
        }

        public void setStreamId(int streamId) {
            this.streamId = streamId;
        }

        public String getStreamClassName() {
            return streamClassName;
        }

        public void setStreamClassName(String streamClassName) {
            this.streamClassName = streamClassName;
        }

        public String getStreamClassIcon() {
            return streamClassIcon;
        }

        public void setStreamClassIcon(String streamClassIcon) {
            this.streamClassIcon = streamClassIcon;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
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

        public String getStreamName() {
            return streamName;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }
    }
}
