/*
 * Holds an int code, a String message and a data object whose only content is a list of order
 * records. Each record holds ids, counts, a delivery flag and fee, a paid sum, member details and
 * several date and status strings, each set and returned unchanged by its accessor. No totals are
 * computed: factPaySum, deliveryFee and goodsCount are kept as received and never checked against
 * one another.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

public class CommunityOrderres {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested wrapper; getChangeOrderList returns null, not an empty list, until
     * setChangeOrderList is called.
     */
    public static class DataBean {
        private List<ChangeOrderListBean> changeOrderList;

        public List<ChangeOrderListBean> getChangeOrderList() {
            return changeOrderList;
        }

        public void setChangeOrderList(List<ChangeOrderListBean> changeOrderList) {
            this.changeOrderList = changeOrderList;
        }

        public static class ChangeOrderListBean {

            /**
             * deliveryFee is an int while factPaySum is a double, so adding them promotes the fee
             * to double. Nothing here decides whether the fee is already included in the paid sum.
             */
            private int deliveryFee;
            private double factPaySum;
            private int goodsCount;
            /**
             * isDelivery is a plain int with no range check, so any value can be stored, not just
             * 0 or 1.
             */
            private int isDelivery;
            /**
             * memberId and orderId are primitive ints, so unset values read as 0.
             */
            private int memberId;
            private String memberName;
            private String orderDateStr;
            private int orderId;
            private String orderNo;
            /**
             * payDateStr and orderDateStr are text, so comparing them as strings orders them by
             * characters, not by time, unless the text format happens to sort that way.
             */
            private String payDateStr;
            private String payMode;
            /**
             * takeStatus and payMode are Strings, so checks against them depend on exact text and
             * case.
             */
            private String takeStatus;
            private String telNum;

            public String getTakeStatus() {
                return takeStatus;
            }

            public void setTakeStatus(String takeStatus) {
                this.takeStatus = takeStatus;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public double getFactPaySum() {
                return factPaySum;
            }

            public void setFactPaySum(double factPaySum) {
                this.factPaySum = factPaySum;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getPayDateStr() {
                return payDateStr;
            }

            public void setPayDateStr(String payDateStr) {
                this.payDateStr = payDateStr;
            }

            public String getPayMode() {
                return payMode;
            }

            public void setPayMode(String payMode) {
                this.payMode = payMode;
            }

            public String getOrderDateStr() {
                return orderDateStr;
            }

            public void setOrderDateStr(String orderDateStr) {
                this.orderDateStr = orderDateStr;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public int getIsDelivery() {
                return isDelivery;
            }

            public void setIsDelivery(int isDelivery) {
                this.isDelivery = isDelivery;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public int getDeliveryFee() {
                return deliveryFee;
            }

            public void setDeliveryFee(int deliveryFee) {
                this.deliveryFee = deliveryFee;
            }

            public String getTelNum() {
                return telNum;
            }

            public void setTelNum(String telNum) {
                this.telNum = telNum;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }
        }
    }
}
