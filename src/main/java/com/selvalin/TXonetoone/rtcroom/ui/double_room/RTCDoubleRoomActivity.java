/*
 * Shows the teacher's one-on-one class screen for the "roomId" extra. onCreate builds an RTCRoom
 * with this activity as listener, starts the local preview, and then creates or enters the room.
 * isCreate decides which, and it defaults to isTeacher(), which is true here. The member list from
 * onGetPusherList drives the members text and whether the remote video view is visible. The back
 * arrow, the exit button and onRoomClosed all finish the activity, and onDestroy then leaves the
 * room.
 */
package com.selvalin.TXonetoone.rtcroom.ui.double_room;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXonetoone.roomutil.commondef.PusherInfo;
import com.selvalin.TXonetoone.rtcroom.IRTCRoomListener;
import com.selvalin.TXonetoone.rtcroom.RTCRoom;
import com.selvalin.base.UserMessage;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一对一课堂 (老师): 创建并进入 "roomId" 的房间, 显示本地画面与房间内的另一方; 退出时离开房间.
 */
public class RTCDoubleRoomActivity extends Activity implements RTCDoubleRoomActivityInterface, IRTCRoomListener, View.OnClickListener {
    private static final String TAG = "RTCDoubleRoom";

    private RTCRoom rtcRoom;
    private String roomId;
    private TextView tv_title_name;
    private TextView tv_room_status;
    private TextView tv_room_members;
    private TXCloudVideoView remoteVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.activity_rtc_double_room);
        roomId = getIntent().getStringExtra("roomId");
        tv_title_name = findViewById(R.id.tv_title_name);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_exit_room).setOnClickListener(this);
        tv_room_status = findViewById(R.id.tv_room_status);
        tv_room_members = findViewById(R.id.tv_room_members);
        remoteVideo = findViewById(R.id.rtc_remote_video);
        String timeStr = getIntent().getStringExtra("timeStr");
        ((TextView) findViewById(R.id.tv_room_time)).setText(TextUtils.isEmpty(timeStr) ? "" : "上课时间 : " + timeStr);
        // This resolves to the String overload below, which writes to tv_title_name, so it must
        // run after that view is found above.
        setTitle("课堂 " + roomId);
        rtcRoom = new RTCRoom(this);
        // The listener is set before create or enter, so the member list loaded right after
        // joining reaches onGetPusherList.
        rtcRoom.setRTCRoomListener(this);
        rtcRoom.startLocalPreview((TXCloudVideoView) findViewById(R.id.rtc_local_video));
        RTCRoom.RoomCallback callback = new RTCRoom.RoomCallback() {
            @Override
            public void onSuccess() {
                tv_room_status.setText("已进入课堂");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // Join errors go through the same onError as listener errors, so both update the
                // status text and show a toast.
                RTCDoubleRoomActivity.this.onError(errCode, errInfo);
            }
        };
        // Without an "isCreate" extra the choice falls back to isTeacher(). A subclass returning
        // false would then enter an existing room by default.
        if (getIntent().getBooleanExtra("isCreate", isTeacher())) {
            rtcRoom.createRoom(roomId, callback);
        } else {
            rtcRoom.enterRoom(roomId, callback);
        }
    }

    /** 老师的课堂由老师创建 */
    protected boolean isTeacher() {
        // Only used as the default for the "isCreate" extra in onCreate.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left || v.getId() == R.id.bt_exit_room) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitRoom stops the preview, sends the departure notice and quits the group, or cancels a
        // join that is still pending.
        rtcRoom.exitRoom();
    }

    @Override
    public RTCRoom getRtcRoom() {
        return rtcRoom;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getSelfUserID() {
        return UserMessage.userId;
    }

    @Override
    public String getSelfUserName() {
        return DQTUIKITUtil.getName(UserMessage.userId);
    }

    @Override
    public void showGlobalLog(boolean enable) {
    }

    @Override
    public void setTitle(String title) {
        tv_title_name.setText(title);
    }

    @Override
    public void printGlobalLog(String fmt, Object... args) {
        Log.i(TAG, String.format(fmt, args));
    }

    @Override
    public void onError(int errCode, String errInfo) {
        // The error text shows both in the status line and as a toast.
        tv_room_status.setText(errInfo);
        ToastUtil.showToast(errInfo);
    }

    @Override
    public void onGetPusherList(List<PusherInfo> pusherInfoList) {
        List<String> names = new ArrayList<>();
        for (PusherInfo info : pusherInfoList) {
            names.add(info.userName);
        }
        // Example: one member named "B" gives "课堂成员 : B", and two members give their names joined
        // by a comma. An empty list shows the waiting text instead.
        tv_room_members.setText(names.isEmpty() ? "等待对方进入课堂" : "课堂成员 : " + TextUtils.join(",", names));
        // The remote view is made INVISIBLE rather than GONE, so it keeps its space in the layout
        // while nobody else is in the room.
        remoteVideo.setVisibility(names.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPusherJoin(PusherInfo pusherInfo) {
    }

    @Override
    public void onPusherQuit(PusherInfo pusherInfo) {
    }

    @Override
    public void onRecvRoomTextMsg(String roomId, String userID, String userName, String userAvatar, String message) {
    }

    @Override
    public void onRecvRoomCustomMsg(String roomId, String userID, String userName, String userAvatar, String cmd, String message) {
    }

    @Override
    public void onRoomClosed(String roomId) {
        // Finishing leads to onDestroy, which calls exitRoom.
        finish();
    }

    @Override
    public void onDebugLog(String line) {
        Log.d(TAG, line);
    }
}
