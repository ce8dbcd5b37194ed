/*
 * Exercises the income pages and withdrawals for a logged-in user against the server's store,
 * which the tests also seed and read back directly. The first test reads the totals and switches
 * the kind tab. It then submits one refused and one accepted withdrawal and checks that exactly
 * one apply record exists. The second test seeds twelve apply records and checks that the list
 * first holds ten, then grows to twelve after load-more.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.MyIncomeActivity;
import com.selvalin.activity.personcenter.PutForwardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.IncomeModule;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends WalletTestBase {

    /** Totals and lists of each kind; a withdrawal within the available money, more is refused. */
    @Test
    public void incomeAndWithdrawal() {
        startApp();
        login("13800000051", "123456");
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        View content = income.findViewById(R.id.fl_contain);
        // Waiting for the user's name makes sure the income page has bound its data before any
        // figure is read.
        waitFor(() -> texts(content).contains("李小红"));
        TextView money = income.findViewById(R.id.tv_my_money);
        waitFor(() -> money.getText().length() > 0);
        // 172.5 is the available money; the withdrawal screen must later show the same figure.
        assertEquals("172.5", money.getText().toString());
        waitFor(() -> "60.0".equals(((TextView) content.findViewById(R.id.tv_income_video)).getText().toString()));
        RecyclerView tabs = income.findViewById(R.id.rv_index_model_horizontal);
        // Tab position 2 selects a kind whose list holds a +100 entry.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> texts(content).contains("+100"));

        income.findViewById(R.id.ll_put_forward).performClick();
        PutForwardActivity put = startNext(income, PutForwardActivity.class);
        TextView available = put.findViewById(R.id.tv_available_money);
        waitFor(() -> available.getText().length() > 0);
        assertEquals("172.5", available.getText().toString());
        ((EditText) put.findViewById(R.id.et_put_forward)).setText("200");
        // 200 exceeds the 172.5 available, so the screen refuses with a toast and sends nothing,
        // as the later count of one record shows.
        put.findViewById(R.id.bt_confirm_forward).performClick();
        waitFor(() -> "可用金额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) put.findViewById(R.id.et_put_forward)).setText("100");
        put.findViewById(R.id.bt_confirm_forward).performClick();
        // 100 fits within 172.5; the screen finishing marks the accepted request.
        waitFor(put::isFinishing);
        assertEquals(1, IncomeModule.applies(server.store()).size());
        // applayNum carries the requested amount, 100.
        assertEquals(100, IncomeModule.applies(server.store()).get(0).applayNum);
    }

    /** The withdrawal records load page after page. */
    @Test
    public void withdrawalRecordsLoadMore() {
        // Twelve records are more than the first page of ten, so load-more has to fetch a second
        // page of two.
        for (int i = 1; i <= 12; i++) {
            IncomeModule.Apply a = new IncomeModule.Apply();
            a.userId = "1051";
            a.applayType = "2";
            a.applayNum = i;
            a.applayTime = System.currentTimeMillis();
            a.applayStatus = "审核中";
            a.accountType = "app";
            IncomeModule.applies(server.store()).add(a);
        }
        startApp();
        login("13800000051", "123456");
        // applayType 2 matches the type of the seeded records, so the screen lists exactly those.
        PutForwardActivity put = Robolectric.buildActivity(PutForwardActivity.class,
                new android.content.Intent().putExtra("applayType", "2")).setup().get();
        RecyclerView list = put.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        TextView available = put.findViewById(R.id.tv_available_money);
        waitFor(() -> available.getText().length() > 0);
        assertEquals("94.5", available.getText().toString());
        ((com.aspsine.swipetoloadlayout.SwipeToLoadLayout) put.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        // Setting loadingMore on the swipe layout fires its load-more listener as a pull-up would.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("我的余额"));
    }
}
