/*
 * A response holder with an int code, a message and a DataBean holding a list of
 * TeacherInfoListBean entries. Each entry is a flat record of nine fields with getters and
 * setters. None of these classes implements Parcelable, so they carry no serialization order
 * rules. Nothing here checks or derives values.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

public class OnetooneTeacherList {

    private int code;
    private String message;
    /**
     * Null until set. getData then getTeacherInfoList can therefore fail at the first null step
     * unless each step is checked.
     */
    private DataBean data;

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
         * getTeacherInfoList returns this same list object, not a copy, so edits by the caller
         * change the bean.
         */
        private List<TeacherInfoListBean> teacherInfoList;

        public List<TeacherInfoListBean> getTeacherInfoList() {
            return teacherInfoList;
        }

        public void setTeacherInfoList(List<TeacherInfoListBean> teacherInfoList) {
            this.teacherInfoList = teacherInfoList;
        }

        /**
         * Unlike the detail record, this one is not Parcelable. It adds score, money,
         * oneToOneCount and a labels string, and has no name or detail text for the profession.
         */
        public static class TeacherInfoListBean {

            private int oneToOneStatus;
            /**
             * score and money are doubles, so they carry floating-point rounding, and both default
             * to 0.0 when absent.
             */
            private double score;
            private String personnelName;
            private int personnelId;
            private double money;
            private int oneToOneCount;
            /**
             * Labels are kept as one string. Any splitting into separate labels is left to the
             * caller.
             */
            private String personnelLabels;
            private String personnelIcon;
            private int professionId;

            public int getOneToOneStatus() {
                return oneToOneStatus;
            }

            public void setOneToOneStatus(int oneToOneStatus) {
                this.oneToOneStatus = oneToOneStatus;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public String getPersonnelName() {
                return personnelName;
            }

            public void setPersonnelName(String personnelName) {
                this.personnelName = personnelName;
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

            public int getOneToOneCount() {
                return oneToOneCount;
            }

            public void setOneToOneCount(int oneToOneCount) {
                this.oneToOneCount = oneToOneCount;
            }

            public String getPersonnelLabels() {
                return personnelLabels;
            }

            public void setPersonnelLabels(String personnelLabels) {
                this.personnelLabels = personnelLabels;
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
}
