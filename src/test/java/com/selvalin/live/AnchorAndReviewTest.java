/*
 * Tests the live course screen's anchor and review panes against the test server. One test follows
 * and unfollows a course, with the follower set read from the server store. The others buy a
 * recorded class with the wallet after a confirm dialog and a pay password, and check the replay
 * player, the spending list, and the cases where payment fails or the screen closes too soon.
 * After a payment, the replay starts only once a second has passed, so the tests move the clock
 * with `pass(1000)` before looking for it.
 */
package com.selvalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

/** Jobs 2 and 3: following the anchor's course; buying a recorded class and watching its replay. */
@RunWith(RobolectricTestRunner.class)
public class AnchorAndReviewTest extends LiveTestBase {

    /**
     * Reads the server's `liveFollows` map, whose keys are course ids. A course never followed
     * gives an empty set rather than null.
     */
    @SuppressWarnings("unchecked")
    private Set<String> followers(String courseId) {
        Object set = ((Map<String, Object>) server.store().area("liveFollows")).get(courseId);
        return set == null ? java.util.Collections.emptySet() : (Set<String>) set;
    }

    /**
     * Taps yes or no in the latest alert dialog, then settles so the follow request and its toast
     * finish first.
     */
    private static void answer(boolean yes) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
    }

    @Test
    public void followsAndUnfollowsTheCourse() {
        loginAndStart("13800000001", "123456");
        LivePlayActivity live = openLive("1101");
        clickText(page(live), "主播");
        clickText(page(live), "点击关注");
        // Saying no must leave the follower set empty.
        answer(false);
        assertTrue(followers("3001").isEmpty());
        clickText(page(live), "点击关注");
        answer(true);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(followers("3001").contains("1001"));
        // Following hides the red add icon.
        assertEquals(View.GONE, live.findViewById(R.id.iv_add_red_icon).getVisibility());

        // opened again, the detail knows the follow
        LivePlayActivity again = openLive("1101");
        clickText(page(again), "主播");
        clickText(page(again), "取消关注");
        answer(true);
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
        assertFalse(followers("3001").contains("1001"));
        assertTrue(texts(page(again)).contains("点击关注"));
    }

    /**
     * Switches to the review tab and returns its list. Callers read the rows, which lets the list
     * load.
     */
    private static RecyclerView reviews(LivePlayActivity live) {
        clickText(page(live), "课程回顾");
        return live.findViewById(R.id.rv_live_class_review);
    }

    @Test
    public void buysARecordedClassWithTheWalletAndWatchesItsReplay() {
        // A credit of 50 covers the 20 price, so 30 should remain afterwards.
        credit("1002", "50");
        loginAndStart("13800000002", "654321");
        LivePlayActivity live = openLive("1101");
        RecyclerView list = reviews(live);
        // Each row gives name, title, paid state, a "观看 " label and a view count; the paid class
        // reads 未支付 and the free one 免费.
        assertEquals(java.util.Arrays.asList("微积分", "从极限到积分", "未支付", "观看 ", "12",
                "线性代数", "矩阵与向量", "免费", "观看 ", "3"), rows(list));

        clickText(list, "微积分");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(texts(tip.getWindow().getDecorView()).contains("20元购买该视频"));
        // The dialog states the price and leads to the password entry.
        tip.findViewById(R.id.bt_dialog_confirm).performClick();
        typePassword("112233");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // `compareTo` ignores scale: 50 - 20 = 30.
        assertEquals(0, new BigDecimal("30").compareTo(balance("1002")));

        // The replay starts a second after payment, so the clock is moved 1000 ms before the
        // started activity is read.
        pass(1000);
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals("3001", next.getStringExtra("streamClassId"));
        NewVodPlayerActivity replay = Robolectric.buildActivity(NewVodPlayerActivity.class, next).setup().get();
        settle();
        // The replay URL is built from the class id 3001 and the part number.
        assertEquals("http://video.standin/replay/3001-1.mp4", replay.url);
        assertTrue(texts(page(replay)).contains("微积分"));
        // The replay screen lists the course's 2 recorded classes.
        assertEquals(2, ((RecyclerView) replay.findViewById(R.id.rv_video_list)).getAdapter().getItemCount());

        // the purchase shows in the wallet's spending list
        com.selvalin.activity.personcenter.MyPurseActivity purse = Robolectric.buildActivity(com.selvalin.activity.personcenter.MyPurseActivity.class).setup().get();
        settle();
        ((RecyclerView) purse.findViewById(R.id.rv_index_model_horizontal)).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> texts(purse.findViewById(R.id.swipe_target)).contains("购买直播课程"));
    }

    @Test
    public void leavingWithinTheSecondAfterPayingOpensNoReplay() {
        credit("1002", "50");
        loginAndStart("13800000002", "654321");
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra("streamId", "1101")).setup();
        settle();
        RecyclerView list = reviews(controller.get());
        // Reading the rows waits for the list to load before a title is tapped.
        rows(list);
        clickText(list, "微积分");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        typePassword("112233");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The screen is destroyed inside the one-second delay, so no replay should start after it.
        controller.pause().stop().destroy();
        pass(1000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordOrTooLittleMoneyBuysNothing() {
        // A balance of 10 is less than the 20 price, so the second attempt must fail for lack of
        // money.
        credit("1002", "10");
        loginAndStart("13800000002", "654321");
        LivePlayActivity live = openLive("1101");
        RecyclerView list = reviews(live);
        rows(list);
        clickText(list, "微积分");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        // A wrong password is refused first, before the balance is checked.
        typePassword("111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        clickText(list, "微积分");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        typePassword("112233");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt may change the balance.
        assertEquals(0, new BigDecimal("10").compareTo(balance("1002")));
        // out of the server's reach, the order says it failed
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        clickText(list, "微积分");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        typePassword("112233");
        waitFor(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        // Puts the test server back so the final reload can reach it.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());
        // the replay stays closed to a user who has not bought it
        assertTrue(rows(reviews(openLive("1101"))).contains("未支付"));
    }
}
