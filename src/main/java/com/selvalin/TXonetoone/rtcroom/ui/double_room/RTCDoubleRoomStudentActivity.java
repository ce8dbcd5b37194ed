package com.selvalin.TXonetoone.rtcroom.ui.double_room;

/**
 * 一对一课堂 (学生): 进入老师已创建的 "roomId" 房间 ("isCreate" 为 false), 显示上课时间 "timeStr".
 */
public class RTCDoubleRoomStudentActivity extends RTCDoubleRoomActivity {

    @Override
    protected boolean isTeacher() {
        return false;
    }
}
