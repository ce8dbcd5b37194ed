/*
 * Covers buying a clothes item from its detail screen through the spec picker to the buy screen
 * and the pay-password popup. Each test logs in first, then waits for the detail's price or name
 * before tapping, because the page fills asynchronously. pickAndConfirm opens the spec panel,
 * raises the count to two and follows the started intent to the buy screen. typePassword and key
 * then type on the popup's keypad. The server store is read and written directly, to set a wallet
 * balance before paying and to check what it holds afterwards.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetBuyClassActivity;
import com.selvalin.activity.kstreet.KStreetClothesDetailActivity;
import com.selvalin.activity.kstreet.PaySuccessActivity;
import com.selvalin.bean.kstreet.ClothesMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import standin.server.User;

/** Jobs 9-10: a clothes item's detail and spec picker, then buying it with the wallet. */
@RunWith(RobolectricTestRunner.class)
public class KStreetClothesBuyTest extends KTestSupport {

    static KStreetClothesDetailActivity openClothes() {
        // merchandiseId 5011 is the dress item that every test here opens.
        return open(KStreetClothesDetailActivity.class, new Intent().putExtra("merchandiseId", "5011"));
    }

    /** Picks the first value of each spec level, two pieces, and confirms. */
    static KStreetBuyClassActivity pickAndConfirm(KStreetClothesDetailActivity detail) {
        detail.findViewById(R.id.bt_buy_now).performClick();
        // frame lets the panel lay out before its visibility is checked.
        frame(detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_size_all).getVisibility());
        // One add raises the count from 1 to 2, which makes the expected total 2 × 199.00 =
        // 398.00.
        detail.findViewById(R.id.ib_add).performClick();
        detail.findViewById(R.id.bt_confirm).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The popped intent carries the ClothesMessage extra, so building the buy screen from it
        // keeps the chosen spec and count.
        return open(KStreetBuyClassActivity.class, next);
    }

    @Test
    public void theDetailShowsTheItemItsReviewsAndTheChosenSpec() {
        // This phone logs in the store's user 1002, whose wallet the other tests set and read.
        login("13800000002", "654321");
        KStreetClothesDetailActivity detail = openClothes();
        waitText(detail, "碎花连衣裙");
        // rb_two switches to the reviews, and the test waits for one review text.
        detail.findViewById(R.id.rb_two).performClick();
        waitText(detail, "面料很舒服");

        detail.findViewById(R.id.bt_buy_now).performClick();
        // The three labels are the spec levels; the unit price shows before the count changes.
        waitText(detail, "颜色");
        assertTrue(shows(detail, "尺码"));
        assertTrue(shows(detail, "版型"));
        assertEquals("199.00", ((TextView) detail.findViewById(R.id.tv_size_money)).getText().toString());
        detail.findViewById(R.id.ib_add).performClick();
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        detail.findViewById(R.id.bt_confirm).performClick();
        ClothesMessage message = (ClothesMessage) shadowOf(detail).getNextStartedActivity().getSerializableExtra("ClothesMessage");
        // "c1-s1-f1" joins the first value of each of the three levels, as picked by default.
        assertEquals("c1-s1-f1", message.detailId);
        assertEquals("2", message.number);
    }

    @Test
    public void pickingUpAndPayingFromTheWalletTakesTheMoneyAndShowsSuccess() {
        login("13800000002", "654321");
        User u = server.store().user("1002");
        // A balance of 500 covers 398, leaving 500 − 398 = 102.00. BigDecimal.equals compares
        // scale, so the expected value must carry two decimals.
        u.myMoney = new BigDecimal("500");
        KStreetClothesDetailActivity detail = openClothes();
        waitText(detail, "¥199.00");
        KStreetBuyClassActivity buy = pickAndConfirm(detail);
        assertTrue(shows(buy, "合计费用: ¥398.00"));
        // cb_1 is ticked here but not in the delivery test below, where an address is needed
        // before paying.
        buy.findViewById(R.id.cb_1).performClick();
        buy.findViewById(R.id.cb_purse).performClick();
        buy.findViewById(R.id.tv_to_pay).performClick();
        typePassword("112233");
        // peekNextStartedActivity leaves the intent in place, so the poll can run repeatedly until
        // PaySuccessActivity is started.
        waitFor(() -> {
            Intent next = shadowOf(buy).peekNextStartedActivity();
            return next != null && PaySuccessActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(new BigDecimal("102.00"), u.myMoney);
        // The wallet's first record read with "3" and false must be the K街 order payment.
        assertTrue(standin.server.WalletModule.records(server.store(), "1002", "3", false).get(0).summary.startsWith("K街订单"));
    }

    @Test
    public void aWrongPayPasswordOrTooLittleMoneyLeavesTheWalletAlone() {
        login("13800000002", "654321");
        User u = server.store().user("1002");
        u.myMoney = new BigDecimal("500");
        KStreetClothesDetailActivity detail = openClothes();
        waitText(detail, "¥199.00");
        KStreetBuyClassActivity buy = pickAndConfirm(detail);
        buy.findViewById(R.id.cb_1).performClick();
        buy.findViewById(R.id.cb_purse).performClick();
        buy.findViewById(R.id.tv_to_pay).performClick();
        // A wrong password must leave the 500 untouched.
        typePassword("111111");
        settle();
        assertEquals(new BigDecimal("500"), u.myMoney);

        // The same buy screen is reused, and 100 is less than the 398 total, so paying with the
        // right password must also fail.
        u.myMoney = new BigDecimal("100");
        buy.findViewById(R.id.tv_to_pay).performClick();
        typePassword("112233");
        settle();
        assertEquals(new BigDecimal("100"), u.myMoney);
        // Neither attempt may start the success screen.
        assertEquals(null, shadowOf(buy).peekNextStartedActivity());
    }

    @Test
    public void deliveryNeedsAnAddressBeforeAnOrderIsMade() {
        login("13800000002", "654321");
        KStreetClothesDetailActivity detail = openClothes();
        waitText(detail, "¥199.00");
        KStreetBuyClassActivity buy = pickAndConfirm(detail);
        buy.findViewById(R.id.cb_ali).performClick();
        buy.findViewById(R.id.tv_to_pay).performClick();
        // Without an address, tapping pay must show no password popup at all.
        settle();
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        buy.findViewById(R.id.rl_address).performClick();
        Intent pick = shadowOf(buy).getNextStartedActivity();
        assertEquals(com.selvalin.activity.personcenter.ChoiceAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The address screen's answer is fed back with result code 100 and the extras the buy
        // screen reads; adressId is spelled as the code uses it.
        shadowOf(buy).receiveResult(pick, 100, new Intent().putExtra("name", "小红").putExtra("telephone", "13800000002")
                .putExtra("detail", "海门市人民路9号").putExtra("adressId", "77"));
        assertTrue(shows(buy, "海门市人民路9号"));

        buy.findViewById(R.id.tv_to_pay).performClick();
        // Paying with an address creates the order, so user 1002's status "1" list reaches exactly
        // one entry.
        waitFor(() -> post("community/kStreet/getMyOrder", "{\"appUserId\":\"1002\",\"orderStatus\":\"1\"}")
                .getAsJsonObject("data").getAsJsonArray("merchandiseOrderList").size() == 1);
        settle();
        assertEquals("Alipay answers unpaid", null, shadowOf(buy).peekNextStartedActivity());
    }

    /** Types on the pay-password keypad of the latest popup. */
    static void typePassword(String password) {
        // The popup appears asynchronously after the pay tap, so the test polls until the latest
        // one exists and is showing.
        waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char c : password.toCharArray()) {
            // Each digit is found and clicked separately, in the order of the password string.
            key(pop.getContentView(), String.valueOf(c)).performClick();
        }
    }

    private static View key(View v, String text) {
        // Only a clickable TextView counts as a key, which skips display views showing the same
        // digit; the search is depth-first and returns the first match, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = key(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
