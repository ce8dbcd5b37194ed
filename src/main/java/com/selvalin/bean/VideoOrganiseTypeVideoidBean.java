/*
 * Carries an organise-type id and a video id as two strings that can be passed between Android
 * components through a Parcel. writeToParcel writes organiseTypeId and then videoId, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * methods must stay in step.
 */
package com.selvalin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoOrganiseTypeVideoidBean implements Parcelable {

    private String organiseTypeId;
    private String videoId;

    /**
     * Rebuilds an instance from a Parcel. A null field written by writeString comes back as null
     * from readString, so null ids survive the round trip.
     */
    protected VideoOrganiseTypeVideoidBean(Parcel in) {
        organiseTypeId = in.readString();
        videoId = in.readString();
    }

    /**
     * The Parcel machinery uses this static CREATOR to rebuild the type; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<VideoOrganiseTypeVideoidBean> CREATOR = new Creator<VideoOrganiseTypeVideoidBean>() {
        @Override
        public VideoOrganiseTypeVideoidBean createFromParcel(Parcel in) {
            return new VideoOrganiseTypeVideoidBean(in);
        }

        @Override
        public VideoOrganiseTypeVideoidBean[] newArray(int size) {
            return new VideoOrganiseTypeVideoidBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organiseTypeId);
        dest.writeString(videoId);
    }

    @Override
    public String toString() {
        return "VideoOrganiseTypeVideoidBean{" +
                "organiseTypeId='" + organiseTypeId + '\'' +
                ", videoId='" + videoId + '\'' +
                '}';
    }

    public VideoOrganiseTypeVideoidBean() {
    }

    public VideoOrganiseTypeVideoidBean(String organiseTypeId, String videoId) {
        this.organiseTypeId = organiseTypeId;
        this.videoId = videoId;
    }

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
