/*
 * Each test builds a welfare screen with the extras its caller would put and waits for the
 * server's answer by polling view texts. It then checks both what the screen shows and what the
 * store's welfare area holds. open does what Screens.open does, but with a typed class. joins and
 * joined read the sign-up list in the store, and one test also adds to that list directly. One
 * test points the app at an unreachable address to reach the retry pages.
 */
package com.selvalin.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.activity.welfareactivity.WelfareActDetailActivity;
import com.selvalin.activity.welfareactivity.WelfareActHistoryActivity;
import com.selvalin.activity.welfareactivity.WelfareHtmlActivity;
import com.selvalin.activity.welfareactivity.WelfareMyJoinActivity;
import com.selvalin.activity.welfareactivity.WelfareSignUpActivity;
import com.selvalin.activity.welfareactivity.WelfareSignUpPicActivity;
import com.selvalin.utils.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.WelfareModule;

/**
 * The welfare-activity jobs a user reaches from the welfare home (WelfareMainActivity), each screen
 * started the way its caller starts it, with the caller's extras, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareActivityTest extends AppTestSupport {

    static String text(Activity a, int id) {
        // Returns null instead of throwing when the id is not in the layout, so waits can poll
        // before the view exists.
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Extras go in as string pairs, and a trailing name without a value is dropped.
     */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    List<WelfareModule.Join> joins() {
        @SuppressWarnings("unchecked")
        List<WelfareModule.Join> joins = (List<WelfareModule.Join>) server.store().area("welfare").get("joins");
        return joins;
    }

    /**
     * True only when a stored sign-up matches both the activity id and the user id.
     */
    boolean joined(int activeId, String userId) {
        for (WelfareModule.Join j : joins()) {
            if (j.activeId == activeId && j.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Job 2: the detail of an activity (WelfareFragment/WelfareMainActivity put "activeId"). */
    @Test
    public void detailShowsTheActivityAndItsOrganizer() {
        startApp();
        login("13800000002", "654321");
        WelfareActDetailActivity detail = open(WelfareActDetailActivity.class, "activeId", "102");
        // Waiting on the name makes sure the detail has loaded before the other fields are read.
        waitFor(() -> "社区敬老院探访".equals(text(detail, R.id.tv_act_name)));

        assertEquals("助老", text(detail, R.id.tv_type));
        // Activity 102 has a personal organiser and shows one label, while activity 101, run by an
        // organisation, shows the other label and its current score.
        assertEquals("举办人", text(detail, R.id.tv_organise_or_person));
        assertEquals("张小明", text(detail, R.id.tv_organise));
        assertEquals("20", text(detail, R.id.tv_welfare));
        assertEquals("陪老人聊天、表演节目。", text(detail, R.id.tv_act_des));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_welfare_now).getVisibility());
    }

    @Test
    public void detailOfAnOrganizationShowsItsScoreAndAnUnknownOneFails() {
        startApp();
        WelfareActDetailActivity detail = open(WelfareActDetailActivity.class, "activeId", "101");
        waitFor(() -> "江边垃圾清捡".equals(text(detail, R.id.tv_act_name)));
        assertEquals("举办机构", text(detail, R.id.tv_organise_or_person));
        assertEquals("免费", text(detail, R.id.tv_welfare));
        assertEquals("5", text(detail, R.id.tv_welfare_now));

        // Id 999 is not in the server's data, so the detail ends in the loading pager's state 1
        // with a toast.
        WelfareActDetailActivity missing = open(WelfareActDetailActivity.class, "activeId", "999");
        waitFor(() -> missing.getLoadingPager().getCurrentState() == 1);
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Out of the server's reach, a type's list, the detail and my sign-ups show the retry page. */
    @Test
    public void anUnreachableServerShowsTheRetryPage() {
        startApp();
        login("13800000002", "654321");
        Activity home = Screens.open(WelfareHomeTest.HOME);
        // The first page has to load before the address changes, so that only later requests fail.
        WelfareHomeTest.page(home, 0, "江边垃圾清捡");
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        ViewPager pager = home.findViewById(R.id.vp_viewpager);
        // Moving to page 3 makes that page load, now against the unreachable address.
        pager.setCurrentItem(3);
        Fragment last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        waitFor(() -> last.getView() != null && texts(last.getView()).contains("加载失败，点击重试"));

        WelfareActDetailActivity detail = open(WelfareActDetailActivity.class, "activeId", "102");
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("加载失败，点击重试"));
        WelfareMyJoinActivity mine = open(WelfareMyJoinActivity.class);
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("加载失败，点击重试"));
    }

    /** Job 3: sign up with an SMS code and the activity's own field, then the join code screen. */
    @Test
    public void signUpWithSmsCodeOpensTheJoinCode() {
        startApp();
        login("13800000002", "654321");
        // WelfareFragment puts the activity's id and its four labels.
        WelfareSignUpActivity signUp = open(WelfareSignUpActivity.class, "activeId", "101",
                "laber1", "衣服尺码", "laber2", "", "laber3", "", "laber4", "");
        // Only labels with text get a visible row, so the rows for the empty laber2 to laber4 stay
        // hidden.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.ll_laber1).getVisibility());
        assertEquals("衣服尺码", text(signUp, R.id.tv_laber1));
        assertEquals(View.GONE, signUp.findViewById(R.id.ll_laber2).getVisibility());

        type(signUp, R.id.et_enroll_name, "李小红");
        type(signUp, R.id.et_telephone_number, "13800000002");
        signUp.findViewById(R.id.tv_get_register_code).performClick();
        // Requesting a code makes the server record it for the number, and the test reads it back
        // from there instead of receiving an SMS.
        waitFor(() -> server.store().lastSmsCode("13800000002") != null);
        // settle lets the code request's answer reach the screen before typing continues.
        settle();
        type(signUp, R.id.et_input_code, server.store().lastSmsCode("13800000002"));
        type(signUp, R.id.te_laber1, "L");
        signUp.findViewById(R.id.bt_register).performClick();
        waitFor(signUp::isFinishing);

        assertTrue(joined(101, "1002"));
        WelfareSignUpPicActivity pic = startNext(signUp, WelfareSignUpPicActivity.class);
        assertEquals("确认参加", text(pic, R.id.tv_title_name));
        // The join-code image URL is built from the server's base URL, the activity id and the
        // user id.
        assertEquals(server.baseUrl() + "img/joincode-101-1002.png", pic.getIntent().getStringExtra("pic"));
    }

    @Test
    public void signUpNeedsTheRightCodeTheCustomFieldAndOnlyOnce() {
        startApp();
        login("13800000002", "654321");
        WelfareSignUpActivity signUp = open(WelfareSignUpActivity.class, "activeId", "101",
                "laber1", "衣服尺码", "laber2", "", "laber3", "", "laber4", "");
        type(signUp, R.id.et_enroll_name, "李小红");
        type(signUp, R.id.et_telephone_number, "13800000002");
        signUp.findViewById(R.id.tv_get_register_code).performClick();
        waitFor(() -> server.store().lastSmsCode("13800000002") != null);
        settle();
        String code = server.store().lastSmsCode("13800000002");

        // Picks a code that differs from the real one, whichever code the server sent.
        type(signUp, R.id.et_input_code, "000000".equals(code) ? "111111" : "000000");
        signUp.findViewById(R.id.bt_register).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(signUp, R.id.et_input_code, code);
        signUp.findViewById(R.id.bt_register).performClick();
        settle();
        // With the right code but the custom field empty, sign-up is refused before any sign-up is
        // stored.
        assertEquals("请填写衣服尺码", ShadowToast.getTextOfLatestToast());
        assertFalse(joined(101, "1002"));
        assertFalse(signUp.isFinishing());

        // 1003 has signed up for 101 already (seed): the server refuses a second sign-up.
        WelfareModule.Join mine = new WelfareModule.Join();
        // Putting this member's own sign-up straight into the store's list makes the server see an
        // existing entry, so the next attempt, now complete, is refused.
        mine.activeId = 101;
        mine.userId = "1002";
        mine.joinName = "李小红";
        mine.telNum = "13800000002";
        joins().add(mine);
        type(signUp, R.id.te_laber1, "L");
        signUp.findViewById(R.id.bt_register).performClick();
        settle();
        assertEquals("您已报名该活动", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
    }

    /** Job 4: past activities, one tab per type, each listing its own ended activities. */
    @Test
    public void historyListsEndedActivitiesByType() {
        startApp();
        WelfareActHistoryActivity history = open(WelfareActHistoryActivity.class);
        ViewPager pager = history.findViewById(R.id.vp_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        Fragment all = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Tab 0 lists ended activities of every type, and an activity that is still running is
        // absent from it.
        waitFor(() -> all.getView() != null && texts(all.getView()).contains("旧衣物回收"));
        assertTrue(texts(all.getView()).contains("重阳节陪伴老人"));
        assertFalse(texts(all.getView()).contains("江边垃圾清捡"));

        // Tab 2 holds a single type, so an ended activity of another type is absent from it.
        pager.setCurrentItem(2);
        Fragment old = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        waitFor(() -> old.getView() != null && texts(old.getView()).contains("重阳节陪伴老人"));
        assertFalse(texts(old.getView()).contains("旧衣物回收"));
    }

    /** Job 5: my sign-ups with their state, and the join code of one. */
    @Test
    public void myJoinsShowTheirStateAndJoinCode() {
        startApp();
        login("13800000002", "654321");
        WelfareMyJoinActivity mine = open(WelfareMyJoinActivity.class);
        View root = mine.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("湿地公园植树"));
        assertTrue(texts(root).contains("正在进行"));

        // findViewById on the decor view returns the first match, so this clicks the code button
        // of the first row.
        root.findViewById(R.id.bt_qr_code).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(WelfareSignUpPicActivity.class.getName(), next.getComponent().getClassName());
        // The URL has the same shape as after a sign-up, here for activity 104 and user 1002.
        assertEquals(server.baseUrl() + "img/joincode-104-1002.png", next.getStringExtra("pic"));
    }

    /** Job 8: the theme tab's video page loads its address with the device id. */
    @Test
    public void videoPageLoadsItsAddress() {
        startApp();
        WelfareHtmlActivity html = open(WelfareHtmlActivity.class, "deviceId", "dev-42");
        assertNotNull(html.findViewById(R.id.web_view));
        // The loaded address is a fixed page with the device id appended as equipment_id.
        assertEquals("http://video-portal.example:8080/video.html?equipment_id=dev-42",
                shadowOf((android.webkit.WebView) html.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
