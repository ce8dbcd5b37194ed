/*
 * Models one page of a video's comments: code, message and data wrapping a list of entries with
 * user icon, name, score, text and date.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer of getVideoPlayFour: one page of a video's comments.
 */
public class EducationVideoFourResponseBean {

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
     * The comments.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One comment: user, icon, score, text and date.
         */
        public static class ListBean {

            /**
             * Icon as a string, like the other picture fields in these beans.
             */
            private String userIcon;
            private String userName;
            /**
             * A double score, so a value such as 3.5 keeps its fraction; 0.0 when not filled.
             */
            private double score;
            private String summary;
            /**
             * The date stays as the reply's text; nothing here parses it.
             */
            private String date;

            public String getUserIcon() {
                return userIcon;
            }

            public String getUserName() {
                return userName;
            }

            public double getScore() {
                return score;
            }

            public String getSummary() {
                return summary;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
