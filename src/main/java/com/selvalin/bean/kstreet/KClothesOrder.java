/*
 * Holds a clothes-order result as plain mutable fields: an integer code, a message string, and a
 * DataBean whose list holds one MerchandiseOrderListBean per ordered item. Nothing here computes
 * or checks anything, and each getter returns the field as last set. A caller walks getData(),
 * then getMerchandiseOrderList(), then each item's getters. The first two return null until their
 * setters run, so each step of that walk needs a null check. Numeric fields start at 0 and string
 * fields at null, so an unset status and a real 0 look the same.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class KClothesOrder {

    /**
     * Numeric result code stored as given; nothing here checks it or maps it to a meaning, and an
     * unset instance reports 0.
     */
    private int code;
    /**
     * Payload wrapper; it stays null until setData is called, so
     * getData().getMerchandiseOrderList() throws NullPointerException on an instance whose data
     * was never set.
     */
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
     * Static nested, so it can be created without an enclosing KClothesOrder; its only job is to
     * wrap the item list.
     */
    public static class DataBean {

        /**
         * The list reference is stored and returned as is, not copied, so changes a caller makes
         * to the list show through later getMerchandiseOrderList calls. An empty list and null
         * both mean no items, but null fails on size() while an empty list does not.
         */
        private List<MerchandiseOrderListBean> merchandiseOrderList;

        public List<MerchandiseOrderListBean> getMerchandiseOrderList() {
            return merchandiseOrderList;
        }

        public void setMerchandiseOrderList(List<MerchandiseOrderListBean> merchandiseOrderList) {
            this.merchandiseOrderList = merchandiseOrderList;
        }

        /**
         * One ordered item with payment, status, refund and shipping fields. Every status-like
         * field is a raw int or string; this class gives them no meaning and enforces no relation
         * between them.
         */
        public static class MerchandiseOrderListBean {


            private String orderNo;
            private int isAppraise;
            /**
             * factPaySum and payMoney are separate doubles; nothing here keeps them equal or
             * derives one from the other.
             */
            private double factPaySum;
            private int payMode;
            private String merchandiseImgUrl;
            private int num;
            /**
             * chargebackState holds a raw state and chargebackStateStr a separate text; setting
             * one never updates the other.
             */
            private String chargebackState;
            private String typeName;
            private int orderStatus;
            private String chargebackStateStr;
            private int merchandiseOrderId;
            private int merchandiseId;
            private int catalogId;
            private double payMoney;
            /**
             * Declared as Object, so any value fits; callers must test it with instanceof before
             * casting, or a ClassCastException follows.
             */
            private Object chargebackReason;
            private int takeState;
            private String merchandiseName;
            private int payStatus;
            private int receiveType;
            /**
             * The three clothesType fields are independent strings; no getter combines them or
             * checks that they agree.
             */
            private String clothesType2;
            private String clothesType1;
            private String refuseReason;
            private String clothesType3;
            /**
             * expressCode and expressType are the only fields of this item with no counterpart in
             * the item class of KClothesOrder2; both stay null until set.
             */
            private String expressCode;
            private String expressType;

            public String getExpressCode() {
                return expressCode;
            }

            public void setExpressCode(String expressCode) {
                this.expressCode = expressCode;
            }

            public String getExpressType() {
                return expressType;
            }

            public void setExpressType(String expressType) {
                this.expressType = expressType;
            }

            public String getClothesType1() {
                return clothesType1;
            }

            public void setClothesType1(String clothesType1) {
                this.clothesType1 = clothesType1;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getIsAppraise() {
                return isAppraise;
            }

            public void setIsAppraise(int isAppraise) {
                this.isAppraise = isAppraise;
            }

            public double getFactPaySum() {
                return factPaySum;
            }

            public void setFactPaySum(double factPaySum) {
                this.factPaySum = factPaySum;
            }

            public int getPayMode() {
                return payMode;
            }

            public void setPayMode(int payMode) {
                this.payMode = payMode;
            }

            public String getMerchandiseImgUrl() {
                return merchandiseImgUrl;
            }

            public void setMerchandiseImgUrl(String merchandiseImgUrl) {
                this.merchandiseImgUrl = merchandiseImgUrl;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getChargebackState() {
                return chargebackState;
            }

            public void setChargebackState(String chargebackState) {
                this.chargebackState = chargebackState;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getChargebackStateStr() {
                return chargebackStateStr;
            }

            public void setChargebackStateStr(String chargebackStateStr) {
                this.chargebackStateStr = chargebackStateStr;
            }

            public int getMerchandiseOrderId() {
                return merchandiseOrderId;
            }

            public void setMerchandiseOrderId(int merchandiseOrderId) {
                this.merchandiseOrderId = merchandiseOrderId;
            }

            public int getMerchandiseId() {
                return merchandiseId;
            }

            public void setMerchandiseId(int merchandiseId) {
                this.merchandiseId = merchandiseId;
            }

            public int getCatalogId() {
                return catalogId;
            }

            public void setCatalogId(int catalogId) {
                this.catalogId = catalogId;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public Object getChargebackReason() {
                return chargebackReason;
            }

            public void setChargebackReason(Object chargebackReason) {
                this.chargebackReason = chargebackReason;
            }

            public int getTakeState() {
                return takeState;
            }

            public void setTakeState(int takeState) {
                this.takeState = takeState;
            }

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public void setMerchandiseName(String merchandiseName) {
                this.merchandiseName = merchandiseName;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public int getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(int receiveType) {
                this.receiveType = receiveType;
            }

            public String getClothesType2() {
                return clothesType2;
            }

            public void setClothesType2(String clothesType2) {
                this.clothesType2 = clothesType2;
            }

            public String getRefuseReason() {
                return refuseReason;
            }

            public void setRefuseReason(String refuseReason) {
                this.refuseReason = refuseReason;
            }

            public String getClothesType3() {
                return clothesType3;
            }

            public void setClothesType3(String clothesType3) {
                this.clothesType3 = clothesType3;
            }
        }
    }
}
