/*
 * Holds a result made of an integer code, a message string and a DataBean whose only content is a
 * list of one-to-one class entries. Each entry is a plain holder of ids, display strings, a room
 * number and a money amount. Entries are read and written only through their getters and setters,
 * with no validation or derived values, and none of these types implements Parcelable.
 */
package com.selvalin.bean.edu;

import java.util.List;

public class OneToOneMyClass {

    private int code;
    /**
     * Null until set, so a getData() caller must check it before reading the class list.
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
         * Kept by reference: the setter stores the given list and the getter returns that same
         * list, or null if none was set.
         */
        private List<OneToOneClassListBean> oneToOneClassList;

        public List<OneToOneClassListBean> getOneToOneClassList() {
            return oneToOneClassList;
        }

        public void setOneToOneClassList(List<OneToOneClassListBean> oneToOneClassList) {
            this.oneToOneClassList = oneToOneClassList;
        }

        public static class OneToOneClassListBean {

            /**
             * classState and classStateStr are stored independently, and setting one leaves the
             * other unchanged, so a caller updating the state has to set both to keep them
             * consistent.
             */
            private int classState;
            private String personnelName;
            /**
             * Time is held as text only; nothing here parses it, so it cannot be compared as a
             * time without parsing it first.
             */
            private String classTimeStr;
            /**
             * Held as a double, so amounts are binary floating-point values; this class does no
             * rounding.
             */
            private double money;
            private int personnelId;
            private String classStateStr;
            private String teachLevelStr;
            /**
             * oneToOneClassId, personnelId and roomId are separate ints that stay at 0 until set;
             * nothing here links them.
             */
            private int oneToOneClassId;
            private String oneToOneClassName;
            private int roomId;
            private String personnelIcon;
            private String professionName;

            public int getClassState() {
                return classState;
            }

            public void setClassState(int classState) {
                this.classState = classState;
            }

            public String getPersonnelName() {
                return personnelName;
            }

            public void setPersonnelName(String personnelName) {
                this.personnelName = personnelName;
            }

            public String getClassTimeStr() {
                return classTimeStr;
            }

            public void setClassTimeStr(String classTimeStr) {
                this.classTimeStr = classTimeStr;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getPersonnelId() {
                return personnelId;
            }

            public void setPersonnelId(int personnelId) {
                this.personnelId = personnelId;
            }

            public String getClassStateStr() {
                return classStateStr;
            }

            public void setClassStateStr(String classStateStr) {
                this.classStateStr = classStateStr;
            }

            public int getOneToOneClassId() {
                return oneToOneClassId;
            }

            public void setOneToOneClassId(int oneToOneClassId) {
                this.oneToOneClassId = oneToOneClassId;
            }

            public String getOneToOneClassName() {
                return oneToOneClassName;
            }

            public void setOneToOneClassName(String oneToOneClassName) {
                this.oneToOneClassName = oneToOneClassName;
            }

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public String getPersonnelIcon() {
                return personnelIcon;
            }

            public void setPersonnelIcon(String personnelIcon) {
                this.personnelIcon = personnelIcon;
            }

            public String getTeachLevelStr() {
                return teachLevelStr;
            }

            public void setTeachLevelStr(String teachLevelStr) {
                this.teachLevelStr = teachLevelStr;
            }

            public String getProfessionName() {
                return professionName;
            }

            public void setProfessionName(String professionName) {
                this.professionName = professionName;
            }
        }
    }
}
