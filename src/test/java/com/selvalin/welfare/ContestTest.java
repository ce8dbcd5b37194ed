/*
 * Walks through the contest screens by class name using Screens, against the contest data in the
 * store's act area. Each test opens a screen with the extras its caller would put, then follows
 * the intents the screen starts. For screens started for a result, the test builds the child from
 * the recorded intent and hands its result code and intent back with receiveResult, because
 * Robolectric does not run that round trip on its own. entries and entry read the store's entry
 * list, so tests can see what sign-up and voting changed on the server.
 */
package com.selvalin.welfare;

import static com.selvalin.welfare.Screens.next;
import static com.selvalin.welfare.Screens.open;
import static com.selvalin.welfare.Screens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.AppTestSupport;
import com.selvalin.MyApplication;
import com.selvalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.server.ActModule;

/**
 * The contest jobs: the activity list with its banner (HomePageFragment's tv_activity opens
 * ActMainActivity), the old and the new detail (the welfare home's theme tab opens ActDetailNewActivity
 * with "activeId"), signing up an entry with its video, the entries of a period with group filter and
 * search, and watching and voting for an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestTest extends AppTestSupport {

    /**
     * The package prefix is joined to short class names, so these screens are loaded by name at
     * runtime instead of being imported.
     */
    static final String ACT = "com.selvalin.activity.act.";
    static final String PLAYER = "com.selvalin.txplay.NewVodPlayerActivity";
    static final String ENTRY = "com.selvalin.txplay.NewVodPlayerScrollActivity";

    /** An id of the live area's player layouts, which come into the build with that area. */
    static int id(String name) {
        // getIdentifier returns 0 when no id of that name exists in the package's resources.
        return MyApplication.getApplication().getResources().getIdentifier(name, "id", "com.selvalin");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    List<ActModule.Entry> entries() {
        // The store keeps each area as an untyped map, hence the unchecked cast; tests read this
        // list after server calls to see their effects.
        @SuppressWarnings("unchecked")
        List<ActModule.Entry> all = (List<ActModule.Entry>) server.store().area("act").get("entries");
        return all;
    }

    /**
     * Linear search by joinId that returns null when no entry has it, which the sign-up test
     * checks with assertNotNull.
     */
    ActModule.Entry entry(int joinId) {
        for (ActModule.Entry e : entries()) {
            if (e.joinId == joinId) {
                return e;
            }
        }
        return null;
    }

    /** Job 9: the list with its banner, and the older detail with its first period. */
    @Test
    public void listOpensTheOlderDetailWithItsFirstPeriod() {
        startApp();
        Activity list = open(ACT + "ActMainActivity");
        ListView lv = list.findViewById(R.id.lv_act);
        // The adapter fills asynchronously, and waiting for all three items before populateItems
        // makes the built rows the loaded ones.
        waitFor(() -> lv.getAdapter().getCount() == 3);
        // Robolectric does not lay out ListView rows on its own; populateItems creates the child
        // views so texts can read them.
        shadowOf(lv).populateItems();
        assertTrue(texts(lv).contains("少儿才艺大赛"));
        assertTrue(texts(lv).contains("校园歌手赛"));

        // Position 0 is the first contest returned, and its first period is the one whose id 3011
        // is checked below.
        shadowOf(lv).performItemClick(0);
        Activity detail = next(list, ACT + "ActDetailActivity");
        waitFor(() -> "海选".equals(text(detail, R.id.tv_des)));
        assertEquals("2026-12-01--2026-12-31", text(detail, R.id.tv_data));
        assertEquals("面向6到12岁少儿的才艺视频比赛。", text(detail, R.id.tv_summary).trim());

        detail.findViewById(R.id.bt_login).performClick();
        // getNextStartedActivity only returns the recorded intent; the sign-up screen itself is
        // never built in this test.
        Intent signUp = shadowOf(detail).getNextStartedActivity();
        assertEquals(ACT + "ActSingUpActivity", signUp.getComponent().getClassName());
        assertEquals("3011", signUp.getStringExtra("periodId"));
    }

    /** Job 10: tabs for the details and each period; sign-up shown only to members without an entry. */
    @Test
    public void newDetailHasPeriodTabsAndSignUpForMembersWithoutAnEntry() {
        startApp();
        login("13800000001", "123456");
        Activity detail = open(ACT + "ActDetailNewActivity", "activeId", "301");
        TabLayout tabs = detail.findViewById(R.id.tl_table);
        // Three tabs means the details tab at position 0 followed by one tab per period, so
        // position 1 is the first period.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("海选", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_login).getVisibility());

        detail.findViewById(R.id.bt_login).performClick();
        Intent signUp = shadowOf(detail).getNextStartedActivity();
        assertEquals(ACT + "ActSingUpActivity", signUp.getComponent().getClassName());
        assertEquals("301", signUp.getStringExtra("activeId"));
        assertEquals("3011", signUp.getStringExtra("periodId"));
        assertEquals("少儿才艺大赛", signUp.getStringExtra("activeName"));

        // 1002 has an entry in 301 already.
        login("13800000002", "654321");
        // Reopening the detail as a member who already has an entry in 301 makes the screen decide
        // the button's visibility again.
        Activity again = open(ACT + "ActDetailNewActivity", "activeId", "301");
        TabLayout tabs2 = again.findViewById(R.id.tl_table);
        waitFor(() -> tabs2.getTabCount() == 3);
        assertEquals(View.GONE, again.findViewById(R.id.bt_login).getVisibility());
    }

    /** Job 11: the form, its group and video, the preview that uploads, and the success screen. */
    @Test
    public void signUpUploadsTheEntryAndShowsSuccess() throws Exception {
        startApp();
        login("13800000001", "123456");
        // Opened with the same three extras that the new detail put into its sign-up intent.
        Activity form = open(ACT + "ActSingUpActivity", "activeId", "301", "periodId", "3011", "activeName", "少儿才艺大赛");
        assertEquals("少儿才艺大赛", text(form, R.id.tv_act_name));
        ((EditText) form.findViewById(R.id.et_work_name)).setText("彩虹舞");
        ((EditText) form.findViewById(R.id.et_team_head)).setText("张小明");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_team_des)).setText("幸福里舞蹈班");

        form.findViewById(R.id.bt_next).performClick();
        // Pressing next without a group only shows a toast and starts nothing, so the next
        // recorded for-result intent is still the group picker's.
        assertEquals("请选择分组", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_group).performClick();
        ShadowActivity.IntentForResult pickGroup = shadowOf(form).getNextStartedActivityForResult();
        // The picker is built from the exact intent the form sent, so it sees the form's request
        // extras.
        Activity groups = Robolectric.buildActivity(screen(ACT + "ActGroupActivity"), pickGroup.intent).setup().get();
        ListView lv = groups.findViewById(R.id.lv_city);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        shadowOf(lv).populateItems();
        // Opened from the form, the picker leaves out the all-groups row and lists three groups;
        // opened from the entry list with isAll set to 1, it lists four.
        assertFalse(texts(lv).contains("全部"));
        // The test does not rely on the order of the groups, so it finds the dance group's row by
        // its text.
        int dance = -1;
        for (int i = 0; i < 3; i++) {
            if (texts(lv.getChildAt(i)).contains("舞蹈组")) {
                dance = i;
            }
        }
        lv.getChildAt(dance).performClick();
        // The picker's result is handed back to the form by hand, and the form then shows the
        // chosen group.
        shadowOf(form).receiveResult(pickGroup.intent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertEquals("舞蹈组", text(form, R.id.tv_group));

        // A small temporary .mp4 file gives the form a real file URI to accept as the chosen
        // video.
        File video = File.createTempFile("entry", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        form.findViewById(R.id.tv_video).performClick();
        ShadowActivity.IntentForResult pickVideo = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pickVideo.intent.getAction());
        // RESULT_OK with a file URI plays the part of the system content picker's answer.
        shadowOf(form).receiveResult(pickVideo.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        form.findViewById(R.id.bt_next).performClick();
        // With both group and video set, next now starts the preview for a result instead of
        // showing a toast.
        ShadowActivity.IntentForResult toPreview = shadowOf(form).getNextStartedActivityForResult();
        // The preview is ActSingUpActivity again, built a second time from the form's own intent.
        Activity preview = Robolectric.buildActivity(screen(ACT + "ActSingUpActivity"), toPreview.intent).setup().get();
        waitFor(() -> preview.findViewById(R.id.et_work_name) != null);
        assertEquals("彩虹舞", text(preview, R.id.et_work_name));
        // tv_area_address belongs to the player layouts, so its id is looked up by name instead of
        // through R.
        assertEquals("舞蹈组", text(preview, id("tv_area_address")));

        preview.findViewById(R.id.bt_confirm_sign_up).performClick();
        waitFor(preview::isFinishing);
        // Entry 6001 is the one the server adds for this upload; its member, group id and video
        // name show that the form's data reached the store.
        ActModule.Entry added = entry(6001);
        assertNotNull(added);
        assertEquals("1001", added.memberId);
        assertEquals("1", added.groupId);
        assertEquals("彩虹舞", added.videoName);

        // Forwarding the preview's result makes the form start the success screen and finish
        // itself.
        shadowOf(form).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        Activity success = next(form, ACT + "ActSignSuccessActivity");
        assertTrue(form.isFinishing());
        success.findViewById(R.id.bt_confirm_to_vote).performClick();
        Intent vote = shadowOf(success).getNextStartedActivity();
        assertEquals(ACT + "ActVideoListActivity", vote.getComponent().getClassName());
        assertEquals("301", vote.getStringExtra("activeId"));
        assertEquals("3011", vote.getStringExtra("periodId"));
    }

    /** Job 12: a period's entries, filtered by group and searched, opening one to watch or vote. */
    @Test
    public void entriesAreFilteredByGroupAndSearched() {
        startApp();
        // ActDetailActivity's period pages put both ids.
        Activity list = open(ACT + "ActVideoListActivity", "activeId", "301", "periodId", "3011");
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        // Period 3011 holds three entries before any filter is applied.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        list.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        // isAll set to 1 asks the picker for the all-groups row, which is why this picker lists
        // four rows.
        assertEquals("1", pick.intent.getStringExtra("isAll"));
        Activity groups = Robolectric.buildActivity(screen(ACT + "ActGroupActivity"), pick.intent).setup().get();
        ListView lv = groups.findViewById(R.id.lv_city);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        shadowOf(lv).populateItems();
        assertTrue(texts(lv.getChildAt(0)).contains("全部"));
        int dance = -1;
        for (int i = 0; i < 4; i++) {
            if (texts(lv.getChildAt(i)).contains("舞蹈组")) {
                dance = i;
            }
        }
        lv.getChildAt(dance).performClick();
        shadowOf(list).receiveResult(pick.intent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        // The dance group filter keeps two of the three entries, and tv_right then shows the
        // chosen group.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("舞蹈组", text(list, R.id.tv_right));

        ((SwipeToLoadLayout) list.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        // settle lets the load-more started on the line above finish before the search runs.
        settle();
        View search = list.findViewById(R.id.sv_search_view);
        ((EditText) search.findViewById(R.id.et_input)).setText("街舞");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // RecyclerView creates no children until it is measured and laid out, and these calls
        // create the rows that texts and getChildAt read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertTrue(texts(rv).contains("街舞少年"));

        // The video icon opens the plain player with the entry's name, while the vote button opens
        // the scroll player with the entry and period ids.
        rv.getChildAt(0).findViewById(R.id.iv_video_icom).performClick();
        Intent watch = shadowOf(list).getNextStartedActivity();
        assertEquals(PLAYER, watch.getComponent().getClassName());
        assertEquals("街舞少年", watch.getStringExtra("videoName"));
        rv.getChildAt(0).findViewById(R.id.bt_vote).performClick();
        Intent vote = shadowOf(list).getNextStartedActivity();
        assertEquals(ENTRY, vote.getComponent().getClassName());
        assertEquals("5003", vote.getStringExtra("joinId"));
        assertEquals("3011", vote.getStringExtra("periodId"));
    }

    /** Job 13: watching an entry and voting for it once. */
    @Test
    public void entryIsWatchedAndVotedForOnce() {
        startApp();
        login("13800000001", "123456");
        // Extras as the entry list would put them for entry 5001 in period 3011.
        Activity watch = open(ENTRY, "fromActivity", "ActVideoListActivity", "joinId", "5001", "periodId", "3011");
        // The vote count view comes from the player layouts, so its lookup is null-checked while
        // the wait polls.
        waitFor(() -> watch.findViewById(id("tv_video_vote")) != null && "12票".equals(text(watch, id("tv_video_vote"))));
        assertEquals("小天鹅", text(watch, R.id.tv_video_name));
        assertEquals(View.VISIBLE, watch.findViewById(R.id.bt_vote).getVisibility());
        assertEquals("[分享]", texts(watch.findViewById(R.id.ll_share)).toString());
        watch.findViewById(R.id.ll_share).performClick();
        // Sharing ends in a toast here instead of handing off to another app.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        watch.findViewById(R.id.bt_vote).performClick();
        // One vote raises the count from 12 to 13, both on screen and in the store's entry.
        waitFor(() -> "13票".equals(text(watch, id("tv_video_vote"))));
        assertEquals(13, entry(5001).praiseNum);

        // A second vote by the same member is refused with a toast, and the count stays at 13.
        watch.findViewById(R.id.bt_vote).performClick();
        waitFor(() -> "您已为该作品投过票".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, entry(5001).praiseNum);
    }
}
