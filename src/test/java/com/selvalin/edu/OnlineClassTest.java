package com.selvalin.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.activity.video.VideoOnlineBigClassActivity;
import com.selvalin.activity.video.VideoOnlineSmallClassActivity;
import com.selvalin.fragment.video.OnetooneBigClassFragment;
import com.selvalin.fragment.video.OnetooneSmallClassFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView grid(android.support.v4.app.FragmentActivity a, Class<? extends Fragment> type) {
        settle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void bigClassLiveIsPaidFromTheWalletThenPlays() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("40");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoOnlineBigClassActivity.class);
        intent.putExtra("organiseTypeId", "10");
        intent.putExtra("classType", "1");
        VideoOnlineBigClassActivity a = Robolectric.buildActivity(VideoOnlineBigClassActivity.class, intent).setup().get();
        RecyclerView index = a.findViewById(R.id.rv_index);
        waitFor(() -> index.getAdapter() != null && index.getAdapter().getItemCount() == 2);
        settle(); // the first profession's list arrives before another is chosen
        item(index, 1).findViewById(R.id.ll_index_model_vertical).performClick(); // 理工
        RecyclerView rv = grid(a, OnetooneBigClassFragment.class);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(texts(item(rv, 0)).contains("微积分直播课"));
        item(rv, 0).findViewById(R.id.iv_live_icon).performClick();
        OneToOneTest.typePassword("112233");
        waitFor(() -> new BigDecimal("10").compareTo(server.store().user("1002").myMoney) == 0);
        Intent play = nextScreen(a); // the pay reply posts the player a second later
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1101", play.getStringExtra("streamId"));
    }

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
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(rv, 0)).contains("Tom"));
        assertTrue(texts(item(rv, 0)).contains("英语口语小班"));
    }
}
