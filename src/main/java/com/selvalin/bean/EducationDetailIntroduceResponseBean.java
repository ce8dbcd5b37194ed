/*
 * Models the organisation detail reply: code, message and data wrapping one orgDetail object with
 * a name, HTML detail, video URL and three counts.
 */
package com.selvalin.bean;

/**
 * Answer of getDetailEducation: an organisation's header details.
 */
public class EducationDetailIntroduceResponseBean {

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
     * Holds the organisation.
     */
    public static class DataBean {

        /**
         * One object rather than a list, unlike list replies such as BusinessOnListResponseBean.
         */
        private OrgDetailBean orgDetail;

        public OrgDetailBean getOrgDetail() {
            return orgDetail;
        }

        /**
         * Name, HTML detail, video, praise count and number of teachers.
         */
        public static class OrgDetailBean {

            private String oragniseName;
            private String organiseDetail;
            private String videoUrl;
            /**
             * Praise, teacher and course counts are ints, so each stays 0 unless the reply fills
             * it.
             */
            private int praiseCount;
            private int teachers;
            /**
             * Course count, held beside the teacher count.
             */
            private int courses;

            public String getOragniseName() {
                return oragniseName;
            }

            public String getOrganiseDetail() {
                return organiseDetail;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public int getTeachers() {
                return teachers;
            }

            public int getCourses() {
                return courses;
            }
        }
    }
}
