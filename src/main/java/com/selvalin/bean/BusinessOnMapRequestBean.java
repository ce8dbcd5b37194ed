/*
 * Carries a map search request as five strings and can travel in a Parcel: writeToParcel writes
 * the fields in one order, the Parcel constructor reads them back in that same order, and CREATOR
 * is the entry point Android uses to rebuild the object.
 */
package com.selvalin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the organisations around a point: type, position (X longitude, Y latitude),
 * selected category and range. Parcelable so the map screen can hand it to the list screen.
 */
public class BusinessOnMapRequestBean implements Parcelable {

    private String type;
    private String positionX;
    private String positionY;
    private String selectType;
    private String range;

    /**
     * Empty form for building the request with setters.
     */
    public BusinessOnMapRequestBean() {
    }

    public BusinessOnMapRequestBean(String type, String positionX, String positionY, String selectType, String range) {
        this.type = type;
        this.positionX = positionX;
        this.positionY = positionY;
        this.selectType = selectType;
        this.range = range;
    }

    /**
     * Reads in exactly the order writeToParcel writes: type, X, Y, selectType, range; adding a
     * field means changing both.
     */
    protected BusinessOnMapRequestBean(Parcel in) {
        type = in.readString();
        positionX = in.readString();
        positionY = in.readString();
        selectType = in.readString();
        range = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR field; Android finds it by name when
     * unparcelling.
     */
    public static final Creator<BusinessOnMapRequestBean> CREATOR = new Creator<BusinessOnMapRequestBean>() {
        @Override
        public BusinessOnMapRequestBean createFromParcel(Parcel in) {
            return new BusinessOnMapRequestBean(in);
        }

        @Override
        public BusinessOnMapRequestBean[] newArray(int size) {
            // Used when a typed array of these is unparcelled.
            return new BusinessOnMapRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields may be null; writeString and readString carry null through unchanged.
        dest.writeString(type);
        dest.writeString(positionX);
        dest.writeString(positionY);
        dest.writeString(selectType);
        dest.writeString(range);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPositionX() {
        return positionX;
    }

    public void setPositionX(String positionX) {
        this.positionX = positionX;
    }

    public String getPositionY() {
        return positionY;
    }

    public void setPositionY(String positionY) {
        this.positionY = positionY;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
