/*
 * Carries a three-part result made of an int code, a message string and a nested data object. The
 * payload is one organisation record held in DataBean.OrgInfoBean. Callers reach it through
 * getData().getOrgInfo(), and either step can return null because no field is initialised and no
 * setter checks its value. The classes hold plain state with matching getters and setters and have
 * no logic of their own.
 */
package com.selvalin.bean;

import java.util.List;

public class EducationIntroduceResponseBean {

    /**
     * Stays 0 until setCode is called, and the class gives no meaning to any particular value.
     */
    private int code;
    /**
     * Null until set, so callers must check getData() before calling getOrgInfo() on it.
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

    /**
     * Adds one level of nesting, so the organisation record sits under data.orgInfo rather than
     * directly under data.
     */
    public static class DataBean {

        private OrgInfoBean orgInfo;

        public OrgInfoBean getOrgInfo() {
            return orgInfo;
        }

        public void setOrgInfo(OrgInfoBean orgInfo) {
            this.orgInfo = orgInfo;
        }

        /**
         * One organisation's record: phone numbers, name, icon and detail text for the
         * organisation and its leader, two int ids and a list of images.
         */
        public static class OrgInfoBean {
            private String organisePhone;

            public String getOrganisePhone() {
                return organisePhone;
            }

            public void setOrganisePhone(String organisePhone) {
                this.organisePhone = organisePhone;
            }

            private String organiseIcon;
            /**
             * organiseTypeId and organiseId are ints and read 0 when never set, so a 0 looks the
             * same as a value that was never supplied.
             */
            private int organiseTypeId;
            private String organiseDetail;
            private String leaderPhone;
            private String organiseName;
            private int organiseId;
            private String organiseLeader;
            private String leaderDetail;
            private String leaderIcon;
            /**
             * Declared with an unbounded wildcard, so callers can read elements only as Object,
             * while setImgList accepts a list of any element type.
             */
            private List<?> imgList;



            public String getOrganiseIcon() {
                return organiseIcon;
            }

            public void setOrganiseIcon(String organiseIcon) {
                this.organiseIcon = organiseIcon;
            }

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public void setOrganiseTypeId(int organiseTypeId) {
                this.organiseTypeId = organiseTypeId;
            }

            public String getOrganiseDetail() {
                return organiseDetail;
            }

            public void setOrganiseDetail(String organiseDetail) {
                this.organiseDetail = organiseDetail;
            }

            public String getLeaderPhone() {
                return leaderPhone;
            }

            public void setLeaderPhone(String leaderPhone) {
                this.leaderPhone = leaderPhone;
            }

            public String getOrganiseName() {
                return organiseName;
            }

            public void setOrganiseName(String organiseName) {
                this.organiseName = organiseName;
            }

            public int getOrganiseId() {
                return organiseId;
            }

            public void setOrganiseId(int organiseId) {
                this.organiseId = organiseId;
            }

            public String getOrganiseLeader() {
                return organiseLeader;
            }

            public void setOrganiseLeader(String organiseLeader) {
                this.organiseLeader = organiseLeader;
            }

            public String getLeaderDetail() {
                return leaderDetail;
            }

            public void setLeaderDetail(String leaderDetail) {
                this.leaderDetail = leaderDetail;
            }

            public String getLeaderIcon() {
                return leaderIcon;
            }

            public void setLeaderIcon(String leaderIcon) {
                this.leaderIcon = leaderIcon;
            }

            public List<?> getImgList() {
                return imgList;
            }

            public void setImgList(List<?> imgList) {
                this.imgList = imgList;
            }
        }
    }
}
