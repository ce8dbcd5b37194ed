/*
 * One room member as RTCRoom reports it to onGetPusherList. It holds the member's user id plus the
 * display name and avatar that were looked up when the member list was read.
 */
package com.selvalin.TXonetoone.roomutil.commondef;

/**
 * 房间中的一个推流成员: 用户ID, 昵称, 头像
 */
public class PusherInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public PusherInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
