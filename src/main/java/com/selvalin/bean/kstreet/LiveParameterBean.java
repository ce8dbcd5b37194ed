/*
 * Carries live-stream parameters between Android components as a Parcelable: a stream URL, id and
 * name, a status, a group id, a host name and two int class fields. writeToParcel writes the eight
 * fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The getters and setters are plain field access, used to fill the fields before
 * writing or to read them after reading.
 */
package com.selvalin.bean.kstreet;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveParameterBean implements Parcelable {
    private String streamUrl;
    private int streamId;
    private String streamName;
    private int status;
    private String iMgroupId;
    private String hostName;
    private int classType;
    private int fromClass;

    /**
     * Empty bean for callers that fill fields by setters; ints start at 0 and strings at null.
     */
    public LiveParameterBean() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them. The Parcel holds no field names,
     * so if the two orders differ, for example streamId read before streamUrl, an int would be
     * read where a string was written and every later field would be misread.
     */
    protected LiveParameterBean(Parcel in) {
        streamUrl = in.readString();
        streamId = in.readInt();
        streamName = in.readString();
        status = in.readInt();
        iMgroupId = in.readString();
        hostName = in.readString();
        classType = in.readInt();
        fromClass = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel;
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<LiveParameterBean> CREATOR = new Creator<LiveParameterBean>() {
        @Override
        public LiveParameterBean createFromParcel(Parcel in) {
            return new LiveParameterBean(in);
        }

        @Override
        public LiveParameterBean[] newArray(int size) {
            return new LiveParameterBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 signals that the parceled data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding a write here and a matching read at the same position in the
        // Parcel constructor.
        dest.writeString(streamUrl);
        dest.writeInt(streamId);
        dest.writeString(streamName);
        dest.writeInt(status);
        dest.writeString(iMgroupId);
        dest.writeString(hostName);
        dest.writeInt(classType);
        dest.writeInt(fromClass);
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

    public String getiMgroupId() {
        return iMgroupId;
    }

    public void setiMgroupId(String iMgroupId) {
        this.iMgroupId = iMgroupId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getFromClass() {
        return fromClass;
    }

    public void setFromClass(int fromClass) {
        this.fromClass = fromClass;
    }
}
