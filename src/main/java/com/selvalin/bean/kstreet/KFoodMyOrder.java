/*
 * Lists food orders under data, each with its own list of ordered goods. Unlike most sibling
 * classes, payMoney and each goods price are doubles rather than strings, so sums can be computed
 * directly, though with binary floating-point rounding. Order state is split across payStatus (an
 * int), chargebackState (a String), refuseReason and isAppraise.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 我的点菜订单。
 */
public class KFoodMyOrder {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int orderId;
        private String orderNo;
        private String typeName;
        private String arriveTime;
        /**
         * For example, goods priced 12.5 with count 2 and 3.0 with count 1 give 28.0; nothing here
         * enforces that payMoney matches such a sum.
         */
        private double payMoney;
        private int payStatus;
        /**
         * A String, unlike the int payStatus, so compare it with equals.
         */
        private String chargebackState;
        private String refuseReason;
        private int isAppraise;
        private List<GoodsListBean> goodsList;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getChargebackState() {
            return chargebackState;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public int getIsAppraise() {
            return isAppraise;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * One ordered item; the enclosing list is null when no goods were filled.
         */
        public static class GoodsListBean {
            private String merchandiseName;
            private int merchandiseCount;
            private double merchandisePrice;

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public int getMerchandiseCount() {
                return merchandiseCount;
            }

            public double getMerchandisePrice() {
                return merchandisePrice;
            }
        }
    }
}
