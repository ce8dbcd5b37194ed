/*
 * Exercises one-to-one online teaching as a logged-in student, using the server and login helpers
 * of IMTestSupport. openTeachers confirms the filter dialog as it stands and waits for the tabbed
 * teacher pager. teacherList picks a tab's list by counting teacher fragments. buySlot walks from
 * the first teacher's detail through the purchase screen to the wallet payment, then checks the
 * balance and the wallet record. The tests check the filtered tabs, that a bought slot is no
 * longer offered, the order's detail and its single rating, and joining the teacher's class room.
 */
package com.selvalin.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvalin.MyApplication;
import com.selvalin.TXonetoone.rtcroom.ui.double_room.RTCDoubleRoomStudentActivity;
import com.selvalin.im.IMTestSupport;
import com.selvalin.R;
import com.selvalin.activity.video.OneToOneOnlineTeacherActivity;
import com.selvalin.activity.video.OnetooneBuyClassActivity;
import com.selvalin.activity.video.OnetooneTeacherDetailActivity;
import com.selvalin.activity.video.OnetooneMyclassActivity;
import com.selvalin.activity.video.OnetooneMyClassDetailActivity;
import com.selvalin.activity.video.OnetooneEvaluateActivity;
import com.selvalin.fragment.video.OnetooneMyclassFragment;
import android.widget.RatingBar;
import com.selvalin.fragment.onetoone.OneToOneOnlineTeacherFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Education jobs 13 and 14: one-to-one online teachers with the course, level and time filter,
 * a teacher's detail and buying time slots (started as VideoHomeActivity starts the teacher list).
 */
@RunWith(RobolectricTestRunner.class)
public class OneToOneTest extends IMTestSupport {

    @Before
    public void phone() {
        Thread.currentThread().setName("main");
    }

    /**
     * Lays the list out at 1080 by up to 1920 pixels so view holders exist. A position that was
     * not laid out yields null, and the itemView access then throws.
     */
    static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks keys in the latest popup window, one key per character, so that popup must be the
     * pay-password keyboard. For each character it takes the first visible TextView with exactly
     * that text and climbs to the nearest clickable ancestor, since the label itself may not take
     * clicks. If nothing above is clickable, the climb stops at the root and the root is clicked.
     * For example, "112233" clicks the 1 key twice, then 2 twice, then 3 twice. A character with
     * no matching key leaves v null, and the call throws.
     */
    static void typePassword(String digits) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char c : digits.toCharArray()) {
            View v = find(popup.getContentView(), String.valueOf(c));
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
        }
    }

    /**
     * Searches depth-first in child order. A view that is GONE or INVISIBLE is skipped together
     * with its whole subtree, so hidden keys never match. Matching compares the full text with
     * equals, and the method returns null when nothing matches.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The teacher list filtered by the dialog's first course, level and time, as the user confirms it. */
    private static OneToOneOnlineTeacherActivity openTeachers() {
        // Organise type 10 is the id the home's one-to-one entry passes on the first domain, as
        // VideoHomeTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneToOneOnlineTeacherActivity.class);
        intent.putExtra("organiseTypeId", "10");
        OneToOneOnlineTeacherActivity a = Robolectric.buildActivity(OneToOneOnlineTeacherActivity.class, intent).setup().get();
        settle();
        // The dialog's choices are left untouched, so confirm submits them as they stand.
        a.findViewById(R.id.tv_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_dialog_confirm).performClick();
        // The test waits until the pager has an adapter, then calls settle() once more before any
        // tab's fragment is looked up.
        waitFor(() -> ((ViewPager) a.findViewById(R.id.vp_viewpager)).getAdapter() != null);
        settle();
        return a;
    }

    /**
     * Returns the list of the tab-th OneToOneOnlineTeacherFragment in fragment-manager order. n
     * grows only on a match, because && skips n++ when the type test fails. For tab 1, the first
     * match sees 0 and moves on; the second sees 1 and is returned. The method throws when fewer
     * teacher fragments are attached.
     */
    private static RecyclerView teacherList(OneToOneOnlineTeacherActivity a, int tab) {
        int n = 0;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OneToOneOnlineTeacherFragment && n++ == tab) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Buys the first teacher's slot with the wallet and the pay password, as the user does; his page stays open. */
    private OnetooneTeacherDetailActivity buySlot(OneToOneOnlineTeacherActivity a, int slot) {
        // A balance of 100 covers the 80 total, and the wait below expects 100 minus 80, which is
        // 20.
        server.store().user("1002").myMoney = new BigDecimal("100");
        RecyclerView all = teacherList(a, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        // The first teacher's second button must read 查看详情 before it is used to open his detail.
        assertEquals("查看详情", ((TextView) item(all, 0).findViewById(R.id.bt_second)).getText().toString());
        item(all, 0).findViewById(R.id.bt_second).performClick();
        OnetooneTeacherDetailActivity detail = startNext(a, OnetooneTeacherDetailActivity.class);
        // The detail counts as loaded once the name field shows 钱老师.
        waitFor(() -> "钱老师".equals(((TextView) detail.findViewById(R.id.tv_name2)).getText().toString()));
        detail.findViewById(R.id.bt_right_now).performClick();
        OnetooneBuyClassActivity buy = startNext(detail, OnetooneBuyClassActivity.class);
        LinearLayout times = buy.findViewById(R.id.ll_choose_time);
        // Two time slots are offered, and the slot argument picks one of them by index.
        waitFor(() -> times.getChildCount() == 2);
        ((CheckBox) times.getChildAt(slot).findViewById(R.id.cb_selected)).setChecked(true);
        // With one slot checked the total reads 80.0; the wallet box is ticked only after that.
        assertEquals("总计:¥80.0", ((TextView) buy.findViewById(R.id.tv_money_all)).getText().toString());
        ((CheckBox) buy.findViewById(R.id.cb_purse)).setChecked(true);
        buy.findViewById(R.id.tv_to_pay).performClick();
        // typePassword reads getLatestPopupWindow, so it must not run before tv_to_pay has opened
        // the password popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        typePassword("112233");
        // compareTo ignores scale, so 20 and 20.00 count as equal here, unlike with
        // BigDecimal.equals.
        waitFor(() -> new BigDecimal("20").compareTo(server.store().user("1002").myMoney) == 0);
        assertEquals("购买一对一课程", standin.server.WalletModule.records(server.store(), "1002", "3", false).get(0).summary);
        // The detail activity comes back still open, so a caller can press bt_right_now on it
        // again.
        return detail;
    }

    /** The student's orders, opened from the teacher list's title bar. */
    private static OnetooneMyclassActivity myClasses(OneToOneOnlineTeacherActivity a) {
        a.findViewById(R.id.iv_right).performClick();
        OnetooneMyclassActivity mine = startNext(a, OnetooneMyclassActivity.class);
        settle();
        return mine;
    }

    /**
     * Returns the first OnetooneMyclassFragment's list only after it holds exactly one order, so
     * callers can read row 0 right away. A store with a different number of orders makes this wait
     * fail.
     */
    private static RecyclerView classList(OnetooneMyclassActivity mine) {
        for (android.support.v4.app.Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnetooneMyclassFragment) {
                RecyclerView list = f.getView().findViewById(R.id.swipe_target);
                waitFor(() -> list.getAdapter().getItemCount() == 1);
                return list;
            }
        }
        throw new AssertionError("no order list");
    }

    /**
     * The profession label joins the confirmed course, level and time with commas. The pager has
     * three tabs, and the second is titled 初中数学.
     */
    @Test
    public void teachersFilterByCourseLevelAndTime() {
        login("13800000002", "654321");
        OneToOneOnlineTeacherActivity a = openTeachers();
        ViewPager pager = a.findViewById(R.id.vp_viewpager);
        assertEquals("中小学.数学,小学,上午", ((TextView) a.findViewById(R.id.tv_profession)).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("初中数学", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView all = teacherList(a, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        assertTrue(texts(item(all, 0)).contains("钱老师"));
        // settle() comes before reading the second tab, so its count of zero is read after its
        // load rather than before it.
        settle();
        assertEquals(0, teacherList(a, 1).getAdapter().getItemCount()); // 钱老师 teaches 初中, not 小学
    }

    /**
     * After one of the two slots is bought, a new purchase screen opened from the same detail
     * offers only the other one.
     */
    @Test
    public void slotsAreBoughtWithTheWalletAndThePayPassword() {
        login("13800000002", "654321");
        OnetooneTeacherDetailActivity detail = buySlot(openTeachers(), 0);
        detail.findViewById(R.id.bt_right_now).performClick();
        OnetooneBuyClassActivity again = startNext(detail, OnetooneBuyClassActivity.class);
        // settle() is used here instead of a wait on a count, because a count of one has to be
        // read after the slots load.
        settle();
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.ll_choose_time)).getChildCount());
    }

    /**
     * Buys the second slot, opens its order, checks its price and that rating is offered, rates
     * it, then tries to rate the same class a second time.
     */
    @Test
    public void boughtClassIsListedDetailedAndRated() {
        login("13800000002", "654321");
        OneToOneOnlineTeacherActivity a = openTeachers();
        buySlot(a, 1);
        OnetooneMyclassActivity mine = myClasses(a);
        RecyclerView list = classList(mine);
        item(list, 0).findViewById(R.id.rl_contain_item).performClick();
        OnetooneMyClassDetailActivity info = startNext(mine, OnetooneMyClassDetailActivity.class);
        // The order detail counts as loaded when its third money field shows ¥80.0, the price paid
        // in buySlot.
        waitFor(() -> "¥80.0".equals(((TextView) info.findViewById(R.id.tv_third_money)).getText().toString()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_evaluate).getVisibility()); // the class is over
        info.findViewById(R.id.tv_evaluate).performClick();
        OnetooneEvaluateActivity rate = startNext(info, OnetooneEvaluateActivity.class);
        settle();
        ((RatingBar) rate.findViewById(R.id.rb_ratingbar)).setRating(5);
        rate.findViewById(R.id.tv_evaluate).performClick();
        settle();
        // A fresh evaluate screen for class 9102 is built straight from an intent instead of
        // through the detail. Its second rating must be refused with the toast 该课程已评价.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), OnetooneEvaluateActivity.class);
        again.putExtra("organiseTypeId", "10");
        again.putExtra("oneToOneClassId", "9102");
        OnetooneEvaluateActivity second = Robolectric.buildActivity(OnetooneEvaluateActivity.class, again).setup().get();
        settle();
        ((RatingBar) second.findViewById(R.id.rb_ratingbar)).setRating(3);
        second.findViewById(R.id.tv_evaluate).performClick();
        waitFor(() -> "该课程已评价".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The student signs in to IM, buys a slot, and joins the room once the teacher is in the class
     * group.
     */
    @Test
    public void studentJoinsTheTeachersRoomOfTheOrder() {
        login("13800000002", "654321");
        // startApp() is followed by a wait on haveLoginTIMSuccess, so the IM login has finished
        // before the group and the room are used.
        startApp();
        waitFor(() -> MyApplication.haveLoginTIMSuccess);
        OneToOneOnlineTeacherActivity a = openTeachers();
        buySlot(a, 0);
        asUser("1007", () -> joinGroup("79101")); // 钱老师 opens the class room on the teacher's phone
        OnetooneMyclassActivity mine = myClasses(a);
        View order = item(classList(mine), 0);
        // bt_join must be visible on the order once the teacher has joined the group.
        assertEquals(View.VISIBLE, order.findViewById(R.id.bt_join).getVisibility());
        order.findViewById(R.id.bt_join).performClick();
        RTCDoubleRoomStudentActivity room = startNext(mine, RTCDoubleRoomStudentActivity.class);
        settle();
        // All four texts must appear in the room, and the failure message prints every text found
        // there.
        assertTrue(texts(root(room)).toString(), texts(root(room)).containsAll(List.of("课堂 79101", "上课时间 : 2027-12-20 09:00 - 10:00", "已进入课堂", "课堂成员 : 钱老师")));
    }
}
