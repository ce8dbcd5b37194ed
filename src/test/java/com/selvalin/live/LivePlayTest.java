/*
 * Tests the viewer's LivePlayActivity and its failure paths. A live class must play with working
 * player controls and chat, anchor and review tabs. Other tests cover a page closed before its
 * detail arrives, an unreachable server, an ended session and an unknown stream id. Each test logs
 * in as 1001 first and opens the page through the streamId extra, as the class lists do.
 */
package com.selvalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.utils.RetrofitUtils;
import com.tencent.imsdk.IMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 1: watching an education live class in portrait, with its chat, anchor and review tabs. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayTest extends LiveTestBase {

    @Test
    public void playsTheClassAndSwitchesItsTabs() {
        loginAndStart("13800000001", "123456");
        LivePlayActivity live = openLive("1101");
        View page = page(live);
        assertTrue(texts(page).contains("微积分直播课"));
        // A hidden tv_end_remind means the stream is playing, and the same view carries the paused
        // and ended notices.
        assertEquals(View.GONE, live.findViewById(R.id.tv_end_remind).getVisibility());
        // the chat tab is shown first and has joined the host's chat room
        assertTrue(IMServer.groups.get("live1061").members.containsKey("1001"));

        ViewGroup controller = live.findViewById(R.id.controller_live_play);
        // Pause shows the paused notice on tv_end_remind, play hides it again, and full screen
        // requests landscape orientation.
        clickText(controller, "暂停");
        assertEquals("已暂停", ((TextView) live.findViewById(R.id.tv_end_remind)).getText().toString());
        clickText(controller, "播放");
        assertEquals(View.GONE, live.findViewById(R.id.tv_end_remind).getVisibility());
        clickText(controller, "全屏");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());

        // The anchor tab shows the host's name and a follow button, and the review tab lists the
        // host's other course.
        clickText(page, "主播");
        assertTrue(texts(page).contains("赵老师"));
        assertTrue(texts(page).contains("点击关注"));
        clickText(page, "课程回顾");
        assertTrue(texts(page).contains("线性代数"));
    }

    @Test
    public void aPageClosedBeforeItsDetailArrivesPlaysNothing() {
        loginAndStart("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra("streamId", "1101");
        ActivityController<LivePlayActivity> c;
        synchronized (server.store()) { // the server answers only after the page is closed
            c = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
            c.pause().stop().destroy();
        }
        settle();
        // The detail arrived only after destroy, so tv_end_remind must still be visible and
        // nothing may have started playing.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.tv_end_remind).getVisibility());
    }

    @Test
    public void anUnreachableServerAsksToTryAgain() {
        loginAndStart("13800000001", "123456");
        // Nothing normally listens on port 1 of the loopback address, so the detail request fails
        // quickly.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        Robolectric.buildActivity(LivePlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra("streamId", "1101")).setup();
        // The failure is reported asynchronously, so the test waits for the toast rather than
        // reading it at once.
        waitFor(() -> "请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSessionNotLiveShowsItHasEnded() {
        loginAndStart("13800000001", "123456");
        // Stream 1102 exists but is not live, so the ended notice shows.
        LivePlayActivity live = openLive("1102");
        assertEquals("直播已结束", ((TextView) live.findViewById(R.id.tv_end_remind)).getText().toString());
        // Stream 99 is unknown: the page must toast that it is off the shelf, and no IM group may
        // be created under the id null.
        openLive("99");
        assertEquals("该直播已下架,请观看其他直播", ShadowToast.getTextOfLatestToast());
        assertFalse(IMServer.groups.containsKey("null"));
    }
}
