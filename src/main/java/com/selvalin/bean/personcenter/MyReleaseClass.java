/*
 * A plain mutable data holder for a response: an int code, a message string and a list of DataBean
 * records, each describing one published one-to-one class entry. There is no logic here, only
 * fields and their accessors. Whatever builds the object fills it through the setters or fields,
 * and readers pull values back out through the getters. Nothing checks values or keeps fields
 * consistent with each other.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

//我发布的课程 专用bean

public class MyReleaseClass {


    /**
     * Stays 0 until set, so a missing code cannot be told apart from a code of 0.
     */
    private int code;
    private String message;
    /**
     * Stays null until set. getData returns this same list object, so changes a caller makes to it
     * are seen by this bean.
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
    }//需要加get和set  否则不能获取后台存入的数据

    /**
     * Being static, DataBean can be created without an outer MyReleaseClass instance, which lets
     * each list element stand alone.
     */
    public static class DataBean {  //需要为dataBean添加从get和set方法来获取需要的所有字段


        private String oneToOneClassName;

        /**
         * Typed as Object, so it can hold a value of any type. Callers must check the runtime type
         * before casting.
         */
        private Object classState;

        /**
         * The start and end times are kept as raw strings. Nothing here parses or compares them,
         * so any format rules belong to the caller.
         */
        private String startTime;
        private String endTime;
        /**
         * The four student and teacher time fields are Object rather than String, so a caller may
         * get any type, or null, and must check before use.
         */
        private Object studentStartTime;
        private Object studentEndTime;
        private Object teacherStartTime;
        private Object teacherEndTime;
        /**
         * Primitive int fields such as status, oneToOneClassId, personelId, publishState and
         * roomId default to 0 when never set, so 0 also means absent.
         */
        private int status;
        /**
         * Money is held as a double, so it carries binary floating-point rounding; a value such as
         * 0.1 is not exact.
         */
        private double money;
        private String appUserTel;
        private int oneToOneClassId;
        private String imgUrl;
        private int personelId;
        private int publishState;
        private String oneToOneClassSummary;
        private String appUserName;
        private int roomId;
        /**
         * classTimeStr and time are separate strings with no link to startTime or endTime.
         * Updating one does not change the others.
         */
        private String classTimeStr;
        private String time;

        public String getOneToOneClassName() {
            return oneToOneClassName;
        }

        public void setOneToOneClassName(String oneToOneClassName) {
            this.oneToOneClassName = oneToOneClassName;
        }

        public Object getClassState() {
            return classState;
        }

        public void setClassState(Object classState) {
            this.classState = classState;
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

        public Object getStudentStartTime() {
            return studentStartTime;
        }

        public void setStudentStartTime(Object studentStartTime) {
            this.studentStartTime = studentStartTime;
        }

        public Object getStudentEndTime() {
            return studentEndTime;
        }

        public void setStudentEndTime(Object studentEndTime) {
            this.studentEndTime = studentEndTime;
        }

        public Object getTeacherStartTime() {
            return teacherStartTime;
        }

        public void setTeacherStartTime(Object teacherStartTime) {
            this.teacherStartTime = teacherStartTime;
        }

        public Object getTeacherEndTime() {
            return teacherEndTime;
        }

        public void setTeacherEndTime(Object teacherEndTime) {
            this.teacherEndTime = teacherEndTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getAppUserTel() {
            return appUserTel;
        }

        public void setAppUserTel(String appUserTel) {
            this.appUserTel = appUserTel;
        }

        public int getOneToOneClassId() {
            return oneToOneClassId;
        }

        public void setOneToOneClassId(int oneToOneClassId) {
            this.oneToOneClassId = oneToOneClassId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getPersonelId() {
            return personelId;
        }

        public void setPersonelId(int personelId) {
            this.personelId = personelId;
        }

        public int getPublishState() {
            return publishState;
        }

        public void setPublishState(int publishState) {
            this.publishState = publishState;
        }

        public String getOneToOneClassSummary() {
            return oneToOneClassSummary;
        }

        public void setOneToOneClassSummary(String oneToOneClassSummary) {
            this.oneToOneClassSummary = oneToOneClassSummary;
        }

        public String getAppUserName() {
            return appUserName;
        }

        public void setAppUserName(String appUserName) {
            this.appUserName = appUserName;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getClassTimeStr() {
            return classTimeStr;
        }

        public void setClassTimeStr(String classTimeStr) {
            this.classTimeStr = classTimeStr;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
