/*
 * Models the reply listing an organisation's video groups: code, message and data wrapping a list
 * whose entries carry ids, teacher, icon, HTML summary, name, price and score.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer of getOrgVideoGroupById: an organisation's video groups.
 */
public class EducationIntroduceVideoResponseBean {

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
     * The video groups.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One video group: ids, teacher, icon, HTML summary, name, price and score.
         */
        public static class ListBean {

            /**
             * Type id and video id are ints, while EducationVideoOneRequestBean takes them as
             * strings to ask for a group's details.
             */
            private int organiseTypeId;
            private int videoId;
            /**
             * Teacher as a plain string, not an id.
             */
            private String teacher;
            private String videoIcon;
            private String videoSummary;
            private String videoName;
            /**
             * Price as a double, e.g. 19.9 stays 19.9; it stays 0 when the reply does not fill it.
             */
            private double videoNeed;
            /**
             * A double here, whereas EducationVideoOneResponseBean holds videoScore as an int.
             */
            private double videoScore;

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getVideoIcon() {
                return videoIcon;
            }

            public String getVideoSummary() {
                return videoSummary;
            }

            public String getVideoName() {
                return videoName;
            }

            public double getVideoNeed() {
                return videoNeed;
            }

            public double getVideoScore() {
                return videoScore;
            }
        }
    }
}
