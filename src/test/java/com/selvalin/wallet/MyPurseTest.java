/*
 * Seeds wallet entries for user 1002 directly in the server store, then opens the purse screen and
 * checks it. The main balance and the public-welfare balance are read first. Switching the record
 * tabs and the balance radio must then filter the list by direction and by balance.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.MyPurseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import standin.server.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class MyPurseTest extends WalletTestBase {

    /** Three balances, and the income and spending records of the chosen balance. */
    @Test
    public void showsBalancesAndRecordsOfEachType() {
        // Balance type 3 gets 50 and then pays 8 from it, leaving 42; type 2 gets 20. The pay call
        // takes the pay password.
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("50"), "好友转账");
        WalletModule.pay(server.store(), "1002", "112233", "3", new BigDecimal("8"), "购买课程");
        WalletModule.credit(server.store(), "1002", "2", new BigDecimal("20"), "公益活动");
        startApp();
        login("13800000002", "654321");
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        TextView money = purse.findViewById(R.id.tv_welfare);
        RecyclerView list = purse.findViewById(R.id.swipe_target);
        // The balance and the list load separately, so the test waits for both.
        waitFor(() -> money.getText().length() > 0 && list.getAdapter().getItemCount() == 1);
        // compareTo passes for any scale of 42, such as 42 or 42.00, unlike string equality.
        assertEquals(0, new BigDecimal("42").compareTo(new BigDecimal(money.getText().toString())));
        assertEquals("20", ((TextView) purse.findViewById(R.id.tv_public_welfare)).getText().toString());
        assertTrue(texts(list).contains("好友转账"));

        RecyclerView tabs = purse.findViewById(R.id.rv_index_model_horizontal);
        // Tab 1 lists spending, so the -8 entry appears and the transfer credit does not.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertTrue(texts(list).contains("-8"));
        assertFalse(texts(list).contains("好友转账"));

        // After switching to the public-welfare balance, tab 0 must list only that balance's
        // single credit.
        purse.findViewById(R.id.rb_public_welfare).performClick();
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> texts(list).contains("公益活动"));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
