/*
 * A reply wrapper whose list items can travel between screens. Each DataBean is Parcelable.
 * writeToParcel writes five values in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Any field added to one side must be added at the
 * same position on the other.
 */
package com.selvalin.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 视频的专业分类: data 每项是一个专业。
 */
public class VideoTyperes {

    private int code;
    private String message;
    /**
     * Null when the reply has no data key, and empty when there are no entries.
     */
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
     * 机构类型 id(10 为教育)、专业 id、专业编码、名字和图标。放进 Intent 或 Bundle 交给搜索页。
     */
    public static class DataBean implements Parcelable {

        private int organiseTypeId;
        private int professionId;
        private String professionCode;
        private String professionName;
        private String imgUrl;

        /**
         * Reads int, int, String, String, String, in the exact order writeToParcel writes them. If
         * one side added or swapped a field, every later value would be read into the wrong field.
         */
        protected DataBean(Parcel in) {
            organiseTypeId = in.readInt();
            professionId = in.readInt();
            professionCode = in.readString();
            professionName = in.readString();
            imgUrl = in.readString();
        }

        /**
         * Android needs this public static CREATOR to rebuild the object from a Parcel, because
         * the Parcel constructor is protected. newArray only allocates an array of nulls of the
         * given size.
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

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public int getProfessionId() {
            return professionId;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public String getProfessionName() {
            return professionName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        @Override
        public int describeContents() {
            // 0 because none of the five fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the contract that the Parcel constructor reads back.
            dest.writeInt(organiseTypeId);
            dest.writeInt(professionId);
            dest.writeString(professionCode);
            dest.writeString(professionName);
            dest.writeString(imgUrl);
        }
    }
}
