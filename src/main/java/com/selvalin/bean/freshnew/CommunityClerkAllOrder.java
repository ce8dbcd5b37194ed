/*
 * Decodes the customer orders a clerk views: code, message and a data object wrapping a list of
 * orders, each with its own list of goods. Every member is read-only, so the beans carry only what
 * the answer held. Amounts mix types: factPaySum is a double, while deliveryFee and each goods
 * price are text.
 */
package com.selvalin.bean.freshnew;

import java.util.List;

/**
 * 店员查看的顾客订单
 */
public class CommunityClerkAllOrder {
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
         * Null rather than empty when the key is absent, so loops over it need a check.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {
            private int orderId;
            private String orderNo;
            /**
             * The numeric payment mode; payModeStr carries display text, and nothing in this class
             * ties the two together.
             */
            private int payMode;
            /**
             * A double, so adding it to a parsed fee can give results like 0.30000000000000004 for
             * 0.1 + 0.2; round before showing totals.
             */
            private double factPaySum;
            private String deliveryFee;
            /**
             * Kept apart from goodsList, so it may differ from the list's size or from the sum of
             * each item's goodsCount; nothing here checks them.
             */
            private int goodsCount;
            private List<GoodsListBean> goodsList;
            private String payStatusStr;
            private String takeStatusStr;
            /**
             * Return state as text, next to retundStateStr; both are kept as the server sends
             * them, with no mapping in this class.
             */
            private String returnState;
            private String retundStateStr;
            private String returnCourierNumber;
            private String turnDownMessage;
            private String linker;
            private String phone;
            private String payDate;
            private String payModeStr;
            private String returnMessage;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getPayMode() {
                return payMode;
            }

            public double getFactPaySum() {
                return factPaySum;
            }

            public String getDeliveryFee() {
                return deliveryFee;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public String getPayStatusStr() {
                return payStatusStr;
            }

            public String getTakeStatusStr() {
                return takeStatusStr;
            }

            public String getReturnState() {
                return returnState;
            }

            public String getRetundStateStr() {
                return retundStateStr;
            }

            public String getReturnCourierNumber() {
                return returnCourierNumber;
            }

            public String getTurnDownMessage() {
                return turnDownMessage;
            }

            public String getLinker() {
                return linker;
            }

            public String getPhone() {
                return phone;
            }

            public String getPayDate() {
                return payDate;
            }

            public String getPayModeStr() {
                return payModeStr;
            }

            public String getReturnMessage() {
                return returnMessage;
            }

            public static class GoodsListBean {
                private String goodsName;
                private String goodsImgUrl;
                /**
                 * Text, so it must be parsed before any arithmetic; a null or malformed value
                 * fails at that parse.
                 */
                private String goodsPrice;
                /**
                 * The quantity of this one goods line, not the order-level goodsCount above.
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
