/*
 * A mutable holder shared by several calls. Each call fills only the fields it uses, and the rest
 * stay null. Every field is an independent String with a plain getter and setter, and nothing is
 * validated here.
 */
package com.selvalin.bean.personcenter;

/**
 * description：注册、找回密码，以及活动报名共用的请求。
 */
public class UserRegisterreq {

    private String telNum;
    /**
     * key and code match the names in SendSMSres.DataBean; the key from the send-code answer goes
     * back here together with the code the user typed.
     */
    private String key;
    private String code;
    private String password;
    /**
     * An optional field; left null when the user gives no referral code.
     */
    private String referralCode;
    /**
     * activeId, userId and joinName are filled only for an activity sign-up, and stay null for
     * register and reset.
     */
    private String activeId;
    private String userId;
    private String joinName;
    /**
     * laber1 to laber4 are four separate String slots, named as they stand; this class gives them
     * no meaning or order beyond their numbers.
     */
    private String laber1;
    private String laber2;
    private String laber3;
    private String laber4;

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJoinName() {
        return joinName;
    }

    public void setJoinName(String joinName) {
        this.joinName = joinName;
    }

    public String getLaber1() {
        return laber1;
    }

    public void setLaber1(String laber1) {
        this.laber1 = laber1;
    }

    public String getLaber2() {
        return laber2;
    }

    public void setLaber2(String laber2) {
        this.laber2 = laber2;
    }

    public String getLaber3() {
        return laber3;
    }

    public void setLaber3(String laber3) {
        this.laber3 = laber3;
    }

    public String getLaber4() {
        return laber4;
    }

    public void setLaber4(String laber4) {
        this.laber4 = laber4;
    }
}
