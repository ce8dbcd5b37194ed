/*
 * Holds a response made of an int code, a message and a data object with one detail record about a
 * one-to-one class. The record keeps the class state both as an int and as a display string, along
 * with a pay status string, a price, a teacher name, an icon, a level string, a class time string,
 * an order number, a room id and a profession id. Callers reach the record through
 * getData().getOneToOneDetail(), and either step can return null. Nothing here converts between
 * the int and string forms; each is set separately.
 */
package com.selvalin.bean;

public class OneToOneEvaluate {

    private int code;
    /**
     * Null until set, so callers must check it before calling getOneToOneDetail().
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
     * Adds one level of nesting, so the detail record sits under data.oneToOneDetail.
     */
    public static class DataBean {

        private OneToOneDetailBean oneToOneDetail;

        public OneToOneDetailBean getOneToOneDetail() {
            return oneToOneDetail;
        }

        public void setOneToOneDetail(OneToOneDetailBean oneToOneDetail) {
            this.oneToOneDetail = oneToOneDetail;
        }

        public static class OneToOneDetailBean {

            /**
             * classState and classStateStr are independent fields; setting one does not change the
             * other, so callers must set both to keep them consistent.
             */
            private int classState;
            /**
             * money is a double, so amounts such as 0.1 are stored as binary approximations;
             * format it for display rather than printing the raw value.
             */
            private double money;
            /**
             * oneToOneClassId, professionId and roomId are ints and read 0 when never set.
             */
            private int oneToOneClassId;
            private String classStateStr;
            private String payStatusStr;
            private String personnelName;
            private String oneToOneClassName;
            private String personnelIcon;
            private String teachLevelStr;
            private int professionId;
            /**
             * classTimeStr is a String that nothing here parses, so comparing or sorting by time
             * needs the caller to parse it.
             */
            private String classTimeStr;
            /**
             * orderNo is a String, so leading zeros and letters are kept exactly as given.
             */
            private String orderNo;
            private int roomId;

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

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public int getClassState() {
                return classState;
            }

            public void setClassState(int classState) {
                this.classState = classState;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getPayStatusStr() {
                return payStatusStr;
            }

            public void setPayStatusStr(String payStatusStr) {
                this.payStatusStr = payStatusStr;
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

            public int getProfessionId() {
                return professionId;
            }

            public void setProfessionId(int professionId) {
                this.professionId = professionId;
            }
        }
    }
}
