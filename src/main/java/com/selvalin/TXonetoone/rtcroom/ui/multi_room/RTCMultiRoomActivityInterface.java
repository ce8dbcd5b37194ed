/*
 * Declares what a multi-room screen exposes: its room object, the local user's name and ID, global
 * log output and visibility, and its title.
 */
package com.selvalin.TXonetoone.rtcroom.ui.multi_room;

import com.selvalin.TXonetoone.rtcroom.RTCRoom;

public interface RTCMultiRoomActivityInterface {
    void showGlobalLog(boolean visible);
    RTCRoom getRtcRoom();
    void printGlobalLog(String paramString, Object... paramVarArgs);
    String getSelfUserName();
    String getSelfUserID();
    void setTitle(String string);
}
