/*
 * Models a server response in which a code and message sit beside a list of entries, each entry
 * describing one person with name, ids, counts, icon and position text. Only the nested entry type
 * implements Parcelable: its constructor reads fields from a Parcel in exactly the order
 * writeToParcel writes them, and CREATOR exposes that constructor to Android so single entries or
 * arrays of them can be rebuilt from a Parcel. The outer response itself cannot be written to a
 * Parcel.
 */
package com.selvalin.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeacherOneToOneres {

    /**
     * An unset code reads as 0, so a missing value cannot be told apart from a real 0.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so callers iterating it should expect null as well as an
     * empty list.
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

    public static class DataBean implements Parcelable {

        private String positionY;
        private String personnelName;
        private int personnelId;
        private int praiseCount;
        private String professionName;
        private int praiseIntegral;
        private String personnelDetail;
        private int userId;
        private String personnelIcon;
        private String positionX;

        /**
         * Reads in the same sequence writeToParcel writes: positionY, personnelName, personnelId,
         * praiseCount, and so on. A Parcel carries no field names, so swapping two lines here or
         * there shifts every later value, for example reading an int where a String was written.
         * Declaring this constructor also removes the implicit no-argument constructor.
         */
        protected DataBean(Parcel in) {
            positionY = in.readString();
            personnelName = in.readString();
            personnelId = in.readInt();
            praiseCount = in.readInt();
            professionName = in.readString();
            praiseIntegral = in.readInt();
            personnelDetail = in.readString();
            userId = in.readInt();
            personnelIcon = in.readString();
            positionX = in.readString();
        }

        /**
         * Android looks up this static CREATOR field by name when unparceling; createFromParcel
         * rebuilds one entry through the protected constructor, and newArray returns an array of
         * the requested size whose slots are all null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getPositionY() {
            return positionY;
        }

        public void setPositionY(String positionY) {
            this.positionY = positionY;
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

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public int getPraiseIntegral() {
            return praiseIntegral;
        }

        public void setPraiseIntegral(int praiseIntegral) {
            this.praiseIntegral = praiseIntegral;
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

        public String getPositionX() {
            return positionX;
        }

        public void setPositionX(String positionX) {
            this.positionX = positionX;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the written fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null Strings are written with a null marker and readString returns null for them, so
            // absent text survives the round trip.
            dest.writeString(positionY);
            dest.writeString(personnelName);
            dest.writeInt(personnelId);
            dest.writeInt(praiseCount);
            dest.writeString(professionName);
            dest.writeInt(praiseIntegral);
            dest.writeString(personnelDetail);
            dest.writeInt(userId);
            dest.writeString(personnelIcon);
            dest.writeString(positionX);
        }
    }
}
