/*
 * Starts a recharge of 30 from the purse screen, first with the default pay type and then with
 * WeChat. Each confirm press must create one recharge record on the server. Both records must stay
 * unpaid at 30. After the purse is brought back to the front, its balance must still read 0.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.MyPurseActivity;
import com.selvalin.activity.personcenter.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import standin.server.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends WalletTestBase {

    /** A recharge number from the server, then Alipay, then WeChat: unpaid, the balance stays 0. */
    @Test
    public void rechargeStaysUnpaid() {
        startApp();
        login("13800000001", "123456");
        ActivityController<MyPurseActivity> purse = Robolectric.buildActivity(MyPurseActivity.class).setup();
        purse.get().findViewById(R.id.bt_recharge).performClick();
        RechargeActivity recharge = startNext(purse.get(), RechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.et_money)).setText("30");
        // The first press uses the default type; the count of one shows that one record was made.
        recharge.findViewById(R.id.bt_recharge).performClick();
        waitFor(() -> WalletModule.recharges(server.store()).size() == 1);
        recharge.findViewById(R.id.ll_wechat).performClick();
        recharge.findViewById(R.id.bt_recharge).performClick();
        // Choosing WeChat and pressing again creates a second record rather than reusing the
        // first.
        waitFor(() -> WalletModule.recharges(server.store()).size() == 2);
        settle();
        // The records are iterated through values(), so their order does not matter to these
        // checks.
        for (WalletModule.Recharge r : WalletModule.recharges(server.store()).values()) {
            assertFalse(r.paid);
            assertEquals(0, r.amount.compareTo(new BigDecimal("30")));
        }
        recharge.finish();
        // Cycling the lifecycle brings the purse back to the front so that it shows its balance
        // again; with nothing paid, it reads 0.
        purse.pause().stop().restart().start().resume();
        TextView money = purse.get().findViewById(R.id.tv_welfare);
        waitFor(() -> money.getText().length() > 0);
        settle();
        assertEquals("0", money.getText().toString());
    }
}
