/*
 * Holds a result made of an integer code, a message string and a DataBean describing one activity
 * in detail: names, addresses, leader contact, times, counts and a score. Every field is a plain
 * value behind a getter and setter with no checks, and neither class implements Parcelable.
 */
package com.selvalin.bean.fresh;

public class WelfareDetail {

    private int code;
    /**
     * Null until set, so a caller must check it before reading any detail field.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * activeAddress and arriveAddress are two independent strings; setting one does not fill
         * the other.
         */
        private String activeAddress;
        private int activeId;
        private String activeName;
        private String activeSummary;
        /**
         * activeType (int) and activeTypeName (String) are stored separately and not synced here,
         * so changing the type number leaves the old name in place.
         */
        private int activeType;
        private String activeTypeName;
        private String arriveAddress;
        /**
         * An int id that stays at 0 until set.
         */
        private int createUser;
        /**
         * The time values are plain strings and are not parsed or compared here, so nothing checks
         * that a start comes before its end.
         */
        private String endTime;
        private String enrollEndTime;
        private int enrollNum;
        private String enrollStartTime;
        private String imgUrl;
        /**
         * leaderName and leaderTel are free text; no format check is applied to leaderTel.
         */
        private String leaderName;
        private String leaderTel;
        /**
         * An int, so any amount it holds is whole; 0 is also the value before it is set.
         */
        private int needMoney;
        /**
         * organiseId is an Object while organiseName is a String. The getter returns whatever was
         * stored, so a caller has to check its runtime type before using it as a number or a
         * string.
         */
        private Object organiseId;
        private String organiseName;
        /**
         * No range check is applied, so a negative score is kept as given.
         */
        private int score;
        private String startTime;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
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

        public String getActiveAddress() {
            return activeAddress;
        }

        public void setActiveAddress(String activeAddress) {
            this.activeAddress = activeAddress;
        }

        public String getLeaderTel() {
            return leaderTel;
        }

        public void setLeaderTel(String leaderTel) {
            this.leaderTel = leaderTel;
        }

        public String getActiveTypeName() {
            return activeTypeName;
        }

        public void setActiveTypeName(String activeTypeName) {
            this.activeTypeName = activeTypeName;
        }

        public int getActiveId() {
            return activeId;
        }

        public void setActiveId(int activeId) {
            this.activeId = activeId;
        }

        public String getOrganiseName() {
            return organiseName;
        }

        public void setOrganiseName(String organiseName) {
            this.organiseName = organiseName;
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

        public int getActiveType() {
            return activeType;
        }

        public void setActiveType(int activeType) {
            this.activeType = activeType;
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

        public int getCreateUser() {
            return createUser;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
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

        public Object getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(Object organiseId) {
            this.organiseId = organiseId;
        }
    }
}
