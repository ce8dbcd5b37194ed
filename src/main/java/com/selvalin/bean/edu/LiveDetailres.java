/*
 * Holds the detail of one live stream and its host, with data made Parcelable so the whole detail
 * can be handed to another screen. DataBean declares only the Parcel constructor, so it has no
 * no-argument constructor. It also has no setters, so code here only reads its twelve values.
 */
package com.selvalin.bean.edu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播详情: data 为直播和主播信息。
 */
public class LiveDetailres {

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
     * 拉流地址、直播名、IM 群 id、课程和主播 id、主播名字头像、是否关注(1 已关注, 0 未关注)、
     * 开始时间、简介、在线人数和点赞数。放进 Bundle 交给主播信息页。
     */
    public static class DataBean implements Parcelable {

        private String pullUrl;
        private String streamName;
        private String IMgroupId;
        private int streamClassId;
        private int hostId;
        private String userName;
        private String userImg;
        /**
         * An unset value also reads as 0, the same as not followed.
         */
        private int isAttention;
        private String startTime;
        private String streamSummary;
        /**
         * The online and like counts as of this reply. Parcelling copies them, so the receiving
         * screen sees the values at hand-off time, not live updates.
         */
        private int onlineNum;
        private int praiseCount;

        /**
         * Reads the twelve values in the order writeToParcel writes them, mixing strings and ints
         * as declared. The two lists must change together, or values land in the wrong fields.
         */
        protected DataBean(Parcel in) {
            pullUrl = in.readString();
            streamName = in.readString();
            IMgroupId = in.readString();
            streamClassId = in.readInt();
            hostId = in.readInt();
            userName = in.readString();
            userImg = in.readString();
            isAttention = in.readInt();
            startTime = in.readString();
            streamSummary = in.readString();
            onlineNum = in.readInt();
            praiseCount = in.readInt();
        }

        /**
         * Android finds this by the name CREATOR when unparcelling; newArray returns an array of
         * nulls of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getPullUrl() {
            return pullUrl;
        }

        public String getStreamName() {
            return streamName;
        }

        public String getIMgroupId() {
            return IMgroupId;
        }

        public int getStreamClassId() {
            return streamClassId;
        }

        public int getHostId() {
            return hostId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStreamSummary() {
            return streamSummary;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        @Override
        public int describeContents() {
            // 0: the parcelled values hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in field declaration order, so a new field must be added at the same position
            // here and in the Parcel constructor.
            dest.writeString(pullUrl);
            dest.writeString(streamName);
            dest.writeString(IMgroupId);
            dest.writeInt(streamClassId);
            dest.writeInt(hostId);
            dest.writeString(userName);
            dest.writeString(userImg);
            dest.writeInt(isAttention);
            dest.writeString(startTime);
            dest.writeString(streamSummary);
            dest.writeInt(onlineNum);
            dest.writeInt(praiseCount);
        }
    }
}
