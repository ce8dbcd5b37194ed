/*
 * Decodes the home video answer as code, message and a data object whose videoList holds one entry
 * per video. No member has a setter, so values can only be put in reflectively, as a JSON reader
 * does.
 */
package com.selvalin.bean.edu;

import java.util.List;

/**
 * 首页视频: data.videoList 每项是一个视频。
 */
public class MainVideo {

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
     * 视频列表的外层。
     */
    public static class DataBean {

        /**
         * Null when the answer has no list, and getData() is itself null if data is missing, so
         * both levels need checks before videos are read.
         */
        private List<VideoListBean> videoList;

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        /**
         * 一个视频的播放地址、名字和封面。
         */
        public static class VideoListBean {

            private String videoPath;
            private String videoName;
            private String coverPath;

            public String getVideoPath() {
                return videoPath;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getCoverPath() {
                return coverPath;
            }
        }
    }
}
