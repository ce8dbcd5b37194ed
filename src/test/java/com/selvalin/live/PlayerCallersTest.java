package com.selvalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;

import com.selvalin.R;
import com.selvalin.activity.cook.CookVideoActivity;
import com.selvalin.bean.VideoOrganiseTypeVideoidBean;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.txplay.view.SuperVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the player as its other callers use it: a contest entry's video, a cook course video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCallersTest extends LiveTestBase {

    @Test
    public void playsAContestEntrysVideoWithItsBars() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVodPlayerActivity.class)
                .putExtra("fromActivity", "ActVideoListActivity")
                .putExtra("videoUrl", "http://video.standin/act/entry-7.mp4")
                .putExtra("videoName", "参赛作品七");
        NewVodPlayerActivity player = Robolectric.buildActivity(NewVodPlayerActivity.class, intent).setup().get();
        SuperVideoPlayer video = player.findViewById(R.id.vv_video);
        assertEquals("http://video.standin/act/entry-7.mp4", video.getPlayUrl());
        assertEquals(View.GONE, player.findViewById(R.id.iv_play).getVisibility());
        assertTrue(texts(video).contains("参赛作品七"));

        clickText(video, "暂停");
        assertTrue(texts(video).contains("播放"));
        clickText(video, "全屏");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        clickText(video, "返回");
        assertTrue(player.isFinishing());
    }

    @Test
    public void aCookCourseVideoPlaysItsFirstEpisode() {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookVideoActivity.class)
                .putExtra("VideoOrganiseTypeVideoidBean", new VideoOrganiseTypeVideoidBean("12", "601"))
                .putExtra("name", "张师傅");
        CookVideoActivity cook = Robolectric.buildActivity(CookVideoActivity.class, intent).setup().get();
        ListView episodes = cook.findViewById(R.id.lv_edu_class_list);
        waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() > 0);
        SuperVideoPlayer video = cook.findViewById(R.id.vv_video);
        assertFalse(video.getVisibility() == View.VISIBLE && video.getPlayUrl() != null);
        cook.findViewById(R.id.iv_play).performClick();
        settle();
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.getPlayUrl() != null);
        assertTrue(texts(video).contains("暂停"));
    }
}
