/*
 * Tests the online big-class and small-class screens against the test server. Each screen loads an
 * index list, and the chosen entry's lives appear in a fragment's swipe_target grid; pane finds
 * that fragment and grid wraps it. Paying for a live goes through OneToOneTest.typePassword and is
 * judged by the student's wallet balance and the intent handed to the player. The failure cases
 * point RetrofitUtils.SERVER_PROPERTY at an address outside the server's reach, then set it back
 * to server.baseUrl().
 */
package com.selvalin.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.activity.video.VideoOnlineBigClassActivity;
import com.selvalin.activity.video.VideoOnlineSmallClassActivity;
import com.selvalin.fragment.video.OnetooneBigClassFragment;
import com.selvalin.fragment.video.OnetooneSmallClassFragment;
import com.selvalin.utils.RetrofitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * Education job 16: the online big class (by profession) and small class (by organisation), a
 * paid live bought with the wallet, then played. Started as VideoHomeActivity starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassTest extends AppTestSupport {

    @Before
    public void phone() {
        Thread.currentThread().setName("main");
    }

    /**
     * Lays the list out at 1080 by up to 1920 pixels. A position outside that range has no view
     * holder, and the call throws.
     */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView grid(android.support.v4.app.FragmentActivity a, Class<? extends Fragment> type) {
        return pane(a, type).getView().findViewById(R.id.swipe_target);
    }

    /**
     * After settle(), returns the first attached fragment that is an instance of the given type,
     * cast to it. Otherwise it throws an AssertionError naming the type.
     */
    private static <T extends Fragment> T pane(android.support.v4.app.FragmentActivity a, Class<T> type) {
        settle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The big class screen with the 理工 lives listed. */
    private static VideoOnlineBigClassActivity scienceLives() {
        // Class type 1 is what the home's big-class entry passes, as VideoHomeTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoOnlineBigClassActivity.class);
        intent.putExtra("organiseTypeId", "10");
        intent.putExtra("classType", "1");
        VideoOnlineBigClassActivity a = Robolectric.buildActivity(VideoOnlineBigClassActivity.class, intent).setup().get();
        RecyclerView index = a.findViewById(R.id.rv_index);
        // Two professions are listed, and index 1 is the one this helper chooses.
        waitFor(() -> index.getAdapter() != null && index.getAdapter().getItemCount() == 2);
        settle(); // the first profession's list arrives before another is chosen
        item(index, 1).findViewById(R.id.ll_index_model_vertical).performClick(); // 理工
        RecyclerView rv = grid(a, OnetooneBigClassFragment.class);
        // The chosen profession shows two lives.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        return a;
    }

    /**
     * With a balance of 40 the live is paid from the wallet; a balance of 10 afterwards means 30
     * was charged.
     */
    @Test
    public void bigClassLiveIsPaidFromTheWalletThenPlays() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("40");
        VideoOnlineBigClassActivity a = scienceLives();
        RecyclerView rv = grid(a, OnetooneBigClassFragment.class);
        assertTrue(texts(item(rv, 0)).contains("微积分直播课"));
        // Tapping the live's icon leads straight to the password popup, with no purchase screen in
        // between.
        item(rv, 0).findViewById(R.id.iv_live_icon).performClick();
        OneToOneTest.typePassword("112233");
        waitFor(() -> new BigDecimal("10").compareTo(server.store().user("1002").myMoney) == 0);
        Intent play = nextScreen(a); // the pay reply posts the player a second later
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1101", play.getStringExtra("streamId"));
    }

    /**
     * The first organisation offers no small class and the second offers one. A failed load-more
     * keeps the page, while a failed first load shows the retry page.
     */
    @Test
    public void smallClassListsTheChosenOrganisesLives() {
        login("13800000002", "654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoOnlineSmallClassActivity.class);
        intent.putExtra("organiseTypeId", "10");
        intent.putExtra("classType", "0");
        VideoOnlineSmallClassActivity a = Robolectric.buildActivity(VideoOnlineSmallClassActivity.class, intent).setup().get();
        RecyclerView index = a.findViewById(R.id.rv_index);
        waitFor(() -> index.getAdapter() != null && index.getAdapter().getItemCount() == 2);
        assertTrue(texts(item(index, 1)).contains("新街口英语培训"));
        RecyclerView rv = grid(a, OnetooneSmallClassFragment.class);
        settle();
        assertEquals(0, rv.getAdapter().getItemCount()); // 金陵大学 gives no small class
        item(index, 1).findViewById(R.id.ll_index_model_vertical).performClick();
        // Choosing the second organisation loads its single small class.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(rv, 0)).contains("Tom"));
        assertTrue(texts(item(rv, 0)).contains("英语口语小班"));

        // out of the server's reach, a load-more says it failed and keeps its page; a first load
        // shows the retry page
        OnetooneSmallClassFragment pane = pane(a, OnetooneSmallClassFragment.class);
        // Every request after this line goes to an address the test server does not answer on.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        ((SwipeToLoadLayout) pane.getView().findViewById(R.id.swipe_layout)).setLoadingMore(true);
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // currentPage staying at 1 shows that the failed page was not counted.
        assertEquals(1, pane.currentPage);
        // Choosing another organisation starts a first load. When that fails, the pane shows the
        // retry text instead.
        item(index, 0).findViewById(R.id.ll_index_model_vertical).performClick();
        waitFor(() -> texts(pane.getView()).contains("加载失败，点击重试"));
        // The real server address is restored so later requests reach the test server again.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());
    }

    /**
     * Placing the order fails first and paying fails second; in both cases the balance of 40 stays
     * untouched.
     */
    @Test
    public void aBigClassLiveThatCannotReachTheServerSaysWhatFailed() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("40");
        RecyclerView rv = grid(scienceLives(), OnetooneBigClassFragment.class);
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        // The server is already out of reach when the password is typed, so ordering fails with
        // 下单失败.
        item(rv, 0).findViewById(R.id.iv_live_icon).performClick();
        OneToOneTest.typePassword("112233");
        waitFor(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        // The address is restored before the second attempt, so that attempt's order is created.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());
        // the order is made; the server is out of reach by the time it is paid
        item(rv, 0).findViewById(R.id.iv_live_icon).performClick();
        // While the test holds the store's monitor, any server thread that synchronizes on the
        // same store is blocked until the password is typed and the address is switched.
        synchronized (server.store()) {
            OneToOneTest.typePassword("112233");
            System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        }
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());
        // A comparison result of 0 against 40 proves nothing was charged, even though an order
        // exists.
        assertEquals(0, new BigDecimal("40").compareTo(server.store().user("1002").myMoney));
    }
}
