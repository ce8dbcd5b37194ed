/*
 * Carries organiseTypeId and avtiveId as two strings in a Parcelable holder, filled by setters
 * after the no-argument constructor.
 */
package com.selvalin.bean.cook;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganisetypeActivityidreq implements Parcelable {
    private String organiseTypeId;
    private String avtiveId;

    /**
     * Reads the two strings in the order writeToParcel writes them; null values come back as null.
     */
    protected OrganisetypeActivityidreq(Parcel in) {
        organiseTypeId = in.readString();
        avtiveId = in.readString();
    }

    /**
     * Required static field through which the Parcel machinery rebuilds instances; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<OrganisetypeActivityidreq> CREATOR = new Creator<OrganisetypeActivityidreq>() {
        @Override
        public OrganisetypeActivityidreq createFromParcel(Parcel in) {
            return new OrganisetypeActivityidreq(in);
        }

        @Override
        public OrganisetypeActivityidreq[] newArray(int size) {
            return new OrganisetypeActivityidreq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public OrganisetypeActivityidreq() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organiseTypeId);
        dest.writeString(avtiveId);
    }

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getAvtiveId() {
        return avtiveId;
    }

    public void setAvtiveId(String avtiveId) {
        this.avtiveId = avtiveId;
    }
}
