/*
 * Walks the video home and the screens it opens, against the test server. The domain row rv_item
 * switches the category list swipe_target. A category opens VideoHomeToSearchActivity, whose grid
 * cells open VideoHomeToSearchToLastActivity with group or live lists. Entry buttons are judged by
 * the intent they start, read with getNextStartedActivity, while screens the test goes on using
 * are started with startNext. Paid lives go through OneToOneTest.typePassword and are judged by
 * the wallet balance and the player intent.
 */
package com.selvalin.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.activity.video.OneToOneOnlineTeacherActivity;
import com.selvalin.activity.video.VideoHomeActivity;
import com.selvalin.activity.video.VideoHomeToSearchActivity;
import com.selvalin.activity.video.VideoHomeToSearchToLastActivity;
import com.selvalin.activity.video.VideoOnlineBigClassActivity;
import com.selvalin.activity.video.VideoOnlineOneToOneActivity;
import com.selvalin.fragment.video.SearchToLastLiveFragment;
import com.selvalin.fragment.video.SearchToLastVideoFragment;
import com.selvalin.fragment.video.VideoSearchUpEduFragment;
import com.selvalin.fragment.video.VideoSearchUpNoEduFragmentupBackup;
import com.selvalin.txplay.NewVodPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/**
 * Education jobs 11-12: the video home with its domain tabs, categories and four entries (started
 * as the home tab starts it), a category's groups and live streams, and a sub-category's results.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoHomeTest extends AppTestSupport {

    @Before
    public void phone() {
        Thread.currentThread().setName("main");
    }

    /**
     * Measures at 1080 by at most 1920 and lays out, so rows within that height get view holders.
     * It returns the same list for chaining.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Rows outside the laid-out height have no view holder, so a position past them throws.
     */
    private static View item(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the nth attached fragment of the type in fragment-manager order; n advances only on
     * a match. The search screen holds two VideoSearchUpEduFragment instances: nth 0 is used for
     * videos, and nth 1 for lives.
     */
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type, int nth) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && n++ == nth) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Logged out, the categories follow the chosen domain. The one-to-one entry asks for a login,
     * while the home-visit entry still starts.
     */
    @Test
    public void homeShowsEachDomainsCategoriesAndItsEntries() {
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.swipe_target);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        assertTrue(texts(item(categories, 0)).contains("语言"));
        RecyclerView domains = home.findViewById(R.id.rv_item);
        item(domains, 1).findViewById(R.id.ll_outline).performClick(); // 艺术
        waitFor(() -> categories.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(categories, 0)).contains("音乐"));

        home.findViewById(R.id.bt_one_to_one).performClick();
        // The one-to-one entry shows a dialog with 登录后使用 rather than starting a screen.
        assertEquals("登录后使用", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        home.findViewById(R.id.bt_go_door).performClick();
        // The home-visit entry starts without a login. With the second domain chosen it carries
        // organiseTypeId 56, where the next test, on the first domain, sees 10 on the one-to-one
        // intent.
        Intent door = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoOnlineOneToOneActivity.class.getName(), door.getComponent().getClassName());
        assertEquals("56", door.getStringExtra("organiseTypeId"));
    }

    /**
     * Logged in on the first domain, one-to-one and big class start their screens with the ids
     * asserted below.
     */
    @Test
    public void loggedInEntriesOpenTheClassScreensOfTheChosenDomain() {
        login("13800000002", "654321");
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        home.findViewById(R.id.bt_one_to_one).performClick();
        // getNextStartedActivity takes intents off the queue in order, so each intent is read
        // right after its click.
        Intent one = shadowOf(home).getNextStartedActivity();
        assertEquals(OneToOneOnlineTeacherActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("10", one.getStringExtra("organiseTypeId"));
        home.findViewById(R.id.bt_big_class).performClick();
        Intent big = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoOnlineBigClassActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("1", big.getStringExtra("classType"));
    }

    /**
     * Category to sub-category to group list; the group's icon starts the video player with that
     * group's id.
     */
    @Test
    public void categoryShowsSubCategoriesWhoseGroupsOpenThePlayer() {
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.swipe_target);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        item(categories, 0).findViewById(R.id.iv_type_icon).performClick(); // 语言
        VideoHomeToSearchActivity search = startNext(home, VideoHomeToSearchActivity.class);
        settle();
        VideoSearchUpEduFragment videos = fragment(search, VideoSearchUpEduFragment.class, 0);
        RecyclerView index = videos.getView().findViewById(R.id.rv_index);
        RecyclerView grid = videos.getView().findViewById(R.id.swipe_target);
        // Both the index and the grid must hold two entries before the first grid cell is read.
        waitFor(() -> index.getAdapter().getItemCount() == 2 && grid.getAdapter().getItemCount() == 2);
        assertTrue(texts(item(grid, 0)).contains("口语"));
        item(grid, 0).findViewById(R.id.iv_type_icon).performClick();
        VideoHomeToSearchToLastActivity last = startNext(search, VideoHomeToSearchToLastActivity.class);
        settle();
        SearchToLastVideoFragment groups = fragment(last, SearchToLastVideoFragment.class, 0);
        RecyclerView tabs = groups.getView().findViewById(R.id.rv_index_horizontal);
        RecyclerView list = groups.getView().findViewById(R.id.swipe_target);
        // The group screen shows two tabs and one group in the list.
        waitFor(() -> tabs.getAdapter().getItemCount() == 2 && list.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(list, 0)).contains("日常口语一百句"));
        item(list, 0).findViewById(R.id.iv_type_icon).performClick();
        Intent play = shadowOf(last).getNextStartedActivity();
        assertEquals(NewVodPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives videoGroupId 901 from the group that was clicked.
        assertEquals("901", play.getStringExtra("videoGroupId"));
    }

    /**
     * On the second domain, the search screen hosts VideoSearchUpNoEduFragmentupBackup instead of
     * VideoSearchUpEduFragment. A profession with no groups empties the grid and shows the empty
     * view.
     */
    @Test
    public void eachProfessionOfAnotherDomainShowsOnlyItsOwnGroups() {
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.swipe_target);
        RecyclerView domains = home.findViewById(R.id.rv_item);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        item(domains, 1).findViewById(R.id.ll_outline).performClick(); // 艺术
        waitFor(() -> categories.getAdapter().getItemCount() == 1);
        item(categories, 0).findViewById(R.id.iv_type_icon).performClick(); // 音乐
        VideoHomeToSearchActivity search = startNext(home, VideoHomeToSearchActivity.class);
        settle();
        VideoSearchUpNoEduFragmentupBackup videos = fragment(search, VideoSearchUpNoEduFragmentupBackup.class, 0);
        RecyclerView index = videos.getView().findViewById(R.id.rv_index);
        RecyclerView grid = videos.getView().findViewById(R.id.swipe_target);
        waitFor(() -> index.getAdapter().getItemCount() == 2 && grid.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(grid, 0)).contains("钢琴入门"));
        item(index, 1).findViewById(R.id.ll_index_model_vertical).performClick(); // 声乐, with no groups
        // The grid must first drop to zero rows, and only then is the empty view checked.
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.include_empty).getVisibility());
    }

    /**
     * A balance of 15 pays exactly for the live, so a balance of zero afterwards shows the charge
     * was 15.
     */
    @Test
    public void subCategoryLiveIsPaidFromTheWalletThenPlays() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("15");
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.swipe_target);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        item(categories, 0).findViewById(R.id.iv_type_icon).performClick();
        VideoHomeToSearchActivity search = startNext(home, VideoHomeToSearchActivity.class);
        settle();
        // nth 1 is the second VideoSearchUpEduFragment, the one that lists lives.
        VideoSearchUpEduFragment lives = fragment(search, VideoSearchUpEduFragment.class, 1);
        RecyclerView grid = lives.getView().findViewById(R.id.swipe_target);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        item(grid, 0).findViewById(R.id.iv_type_icon).performClick();
        VideoHomeToSearchToLastActivity last = startNext(search, VideoHomeToSearchToLastActivity.class);
        settle();
        SearchToLastLiveFragment streams = fragment(last, SearchToLastLiveFragment.class, 0);
        RecyclerView list = streams.getView().findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(list, 0)).contains("英语口语小班"));
        item(list, 0).findViewById(R.id.iv_type_icon).performClick();
        OneToOneTest.typePassword("112233");
        // compareTo is used because BigDecimal.ZERO and a zero with a different scale differ under
        // equals.
        waitFor(() -> BigDecimal.ZERO.compareTo(server.store().user("1002").myMoney) == 0);
        Intent play = nextScreen(last); // the pay reply posts the player a second later
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1103", play.getStringExtra("streamId"));
    }
}
