/*
 * Holds five plain string fields, each with a getter and setter and no checks; any field never set
 * stays null.
 */
package com.selvalin.bean;

/**
 * 第三方登录的用户信息
 */
public class LoginThreeBean {
    private String staffNo;
    private String userName;
    /**
     * Sex is kept as free text rather than a number or enum, so whatever form is supplied is
     * stored as is.
     */
    private String sex;
    /**
     * The picture address is plain text, and nothing here checks that it is a valid URL.
     */
    private String headimgurl;
    private String otherUserType;

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getOtherUserType() {
        return otherUserType;
    }

    public void setOtherUserType(String otherUserType) {
        this.otherUserType = otherUserType;
    }
}
