/*
 * Carries an organisation type id and an organisation id as strings and implements Parcelable so
 * the pair can move between Android components. writeToParcel writes the two fields, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.selvalin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganiseTypeIdAndOrganiseIdBean implements Parcelable {
    private String organiseTypeId;
    private String organiseId;

    /**
     * Leaves both ids null until their setters are called.
     */
    public OrganiseTypeIdAndOrganiseIdBean() {
    }

    public OrganiseTypeIdAndOrganiseIdBean(String organiseTypeId, String organiseId) {
        this.organiseTypeId = organiseTypeId;
        this.organiseId = organiseId;
    }

    /**
     * Reads organiseTypeId before organiseId to mirror writeToParcel; because both are strings,
     * changing the order on only one side would silently swap the two ids.
     */
    protected OrganiseTypeIdAndOrganiseIdBean(Parcel in) {
        organiseTypeId = in.readString();
        organiseId = in.readString();
    }

    /**
     * Android's Parcelable mechanism finds this field by the name CREATOR to rebuild instances,
     * and newArray returns an array whose slots are all null.
     */
    public static final Creator<OrganiseTypeIdAndOrganiseIdBean> CREATOR = new Creator<OrganiseTypeIdAndOrganiseIdBean>() {
        @Override
        public OrganiseTypeIdAndOrganiseIdBean createFromParcel(Parcel in) {
            return new OrganiseTypeIdAndOrganiseIdBean(in);
        }

        @Override
        public OrganiseTypeIdAndOrganiseIdBean[] newArray(int size) {
            return new OrganiseTypeIdAndOrganiseIdBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(organiseTypeId);
        parcel.writeString(organiseId);
    }
}
