/*
 * Tests the one-to-one class rooms, whose room id doubles as an IM group on the emulated IMServer.
 * The teacher goes from the class page to RTCDoubleRoomActivity and joins group 880001. The
 * student then joins and sends a notifyPusherChange command, which makes the teacher's room show
 * the student. The controller is kept so the room can be destroyed later, after which the teacher
 * must have left and told the group. The student screen is tried once before the room exists and
 * once after.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvalin.R;
import com.selvalin.TXonetoone.OnetooneVideoActivity;
import com.selvalin.TXonetoone.rtcroom.ui.double_room.RTCDoubleRoomActivity;
import com.selvalin.TXonetoone.rtcroom.ui.double_room.RTCDoubleRoomStudentActivity;
import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMConversationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One-to-one class rooms: the teacher opens the room from the class page, the student joins it. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomTest extends IMTestSupport {

    @Test
    public void teacherOpensTheRoomAndSeesTheStudentJoin() {
        startLoggedIn();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OnetooneVideoActivity.class)
                .putExtra("oneToOneClassId", "7").putExtra("roomId", "880001").putExtra("classTimeStr", "周六 9:00");
        Activity video = Robolectric.buildActivity(OnetooneVideoActivity.class, page).setup().get();
        settle();
        assertTrue(texts(video.getWindow().getDecorView()).contains("周六 9:00"));
        // The class page's button starts the teacher's room screen, built here from that intent.
        video.findViewById(R.id.bt_evaluate).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(RTCDoubleRoomActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RTCDoubleRoomActivity> controller = Robolectric.buildActivity(RTCDoubleRoomActivity.class, next).setup();
        RTCDoubleRoomActivity room = controller.get();
        settle();
        assertTrue(texts(root(room)).containsAll(java.util.List.of("已进入课堂", "等待对方进入课堂")));
        // Entering the room makes the logged-in teacher 1001 a member of the group named by the
        // room id.
        assertTrue(IMServer.groups.get("880001").members.containsKey("1001"));

        asUser("1002", () -> {
            joinGroup("880001");
            // The custom command is what makes the teacher's screen refresh its member line.
            sendCustom(TIMConversationType.Group, "880001", "{\"cmd\":\"notifyPusherChange\"}");
        });
        assertTrue(texts(root(room)).contains("课堂成员 : 小红"));

        room.findViewById(R.id.bt_exit_room).performClick();
        assertTrue(room.isFinishing());
        // Leaving the group happens in the lifecycle teardown, so the controller is driven to
        // destroy before membership is checked.
        controller.pause().stop().destroy();
        assertTrue(!IMServer.groups.get("880001").members.containsKey("1001"));
        java.util.concurrent.atomic.AtomicReference<String> told = new java.util.concurrent.atomic.AtomicReference<>();
        asUser("1002", () -> told.set(com.tencent.imsdk.TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, "880001").getLastMsg().getSender()));
        // Leaving also posts a message to the group, which the student sees as sent by 1001.
        assertEquals("the student is told the teacher left", "1001", told.get());
    }

    @Test
    public void studentWaitsForTheTeachersRoom() {
        startLoggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RTCDoubleRoomStudentActivity.class)
                .putExtra("roomId", "880002").putExtra("isCreate", false).putExtra("timeStr", "周日 10:00");
        Activity early = Robolectric.buildActivity(RTCDoubleRoomStudentActivity.class, intent).setup().get();
        settle();
        // The group does not exist yet, so the student is told the room has not been created.
        assertTrue(texts(root(early)).contains("房间还未创建"));

        asUser("1004", () -> joinGroup("880002"));
        // A new screen is built from the same intent once 1004 has joined, so 880002 now holds
        // both users.
        Activity student = Robolectric.buildActivity(RTCDoubleRoomStudentActivity.class, intent).setup().get();
        settle();
        assertTrue(texts(root(student)).containsAll(java.util.List.of("上课时间 : 周日 10:00", "已进入课堂", "课堂成员 : 小刚")));
        assertEquals(2, IMServer.groups.get("880002").members.size());
    }
}
