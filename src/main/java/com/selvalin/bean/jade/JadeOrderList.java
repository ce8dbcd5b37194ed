/*
 * Models one page of orders as a status code, a message and a data object holding a list of order
 * entries, each a flat set of read-only fields. Callers reach an order through
 * getData().getOrderList().get(i), and any null link in that chain ends there with a
 * NullPointerException. Money and points values are kept as strings, so any arithmetic on them
 * needs parsing by the caller.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 翡翠订单的一页列表。
 */
public class JadeOrderList {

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
         * Null rather than empty when no list was filled, so check it before iterating.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * 一张订单；orderState 决定显示快递信息还是按钮。
         */
        public static class OrderListBean {

            private int orderId;
            private String catalogName;
            private String takeStatusStr;
            private String goodsName;
            /**
             * The price is a String, not a number, so sorting or summing needs an explicit parse
             * that can fail on malformed text.
             */
            private String goodsPrice;
            private int goodsCount;
            private String telNum;
            private String linker;
            private String orderNo;
            /**
             * Like goodsPrice, the points total is a String and has no numeric form here.
             */
            private String totalIntegral;
            /**
             * An int that reads 0 when the value is absent, so 0 cannot tell a missing state from
             * a real state 0.
             */
            private int orderState;
            /**
             * Tracking number and carrier are plain strings and may both be null for orders that
             * never shipped.
             */
            private String expressNo;
            private String expressType;
            private String imgUrl;

            public int getOrderId() {
                return orderId;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public String getTakeStatusStr() {
                return takeStatusStr;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public String getTelNum() {
                return telNum;
            }

            public String getLinker() {
                return linker;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getTotalIntegral() {
                return totalIntegral;
            }

            public int getOrderState() {
                return orderState;
            }

            public String getExpressNo() {
                return expressNo;
            }

            public String getExpressType() {
                return expressType;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
