/*
 * Holds a code, a message and a list of activity entries in a code/message/data shape. Each nested
 * DataBean describes one activity through its name, required money, enrollment window, activity
 * times, leader, addresses, summary, image and four laber strings. Every member is a private field
 * behind a getter and setter that only stores or returns it, so no method depends on another and
 * calls may come in any order. Reference fields stay null and int fields stay 0 until their setter
 * runs.
 */
package com.selvalin.bean.fresh;

import java.util.List;

/**
 * 爱心不打烊首页活动
 */
public class WelfareHomeAc {

    private int code;

    private String message;

    /**
     * Keeps the very list reference passed to setData, with no copy made, so later changes the
     * caller makes to that list show through getData; it is null until set.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One activity entry; it is a static nested class, so it can be built without an enclosing
     * WelfareHomeAc instance.
     */
    public static class DataBean {

        private String activeName;//活动名称

        /**
         * Stored as an int, so it holds whole numbers only, and an entry whose amount was never
         * set reads back as 0.
         */
        private int needMoney;//所需活动资金金额

        /**
         * Kept as a String with no format check, so comparing it with enrollStartTime, startTime
         * or endTime needs parsing first.
         */
        private String enrollEndTime;//报名截止时间

        /**
         * The four laber fields are independent strings that nothing in this class reads or
         * combines; each is null until its own setter runs.
         */
        private String laber1;
        private String laber2;
        private String laber3;
        private String laber4;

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

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getEnrollEndTime() {
            return enrollEndTime;
        }

        public void setEnrollEndTime(String enrollEndTime) {
            this.enrollEndTime = enrollEndTime;
        }

        public int getNeedMoney() {
            return needMoney;
        }

        public void setNeedMoney(int needMoney) {
            this.needMoney = needMoney;
        }

        private String activeAddress;

        public String getActiveAddress() {
            return activeAddress;
        }

        public void setActiveAddress(String activeAddress) {
            this.activeAddress = activeAddress;
        }

        private String leaderTel;//负责人电话

        public String getLeaderTel() {
            return leaderTel;
        }

        public void setLeaderTel(String leaderTel) {
            this.leaderTel = leaderTel;
        }

        /**
         * Stored as an int, so it is limited to the int range, unlike the long goodsId used in the
         * goods detail bean.
         */
        private int activeId;

        private String imgUrl;//图片

        private String enrollStartTime;//报名开始时间

        /**
         * Plain stored count with no check in its setter, so any int, including a negative one, is
         * kept exactly as given.
         */
        private int enrollNum;//报名人数

        private String leaderName;//动销小组负责人

        private String arriveAddress;//配送地址

        private String activeSummary;//活动简介

        private String startTime;//活动开始时间

        private String endTime;//活动结束时间

        public int getActiveId() {
            return activeId;
        }

        public void setActiveId(int activeId) {
            this.activeId = activeId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getEnrollStartTime() {
            return enrollStartTime;
        }

        public void setEnrollStartTime(String enrollStartTime) {
            this.enrollStartTime = enrollStartTime;
        }

        public int getEnrollNum() {
            return enrollNum;
        }

        public void setEnrollNum(int enrollNum) {
            this.enrollNum = enrollNum;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public void setLeaderName(String leaderName) {
            this.leaderName = leaderName;
        }

        public String getArriveAddress() {
            return arriveAddress;
        }

        public void setArriveAddress(String arriveAddress) {
            this.arriveAddress = arriveAddress;
        }

        public String getActiveSummary() {
            return activeSummary;
        }

        public void setActiveSummary(String activeSummary) {
            this.activeSummary = activeSummary;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
