/*
 * Holds a response made of an int code, a message and a nested DataBean with one video's details.
 * It has only getters and setters and does no parsing of its own, so whatever fills it must set
 * fields by these names. A field that is never set keeps Java's default of 0 for ints and null for
 * strings.
 */
package com.selvalin.bean.cook;

public class CookVideoOneResponseBean {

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
     * Details of one video. Here the ids and counts are ints, while the request beans in this
     * package carry organiseTypeId and videoId as strings, so moving a value between the two needs
     * a conversion.
     */
    public static class DataBean {

        /**
         * isClick is an int, not a boolean, and nothing here limits which values it may hold.
         */
        private int isClick;
        private int viewNum;
        private String videoName;
        private int videoScore;
        private int organiseTypeId;
        private int videoId;
        private String videoSummary;
        private int videoNum;

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public int getVideoScore() {
            return videoScore;
        }

        public void setVideoScore(int videoScore) {
            this.videoScore = videoScore;
        }

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public void setOrganiseTypeId(int organiseTypeId) {
            this.organiseTypeId = organiseTypeId;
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

        public int getVideoNum() {
            return videoNum;
        }

        public void setVideoNum(int videoNum) {
            this.videoNum = videoNum;
        }
    }
}
