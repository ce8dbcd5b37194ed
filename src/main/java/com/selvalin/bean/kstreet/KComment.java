/*
 * Carries one page of comments together with a totalCount for all pages. The list size gives only
 * this page, while totalCount covers every comment. Each comment holds its text, an avatar, a
 * commenter name, a creation time string and a praise count.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 商家视频的评论（分页）。
 */
public class KComment {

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
         * For example, with totalCount 45 and pages of 20, three pages exist; this class does not
         * know the page size.
         */
        private int totalCount;
        private List<CommentListBean> commentList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private String commentContent;
            private String commentHead;
            private String commentName;
            private String createTime;
            /**
             * An int count that reads 0 when absent.
             */
            private int praiseNum;

            public String getCommentContent() {
                return commentContent;
            }

            public String getCommentHead() {
                return commentHead;
            }

            public String getCommentName() {
                return commentName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPraiseNum() {
                return praiseNum;
            }
        }
    }
}
