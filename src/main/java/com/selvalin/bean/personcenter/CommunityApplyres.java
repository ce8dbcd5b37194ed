/*
 * Holds an int code, a String message and a data object containing a list of purchase summaries.
 * Each summary is a flat record of counts, names, state strings, date strings, a String hopeMoney
 * and an Object receiveMan, all stored and returned unchanged by their accessors. The summary
 * fields match the top of CommunityApplyDetailres.DataBean, but the types are unrelated, so values
 * must be copied field by field to move between them.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

public class CommunityApplyres {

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
     * Static nested wrapper whose only content is the summary list; getGoodsPurchasesInfoList
     * returns null until a list is set.
     */
    public static class DataBean {
        private List<GoodsPurchasesInfoListBean> goodsPurchasesInfoList;

        public List<GoodsPurchasesInfoListBean> getGoodsPurchasesInfoList() {
            return goodsPurchasesInfoList;
        }

        public void setGoodsPurchasesInfoList(List<GoodsPurchasesInfoListBean> goodsPurchasesInfoList) {
            this.goodsPurchasesInfoList = goodsPurchasesInfoList;
        }

        public static class GoodsPurchasesInfoListBean {

            /**
             * arriveCount and goodsCount are independent ints that both read 0 when unset, and
             * nothing here keeps one within the other.
             */
            private int arriveCount;
            private String arriveManTel;
            private String arriveName;
            private String createDateStr;
            private int goodsCount;
            /**
             * hopeTimeStr and createDateStr hold dates as text; no parsing or ordering is done
             * here.
             */
            private String hopeTimeStr;
            private String payState;
            /**
             * Primitive int, so a missing id reads as 0, and callers looking up details by it
             * cannot tell that from a real 0.
             */
            private int purchasesId;
            private String purchasesState;
            /**
             * Typed Object, so its contents are whatever was stored; check the runtime type before
             * casting.
             */
            private Object receiveMan;
            /**
             * Kept as a String, so numeric use requires parsing, and an empty or non-numeric value
             * would make the parse fail.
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
        }
    }
}
