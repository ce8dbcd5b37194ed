/*
 * Holds the kitchen's at-home service list, reached through getData().getList(). Each entry names
 * a service by organisation type and service id, and adds a picture, name, likes, sales, score and
 * price text.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳的上门服务列表: data.list 每项是一项服务。
 */
public class ServerDoorResponseBean {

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
     * 服务列表的外层。
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一项上门服务: 机构类型和服务 id, 图片、名字、点赞数、销量和评分。
         */
        public static class ListBean {

            private int organiseTypeId;
            /**
             * Used together with organiseTypeId to pick one service.
             */
            private int serviceId;
            private String serviceImg;
            private String serviceName;
            /**
             * Likes and sales are separate counts, and each stays 0 when not set.
             */
            private int praiseNum;
            private int sellNum;
            /**
             * The score as a double; 0.0 when not set.
             */
            private double score;
            /**
             * The price is a string, as in the item replies, so no rounding happens when it is
             * read.
             */
            private String price;

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getServiceId() {
                return serviceId;
            }

            public String getServiceImg() {
                return serviceImg;
            }

            public String getServiceName() {
                return serviceName;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            public int getSellNum() {
                return sellNum;
            }

            public double getScore() {
                return score;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
