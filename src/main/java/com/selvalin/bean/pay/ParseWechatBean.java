/*
 * Holds the seven values a WeChat app payment request needs, filled from JSON and read back
 * through getters. Each field is a plain string with no checks, so a key missing from the JSON
 * leaves its field null.
 */
package com.selvalin.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The seven fields of a WeChat PayReq, read from the order text the shop pay endpoint returns.
 * The JSON key "package" is a Java keyword, so it is kept in packageX.
 */
public class ParseWechatBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Without this annotation Gson would look for a JSON key named packageX, and the value would
     * stay null.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * Kept as text rather than a number, so the getter returns exactly the digits the JSON held.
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

    /**
     * Prints every field in declaration order under the Java name packageX, not the JSON key
     * package.
     */
    @Override
    public String toString() {
        return "ParseWechatBean{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid
                + "', packageX='" + packageX + "', noncestr='" + noncestr + "', timestamp='" + timestamp
                + "', sign='" + sign + "'}";
    }
}
