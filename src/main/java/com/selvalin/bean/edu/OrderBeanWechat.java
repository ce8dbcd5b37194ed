/*
 * Decodes a WeChat order answer into code, message and a DataBean holding the values a WeChat
 * payment request needs. Every field has a getter and a setter, so the bean can also be built or
 * adjusted by hand. toString prints all seven payment fields, sign included, on one line.
 */
package com.selvalin.bean.edu;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the WeChat order endpoints: data holds the seven fields of a WeChat PayReq. The JSON
 * key "package" is a Java keyword, so it is read into packageX.
 */
public class OrderBeanWechat {
    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One payment request; each field is text and holds null when its key is absent.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Without this annotation the reader would look for a JSON key named packageX and leave
         * the field null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as text, so it is passed on exactly as the server wrote it, with no numeric
         * conversion.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        @Override
        public String toString() {
            // Wraps each value in single quotes; a null field prints as the word null.
            return "DataBean{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid
                    + "', packageX='" + packageX + "', noncestr='" + noncestr + "', timestamp='" + timestamp
                    + "', sign='" + sign + "'}";
        }
    }
}
