/*
 * A read-only reply whose data holds the order fields to hand on to the payment step. There are
 * getters only, so the values come from the JSON parser and reach the caller exactly as received,
 * with no conversion. Check data for null before reading it.
 */
package com.selvalin.bean.personcenter;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单的回复：data 是 PayReq 要的七个字段；JSON 的 "package" 是 Java 关键字，读进 packageX。
 */
public class Wechatpayres {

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

        /**
         * The lowercase field names are themselves the JSON keys, because Gson matches keys to
         * field names; renaming a field without a SerializedName would leave it null.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Without this annotation, no JSON key would match packageX, and Gson would leave it null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String, exactly as sent, rather than parsed into a number.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
