/*
 * Holds a nested result made of an integer code, a message string and a DataBean payload. The
 * payload carries counters, host details and a list of CourseListBean entries, and each course
 * holds its own list of CastListBean entries. The two inner list types implement Parcelable, so a
 * course and its casts can be written to and rebuilt from an Android Parcel. Each Parcel
 * constructor reads fields in exactly the order its writeToParcel writes them. The outer class and
 * DataBean are plain holders with no parceling and no checks, and every getter returns the stored
 * value or reference as it is.
 */
package com.selvalin.bean.edu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyLiveListres {

    /**
     * Zero until set; the class assigns no other default and does not check the code against the
     * message or the data.
     */
    private int code;
    /**
     * Null until setData is called, so a caller reading getData().getCourseList() must first
     * handle a null payload.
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
     * Payload with counters, host identity, paging values and the course list. It is not
     * Parcelable, so only the CourseListBean entries can go through a Parcel round trip, not this
     * holder itself.
     */
    public static class DataBean {

        private int courseCount;
        /**
         * Stored by reference: setCourseList keeps the caller's list and getCourseList returns
         * that same list, so a change made through either side is seen by both. Null until set.
         */
        private List<CourseListBean> courseList;
        private int attentionCount;
        private int videoNum;
        private String imgUrl;
        private String hostName;
        private int hostId;
        private int praiseNum;
        /**
         * pageSize and from are kept exactly as given; nothing here computes one from the other or
         * checks their range.
         */
        private int pageSize;
        private int from;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public int getHostId() {
            return hostId;
        }

        public void setHostId(int hostId) {
            this.hostId = hostId;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }


        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }


        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }


        public int getVideoNum() {
            return videoNum;
        }

        public void setVideoNum(int videoNum) {
            this.videoNum = videoNum;
        }

        /**
         * Declared apart from the other fields but handled the same way: a plain string with a
         * getter and setter, null until set.
         */
        private String IMgroupId;

        public String getIMgroupId() {
            return IMgroupId;
        }

        public void setIMgroupId(String IMgroupId) {
            this.IMgroupId = IMgroupId;
        }


        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * Parcelable course entry whose only constructor takes a Parcel and is protected, so code
         * outside this package and its subclasses gets instances through CREATOR.createFromParcel
         * and then adjusts them with the setters.
         */
        public static class CourseListBean implements Parcelable {

            private String streamClassName;
            private String streamClassSummary;
            private int streamClassId;
            private int classType;
            private String videoIcon;
            private int castingNumber;
            /**
             * Typed as ArrayList, which matches both the return type of createTypedArrayList in
             * the Parcel constructor and the parameter type of setCastList.
             */
            private ArrayList<CastListBean> castList;

            /**
             * Reads fields in the same sequence writeToParcel writes them: name, summary, id,
             * type, icon, casting number, then the cast list. If either side is reordered without
             * the other, each later value lands in the wrong field or is read as the wrong type.
             */
            protected CourseListBean(Parcel in) {
                streamClassName = in.readString();
                streamClassSummary = in.readString();
                streamClassId = in.readInt();
                classType = in.readInt();
                videoIcon = in.readString();
                castingNumber = in.readInt();
                // Rebuilds the nested casts with CastListBean.CREATOR, pairing with writeTypedList
                // below; a null list written there comes back as null here.
                castList = in.createTypedArrayList(CastListBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(streamClassName);
                dest.writeString(streamClassSummary);
                dest.writeInt(streamClassId);
                dest.writeInt(classType);
                dest.writeString(videoIcon);
                dest.writeInt(castingNumber);
                // Each cast is written through its own writeToParcel, so the order of the cast
                // fields is fixed inside CastListBean, not here.
                dest.writeTypedList(castList);
            }

            @Override
            public int describeContents() {
                // Zero means no file descriptors are in the parceled contents; neither this class
                // nor CastListBean writes any.
                return 0;
            }

            /**
             * The Android framework looks this static field up by the name CREATOR to rebuild
             * instances. newArray returns an array of the requested size with every slot null.
             */
            public static final Creator<CourseListBean> CREATOR = new Creator<CourseListBean>() {
                @Override
                public CourseListBean createFromParcel(Parcel in) {
                    return new CourseListBean(in);
                }

                @Override
                public CourseListBean[] newArray(int size) {
                    return new CourseListBean[size];
                }
            };

            public int getClassType() {
                return classType;
            }

            public void setClassType(int classType) {
                this.classType = classType;
            }

            public String getStreamClassName() {
                return streamClassName;
            }

            public void setStreamClassName(String streamClassName) {
                this.streamClassName = streamClassName;
            }

            public String getStreamClassSummary() {
                return streamClassSummary;
            }

            public void setStreamClassSummary(String streamClassSummary) {
                this.streamClassSummary = streamClassSummary;
            }

            public int getStreamClassId() {
                return streamClassId;
            }

            public void setStreamClassId(int streamClassId) {
                this.streamClassId = streamClassId;
            }

            public String getVideoIcon() {
                return videoIcon;
            }

            public void setVideoIcon(String videoIcon) {
                this.videoIcon = videoIcon;
            }

            public int getCastingNumber() {
                return castingNumber;
            }

            public void setCastingNumber(int castingNumber) {
                this.castingNumber = castingNumber;
            }

            public ArrayList<CastListBean> getCastList() {
                return castList;
            }

            public void setCastList(ArrayList<CastListBean> castList) {
                this.castList = castList;
            }

            /**
             * Parcelable stream entry nested inside each course; like its parent, its one
             * constructor reads from a Parcel and is protected.
             */
            public static class CastListBean implements Parcelable {

                private String streamUrl;
                private int streamId;
                private String streamName;
                private int status;
                /**
                 * Separate from the enclosing course's own classType; nothing here copies one
                 * value into the other.
                 */
                private int classType;

                /**
                 * Order must mirror writeToParcel: url string, id int, name string, status int,
                 * type int. For example, swapping the streamId and streamName reads would misalign
                 * both values and every read after them.
                 */
                protected CastListBean(Parcel in) {
                    streamUrl = in.readString();
                    streamId = in.readInt();
                    streamName = in.readString();
                    status = in.readInt();
                    classType = in.readInt();
                }

                public static final Creator<CastListBean> CREATOR = new Creator<CastListBean>() {
                    @Override
                    public CastListBean createFromParcel(Parcel in) {
                        return new CastListBean(in);
                    }

                    @Override
                    public CastListBean[] newArray(int size) {
                        return new CastListBean[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(streamUrl);
                    dest.writeInt(streamId);
                    dest.writeString(streamName);
                    dest.writeInt(status);
                    dest.writeInt(classType);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public int getClassType() {
                    return classType;
                }

                public void setClassType(int classType) {
                    this.classType = classType;
                }

                public String getStreamUrl() {
                    return streamUrl;
                }

                public void setStreamUrl(String streamUrl) {
                    this.streamUrl = streamUrl;
                }

                public int getStreamId() {
                    return streamId;
                }

                public void setStreamId(int streamId) {
                    this.streamId = streamId;
                }

                public String getStreamName() {
                    return streamName;
                }

                public void setStreamName(String streamName) {
                    this.streamName = streamName;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
