/*
 * Models a server response listing people: a code and message beside a list of DataBean records
 * holding a name, detail text, icon and several ids. The classes only store values through getters
 * and setters; nothing validates a field or derives one from another.
 */
package com.selvalin.bean.video;

import java.util.List;

public class VideoAboutPersonres {

    /**
     * An unset int reads as 0, the same as a received 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs; check for null as well as empty before iterating.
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

    public static class DataBean {

        private String personnelName;
        /**
         * personnelId, userId and createUser are separate ints, each 0 when unset; the bean keeps
         * no link between them.
         */
        private int personnelId;
        /**
         * The profession is carried twice, as text in professionCode and as a number in
         * professionId, and the bean does not keep the two consistent.
         */
        private String professionCode;
        private int createUser;
        private String personnelDetail;
        private int userId;
        private String personnelIcon;
        private int professionId;

        public String getPersonnelName() {
            return personnelName;
        }

        public void setPersonnelName(String personnelName) {
            this.personnelName = personnelName;
        }

        public int getPersonnelId() {
            return personnelId;
        }

        public void setPersonnelId(int personnelId) {
            this.personnelId = personnelId;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public void setProfessionCode(String professionCode) {
            this.professionCode = professionCode;
        }

        public int getCreateUser() {
            return createUser;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
        }

        public String getPersonnelDetail() {
            return personnelDetail;
        }

        public void setPersonnelDetail(String personnelDetail) {
            this.personnelDetail = personnelDetail;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getPersonnelIcon() {
            return personnelIcon;
        }

        public void setPersonnelIcon(String personnelIcon) {
            this.personnelIcon = personnelIcon;
        }

        public int getProfessionId() {
            return professionId;
        }

        public void setProfessionId(int professionId) {
            this.professionId = professionId;
        }
    }
}
