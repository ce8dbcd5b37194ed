/*
 * Runs a one-on-one class room on top of an IM group whose id is the room number, and uses a
 * TXLivePusher only for the local camera preview. createRoom joins the group directly, while
 * enterRoom first looks the group up and fails if the lookup fails. A successful join records
 * roomId, starts listening for group messages, sends the pusher-change command and loads the
 * member list. Members who receive that command reload their own lists, which reach the screen
 * through onGetPusherList. joiningRoomId tracks a join still in progress so that exitRoom can
 * cancel it, and exitRoom sends the same command before quitting the group.
 */
package com.selvalin.TXonetoone.rtcroom;

import android.content.Context;
import android.text.TextUtils;

import com.selvalin.TXonetoone.roomutil.commondef.PusherInfo;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.uikit.utils.DQTimUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一对一课堂的房间: 房间即以房间号为ID的 IM 群. 老师创建并进入, 学生只能进入已创建的房间.
 * 进出房间时通知房间内的成员, 成员收到后重新读取推流成员 (onGetPusherList). 本地画面由推流器预览.
 */
public class RTCRoom {
    /** 房间成员变化的通知命令字 */
    private static final String CMD_PUSHER_CHANGE = "notifyPusherChange";

    /**
     * Result of createRoom or enterRoom. onSuccess is called only after the join completes while
     * the room is still the one being joined. onError is called with the lookup or join error.
     */
    public interface RoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    private final TXLivePusher pusher;
    private IRTCRoomListener listener;
    /**
     * Set only after a join succeeds and cleared by exitRoom. The message listener and the member
     * list use this room.
     */
    private String roomId;
    /**
     * Room a create or enter call is still joining. A join completes only if this still matches;
     * exitRoom and a successful join set it to null.
     */
    private String joiningRoomId;

    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                // Only group messages whose peer is the current room pass this check; messages
                // from other conversations are skipped.
                if (msg.getConversation() == null || msg.getConversation().getType() != TIMConversationType.Group
                        || !TextUtils.equals(msg.getConversation().getPeer(), roomId)) {
                    continue;
                }
                if (msg.getElement(0) instanceof TIMCustomElem) {
                    String data = new String(((TIMCustomElem) msg.getElement(0)).getData(), StandardCharsets.UTF_8);
                    // Matches by substring, so a payload such as {"cmd":"notifyPusherChange"} sent
                    // by notifyChange or exitRoom triggers a reload of the member list.
                    if (data.contains(CMD_PUSHER_CHANGE)) {
                        loadPushers();
                    }
                }
            }
            return false;
        }
    };

    public RTCRoom(Context context) {
        pusher = new TXLivePusher(context);
    }

    public void setRTCRoomListener(IRTCRoomListener listener) {
        this.listener = listener;
    }

    public void startLocalPreview(TXCloudVideoView view) {
        pusher.startCameraPreview(view);
    }

    public void stopLocalPreview() {
        pusher.stopCameraPreview(true);
    }

    /** 老师创建并进入房间 */
    public void createRoom(String roomId, RoomCallback callback) {
        // No existence check is made here, so the join itself creates the result. Setting
        // joiningRoomId first lets an exitRoom before the join completes cancel it.
        joiningRoomId = roomId;
        join(roomId, callback);
    }

    /** 进入已创建的房间 */
    public void enterRoom(final String roomId, final RoomCallback callback) {
        joiningRoomId = roomId;
        // Any lookup failure is reported with the "room not yet created" text in place of the
        // SDK's description. The error code is kept. On success the join proceeds without
        // inspecting the returned infos.
        TIMGroupManagerExt.getInstance().getGroupInfo(Collections.singletonList(roomId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, "房间还未创建");
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                join(roomId, callback);
            }
        });
    }

    private void join(final String roomId, final RoomCallback callback) {
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "进入课堂", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                onJoined(roomId, callback);
            }
        });
    }

    private void onJoined(String roomId, RoomCallback callback) {
        // The join finished after exitRoom or another create or enter call changed joiningRoomId.
        // The group is left again and the callback is never called. Example: enterRoom("A"), then
        // exitRoom() before the join succeeds, sets joiningRoomId to null, so onJoined("A") quits
        // A silently.
        if (!TextUtils.equals(roomId, joiningRoomId)) {
            TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
            return;
        }
        joiningRoomId = null;
        this.roomId = roomId;
        // The listener is registered only while in a room, and exitRoom removes it.
        TIMManager.getInstance().addMessageListener(messageListener);
        // The change notice makes the members already in the room reload their lists. loadPushers
        // then gives this side its own list.
        notifyChange();
        loadPushers();
        callback.onSuccess();
    }

    /** 退出房间 */
    public void exitRoom() {
        joiningRoomId = null;
        stopLocalPreview();
        // With no joined room, exitRoom only stops the preview and cancels any pending join. A
        // second call therefore does nothing more.
        if (roomId == null) {
            return;
        }
        // The listener is removed and roomId is cleared before the departure notice is sent, so
        // this room no longer reacts to messages.
        TIMManager.getInstance().removeMessageListener(messageListener);
        // Copied because roomId is set to null before the message and the quit use the room id.
        final String room = roomId;
        roomId = null;
        // The departure notice is sent before quitGroup is called, so the remaining member reloads
        // the list without this user.
        DQTimUtil.sendMessage(DQTimUtil.strToTimmessage("{\"cmd\":\"" + CMD_PUSHER_CHANGE + "\"}"), TIMConversationType.Group, room, null);
        TIMGroupManager.getInstance().quitGroup(room, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private void notifyChange() {
        DQTimUtil.sendMessage(DQTimUtil.strToTimmessage("{\"cmd\":\"" + CMD_PUSHER_CHANGE + "\"}"), TIMConversationType.Group, roomId, null);
    }

    /** 房间内除自己外的成员 */
    private void loadPushers() {
        // The logged-in user is read once and compared against each member, so the list reports
        // everyone except this user.
        final String self = TIMManager.getInstance().getLoginUser();
        TIMGroupManagerExt.getInstance().getGroupMembers(roomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                // In a one-on-one room the result is empty until the other side has joined, and
                // holds one entry once it has.
                List<PusherInfo> pushers = new ArrayList<>();
                for (TIMGroupMemberInfo member : members) {
                    if (!TextUtils.equals(member.getUser(), self)) {
                        // The name and avatar are looked up for each member at the moment the list
                        // is read.
                        pushers.add(new PusherInfo(member.getUser(), DQTUIKITUtil.getName(member.getUser()), DQTUIKITUtil.getPic(member.getUser())));
                    }
                }
                if (listener != null) {
                    listener.onGetPusherList(pushers);
                }
            }
        });
    }
}
