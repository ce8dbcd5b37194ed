/*
 * Carries organiseTypeId, goodsId and isGroup as three strings and can be passed through an
 * Android Parcel. Its only public constructor takes no arguments, so callers fill the fields with
 * setters before use. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.selvalin.bean.cook;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgTypeGoodidIsgroup implements Parcelable {
    private String organiseTypeId;
    private String goodsId;
    private String isGroup;

    /**
     * The order matters: all three fields are strings, so moving one read would not fail but would
     * hand each value to the wrong field.
     */
    protected OrgTypeGoodidIsgroup(Parcel in) {
        organiseTypeId = in.readString();
        goodsId = in.readString();
        isGroup = in.readString();
    }

    public static final Creator<OrgTypeGoodidIsgroup> CREATOR = new Creator<OrgTypeGoodidIsgroup>() {
        @Override
        public OrgTypeGoodidIsgroup createFromParcel(Parcel in) {
            return new OrgTypeGoodidIsgroup(in);
        }

        @Override
        public OrgTypeGoodidIsgroup[] newArray(int size) {
            return new OrgTypeGoodidIsgroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public OrgTypeGoodidIsgroup() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organiseTypeId);
        dest.writeString(goodsId);
        dest.writeString(isGroup);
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
}
