/*
 * Models the teacher detail reply: code, message and data wrapping one orgUserInfo with portrait,
 * name, score, profession and HTML summary.
 */
package com.selvalin.bean;

/**
 * Answer of getTeacherDetail: one teacher's details.
 */
public class EducationTeacherResponseBean {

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
     * Holds the teacher.
     */
    public static class DataBean {

        /**
         * One object rather than a list; it has the same fields as the teacher list entry minus
         * the ids, and is not Parcelable.
         */
        private OrgUserInfoBean orgUserInfo;

        public OrgUserInfoBean getOrgUserInfo() {
            return orgUserInfo;
        }

        /**
         * Portrait, name, score, profession and HTML summary.
         */
        public static class OrgUserInfoBean {

            private String teacherPortrait;
            private String teacherName;
            /**
             * A double score, so 4.5 keeps its fraction; 0.0 when not filled.
             */
            private double teacherScore;
            private String profession;
            private String summary;

            public String getTeacherPortrait() {
                return teacherPortrait;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public double getTeacherScore() {
                return teacherScore;
            }

            public String getProfession() {
                return profession;
            }

            public String getSummary() {
                return summary;
            }
        }
    }
}
