/*
 * Reply listing a user's delivery addresses, where data.list holds one ListBean per address.
 * ListBean implements Parcelable by hand, writing and reading its five fields in the same order,
 * so a single address can travel in a Bundle. The outer classes are plain getter-only holders
 * filled by deserialization.
 */
package com.selvalin.bean.personcenter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户的收货地址列表（含默认地址标记）。一条地址会放进 Bundle 交给编辑页面，所以 ListBean 是 Parcelable。
 */
public class GetAddressByuserres {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条地址：编号、联系人、电话、地址（可能以 "SPLIT" 分段）和是否默认（1 为默认）。
         */
        public static class ListBean implements Parcelable {

            private int adressId;
            private String linker;
            private String phone;
            private String address;
            private int isDefault;

            public int getAdressId() {
                return adressId;
            }

            public String getLinker() {
                return linker;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public int getIsDefault() {
                return isDefault;
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them (int, three strings,
             * int); changing one side without the other shifts every later value.
             */
            protected ListBean(Parcel in) {
                adressId = in.readInt();
                linker = in.readString();
                phone = in.readString();
                address = in.readString();
                isDefault = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(adressId);
                dest.writeString(linker);
                dest.writeString(phone);
                dest.writeString(address);
                dest.writeInt(isDefault);
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so the content mask is 0.
                return 0;
            }

            /**
             * Android finds this static field by name when rebuilding from a Parcel, so it must
             * stay public static final and be named CREATOR.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
