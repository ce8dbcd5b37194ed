/*
 * Holds orders looked up by invoice. The response wraps data, which wraps a list of orders, and
 * each order wraps a list of goods lines. Only operate has a setter, so it is the one field
 * callers can change after the object is filled. All other fields stay as received.
 */
package com.selvalin.bean.freshnew;

import java.util.List;

/**
 * 店员按发货单查询的订单
 */
public class FreshNewInvoice {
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
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {
            /**
             * Integer id kept alongside the text orderNo; the two are read separately.
             */
            private int orderId;
            private String orderNo;
            private String deliveryCode;
            private String payStatusStr;
            private List<GoodsListBean> goodsList;
            /**
             * Defaults to false, so every order starts unmarked until setOperate is called on it.
             */
            private boolean operate;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getDeliveryCode() {
                return deliveryCode;
            }

            public String getPayStatusStr() {
                return payStatusStr;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public boolean isOperate() {
                return operate;
            }

            /**
             * Changes only this order; the flag on other orders in the list stays as it was.
             */
            public void setOperate(boolean operate) {
                this.operate = operate;
            }

            /**
             * Same fields as the goods line in FreshNewOrderList, but a distinct type, so lists of
             * one cannot be assigned to the other.
             */
            public static class GoodsListBean {
                private String goodsName;
                private String goodsImgUrl;
                private String goodsPrice;
                /**
                 * The price is text and the count an int, so a line total needs the price parsed
                 * first, for example "12.50" with count 2 gives 25.00.
                 */
                private int goodsCount;
                private String skuName;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsImgUrl() {
                    return goodsImgUrl;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public int getGoodsCount() {
                    return goodsCount;
                }

                public String getSkuName() {
                    return skuName;
                }
            }
        }
    }
}
