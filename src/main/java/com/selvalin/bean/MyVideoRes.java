/*
 * Holds a response made of an int code, a message and a list of DataBean entries. Each entry
 * describes one video item by its live-stream name and URL, several ids, a status, an icon, a name
 * and a profession code. Every class here only carries state through getters and setters.
 */
package com.selvalin.bean;

import java.util.List;

public class MyVideoRes {

    private int code;
    private String message;
    /**
     * Here data is the list itself, not an object wrapping a list, and it is null until set.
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

    /**
     * Every int field reads 0 and every String field reads null when never set, and no setter
     * checks its value.
     */
    public static class DataBean {

        private String liveStreamingName;
        private String liveStreamingUrl;
        private int videoGroupId;
        private String videoName;
        private int organiseTypeId;
        private String videoIcon;
        private String professionCode;
        /**
         * status is a plain int with no constants defined for it, so any value is stored
         * unchanged.
         */
        private int status;
        private int videoId;
        /**
         * Unlike the camelCase fields, this one keeps the underscore, and so do its accessors
         * getOrganise_id and setOrganise_id; code that matches properties by name must use
         * organise_id, not organiseId.
         */
        private int organise_id;
        private int streamId;

        public int getOrganise_id() {
            return organise_id;
        }

        public void setOrganise_id(int organise_id) {
            this.organise_id = organise_id;
        }

        public int getStreamId() {
            return streamId;
        }

        public void setStreamId(int streamId) {
            this.streamId = streamId;
        }

        public String getLiveStreamingName() {
            return liveStreamingName;
        }

        public void setLiveStreamingName(String liveStreamingName) {
            this.liveStreamingName = liveStreamingName;
        }

        public String getLiveStreamingUrl() {
            return liveStreamingUrl;
        }

        public void setLiveStreamingUrl(String liveStreamingUrl) {
            this.liveStreamingUrl = liveStreamingUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public void setProfessionCode(String professionCode) {
            this.professionCode = professionCode;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public int getVideoGroupId() {
            return videoGroupId;
        }

        public void setVideoGroupId(int videoGroupId) {
            this.videoGroupId = videoGroupId;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public void setOrganiseTypeId(int organiseTypeId) {
            this.organiseTypeId = organiseTypeId;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }
    }
}
