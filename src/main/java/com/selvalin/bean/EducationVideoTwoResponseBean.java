/*
 * Uses the same three-level shape as the linked-groups answer: code and message, a DataBean, then
 * one ListBean per entry. The difference is that each entry here also carries a video URL. Getters
 * only, so fields stay 0 or null unless set from outside.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer of getVideoPlayTwo: the videos of a group (its catalogue).
 */
public class EducationVideoTwoResponseBean {

    private int code;
    private String message;
    /**
     * getData() returns null while this is unset, so a call such as getData().getList() would
     * throw before any list is reached.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The videos.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One video: ids, icon, URL, name and HTML summary.
         */
        public static class ListBean {

            private int organiseTypeId;
            /**
             * Ints default to 0, so a missing id cannot be told apart from an id of 0.
             */
            private int videoId;
            private String videoIcon;
            /**
             * This is the field the linked-group entries lack; it stays null when the entry has no
             * URL.
             */
            private String videoUrl;
            private String videoName;
            private String videoSummary;

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoIcon() {
                return videoIcon;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getVideoSummary() {
                return videoSummary;
            }
        }
    }
}
