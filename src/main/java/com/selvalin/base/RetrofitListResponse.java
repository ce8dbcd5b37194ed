/*
 * Plain data holder for a response made of an integer code, a message and a list of DataBean
 * entries. Every field is private and reached only through its getter and setter. None of the
 * accessors validates, converts or defaults a value, so unset fields keep the Java defaults of
 * null, 0 or 0L. The nested DataBean carries one entry's fields, several of them typed Object so
 * they accept any value the filler supplies.
 */
package com.selvalin.base;

import java.util.List;

/**
 * 网络返回的列表数据: code, message 以及 data 列表
 */
public class RetrofitListResponse {
    /**
     * No meaning is attached to any code value here; callers decide how to interpret it.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so callers must handle a null list as well as an empty
     * one.
     */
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

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given list reference without copying; null is accepted and later returned by
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an outer RetrofitListResponse
     * instance.
     */
    public static class DataBean {
        private String accountType;
        /**
         * Fields typed Object carry no type checks, so a caller must cast whatever value was set
         * before using it.
         */
        private Object appUserInfo;
        private int applayNum;
        private String applayStatus;
        /**
         * Held as a long, unlike the other numeric fields, so values beyond the int range fit.
         */
        private long applayTime;
        private int applayTypeValue;
        /**
         * Distinct from applayStatus above: this one is an int and that one a String, and each has
         * its own getter and setter, so setting one leaves the other unchanged.
         */
        private int applay_status;
        /**
         * Likewise separate from applayTypeValue: this one is a String and that one an int.
         */
        private String applay_type;
        private Object currentPage;
        private Object endDate;
        /**
         * Kept as a String, so no arithmetic or rounding is done on it here.
         */
        private String factPaySum;
        private int memberId;
        private Object modelType;
        private Object myMoney;
        /**
         * orderId is a String while orderNo below is an Object; the two are separate fields with
         * separate accessors.
         */
        private String orderId;
        private Object orderNo;
        private Object orderType;
        private Object organiseAccount;
        private Object organiseId;
        private int organiseTypeId;
        private String payDate;
        private String payMode;
        private String personnelAccount;
        /**
         * Also a String; any number parsing is left to the caller.
         */
        private String rechargeNum;
        private String rechargeTime;
        /**
         * Int fields such as this one default to 0 when never set, so a 0 cannot be told apart
         * from a missing value.
         */
        private int sourceId;
        private int sourceType;
        private int spendId;
        private Object startDate;
        private String summary;
        private Object typeName;
        private int userId;
        private String userName;
        private int videoGroupId;
        /**
         * Stored as a String exactly as given, with no check on its form.
         */
        private String videoIcon;
        private int videoId;
        private String videoName;

        /**
         * The accessors below come in get/set pairs, each reading or writing exactly one field
         * with no other effect.
         */
        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getSpendId() {
            return spendId;
        }

        public void setSpendId(int spendId) {
            this.spendId = spendId;
        }

        public String getRechargeTime() {
            return rechargeTime;
        }

        public void setRechargeTime(String rechargeTime) {
            this.rechargeTime = rechargeTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRechargeNum() {
            return rechargeNum;
        }

        public void setRechargeNum(String rechargeNum) {
            this.rechargeNum = rechargeNum;
        }

        public int getVideoGroupId() {
            return videoGroupId;
        }

        public void setVideoGroupId(int videoGroupId) {
            this.videoGroupId = videoGroupId;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public Object getAppUserInfo() {
            return appUserInfo;
        }

        public void setAppUserInfo(Object appUserInfo) {
            this.appUserInfo = appUserInfo;
        }

        public Object getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(Object currentPage) {
            this.currentPage = currentPage;
        }

        public Object getEndDate() {
            return endDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        /**
         * Returns the amount text exactly as set; an unset value yields null.
         */
        public String getFactPaySum() {
            return factPaySum;
        }

        public void setFactPaySum(String factPaySum) {
            this.factPaySum = factPaySum;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public Object getModelType() {
            return modelType;
        }

        public void setModelType(Object modelType) {
            this.modelType = modelType;
        }

        public Object getMyMoney() {
            return myMoney;
        }

        public void setMyMoney(Object myMoney) {
            this.myMoney = myMoney;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public Object getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Object orderNo) {
            this.orderNo = orderNo;
        }

        public Object getOrderType() {
            return orderType;
        }

        public void setOrderType(Object orderType) {
            this.orderType = orderType;
        }

        public Object getOrganiseAccount() {
            return organiseAccount;
        }

        public void setOrganiseAccount(Object organiseAccount) {
            this.organiseAccount = organiseAccount;
        }

        public Object getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(Object organiseId) {
            this.organiseId = organiseId;
        }

        /**
         * A String, unlike the long applayTime, so this date keeps whatever text form was set.
         */
        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getPayMode() {
            return payMode;
        }

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public Object getStartDate() {
            return startDate;
        }

        public void setStartDate(Object startDate) {
            this.startDate = startDate;
        }

        public Object getTypeName() {
            return typeName;
        }

        public void setTypeName(Object typeName) {
            this.typeName = typeName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        /**
         * Returns the raw long as stored, with no unit conversion applied here.
         */
        public long getApplayTime() {
            return applayTime;
        }

        public void setApplayTime(long applayTime) {
            this.applayTime = applayTime;
        }

        /**
         * Returns the String status field; the int variant is read through getApplay_status.
         */
        public String getApplayStatus() {
            return applayStatus;
        }

        public void setApplayStatus(String applayStatus) {
            this.applayStatus = applayStatus;
        }

        public int getApplayNum() {
            return applayNum;
        }

        public void setApplayNum(int applayNum) {
            this.applayNum = applayNum;
        }

        /**
         * Returns the String type field; its int counterpart is read through getApplayTypeValue.
         */
        public String getApplay_type() {
            return applay_type;
        }

        public void setApplay_type(String applay_type) {
            this.applay_type = applay_type;
        }

        public int getApplayTypeValue() {
            return applayTypeValue;
        }

        public void setApplayTypeValue(int applayTypeValue) {
            this.applayTypeValue = applayTypeValue;
        }

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public void setOrganiseTypeId(int organiseTypeId) {
            this.organiseTypeId = organiseTypeId;
        }

        public String getPersonnelAccount() {
            return personnelAccount;
        }

        public void setPersonnelAccount(String personnelAccount) {
            this.personnelAccount = personnelAccount;
        }

        /**
         * Returns the int status field, not the String one read by getApplayStatus.
         */
        public int getApplay_status() {
            return applay_status;
        }

        public void setApplay_status(int applay_status) {
            this.applay_status = applay_status;
        }
    }
}
