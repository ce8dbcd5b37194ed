/*
 * Holds the same three strings as OrgTypeGoodidIsgroup plus a page value, all as strings, and can
 * be passed through an Android Parcel. An instance starts empty and is filled by setters. The
 * Parcel constructor reads the four fields back in the order writeToParcel writes them.
 */
package com.selvalin.bean.cook;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgTypeGoodidIsgroupPage implements Parcelable {
    private String organiseTypeId;
    private String goodsId;
    private String isGroup;
    /**
     * page is a string like the other fields, and nothing here checks that it holds a number.
     */
    private String page;

    /**
     * Reads organiseTypeId, goodsId, isGroup and then page. A null string written by writeString
     * comes back as null, so unset fields stay unset after the round trip.
     */
    protected OrgTypeGoodidIsgroupPage(Parcel in) {
        organiseTypeId = in.readString();
        goodsId = in.readString();
        isGroup = in.readString();
        page = in.readString();
    }

    public static final Creator<OrgTypeGoodidIsgroupPage> CREATOR = new Creator<OrgTypeGoodidIsgroupPage>() {
        @Override
        public OrgTypeGoodidIsgroupPage createFromParcel(Parcel in) {
            return new OrgTypeGoodidIsgroupPage(in);
        }

        @Override
        public OrgTypeGoodidIsgroupPage[] newArray(int size) {
            return new OrgTypeGoodidIsgroupPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public OrgTypeGoodidIsgroupPage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organiseTypeId);
        dest.writeString(goodsId);
        dest.writeString(isGroup);
        dest.writeString(page);
    }

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
