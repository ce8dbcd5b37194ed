/*
 * Holds a response made of an int code, a message and a data object whose list holds video entries
 * of type ListBean. ListBean implements Parcelable so single entries can move between Android
 * components. writeToParcel writes its nine fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The outer classes only carry state,
 * and only ListBean has logic beyond getters and setters.
 */
package com.selvalin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EducationTeacherVideoResponseBean {

    private int code;
    /**
     * Null until set; callers must check it before calling getList().
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Not Parcelable itself; only the ListBean elements inside list can be written to a Parcel.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {

            /**
             * videoNeed and videoScore are doubles moved with writeDouble/readDouble; changing
             * either field's type means changing both parcel methods to the matching read and
             * write calls.
             */
            private double videoNeed;
            /**
             * isPay is an int rather than a boolean, so any value passed to setIsPay is kept
             * unchanged.
             */
            private int isPay;
            private String videoName;
            private double videoScore;
            private int videoId;
            private String videoSummary;
            private int organiseTypeId;
            private String videoIcon;
            private int videoNum;

            /**
             * Prints every field that is parcelled; string fields are wrapped in single quotes, so
             * a null string shows as 'null'.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "videoNeed=" + videoNeed +
                        ", isPay=" + isPay +
                        ", videoName='" + videoName + '\'' +
                        ", videoScore=" + videoScore +
                        ", videoId=" + videoId +
                        ", videoSummary='" + videoSummary + '\'' +
                        ", organiseTypeId=" + organiseTypeId +
                        ", videoIcon='" + videoIcon + '\'' +
                        ", videoNum=" + videoNum +
                        '}';
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them (double, int,
             * string, double, int, string, int, string, int). Adding or reordering a field on one
             * side only shifts every later read onto the wrong value or type.
             */
            protected ListBean(Parcel in) {
                videoNeed = in.readDouble();
                isPay = in.readInt();
                videoName = in.readString();
                videoScore = in.readDouble();
                videoId = in.readInt();
                videoSummary = in.readString();
                organiseTypeId = in.readInt();
                videoIcon = in.readString();
                videoNum = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(videoNeed);
                dest.writeInt(isPay);
                dest.writeString(videoName);
                dest.writeDouble(videoScore);
                dest.writeInt(videoId);
                dest.writeString(videoSummary);
                dest.writeInt(organiseTypeId);
                dest.writeString(videoIcon);
                dest.writeInt(videoNum);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android's Parcelable mechanism looks up this static field by the name CREATOR to
             * rebuild ListBean instances, and createFromParcel hands the Parcel to the protected
             * constructor.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public double getVideoNeed() {
                return videoNeed;
            }

            public void setVideoNeed(double videoNeed) {
                this.videoNeed = videoNeed;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public double getVideoScore() {
                return videoScore;
            }

            public void setVideoScore(double videoScore) {
                this.videoScore = videoScore;
            }

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public String getVideoSummary() {
                return videoSummary;
            }

            public void setVideoSummary(String videoSummary) {
                this.videoSummary = videoSummary;
            }

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public void setOrganiseTypeId(int organiseTypeId) {
                this.organiseTypeId = organiseTypeId;
            }

            public String getVideoIcon() {
                return videoIcon;
            }

            public void setVideoIcon(String videoIcon) {
                this.videoIcon = videoIcon;
            }

            public int getVideoNum() {
                return videoNum;
            }

            public void setVideoNum(int videoNum) {
                this.videoNum = videoNum;
            }
        }
    }
}
