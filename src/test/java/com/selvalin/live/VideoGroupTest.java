/*
 * Opens the player for a video group the way the search flow does, then works through its tabs:
 * the group's videos, live courses, teachers and comments. openGroup builds the activity from a
 * group id. shownList returns the RecyclerView of whichever tab is visible in the tab container,
 * and clickInRow taps a given view in the row whose texts include a string. Each test funds user
 * 1002's wallet and logs in. It then checks purchases against the server-side balance, and also
 * checks the intents of started activities, toasts and list contents.
 */
package com.selvalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selvalin.R;
import com.selvalin.TXIM.ChatActivity;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.txplay.NewVodPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

/** Job 11: a video group in the player: its first video, related videos, live streams, teachers and comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoGroupTest extends LiveTestBase {

    /**
     * The intent copies the search screen's launch, with a type id and the group id. settle after
     * setup lets pending loads finish before the caller reads the player.
     */
    private static NewVodPlayerActivity openGroup(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVodPlayerActivity.class)
                .putExtra("fromActivity", "VideoHomeToSearchToLastActivity")
                .putExtra("organiseTypeId", "10")
                .putExtra("videoGroupId", groupId);
        NewVodPlayerActivity player = Robolectric.buildActivity(NewVodPlayerActivity.class, intent).setup().get();
        settle();
        return player;
    }

    /** The list shown in the tab now open (each tab has its own swipe_target). */
    private static RecyclerView shownList(NewVodPlayerActivity player) {
        ViewGroup tabs = player.findViewById(R.id.fl_fl_contain);
        // The tabs are siblings in one container, and the first visible child is taken as the open
        // tab; if none is visible, the test fails instead of reading a hidden list.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab.getVisibility() == View.VISIBLE) {
                RecyclerView list = tab.findViewById(R.id.swipe_target);
                // Lays out the list so its row views exist before the caller reads them or clicks
                // them.
                layout(list);
                return list;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Clicks the view of the row that shows the text. */
    private static void clickInRow(RecyclerView list, String text, int viewId) {
        layout(list);
        // Only rows that are currently laid out as children are searched, so the row must be on
        // screen. On a miss, the list's texts go into the failure message.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.findViewById(viewId).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    @Test
    public void playsTheFirstVideoAndBuysARelatedOne() {
        // The wallet starts at 20, and buying the second video leaves 12, so that video costs 8.
        credit("1002", "20");
        loginAndStart("13800000002", "654321");
        NewVodPlayerActivity player = openGroup("901");
        // The group's first video plays at once, with no purchase.
        assertEquals("http://video.standin/vod/9011.mp4", player.url);
        RecyclerView videos = shownList(player);
        List<String> rows = texts(videos);
        assertTrue(rows.containsAll(java.util.Arrays.asList("问候与寒暄", "问路与指路", "餐厅点餐")));

        // Tapping a video that has not been bought starts a payment. Typing the pay password
        // confirms it, and pass(1000) lets time go by before the new URL is read.
        clickInRow(videos, "问路与指路", R.id.iv_type_icon);
        typePassword("112233");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        pass(1000);
        assertEquals("http://video.standin/vod/9012.mp4", player.url);
        assertEquals(0, new BigDecimal("12").compareTo(balance("1002")));
        // bought, it now plays at once
        clickInRow(shownList(player), "问候与寒暄", R.id.iv_type_icon);
        clickInRow(shownList(player), "问路与指路", R.id.iv_type_icon);
        assertEquals("http://video.standin/vod/9012.mp4", player.url);
    }

    @Test
    public void opensTheLiveStreamsTeachersAndComments() {
        credit("1002", "20");
        loginAndStart("13800000002", "654321");
        NewVodPlayerActivity player = openGroup("901");
        View page = page(player);

        // The live course takes the balance from 20 to 5, so it costs 15. The started
        // LivePlayActivity intent carries the course's stream id.
        clickText(page, "在线课程");
        RecyclerView live = shownList(player);
        clickInRow(live, "英语口语小班", R.id.iv_type_icon);
        typePassword("112233");
        pass(1000);
        Intent watch = shadowOf(player).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("1103", watch.getStringExtra("streamId"));
        assertEquals(0, new BigDecimal("5").compareTo(balance("1002")));

        clickText(page, "在线名师");
        // The first teacher's chat button is refused with a toast saying the user cannot chat with
        // themself, and only the second teacher's button starts ChatActivity with identify 1001.
        clickInRow(shownList(player), "李老师", R.id.bt_chat_now);
        assertEquals("不能与自己聊天", ShadowToast.getTextOfLatestToast());
        clickInRow(shownList(player), "陈老师", R.id.bt_chat_now);
        Intent chat = shadowOf(player).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("identify"));

        // The comments tab lists an existing comment. Sending a new text with a rating of 4 puts
        // the new comment above the old one and shows its rating as 4.0.
        clickText(page, "评论");
        assertTrue(texts(shownList(player)).contains("讲得很清楚"));
        ((EditText) player.findViewById(R.id.et_video_common_text)).setText("例句很实用");
        ((RatingBar) player.findViewById(R.id.ratingBar1)).setRating(4);
        player.findViewById(R.id.iv_video_common_send).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        List<String> comments = texts(shownList(player));
        assertTrue(comments.indexOf("例句很实用") < comments.indexOf("讲得很清楚"));
        assertTrue(comments.contains("4.0"));
    }
}
