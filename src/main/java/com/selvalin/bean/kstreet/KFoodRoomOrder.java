/*
 * Holds a food-room order result: a code, a message and a list of DataBean orders. Each order has
 * booking details, payment fields and a goodsList of GoodsListBean lines. Each accessor reads or
 * writes one field; no method sums goods into totals or checks that payments add up. A caller
 * walks getData(), then each order, then getGoodsList(), and must null-check the lists because
 * they start unset. Money amounts are doubles and flags are ints, all stored as given.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class KFoodRoomOrder {

    private int code;
    private String message;
    /**
     * Order list; null until set, and stored by reference.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order. Its money fields totalMoney, payMoney and payMoneyRest are set independently; for
     * example, totalMoney 100.0 and payMoney 60.0 do not make payMoneyRest 40.0 unless a caller
     * sets it.
     */
    public static class DataBean {

        /**
         * merchandiseOrderId, orderId and orderNo are three separate identifiers; none is derived
         * from another here.
         */
        private int merchandiseOrderId;
        private int isAppraise;
        private String orderNo;
        private String linkerTle;
        private String roomName;
        private String typeName;
        /**
         * Arrival time is kept as text, with no format check or parsing.
         */
        private String arriveTime;
        private String imgUrl;
        private int merchandiseId;
        private double payMoney;
        /**
         * payStatus and payStatus2 are separate ints with their own accessors. Setting one leaves
         * the other at its prior value, which is 0 by default.
         */
        private int payStatus;
        private int orderId;
        private int payStatus2;
        private int payMode;
        /**
         * Int flag stored as received; its meaning is not decided here.
         */
        private int isCan;
        private String linkerName;
        private double totalMoney;
        private double payMoneyRest;
        /**
         * Lines of the order. This list is null until setGoodsList runs, so loops over it need a
         * null check.
         */
        private List<GoodsListBean> goodsList;

        public int getMerchandiseOrderId() {
            return merchandiseOrderId;
        }

        public void setMerchandiseOrderId(int merchandiseOrderId) {
            this.merchandiseOrderId = merchandiseOrderId;
        }

        public int getIsAppraise() {
            return isAppraise;
        }

        public void setIsAppraise(int isAppraise) {
            this.isAppraise = isAppraise;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getLinkerTle() {
            return linkerTle;
        }

        public void setLinkerTle(String linkerTle) {
            this.linkerTle = linkerTle;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getPayMode() {
            return payMode;
        }

        public void setPayMode(int payMode) {
            this.payMode = payMode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getPayMoneyRest() {
            return payMoneyRest;
        }

        public void setPayMoneyRest(double payMoneyRest) {
            this.payMoneyRest = payMoneyRest;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(int merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public int getPayStatus2() {
            return payStatus2;
        }

        public void setPayStatus2(int payStatus2) {
            this.payStatus2 = payStatus2;
        }

        public int getIsCan() {
            return isCan;
        }

        public void setIsCan(int isCan) {
            this.isCan = isCan;
        }

        public String getLinkerName() {
            return linkerName;
        }

        public void setLinkerName(String linkerName) {
            this.linkerName = linkerName;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One line in an order's goods list.
         */
        public static class GoodsListBean {

            private int merchandiseId;
            /**
             * merchandiseMoney is not computed from merchandisePrice and merchandiseCount. For
             * example, a price of 12.5 with a count of 2 leaves the money at whatever was set, 0.0
             * by default, rather than 25.0.
             */
            private int merchandiseCount;
            private double merchandiseMoney;
            private String merchandiseName;
            /**
             * A double here, while KFoodList keeps merchandisePrice as a String, so values moving
             * between them need parsing or formatting.
             */
            private double merchandisePrice;

            public double getMerchandisePrice() {
                return merchandisePrice;
            }

            public void setMerchandisePrice(double merchandisePrice) {
                this.merchandisePrice = merchandisePrice;
            }

            public int getMerchandiseId() {
                return merchandiseId;
            }

            public void setMerchandiseId(int merchandiseId) {
                this.merchandiseId = merchandiseId;
            }

            public int getMerchandiseCount() {
                return merchandiseCount;
            }

            public void setMerchandiseCount(int merchandiseCount) {
                this.merchandiseCount = merchandiseCount;
            }

            public double getMerchandiseMoney() {
                return merchandiseMoney;
            }

            public void setMerchandiseMoney(double merchandiseMoney) {
                this.merchandiseMoney = merchandiseMoney;
            }

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public void setMerchandiseName(String merchandiseName) {
                this.merchandiseName = merchandiseName;
            }
        }
    }
}
