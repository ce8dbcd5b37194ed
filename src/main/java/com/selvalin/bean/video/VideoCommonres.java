/*
 * A reply wrapper for a comment list. getData can be null when the key is absent, or empty when
 * there are no comments, and an adapter fed either case needs its own guard.
 */
package com.selvalin.bean.video;

import java.util.List;

/**
 * 视频的评论列表: data 每项是一条评论。
 */
public class VideoCommonres {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 评论人头像、名字, 评分(用于 RatingBar), 内容和时间。
     */
    public static class DataBean {

        private String commentHead;
        private String commentName;
        /**
         * A float, so a score such as 3.5 keeps its half step for the star bar; it is 0 when the
         * reply omits it.
         */
        private float score;
        private String commentContent;
        /**
         * Shown as received; nothing here parses or reformats the time.
         */
        private String createTime;

        public String getCommentHead() {
            return commentHead;
        }

        public String getCommentName() {
            return commentName;
        }

        public float getScore() {
            return score;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
