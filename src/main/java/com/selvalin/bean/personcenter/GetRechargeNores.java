/*
 * Getter-only reply whose data.rechargeNo carries the recharge serial number as text; if the JSON
 * has no data key, getData() returns null.
 */
package com.selvalin.bean.personcenter;

/**
 * 获取充值流水号的回复。
 */
public class GetRechargeNores {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String rechargeNo;

        public String getRechargeNo() {
            return rechargeNo;
        }
    }
}
