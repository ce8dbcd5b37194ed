/*
 * Carries an organise-type id and a personnel id as two strings that can cross Android component
 * boundaries in a Parcel. The fields are set through setters after the no-argument constructor.
 */
package com.selvalin.bean.cook;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganiseTypeIdPersonnelId implements Parcelable {

    private String organiseTypeId;
    private String personnelId;


    /**
     * Reads organiseTypeId before personnelId, matching writeToParcel. Both are strings, so a swap
     * in only one method would exchange the two ids without any error.
     */
    protected OrganiseTypeIdPersonnelId(Parcel in) {
        organiseTypeId = in.readString();
        personnelId = in.readString();
    }

    public static final Creator<OrganiseTypeIdPersonnelId> CREATOR = new Creator<OrganiseTypeIdPersonnelId>() {
        @Override
        public OrganiseTypeIdPersonnelId createFromParcel(Parcel in) {
            return new OrganiseTypeIdPersonnelId(in);
        }

        @Override
        public OrganiseTypeIdPersonnelId[] newArray(int size) {
            return new OrganiseTypeIdPersonnelId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public OrganiseTypeIdPersonnelId() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organiseTypeId);
        dest.writeString(personnelId);
    }

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }
}
