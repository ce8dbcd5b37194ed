/*
 * Tests transfers from TransferAccountActivity to user 1001. The private helper fills in the
 * amount and remark, presses the keyboard's confirm key and types the pay password on the popup
 * pad. The first test funds user 1002, sends part of the balance, and checks both balances in the
 * store along with the result code and result extras. It then passes those extras on to
 * TransferResultActivity. The second test tries a wrong password and then an amount above the
 * balance, and checks that both screens stay open and no money moved.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.TransferAccountActivity;
import com.selvalin.activity.personcenter.TransferResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.server.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class TransferTest extends WalletTestBase {

    /**
     * Returns as soon as the password is typed; the transfer's outcome arrives later, so callers
     * wait on finishing or on a toast.
     */
    private TransferAccountActivity transfer(String money, String remark, String password) {
        TransferAccountActivity screen = Robolectric.buildActivity(TransferAccountActivity.class,
                new Intent().putExtra("targetUserId", "1001")).setup().get();
        ((EditText) screen.findViewById(R.id.et_money)).setText(money);
        ((EditText) screen.findViewById(R.id.et_des)).setText(remark);
        // The confirm key opens the password popup that typePassword looks up as the latest popup,
        // so this click must come before typing.
        clickText(screen.findViewById(R.id.keyboardView), "确定");
        typePassword(password);
        return screen;
    }

    /** The money moves from the sender's wallet to the contact's; the transfer is then shown. */
    @Test
    public void transferToAContact() {
        // Crediting 50 to 1002 before the app starts makes a transfer of 20 leave 30 for the
        // sender and exactly 20 for 1001, which starts at zero.
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("50"), "好友转账");
        startApp();
        login("13800000002", "654321");
        TransferAccountActivity screen = transfer("20", "饭钱", "112233");
        waitFor(screen::isFinishing);
        assertEquals(302, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // compareTo ignores scale, so a stored 30.00 still matches 30, where equals would fail.
        assertEquals(0, new BigDecimal("30").compareTo(server.store().user("1002").myMoney));
        assertEquals(0, new BigDecimal("20").compareTo(server.store().user("1001").myMoney));

        // The keys differ from the result's: transferMoney is passed on as money, while remake and
        // transferTime keep their names.
        TransferResultActivity shown = Robolectric.buildActivity(TransferResultActivity.class, new Intent()
                .putExtra("targetUserId", "1001")
                .putExtra("remake", result.getStringExtra("remake"))
                .putExtra("money", result.getStringExtra("transferMoney"))
                .putExtra("transferTime", result.getStringExtra("transferTime"))).setup().get();
        // The amount 20 typed into the form comes back shown as 20.0.
        assertEquals("20.0", ((TextView) shown.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("饭钱", ((TextView) shown.findViewById(R.id.tv_remake)).getText().toString());
    }

    /** A wrong pay password and a short balance are refused, and nothing moves. */
    @Test
    public void wrongPasswordAndShortBalanceAreRefused() {
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("10"), "好友转账");
        startApp();
        login("13800000002", "654321");
        // An amount of 5 fits within the balance of 10, so the only reason for refusal here is the
        // wrong password.
        TransferAccountActivity wrong = transfer("5", "", "111111");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // 10.5 exceeds the balance of 10 by 0.5, so even the right password is refused.
        TransferAccountActivity tooMuch = transfer("10.5", "", "112233");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!wrong.isFinishing() && !tooMuch.isFinishing());
        assertEquals(0, new BigDecimal("10").compareTo(server.store().user("1002").myMoney));
        assertEquals(0, BigDecimal.ZERO.compareTo(server.store().user("1001").myMoney));
    }
}
