/*
 * Describes one page of videos: a status code and message at the top, and a data object holding a
 * list of entries with id, name, cover and summary. Access runs through getData().getVideoList(),
 * then through the four getters on each entry.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 天然翡翠下方的视频列表（一页）。
 */
public class VideoListres {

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

    public static class DataBean {

        /**
         * Null when unfilled; an empty page and a missing list look different to a caller.
         */
        private List<VideoListBean> videoList;

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        /**
         * 一个视频：编号、名称、封面和 HTML 简介。
         */
        public static class VideoListBean {

            /**
             * Reads 0 when absent, so 0 cannot distinguish a missing id from a real one.
             */
            private int videoId;
            private String videoIcon;
            private String videoName;
            /**
             * Returned as raw text; nothing here parses or strips the markup.
             */
            private String videoSummary;

            public int getVideoId() {
                return videoId;
            }

            public String getVideoIcon() {
                return videoIcon;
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
