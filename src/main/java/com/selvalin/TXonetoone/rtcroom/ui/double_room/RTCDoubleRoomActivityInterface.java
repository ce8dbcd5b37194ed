/*
 * Gives the parts of the double-room UI access to the hosting screen's RTC room, the room and user
 * identities, the title and a shared log.
 */
package com.selvalin.TXonetoone.rtcroom.ui.double_room;

import com.selvalin.TXonetoone.rtcroom.RTCRoom;

public interface RTCDoubleRoomActivityInterface {
    RTCRoom getRtcRoom();
    String getRoomId();
    String getSelfUserID();
    String getSelfUserName();

    void showGlobalLog(boolean enable);
    void setTitle(String title);
    void printGlobalLog(String fmt, Object... args);
}
