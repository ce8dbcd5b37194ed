/*
 * A response holder with an int code, a message and a single DataBean. The DataBean wraps exactly
 * one TeacherInfoBean record. TeacherInfoBean implements Android's Parcelable. writeToParcel
 * writes its eight fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. Android finds the static CREATOR to rebuild instances from a Parcel. The outer two
 * classes are not Parcelable.
 */
package com.selvalin.bean.personcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class OnetooneTeacherDetail {

    private int code;
    private String message;
    /**
     * A single object rather than a list, and null until set.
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

        private TeacherInfoBean teacherInfo;

        public TeacherInfoBean getTeacherInfo() {
            return teacherInfo;
        }

        public void setTeacherInfo(TeacherInfoBean teacherInfo) {
            this.teacherInfo = teacherInfo;
        }

        /**
         * Only this innermost record can go through a Parcel. Declaring the Parcel constructor
         * removes the implicit no-argument constructor, so code elsewhere in the program cannot
         * call new TeacherInfoBean() and must get instances some other way.
         */
        public static class TeacherInfoBean implements Parcelable {

            private int oneToOneStatus;
            private String personnelName;
            private int personnelId;
            private String personnelDetail;
            private int teachAge;
            private String personnelIcon;
            private int professionId;
            private String professionName;


            public int getOneToOneStatus() {
                return oneToOneStatus;
            }

            public void setOneToOneStatus(int oneToOneStatus) {
                this.oneToOneStatus = oneToOneStatus;
            }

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

            public String getPersonnelDetail() {
                return personnelDetail;
            }

            public void setPersonnelDetail(String personnelDetail) {
                this.personnelDetail = personnelDetail;
            }

            public int getTeachAge() {
                return teachAge;
            }

            public void setTeachAge(int teachAge) {
                this.teachAge = teachAge;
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

            public String getProfessionName() {
                return professionName;
            }

            public void setProfessionName(String professionName) {
                this.professionName = professionName;
            }



            /**
             * Reads int, String, int, String, int, String, int, String, mirroring writeToParcel
             * exactly. A field added, dropped or moved on one side only shifts every later value.
             * For example, swapping the writes of personnelId and teachAge would silently swap
             * those two ints after reading.
             */
            protected TeacherInfoBean(Parcel in) {
                oneToOneStatus = in.readInt();
                personnelName = in.readString();
                personnelId = in.readInt();
                personnelDetail = in.readString();
                teachAge = in.readInt();
                personnelIcon = in.readString();
                professionId = in.readInt();
                professionName = in.readString();
            }

            /**
             * Any change to this order must be made in the Parcel constructor too. readString
             * returns null for a null written by writeString, so null strings survive the round
             * trip.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(oneToOneStatus);
                dest.writeString(personnelName);
                dest.writeInt(personnelId);
                dest.writeString(personnelDetail);
                dest.writeInt(teachAge);
                dest.writeString(personnelIcon);
                dest.writeInt(professionId);
                dest.writeString(professionName);
            }

            /**
             * Returns 0 because no field carries special objects such as file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up a public static final field named CREATOR. createFromParcel passes
             * the Parcel to the constructor above, and newArray returns an array filled with
             * nulls.
             */
            public static final Creator<TeacherInfoBean> CREATOR = new Creator<TeacherInfoBean>() {
                @Override
                public TeacherInfoBean createFromParcel(Parcel in) {
                    return new TeacherInfoBean(in);
                }

                @Override
                public TeacherInfoBean[] newArray(int size) {
                    return new TeacherInfoBean[size];
                }
            };
        }
    }
}
