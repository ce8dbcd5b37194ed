/*
 * Holds a kitchen organisation's chef list, reached through getData().getList(). Each entry names
 * one chef by organisation type and personnel id, and adds a picture, name, score and an HTML
 * description.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳机构的厨师列表: data.list 每项是一位厨师。
 */
public class CookList {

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
     * 厨师列表的外层。
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一位厨师: id、头像、名字、评分和 HTML 介绍。
         */
        public static class ListBean {

            private int organiseTypeId;
            /**
             * Stays 0 when not set.
             */
            private int personnelId;
            /**
             * The picture reference exactly as sent; nothing here turns it into a full address.
             */
            private String personnelImg;
            private String personnelName;
            /**
             * The score as a double, 0.0 when not set; any rounding for display happens outside
             * this class.
             */
            private double score;
            private String personnelDetail;

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getPersonnelId() {
                return personnelId;
            }

            public String getPersonnelImg() {
                return personnelImg;
            }

            public String getPersonnelName() {
                return personnelName;
            }

            public double getScore() {
                return score;
            }

            public String getPersonnelDetail() {
                return personnelDetail;
            }
        }
    }
}
