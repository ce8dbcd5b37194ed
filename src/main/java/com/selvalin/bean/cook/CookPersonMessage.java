/*
 * Holds one kitchen chef's profile, reached through getData().getUserInfo(). The profile gives a
 * portrait, name, score, job title and an HTML summary, all read-only here.
 */
package com.selvalin.bean.cook;

/**
 * 厨膳厨师的个人信息: data.userInfo。
 */
public class CookPersonMessage {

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
     * 个人信息的外层。
     */
    public static class DataBean {

        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * 厨师头像、名字、评分、职位和 HTML 简介。
         */
        public static class UserInfoBean {

            /**
             * The portrait reference exactly as sent.
             */
            private String personnelPortrait;
            private String personnelName;
            /**
             * A double, 0.0 when not set, so an unrated chef and a missing score look the same.
             */
            private double personnelScore;
            private String profession;
            /**
             * HTML text; show it as markup, not as plain text.
             */
            private String summary;

            public String getPersonnelPortrait() {
                return personnelPortrait;
            }

            public String getPersonnelName() {
                return personnelName;
            }

            public double getPersonnelScore() {
                return personnelScore;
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
