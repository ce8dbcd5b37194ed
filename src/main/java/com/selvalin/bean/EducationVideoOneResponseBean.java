/*
 * Models a video group's detail reply: code, message and data wrapping one videoInfo with name,
 * HTML summary, view count, score and a click flag.
 */
package com.selvalin.bean;

/**
 * Answer of getVideoPlayOne: a video group's details.
 */
public class EducationVideoOneResponseBean {

    private int code;
    private String message;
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
     * Holds the video.
     */
    public static class DataBean {

        private VideoInfoBean videoInfo;

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        /**
         * Name, HTML summary, views, score and isClick (0 while it may still be liked).
         */
        public static class VideoInfoBean {

            private String videoName;
            private String videoSummary;
            private int viewNum;
            /**
             * An int score, so it holds whole numbers only, e.g. 4, unlike the double videoScore
             * in the group list.
             */
            private int videoScore;
            /**
             * An int rather than a boolean, and 0 unless the reply fills it.
             */
            private int isClick;

            public String getVideoName() {
                return videoName;
            }

            public String getVideoSummary() {
                return videoSummary;
            }

            public int getViewNum() {
                return viewNum;
            }

            public int getVideoScore() {
                return videoScore;
            }

            public int getIsClick() {
                return isClick;
            }
        }
    }
}
