/*
 * Carries a chat message text, a conversation type, an identifier, a room id and a room-entry flag
 * as one mutable Serializable object, with accessors that only read and write the fields.
 */
package com.selvalin.bean.trtc;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so the class of the type field must itself
 * be serializable for writing this object to succeed.
 */
public class TRTCEventBusBean implements Serializable {

    private String messageContent;
    private TIMConversationType type;
    private String identify;
    private String roomId;
    private boolean enterRoom;

    /**
     * The accessor pair is named getMessageConten and setMessageConten while the field is
     * messageContent, so callers reach this value only through those shorter names.
     */
    public String getMessageConten() {
        return messageContent;
    }

    public void setMessageConten(String messageConten) {
        this.messageContent = messageConten;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isEnterRoom() {
        return enterRoom;
    }

    public void setEnterRoom(boolean enterRoom) {
        this.enterRoom = enterRoom;
    }
}
