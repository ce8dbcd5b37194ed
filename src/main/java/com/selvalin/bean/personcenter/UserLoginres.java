/*
 * A reply wrapper: code and message give the outcome, and data holds the profile fields, which are
 * read once after a login. Every field has a getter and a setter. The int fields take Java's
 * default of 0 whenever they are never filled, so 0 can mean either "absent" or a real 0. Several
 * ids are Strings here but ints in other replies, so comparing them across classes needs a
 * conversion.
 */
package com.selvalin.bean.personcenter;

/**
 * Answer of userLogin, and of the third-party login calls. data holds the user's fields that the
 * app stores after logging in. payPassword is "1" when a pay password is set, "0" when not. state
 * and otherUserId are filled only by the third-party calls: state 0 means the account still has to
 * be bound to a phone number.
 */
public class UserLoginres {

    /**
     * Outcome code of the call, separate from data; it stays 0 if never set.
     */
    private int code;
    private String message;
    /**
     * Null when the reply has no data, for example on a failed login, so check it before reading
     * any profile field.
     */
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

    public static class DataBean {
        /**
         * The user id as text; it is not parsed into a number anywhere in this class.
         */
        private String userId;
        private String userName;
        private String telNum;
        private String sex;
        private String birthday;
        private String headPicture;
        private String selfSignature;
        private String location;
        /**
         * Compare with "1".equals(getPayPassword()) rather than the other way round, so a null
         * value reads as "not set" instead of throwing.
         */
        private String payPassword;
        /**
         * A String here, while OrganiseTyperes.DataBean has organise_type_id as an int; matching
         * them needs a conversion, e.g. String.valueOf(10) equals "10".
         */
        private String orgTypeId;
        /**
         * Also a String, while OrganiseTyperes.DataBean.getOrganise_id() returns an int, so "12"
         * and 12 only match after Integer.parseInt or String.valueOf.
         */
        private String organiseId;
        /**
         * The int flags below read 0 whenever the reply omits them, because int fields default to
         * 0.
         */
        private int communityBind;
        private int communityId;
        private int isPublishActive;
        /**
         * Only the third-party calls fill state; on a plain userLogin answer it stays at the
         * default 0, which looks the same as "still to be bound". Know which call produced the
         * object before testing it.
         */
        private int state;
        /**
         * Null on a plain userLogin answer, since only the third-party calls fill it.
         */
        private String otherUserId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public String getSelfSignature() {
            return selfSignature;
        }

        public void setSelfSignature(String selfSignature) {
            this.selfSignature = selfSignature;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public String getOrgTypeId() {
            return orgTypeId;
        }

        public void setOrgTypeId(String orgTypeId) {
            this.orgTypeId = orgTypeId;
        }

        public String getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(String organiseId) {
            this.organiseId = organiseId;
        }

        public int getCommunityBind() {
            return communityBind;
        }

        public void setCommunityBind(int communityBind) {
            this.communityBind = communityBind;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public int getIsPublishActive() {
            return isPublishActive;
        }

        public void setIsPublishActive(int isPublishActive) {
            this.isPublishActive = isPublishActive;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getOtherUserId() {
            return otherUserId;
        }

        public void setOtherUserId(String otherUserId) {
            this.otherUserId = otherUserId;
        }
    }
}
