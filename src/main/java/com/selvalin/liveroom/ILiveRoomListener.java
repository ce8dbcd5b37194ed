/*
 * A listener interface with twelve void callbacks. Pusher events carry a PusherInfo. Requests and
 * room messages carry the sender's id, name and avatar as Strings, and errors carry an int code
 * with a message.
 */
package com.selvalin.liveroom;

import com.selvalin.TXonetoone.roomutil.commondef.PusherInfo;

import java.util.List;

/**
 * 直播房间的回调: 推流成员的进出, 连麦与PK请求, 房间消息, 错误与房间关闭
 */
public interface ILiveRoomListener {

    void onGetPusherList(List<PusherInfo> list);

    void onPusherJoin(PusherInfo pusherInfo);

    void onPusherQuit(PusherInfo pusherInfo);

    void onRecvJoinPusherRequest(String userID, String userName, String userAvatar);

    void onKickOut();

    /**
     * The PK request additionally carries a streamID, beside the sender's details.
     */
    void onRecvPKRequest(String userID, String userName, String userAvatar, String streamID);

    void onRecvPKFinishRequest(String userID);

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String content);

    /**
     * cmd and message arrive as separate Strings, so an implementer can branch on cmd before
     * reading message.
     */
    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    void onError(int errorCode, String errorMsg);

    void onDebugLog(String log);

    void onRoomClosed(String roomID);
}
