/*
 * Robolectric tests of the organiser's release screen, built directly after logging in as a
 * publishing account. The active and join helpers read the "actives" and "joins" lists in the test
 * server's welfare store, so the tests can check what a click changed on the server. Screens the
 * app starts for a result (the QR scanner, the image picker, the publish form) are built from the
 * captured intent, and their result code and intent are fed back to the caller with receiveResult.
 * Some tests set the selvalin.scan.image and selvalin.pick.dir system properties, and the After
 * method clears them; the retry test swaps the server address property and restores it.
 */
package com.selvalin.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalin.AppTestSupport;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.activity.welfareactivity.WelfareActReleaseActivity;
import com.selvalin.activity.welfareactivity.WelfareMyReleaseActivity;
import com.selvalin.utils.RetrofitUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.server.WelfareModule;
import zxing.activity.CaptureActivity;

/**
 * The organizer's jobs (WelfareMainActivity opens WelfareMyReleaseActivity for a user the server
 * marks as a publisher; 13800000001 is one): releases by state, cancel, refusal reason,
 * participants with search, QR check-in, and publishing a new activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareOrganizerTest extends AppTestSupport {

    /**
     * Clearing after every test keeps a file path set by one test from reaching a later test in
     * the same JVM.
     */
    @After
    public void clearDevices() {
        System.clearProperty("selvalin.scan.image");
        System.clearProperty("selvalin.pick.dir");
    }

    WelfareMyReleaseActivity myReleases() {
        startApp();
        login("13800000001", "123456");
        // setup drives the activity through create, start and resume and makes it visible, so its
        // pager and first tabs exist once this returns.
        return Robolectric.buildActivity(WelfareMyReleaseActivity.class).setup().get();
    }

    /** The page of the tab, once it shows the text. */
    static Fragment tab(WelfareMyReleaseActivity screen, int index, String shows) {
        ViewPager pager = screen.findViewById(R.id.vp_viewpager);
        pager.setCurrentItem(index);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null && texts(page.getView()).contains(shows));
        return page;
    }

    /**
     * Returns null when no activity has the id, which is how a test sees that an activity was
     * deleted. The unchecked cast assumes the store keeps WelfareModule.Active objects under
     * "actives".
     */
    WelfareModule.Active active(int id) {
        @SuppressWarnings("unchecked")
        List<WelfareModule.Active> all = (List<WelfareModule.Active>) server.store().area("welfare").get("actives");
        for (WelfareModule.Active a : all) {
            if (a.activeId == id) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns the first join that matches both the activity id and the user id, or null when none
     * matches.
     */
    WelfareModule.Join join(int activeId, String userId) {
        @SuppressWarnings("unchecked")
        List<WelfareModule.Join> all = (List<WelfareModule.Join>) server.store().area("welfare").get("joins");
        for (WelfareModule.Join j : all) {
            if (j.activeId == activeId && j.userId.equals(userId)) {
                return j;
            }
        }
        return null;
    }

    @Test
    public void aTabFirstShownWithTheServerUnreachableShowsTheRetryPage() {
        WelfareMyReleaseActivity screen = myReleases();
        // Tab 1 is loaded while the server is still reachable. Only after that is the address
        // switched, so that tab 3, which has never been shown, makes its first request to an
        // address this test treats as unreachable and shows the retry text.
        tab(screen, 1, "社区义诊");
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        tab(screen, 3, "加载失败，点击重试");
        // This points the app back at the test server for the tests that follow.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());
    }

    /** Job 6: the tab of activities waiting for audit shows the refusal reason; one is cancelled. */
    @Test
    public void waitingActivityShowsItsRefusalReasonAndIsCancelled() {
        WelfareMyReleaseActivity screen = myReleases();
        ViewPager pager = screen.findViewById(R.id.vp_viewpager);
        // The tab titles fix the order: index 0 is the new-activity tab and index 1 is the waiting
        // tab.
        assertEquals("新活动", pager.getAdapter().getPageTitle(0));
        assertEquals("待审核", pager.getAdapter().getPageTitle(1));

        Fragment waiting = tab(screen, 1, "社区义诊");
        assertTrue(texts(waiting.getView()).contains("未通过"));
        waiting.getView().findViewById(R.id.bt_reason).performClick();
        assertEquals("活动时间与社区安排冲突", ShadowToast.getTextOfLatestToast());

        // In this tab, bt_join cancels the activity. idleFor advances the paused main looper by
        // 2000 ms, so tasks posted with a delay up to that long run before the store is checked
        // for the deletion of activity 107.
        waiting.getView().findViewById(R.id.bt_join).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> active(107) == null);
    }

    /** Job 6: participants of a running activity, searched, and a participant checked in by QR. */
    @Test
    public void participantsAreSearchedAndCheckedInByTheirCode() throws Exception {
        WelfareMyReleaseActivity screen = myReleases();
        Fragment running = tab(screen, 3, "湿地公园植树");
        assertEquals("2", ((TextView) running.getView().findViewById(R.id.tv_now_people)).getText().toString());
        assertEquals("20", ((TextView) running.getView().findViewById(R.id.tv_all_people)).getText().toString());

        running.getView().findViewById(R.id.ll_enroll_people).performClick();
        // The participant panel belongs to the activity's layout, not to the tab's fragment, so it
        // is looked up on the screen.
        View panel = screen.findViewById(R.id.ll_contain_k_shop_list);
        waitFor(() -> panel.getVisibility() == View.VISIBLE && texts(panel).contains("赵大海"));
        assertTrue(texts(panel).contains("李小红"));
        assertEquals("/已到:", ((TextView) panel.findViewById(R.id.join_3)).getText().toString());
        // Before any scan, one participant is already counted as arrived.
        assertEquals("1人", ((TextView) panel.findViewById(R.id.join_4)).getText().toString());
        ((EditText) panel.findViewById(R.id.et_search)).setText("赵");
        panel.findViewById(R.id.iv_to_search).performClick();
        // The condition needs both parts: the matching name is present and the other name is gone,
        // so the search has really narrowed the list.
        waitFor(() -> texts(panel).contains("赵大海") && !texts(panel).contains("李小红"));

        // The participant shows the join code picture the server gives; the organiser scans it.
        File code = File.createTempFile("joincode", ".png");
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "img/joincode-104-1003.png").openStream()) {
            Files.copy(in, code.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("selvalin.scan.image", code.getPath());
        // The permission is granted before the click because the click is expected to start the
        // scanner right away; the next line asserts that.
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        running.getView().findViewById(R.id.ll_scale).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // receiveResult matches the intent to the request it was started with, so the screen gets
        // the scanner's own result code and intent in onActivityResult.
        shadowOf(screen).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The effect is checked in the server store: the join of user "1003" in activity 104 must
        // be marked as arrived.
        waitFor(() -> join(104, "1003").arrived);

        // A second scan of the same code is refused.
        running.getView().findViewById(R.id.ll_scale).performClick();
        ShadowActivity.IntentForResult again = shadowOf(screen).getNextStartedActivityForResult();
        CaptureActivity camera2 = Robolectric.buildActivity(CaptureActivity.class, again.intent).setup().get();
        shadowOf(screen).receiveResult(again.intent, shadowOf(camera2).getResultCode(), shadowOf(camera2).getResultIntent());
        waitFor(() -> "该用户已签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 7: the "新活动" tab opens the publish form; the new activity waits for its audit. */
    @Test
    public void publishedActivityWaitsForAudit() throws Exception {
        WelfareMyReleaseActivity screen = myReleases();
        ViewPager pager = screen.findViewById(R.id.vp_viewpager);
        // Tab 0 is the pager's current item from the start, so no setCurrentItem is needed here.
        Fragment newTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> newTab.getView() != null);
        newTab.getView().findViewById(R.id.bt_release).performClick();
        // The captured intent is kept so that the form's result can be delivered to this screen at
        // the end of the test.
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        WelfareActReleaseActivity form = Robolectric.buildActivity(WelfareActReleaseActivity.class, open.intent).setup().get();

        ((EditText) form.findViewById(R.id.et_act_name)).setText("周末读书会");
        ((EditText) form.findViewById(R.id.et_act_number)).setText("12");
        ((EditText) form.findViewById(R.id.et_act_money_need)).setText("0");
        // Each time field opens a picker dialog; tv_finish accepts the picker's current value, and
        // the field must then show some text.
        for (int id : new int[] {R.id.tv_sign_up_start_time, R.id.tv_sign_up_end_time, R.id.tv_act_start_time, R.id.tv_act_end_time}) {
            form.findViewById(id).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            picker.findViewById(R.id.tv_finish).performClick();
            assertFalse(((TextView) form.findViewById(id)).getText().toString().isEmpty());
        }
        ((EditText) form.findViewById(R.id.et_act_address)).setText("社区图书室");
        form.findViewById(R.id.tv_act_type_id).performClick();
        // The test waits for the type dialog to appear instead of expecting it right after the
        // click.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The item at zero-based index 2 shows this label, and further down it must be stored as
        // type id 3.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("助学", ((TextView) form.findViewById(R.id.tv_act_type_id)).getText().toString());
        ((EditText) form.findViewById(R.id.et_act_describe)).setText("一起读一本书");
        ((EditText) form.findViewById(R.id.et_act_together_address)).setText("社区图书室门口");
        ((EditText) form.findViewById(R.id.et_act_leader_name)).setText("张小明");
        ((EditText) form.findViewById(R.id.et_act_leader_tel)).setText("13800000001");

        form.findViewById(R.id.bt_confirm_sign_up).performClick();
        // The first submit has no picture, so it must be rejected with a toast.
        assertEquals("图片出错", ShadowToast.getTextOfLatestToast());

        // A real 8 by 8 PNG is written to a temporary folder, and the folder's path goes to the
        // picker through selvalin.pick.dir.
        File dir = Files.createTempDirectory("pick").toFile();
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "png", new File(dir, "a.png"));
        System.setProperty("selvalin.pick.dir", dir.getPath());
        form.findViewById(R.id.iv_act_video_default).performClick();
        // The permission answer is delivered by hand with request code 102, as if the user had
        // granted the storage permission after the picture click.
        form.onRequestPermissionsResult(102, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        form.findViewById(R.id.bt_confirm_sign_up).performClick();
        // The screen closes 2000 ms after the server's answer reaches it.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return form.isFinishing();
        });
        // The form must finish with result code 100, the same code delivered to the release screen
        // further down.
        assertEquals(100, shadowOf(form).getResultCode());
        WelfareModule.Active published = active(201);
        assertEquals("周末读书会", published.activeName);
        assertEquals(3, published.activeTypeId);
        assertEquals("1001", published.createUser);

        // The result refreshes the waiting tab, which now lists the new activity.
        Fragment waiting = tab(screen, 1, "社区义诊");
        shadowOf(screen).receiveResult(open.intent, 100, null);
        waitFor(() -> texts(waiting.getView()).contains("周末读书会"));
        // No activity 202 exists, so the failed submit and the successful one together added only
        // the one activity.
        assertNull(active(202));
        assertNotNull(published.enrollStartTime);
    }
}
