/*
 * A mutable holder for the send-code call. Each field is a String with a plain getter and setter,
 * and nothing is checked, so any field never set stays null.
 */
package com.selvalin.bean.personcenter;

/**
 * description：发送短信验证码的请求；type 是用途，绑定和报名时另带 otherUserType、userId、activeId。
 */
public class SendSMSreq {

    /**
     * The target number is kept as a String, so its digits are passed on exactly as set, with no
     * numeric parsing.
     */
    private String telNum;
    private String type;
    private String otherUserType;
    private String userId;
    private String activeId;

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOtherUserType() {
        return otherUserType;
    }

    public void setOtherUserType(String otherUserType) {
        this.otherUserType = otherUserType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }
}
