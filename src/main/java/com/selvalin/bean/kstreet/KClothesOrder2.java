/*
 * Holds a clothes-order result in the same shape as KClothesOrder: a code, a message and a
 * DataBean with a list of per-item MerchandiseOrderListBean records. The item class differs in two
 * ways: chargebackState and refuseReason are typed Object instead of String, and there are no
 * expressCode or expressType fields. A caller walks getData(), getMerchandiseOrderList() and each
 * item's getters, and must null-check the first two because they start unset. The nested classes
 * share names with those in KClothesOrder but are distinct types, so an item from one cannot be
 * passed where the other is expected.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class KClothesOrder2 {

    /**
     * Result code as stored; it reads 0 both when unset and when set to 0.
     */
    private int code;
    /**
     * Null until setData runs.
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
     * Static nested wrapper around the item list. It shares its simple name with
     * KClothesOrder.DataBean, so code that uses both must qualify them with the outer class.
     */
    public static class DataBean {

        /**
         * Stored and returned by reference, with no copy and no empty-list replacement for null.
         */
        private List<MerchandiseOrderListBean> merchandiseOrderList;

        public List<MerchandiseOrderListBean> getMerchandiseOrderList() {
            return merchandiseOrderList;
        }

        public void setMerchandiseOrderList(List<MerchandiseOrderListBean> merchandiseOrderList) {
            this.merchandiseOrderList = merchandiseOrderList;
        }

        /**
         * Per-item record. Because some of its fields are typed Object, their values must be
         * type-checked before use.
         */
        public static class MerchandiseOrderListBean {


            private String orderNo;
            private int isAppraise;
            /**
             * factPaySum and payMoney are set separately; nothing here ties one to the other.
             */
            private double factPaySum;
            private int payMode;
            private String merchandiseImgUrl;
            private int num;
            /**
             * Typed Object rather than String, so a getter result could be a String, a number or
             * null. "A".equals(getChargebackState()) is false for any non-String value, because
             * String.equals only matches other Strings.
             */
            private Object chargebackState;
            private String typeName;
            private int orderStatus;
            /**
             * Stays a String and is independent of chargebackState; setting one leaves the other
             * unchanged.
             */
            private String chargebackStateStr;
            private int merchandiseOrderId;
            private int merchandiseId;
            private int catalogId;
            private double payMoney;
            /**
             * Like chargebackState and refuseReason, this is Object, so all three need an
             * instanceof check before a cast.
             */
            private Object chargebackReason;
            private int takeState;
            private String merchandiseName;
            private int payStatus;
            private int receiveType;
            private String clothesType2;
            private String clothesType1;
            /**
             * String in KClothesOrder but Object here. Code that moves values between the two item
             * classes must convert this field explicitly, because an Object cannot be assigned to
             * a String field without a cast.
             */
            private Object refuseReason;
            private String clothesType3;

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

            public Object getChargebackState() {
                return chargebackState;
            }

            public void setChargebackState(Object chargebackState) {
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

            public Object getRefuseReason() {
                return refuseReason;
            }

            public void setRefuseReason(Object refuseReason) {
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
