/*
 * Holds a name, summary, id, video icon, casting number and a list of cast entries, each stored
 * and returned through plain accessors. The castList field is typed with the CastListBean nested
 * in MyLiveListres's course list type. This class therefore depends on that type's nesting staying
 * as it is.
 */
package com.selvalin.bean.liveandchat;

import com.selvalin.bean.edu.MyLiveListres;

import java.util.List;

public class HeadBean {
    private String streamClassName;

    private String streamClassSummary;

    private int streamClassId;

    private String videoIcon;

    /**
     * Primitive int, so 0 is both the default and a possible real value.
     */
    private int castingNumber;

    /**
     * Elements are MyLiveListres.DataBean.CourseListBean.CastListBean, not the
     * HeadBean.CastListBean declared below. The two types are distinct, so an instance of one
     * cannot be added to this list.
     */
    private List<MyLiveListres.DataBean.CourseListBean.CastListBean> castList;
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

    public List<MyLiveListres.DataBean.CourseListBean.CastListBean> getCastList() {
        return castList;
    }

    public void setCastList(List<MyLiveListres.DataBean.CourseListBean.CastListBean> castList) {
        this.castList = castList;
    }

    /**
     * Static nested type holding a stream id, URL, name and int status, each with a plain getter
     * and setter and no range check on status.
     */
    public static class CastListBean {

        private int streamId;

        private String streamUrl;

        private String streamName;

        private int status;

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
