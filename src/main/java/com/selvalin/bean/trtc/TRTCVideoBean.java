/*
 * Bundles text content, a conversation type, a room id, two flags and several user ids into one
 * mutable Serializable bean whose accessors only read and write the fields, with no checks on any
 * value.
 */
package com.selvalin.bean.trtc;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * 视频挂断信息bean
 */
public class TRTCVideoBean implements Serializable {

    private String videoContent;
    /**
     * Every non-transient field is written during Java serialization, so the class of this field
     * must be serializable for the whole bean to serialize.
     */
    private TIMConversationType type;
    private String identify;
    private String roomID;
    /**
     * Both flags are Strings, so they start as null and are compared with equals; the values they
     * may take are not fixed by this class.
     */
    private String isVideo;
    private String isHangup;
    private String hangupId;
    private String videoUserId;
    /**
     * A single String, not a list; any splitting into separate ids is left to the code that reads
     * it.
     */
    private String memberIDs;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getVideoUserId() {
        return videoUserId;
    }

    public void setVideoUserId(String videoUserId) {
        this.videoUserId = videoUserId;
    }

    public String getMemberIDs() {
        return memberIDs;
    }

    public void setMemberIDs(String memberIDs) {
        this.memberIDs = memberIDs;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getIsHangup() {
        return isHangup;
    }

    public void setIsHangup(String isHangup) {
        this.isHangup = isHangup;
    }

    public String getHangupId() {
        return hangupId;
    }

    public void setHangupId(String hangupId) {
        this.hangupId = hangupId;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public TIMConversationType  getType() {
        return type;
    }

    public void setType(TIMConversationType  type) {
        this.type = type;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }
}
