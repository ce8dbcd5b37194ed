package com.selvalin.TXonetoone.rtcroom;

import com.selvalin.TXonetoone.roomutil.commondef.PusherInfo;

import java.util.List;

/**
 * RTC房间SDK的事件回调协议
 * <p>
 * 包含了房间内的一些事件回调：加入房间、退出房间、错误事件、文本消息事件、自定义消息回调<p>
 */
public interface IRTCRoomListener {
    /**
     * 进入房间失败回调
     *
     * @param errCode 错误码
     * @param errInfo 错误信息
     */
    void onError(int errCode, String errInfo);


    /**
     * Delivers a whole list of pushers in the room at once. By contrast, onPusherJoin and
     * onPusherQuit report a single user each, so a listener tracking the room should treat this
     * list as a complete snapshot.
     */
    void onGetPusherList(List<PusherInfo> pusherInfoList);

    /**
     * 有新用户进入房间回调
     */
    void onPusherJoin(PusherInfo pusherInfo);


    /**
     * 某个用户退出房间回调
     */
    void onPusherQuit(PusherInfo pusherInfo);


    /**
     * 收到房间文本消息回调
     *
     * @param roomId     房间ID
     * @param userID     用户 ID
     * @param userName   用户昵称
     * @param userAvatar 用户头像
     * @param message    文本消息
     */
    void onRecvRoomTextMsg(String roomId, String userID, String userName, String userAvatar, String message);

    /**
     * 收到房间自定义消息回调
     *
     * @param roomId     房间ID
     * @param userID     用户 ID
     * @param userName   用户昵称
     * @param userAvatar 用户头像
     * @param cmd        命令字
     * @param message    消息内容
     */
    void onRecvRoomCustomMsg(String roomId, String userID, String userName, String userAvatar, String cmd, String message);

    /**
     * 收到关闭房间通知<p>
     * 直播间内主播调用 {#destroyRoom } 会受到该通知为 roomId 的直播间已经被关闭<p>
     *
     * @param roomId 被销毁直播间的房间 ID
     */
    void onRoomClosed(String roomId);


    /**
     * 日志回调
     */
    void onDebugLog(String line);
}
