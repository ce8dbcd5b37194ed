/*
 * Checks the shared video player as two other screens use it: launched straight from a contest
 * video list with a URL and a title, and embedded in a cook course screen that loads its episode
 * list first. Each test builds the activity from an intent through Robolectric. It then checks the
 * player view's URL, its on-screen texts and its controls. The helper child searches the view
 * tree, so the tests can reach the VideoView and SeekBar inside the player without depending on
 * its layout.
 */
package com.selvalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.VideoView;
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
import org.robolectric.shadows.ShadowVideoView;

/** Job 12: the player as its other callers use it: a contest entry's video, a cook course video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCallersTest extends LiveTestBase {

    @Test
    public void playsAContestEntrysVideoWithItsBars() {
        // The extras name the calling screen and carry a URL and a title; the player is expected
        // to use that URL exactly as given and to show that title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVodPlayerActivity.class)
                .putExtra("fromActivity", "ActVideoListActivity")
                .putExtra("videoUrl", "http://video.standin/act/entry-7.mp4")
                .putExtra("videoName", "参赛作品七");
        NewVodPlayerActivity player = Robolectric.buildActivity(NewVodPlayerActivity.class, intent).setup().get();
        SuperVideoPlayer video = player.findViewById(R.id.vv_video);
        assertEquals("http://video.standin/act/entry-7.mp4", video.getPlayUrl());
        // When a URL is passed in, the separate play button stays hidden, so playback needs no
        // tap.
        assertEquals(View.GONE, player.findViewById(R.id.iv_play).getVisibility());
        assertTrue(texts(video).contains("参赛作品七"));

        // Tapping the pause label is expected to turn the control into a play label.
        clickText(video, "暂停");
        assertTrue(texts(video).contains("播放"));
        // Full screen sets the requested orientation to landscape, and back finishes the player
        // activity itself.
        clickText(video, "全屏");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        clickText(video, "返回");
        assertTrue(player.isFinishing());
    }

    /**
     * Depth-first, pre-order search that returns v itself if it matches, otherwise the first match
     * among its children in index order, or null. A view that does not match and is not a
     * ViewGroup ends the loop at once and yields null.
     */
    private static <T extends View> T child(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = child(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theBottomBarShowsTheVideosLengthAndSeeks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVodPlayerActivity.class)
                .putExtra("fromActivity", "ActVideoListActivity")
                .putExtra("videoUrl", "http://video.standin/act/entry-7.mp4")
                .putExtra("videoName", "参赛作品七");
        SuperVideoPlayer video = Robolectric.buildActivity(NewVodPlayerActivity.class, intent).setup().get().findViewById(R.id.vv_video);
        // The Robolectric shadow lets the test set a duration and fire the prepared callback by
        // hand, because no media is decoded here.
        ShadowVideoView playing = shadowOf(child(video, VideoView.class));
        playing.setDuration(90000);
        // Firing onPrepared is the step that should copy the 90000 ms duration into the seek bar's
        // max, which the test checks next.
        playing.getOnPreparedListener().onPrepared(null);
        settle();
        SeekBar bar = child(video, SeekBar.class);
        assertEquals(90000, bar.getMax());
        // Replays a drag in the same order as touch does: start tracking, move the progress to
        // 30000, stop tracking. After the stop, the video position must be 30000 ms, which the
        // time label shows as 00:30.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(30000);
        drag.onStopTrackingTouch(bar);
        settle();
        assertEquals(30000, child(video, VideoView.class).getCurrentPosition());
        assertTrue(texts(video).contains("00:30"));
    }

    @Test
    public void aCookCourseVideoPlaysItsFirstEpisode() {
        // The cook screen is opened as a logged-in user.
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookVideoActivity.class)
                .putExtra("VideoOrganiseTypeVideoidBean", new VideoOrganiseTypeVideoidBean("12", "601"))
                .putExtra("name", "张师傅");
        CookVideoActivity cook = Robolectric.buildActivity(CookVideoActivity.class, intent).setup().get();
        ListView episodes = cook.findViewById(R.id.lv_edu_class_list);
        // The episodes load asynchronously, so the test polls until the adapter exists and has at
        // least one row.
        waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() > 0);
        SuperVideoPlayer video = cook.findViewById(R.id.vv_video);
        // Before the tap, the player must not be both visible and holding a URL, meaning nothing
        // plays yet.
        assertFalse(video.getVisibility() == View.VISIBLE && video.getPlayUrl() != null);
        // Tapping play is expected to load the first episode, show the player and start it, so its
        // control then offers pause.
        cook.findViewById(R.id.iv_play).performClick();
        settle();
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.getPlayUrl() != null);
        assertTrue(texts(video).contains("暂停"));
    }
}
