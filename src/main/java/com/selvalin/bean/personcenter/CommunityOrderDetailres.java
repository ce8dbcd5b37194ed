/*
 * Reply for one community order, nested two levels deep: the outer data wraps an inner data that
 * is the order itself, and its list holds one entry per goods line with the buyer's name and
 * phone. Every class here is getter-only, so all values come from deserialization, and a missing
 * key leaves null or zero.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

/**
 * 社区订单详情：data.data 是订单本身，其中 list 是每件商品。
 */
public class CommunityOrderDetailres {

    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * This is the second level of nesting, so callers reach the order through
         * getData().getData().
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * 订单：编号、支付时间、收货状态文字、实付金额和配送费。
         */
        public static class DataBean {

            private int orderId;
            private String payDateStr;
            private String takeStatus;
            /**
             * A double, so fractional sums such as 12.5 are kept; deliveryFee below is an int and
             * holds only whole amounts.
             */
            private double factPaySum;
            private int deliveryFee;
            private List<ListBean> list;

            public int getOrderId() {
                return orderId;
            }

            public String getPayDateStr() {
                return payDateStr;
            }

            public String getTakeStatus() {
                return takeStatus;
            }

            public double getFactPaySum() {
                return factPaySum;
            }

            public int getDeliveryFee() {
                return deliveryFee;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * 订单里的一件商品和下单人。
             */
            public static class ListBean {

                private String goodsImg;
                private String goodsName;
                /**
                 * Unit price per item. No line total is stored here, so a caller wanting one
                 * multiplies by goodsCount, e.g. 2.5 × 3 = 7.5.
                 */
                private double goodsPrice;
                /**
                 * Buyer name and telNum sit on each goods line rather than on the order, so they
                 * repeat for every item.
                 */
                private String memberName;
                private int goodsCount;
                private String telNum;

                public String getGoodsImg() {
                    return goodsImg;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public double getGoodsPrice() {
                    return goodsPrice;
                }

                public String getMemberName() {
                    return memberName;
                }

                public int getGoodsCount() {
                    return goodsCount;
                }

                public String getTelNum() {
                    return telNum;
                }
            }
        }
    }
}
