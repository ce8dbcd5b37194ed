/*
 * Holds an int code, a String message and one detailed purchase record made of counts, names,
 * state strings, date strings and a list of line items. Each accessor stores or returns its value
 * unchanged, with no validation, copying or computed totals. Figures such as goodsCount and the
 * per-item values are kept as received and never reconciled with each other. The top-level record
 * repeats the field set of CommunityApplyres's list element and adds purchasesrDetailList, but the
 * two are separate types, so a change to one is not reflected in the other.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

public class CommunityApplyDetailres {

    private int code;
    /**
     * Null until setData is called, so every nested read starts with a null check on this.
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

    public static class DataBean {

        /**
         * arriveCount is an int here, but the line-item type declares its own arriveCount as
         * Object, so the two cannot be compared without a type check and cast.
         */
        private int arriveCount;
        private String arriveManTel;
        private String arriveName;
        private String createDateStr;
        private int goodsCount;
        private String hopeTimeStr;
        /**
         * payState and purchasesState are Strings, not codes, so comparisons against them depend
         * on exact text.
         */
        private String payState;
        private int purchasesId;
        private String purchasesState;
        /**
         * Typed Object, so the getter hands back whatever was stored and callers must check its
         * runtime type before use; it is null when unset.
         */
        private Object receiveMan;
        /**
         * Null when never set, which a caller must tell apart from an empty list.
         */
        private List<PurchasesrDetailListBean> purchasesrDetailList;
        /**
         * Kept as a String, so any sum or comparison needs parsing first, and a non-numeric value
         * would make that parse fail.
         */
        private String hopeMoney;

        public String getHopeMoney() {
            return hopeMoney;
        }

        public void setHopeMoney(String hopeMoney) {
            this.hopeMoney = hopeMoney;
        }

        public int getPurchasesId() {
            return purchasesId;
        }

        public void setPurchasesId(int purchasesId) {
            this.purchasesId = purchasesId;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getPurchasesState() {
            return purchasesState;
        }

        public void setPurchasesState(String purchasesState) {
            this.purchasesState = purchasesState;
        }

        public String getArriveName() {
            return arriveName;
        }

        public void setArriveName(String arriveName) {
            this.arriveName = arriveName;
        }

        public String getArriveManTel() {
            return arriveManTel;
        }

        public void setArriveManTel(String arriveManTel) {
            this.arriveManTel = arriveManTel;
        }

        public int getArriveCount() {
            return arriveCount;
        }

        public void setArriveCount(int arriveCount) {
            this.arriveCount = arriveCount;
        }

        public String getHopeTimeStr() {
            return hopeTimeStr;
        }

        public void setHopeTimeStr(String hopeTimeStr) {
            this.hopeTimeStr = hopeTimeStr;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public Object getReceiveMan() {
            return receiveMan;
        }

        public void setReceiveMan(Object receiveMan) {
            this.receiveMan = receiveMan;
        }

        public List<PurchasesrDetailListBean> getPurchasesrDetailList() {
            return purchasesrDetailList;
        }

        public void setPurchasesrDetailList(List<PurchasesrDetailListBean> purchasesrDetailList) {
            this.purchasesrDetailList = purchasesrDetailList;
        }

        /**
         * Static nested line-item type; its own purchasesId is stored separately, and nothing
         * links it to the enclosing record's purchasesId.
         */
        public static class PurchasesrDetailListBean {

            /**
             * actualMoney and actualNum are doubles, price is a String and money an Object.
             * Nothing here derives one from the others; for example, actualMoney is not computed
             * as price times actualNum.
             */
            private double actualMoney;
            private double actualNum;
            /**
             * Object-typed, unlike the int arriveCount on the enclosing record, so when unset it
             * is null rather than 0.
             */
            private Object arriveCount;
            private int detailId;
            /**
             * goodsCount is an int and actualNum a double, so a fractional actual quantity such as
             * 2.5 can sit beside a whole ordered count.
             */
            private int goodsCount;
            private String goodsIcon;
            private int goodsId;
            private String goodsName;
            private Object money;
            private String price;
            private int purchasesId;

            public double getActualNum() {
                return actualNum;
            }

            public void setActualNum(double actualNum) {
                this.actualNum = actualNum;
            }

            public double getActualMoney() {
                return actualMoney;
            }

            public void setActualMoney(double actualMoney) {
                this.actualMoney = actualMoney;
            }

            public int getPurchasesId() {
                return purchasesId;
            }

            public void setPurchasesId(int purchasesId) {
                this.purchasesId = purchasesId;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public Object getMoney() {
                return money;
            }

            public void setMoney(Object money) {
                this.money = money;
            }

            public String getGoodsIcon() {
                return goodsIcon;
            }

            public void setGoodsIcon(String goodsIcon) {
                this.goodsIcon = goodsIcon;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public Object getArriveCount() {
                return arriveCount;
            }

            public void setArriveCount(Object arriveCount) {
                this.arriveCount = arriveCount;
            }

            public int getDetailId() {
                return detailId;
            }

            public void setDetailId(int detailId) {
                this.detailId = detailId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }
        }
    }
}
