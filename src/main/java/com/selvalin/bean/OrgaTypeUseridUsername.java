/*
 * Packs three strings into an Android Parcel and rebuilds them from one, so the object can be
 * handed between components. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and CREATOR is what Android calls to rebuild instances and arrays.
 */
package com.selvalin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Organise type, user id and user name handed to the cart screen.
 */
public class OrgaTypeUseridUsername implements Parcelable {

    private String organiseTypeId;
    private String userId;
    private String userName;

    public OrgaTypeUseridUsername() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering only one side would silently put
     * userId into organiseTypeId and so on.
     */
    protected OrgaTypeUseridUsername(Parcel in) {
        organiseTypeId = in.readString();
        userId = in.readString();
        userName = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, because Parcelable unmarshalling looks for it by
     * that name.
     */
    public static final Creator<OrgaTypeUseridUsername> CREATOR = new Creator<OrgaTypeUseridUsername>() {
        @Override
        public OrgaTypeUseridUsername createFromParcel(Parcel in) {
            return new OrgaTypeUseridUsername(in);
        }

        @Override
        public OrgaTypeUseridUsername[] newArray(int size) {
            return new OrgaTypeUseridUsername[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organiseTypeId);
        dest.writeString(userId);
        dest.writeString(userName);
    }

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
