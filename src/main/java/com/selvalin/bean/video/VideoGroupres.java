/*
 * Models a server response listing video groups: a code and message beside a list of DataBean
 * records with a group name, icon, summary, praise count and numeric ids. The classes only hold
 * values through getters and setters, with no checks.
 */
package com.selvalin.bean.video;

import java.util.List;

public class VideoGroupres {

    /**
     * An unset code reads as 0, like a real 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs; check for null and empty before iterating.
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

        private String videoGroupName;
        private int organiseId;
        private String videoGroupIcon;
        /**
         * videoGroupId, organiseId and professionId are ints that default to 0 when unset, so an
         * absent id reads as 0.
         */
        private int videoGroupId;
        /**
         * The count here is named praiseNum, while the other response beans in this package use
         * praiseCount; code shared between them must use each name as it stands.
         */
        private int praiseNum;
        private int professionId;
        private String videoGroupSummary;

        public String getVideoGroupName() {
            return videoGroupName;
        }

        public void setVideoGroupName(String videoGroupName) {
            this.videoGroupName = videoGroupName;
        }

        public String getVideoGroupIcon() {
            return videoGroupIcon;
        }

        public void setVideoGroupIcon(String videoGroupIcon) {
            this.videoGroupIcon = videoGroupIcon;
        }

        public String getVideoGroupSummary() {
            return videoGroupSummary;
        }

        public void setVideoGroupSummary(String videoGroupSummary) {
            this.videoGroupSummary = videoGroupSummary;
        }

        public int getVideoGroupId() {
            return videoGroupId;
        }

        public void setVideoGroupId(int videoGroupId) {
            this.videoGroupId = videoGroupId;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(int organiseId) {
            this.organiseId = organiseId;
        }

        public int getProfessionId() {
            return professionId;
        }

        public void setProfessionId(int professionId) {
            this.professionId = professionId;
        }
    }
}
