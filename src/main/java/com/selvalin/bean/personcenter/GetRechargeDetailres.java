/*
 * Holds an int code, a String message and a list of recharge records. Each record is a flat set of
 * ids, a source type, a time string and a double rechargeNum, stored and returned unchanged by
 * plain accessors. data is null until setData is called, so callers iterating it must check for
 * null first.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

public class GetRechargeDetailres {

    private int code;
    private String message;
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

    public static class DataBean {

        private int moneyId;
        private int organiseTypeId;
        /**
         * rechargeTime is text, not a parsed time.
         */
        private String rechargeTime;
        /**
         * sourceId and sourceType are independent ints, and no mapping from sourceType values is
         * defined here.
         */
        private int sourceId;
        private int sourceType;
        private int userId;
        /**
         * A double, so summing records accumulates in floating point; for example, adding 0.1 ten
         * times need not give exactly 1.0.
         */
        private double rechargeNum;

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public int getMoneyId() {
            return moneyId;
        }

        public void setMoneyId(int moneyId) {
            this.moneyId = moneyId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getRechargeTime() {
            return rechargeTime;
        }

        public void setRechargeTime(String rechargeTime) {
            this.rechargeTime = rechargeTime;
        }

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public void setOrganiseTypeId(int organiseTypeId) {
            this.organiseTypeId = organiseTypeId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public double getRechargeNum() {
            return rechargeNum;
        }

        public void setRechargeNum(double rechargeNum) {
            this.rechargeNum = rechargeNum;
        }
    }
}
