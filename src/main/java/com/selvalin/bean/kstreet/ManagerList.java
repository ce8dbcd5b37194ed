/*
 * Holds a result made of an int code, a String message and a nested data object whose only content
 * is a list of merchandise order records. Each accessor stores or returns its field as is, with no
 * checks or copying. A list passed to setMerchandiseOrderList is therefore the same list later
 * returned, and changes made through either reference are shared. Reading a record means walking
 * getData, then getMerchandiseOrderList, then the elements, and each step may yield null when
 * nothing was set.
 */
package com.selvalin.bean.kstreet;

import java.io.Serializable;
import java.util.List;

public class ManagerList {

    /**
     * Defaults to 0 when never set; no code value is checked or interpreted here.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before asking for the order list.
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
     * Static nested type, so it can be created without a ManagerList instance; it wraps only the
     * order list.
     */
    public static class DataBean {
        /**
         * Null, not empty, when never set, so a missing list and an empty list are different
         * states to a caller.
         */
        private List<MerchandiseOrderListBean> merchandiseOrderList;

        public List<MerchandiseOrderListBean> getMerchandiseOrderList() {
            return merchandiseOrderList;
        }

        public void setMerchandiseOrderList(List<MerchandiseOrderListBean> merchandiseOrderList) {
            this.merchandiseOrderList = merchandiseOrderList;
        }

        /**
         * Only this innermost type is Serializable, and because it is static it serializes without
         * its enclosing classes. No serialVersionUID is declared, so Java derives one from the
         * class shape. Adding, removing or retyping a field changes that value and makes older
         * serialized forms unreadable.
         */
        public static class MerchandiseOrderListBean implements Serializable{

            private String clothesType1Name;
            private String clothesType2Name;
            private String clothesType3Name;
            /**
             * factPaySum and payMoney are separate doubles; nothing here relates one to the other,
             * and both are 0.0 until set.
             */
            private double factPaySum;
            private String linkerName;
            private String linkerTle;
            private String merchandiseImgUrl;
            private String merchandiseName;
            /**
             * Primitive int, so an unset id reads as 0 and cannot be told apart from a real 0.
             */
            private int merchandiseOrderId;
            private int num;
            private String orderNo;
            private double payMoney;
            /**
             * receiveType and takeState are raw ints with no mapping in this class. takeStateStr
             * is stored separately, so nothing keeps it in step with takeState.
             */
            private int receiveType;
            private int takeState;
            private String takeStateStr;
            /**
             * Holds the time as text; no parsing or format is applied here.
             */
            private String takeTimeStr;
            private String typeName;

            public String getTakeStateStr() {
                return takeStateStr;
            }

            public void setTakeStateStr(String takeStateStr) {
                this.takeStateStr = takeStateStr;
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

            public String getLinkerTle() {
                return linkerTle;
            }

            public void setLinkerTle(String linkerTle) {
                this.linkerTle = linkerTle;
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

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getClothesType1Name() {
                return clothesType1Name;
            }

            public void setClothesType1Name(String clothesType1Name) {
                this.clothesType1Name = clothesType1Name;
            }

            public String getClothesType3Name() {
                return clothesType3Name;
            }

            public void setClothesType3Name(String clothesType3Name) {
                this.clothesType3Name = clothesType3Name;
            }

            public String getTakeTimeStr() {
                return takeTimeStr;
            }

            public void setTakeTimeStr(String takeTimeStr) {
                this.takeTimeStr = takeTimeStr;
            }

            public int getMerchandiseOrderId() {
                return merchandiseOrderId;
            }

            public void setMerchandiseOrderId(int merchandiseOrderId) {
                this.merchandiseOrderId = merchandiseOrderId;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public String getClothesType2Name() {
                return clothesType2Name;
            }

            public void setClothesType2Name(String clothesType2Name) {
                this.clothesType2Name = clothesType2Name;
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

            public String getLinkerName() {
                return linkerName;
            }

            public void setLinkerName(String linkerName) {
                this.linkerName = linkerName;
            }

            public int getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(int receiveType) {
                this.receiveType = receiveType;
            }
        }
    }
}
