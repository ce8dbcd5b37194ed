/*
 * Carries organiseTypeId, organiseId, avtiveId and page as four strings and can be passed through
 * an Android Parcel. It holds the type and avtiveId values of OrganisetypeActivityidreq plus
 * organiseId and page. An instance starts empty and is filled by setters. writeToParcel and the
 * Parcel constructor use the same four-field order.
 */
package com.selvalin.bean.cook;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganisetypeActivityidPagereq implements Parcelable {
    private String organiseTypeId;
    private String organiseId;
    private String avtiveId;
    private String page;

    /**
     * Four string reads in write order. Every slot has the same type, so a reordered line would
     * raise no error but would put the wrong value into a field, for example page into avtiveId.
     */
    protected OrganisetypeActivityidPagereq(Parcel in) {
        organiseTypeId = in.readString();
        organiseId = in.readString();
        avtiveId = in.readString();
        page = in.readString();
    }

    public static final Creator<OrganisetypeActivityidPagereq> CREATOR = new Creator<OrganisetypeActivityidPagereq>() {
        @Override
        public OrganisetypeActivityidPagereq createFromParcel(Parcel in) {
            return new OrganisetypeActivityidPagereq(in);
        }

        @Override
        public OrganisetypeActivityidPagereq[] newArray(int size) {
            return new OrganisetypeActivityidPagereq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public OrganisetypeActivityidPagereq() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organiseTypeId);
        dest.writeString(organiseId);
        dest.writeString(avtiveId);
        dest.writeString(page);
    }

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getOrganiseId() {
        return organiseId;
    }

    public void setOrganiseId(String organiseId) {
        this.organiseId = organiseId;
    }

    public String getAvtiveId() {
        return avtiveId;
    }

    public void setAvtiveId(String avtiveId) {
        this.avtiveId = avtiveId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
