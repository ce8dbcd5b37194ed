/*
 * Holds seven text values describing a room transfer as a mutable bean; every value, including the
 * price, the flag and the time, is stored as a String, so no parsing, conversion or validation
 * happens in this class.
 */
package com.selvalin.bean.trtc;

/**
 * 转移房间消息bean
 */
public class TRTCTransferBean {

    /**
     * Kept as text, so a caller that needs a number must parse it and handle a null or malformed
     * value itself.
     */
    private String transferPrice;
    private String transferName;
    private String transferRemark;
    /**
     * A String rather than a boolean: it starts as null and must be compared with equals, not ==.
     */
    private String isTransfer;
    /**
     * Plain text only; no date type or format is enforced here.
     */
    private String transferTimeStr;
    private String transferNameUserId;
    private String transferAppUserId;

    public String getTransferPrice() {
        return transferPrice;
    }

    public void setTransferPrice(String transferPrice) {
        this.transferPrice = transferPrice;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public String getTransferRemark() {
        return transferRemark;
    }

    public void setTransferRemark(String transferRemark) {
        this.transferRemark = transferRemark;
    }

    public String getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(String isTransfer) {
        this.isTransfer = isTransfer;
    }

    public String getTransferTimeStr() {
        return transferTimeStr;
    }

    public void setTransferTimeStr(String transferTimeStr) {
        this.transferTimeStr = transferTimeStr;
    }

    public String getTransferNameUserId() {
        return transferNameUserId;
    }

    public void setTransferNameUserId(String transferNameUserId) {
        this.transferNameUserId = transferNameUserId;
    }

    public String getTransferAppUserId() {
        return transferAppUserId;
    }

    public void setTransferAppUserId(String transferAppUserId) {
        this.transferAppUserId = transferAppUserId;
    }
}
