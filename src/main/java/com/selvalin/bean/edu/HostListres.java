/*
 * Holds an organisation's host list, where data is the list itself. Each host entry is Parcelable
 * so it can travel in an Intent or Bundle. An entry is built either from a reply or with the
 * public no-argument constructor and setters, and writeToParcel and the Parcel constructor then
 * carry its five values across.
 */
package com.selvalin.bean.edu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 机构的主播列表: data 每项是一位主播。
 */
public class HostListres {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一位主播: 头像、名字、HTML 介绍、职位和用户 id。也由老师信息拼出来, 放进 Intent 交给聊天页。
     */
    public static class DataBean implements Parcelable {

        private String imgUrl;
        private String userName;
        private String personnelDetail;
        private String professionName;
        private int userId;

        /**
         * Lets callers build an entry field by field with the setters instead of from a reply.
         */
        public DataBean() {
        }

        /**
         * Reads in the exact order that writeToParcel writes: four strings, then the int. Changing
         * one side without the other would shift every value.
         */
        protected DataBean(Parcel in) {
            imgUrl = in.readString();
            userName = in.readString();
            personnelDetail = in.readString();
            professionName = in.readString();
            userId = in.readInt();
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild entries; newArray only
         * makes an array of nulls of the given size.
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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPersonnelDetail() {
            return personnelDetail;
        }

        public void setPersonnelDetail(String personnelDetail) {
            this.personnelDetail = personnelDetail;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public int describeContents() {
            // 0 means the parcelled contents include no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(userName);
            dest.writeString(personnelDetail);
            dest.writeString(professionName);
            dest.writeInt(userId);
        }
    }
}
