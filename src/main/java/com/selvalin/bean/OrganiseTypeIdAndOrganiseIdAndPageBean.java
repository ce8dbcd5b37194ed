/*
 * Carries an organisation type id, an organisation id, a page and a sort value, all as strings. It
 * implements Parcelable so the set can be passed between Android components. writeToParcel and the
 * Parcel constructor handle the four fields in the same order, and CREATOR connects the two.
 */
package com.selvalin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganiseTypeIdAndOrganiseIdAndPageBean implements Parcelable {
    private String organiseTypeId;
    private String organiseId;
    private String page;
    /**
     * sort is filled only through setSort, never by either public constructor, so it is null
     * unless set; it still travels through the parcel.
     */
    private String sort;

    /**
     * Leaves all four fields null until their setters are called.
     */
    public OrganiseTypeIdAndOrganiseIdAndPageBean() {
    }

    public OrganiseTypeIdAndOrganiseIdAndPageBean(String organiseTypeId, String organiseId, String page) {
        this.organiseTypeId = organiseTypeId;
        this.organiseId = organiseId;
        this.page = page;
    }

    /**
     * Reads organiseTypeId, organiseId, page and sort in the order writeToParcel writes them;
     * since all four are strings, any mismatch silently puts values into the wrong fields.
     */
    protected OrganiseTypeIdAndOrganiseIdAndPageBean(Parcel in) {
        organiseTypeId = in.readString();
        organiseId = in.readString();
        page = in.readString();
        sort = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organiseTypeId);
        dest.writeString(organiseId);
        dest.writeString(page);
        dest.writeString(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism finds this field by the name CREATOR, and createFromParcel
     * hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<OrganiseTypeIdAndOrganiseIdAndPageBean> CREATOR = new Parcelable.Creator<OrganiseTypeIdAndOrganiseIdAndPageBean>() {
        @Override
        public OrganiseTypeIdAndOrganiseIdAndPageBean createFromParcel(Parcel in) {
            return new OrganiseTypeIdAndOrganiseIdAndPageBean(in);
        }

        @Override
        public OrganiseTypeIdAndOrganiseIdAndPageBean[] newArray(int size) {
            return new OrganiseTypeIdAndOrganiseIdAndPageBean[size];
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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
