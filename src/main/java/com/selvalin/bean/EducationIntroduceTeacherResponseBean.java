/*
 * Models the teacher list reply: code, message and data wrapping a list of teachers. Each ListBean
 * can be written to and rebuilt from a Parcel: writeToParcel writes ids, portrait, name, score,
 * profession and summary in a fixed order, and the Parcel constructor reads them back in that same
 * order.
 */
package com.selvalin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of getOrgUserListById: an organisation's teachers.
 */
public class EducationIntroduceTeacherResponseBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The teachers.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One teacher. Parcelable so the teacher screen gets it in the Intent.
         */
        public static class ListBean implements Parcelable {

            /**
             * Int here, while request beans such as EducationTeacherRequestBean take
             * organiseTypeId and teacherId as strings.
             */
            private int organiseTypeId;
            private int teacherId;
            private String teacherPortrait;
            private String teacherName;
            /**
             * A double, so a score such as 4.5 keeps its fraction.
             */
            private double teacherScore;
            private String profession;
            private String summary;

            /**
             * The only constructor: reads fields in exactly writeToParcel's order, with typed
             * readers for the ints and the double; reading one out of order shifts every later
             * value.
             */
            protected ListBean(Parcel in) {
                organiseTypeId = in.readInt();
                teacherId = in.readInt();
                teacherPortrait = in.readString();
                teacherName = in.readString();
                teacherScore = in.readDouble();
                profession = in.readString();
                summary = in.readString();
            }

            /**
             * Parcelable lookup uses this public static CREATOR; createFromParcel delegates to the
             * Parcel constructor.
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

            @Override
            public int describeContents() {
                // No file descriptors are written, so 0.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Example: a teacher with type 2, id 15 and score 4.5 is written as 2, 15,
                // portrait, name, 4.5, profession, summary, and read back field by field in that
                // order.
                dest.writeInt(organiseTypeId);
                dest.writeInt(teacherId);
                dest.writeString(teacherPortrait);
                dest.writeString(teacherName);
                dest.writeDouble(teacherScore);
                dest.writeString(profession);
                dest.writeString(summary);
            }

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getTeacherPortrait() {
                return teacherPortrait;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public double getTeacherScore() {
                return teacherScore;
            }

            public String getProfession() {
                return profession;
            }

            public String getSummary() {
                return summary;
            }
        }
    }
}
