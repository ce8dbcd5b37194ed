/*
 * Pays shop-cart orders through the pay screen with different delivery and payment choices.
 * payScreen puts two bags of goods 205 (79.8) in the cart, buys them and opens the pay screen.
 * answer then feeds results from the address and pickup pickers back into the pay screen. The
 * tests check totals with and without the 3 delivery fee, the deductions from the wallet and from
 * the points, and that Alipay and WeChat leave orders unpaid.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.activity.personcenter.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import standin.server.OrderModule;
import standin.server.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class ShopPayTest extends WalletTestBase {

    /** From the shop cart (two bags of rice, 79.8) to the shop order's pay screen. */
    private CookToFreshPayActivity payScreen() {
        // The wait expects a single row, so the cart must start empty for this user.
        OrderModule.putInCart(server.store(), "shop", "1002", 205, 2);
        startApp();
        login("13800000002", "654321");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.lv_shopping_cart);
        waitFor(() -> list.getChildCount() == 1);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_checkbox)).setChecked(true);
        cart.findViewById(R.id.tv_buy).performClick();
        // peek leaves the intent in place so that startNext can still take it.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        CookToFreshPayActivity pay = startNext(cart, CookToFreshPayActivity.class);
        settle();
        return pay;
    }

    private static void answer(CookToFreshPayActivity pay, int viewId, int resultCode, Intent data) {
        pay.findViewById(viewId).performClick();
        // The click must start exactly one activity; its intent is answered with the given code
        // and data as if the picker had returned.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivity(), resultCode, data);
    }

    private static void pickUpAt41(CookToFreshPayActivity pay) {
        ((CheckBox) pay.findViewById(R.id.cb_is_give)).setChecked(false);
        // Delivery is unticked first so the pickup row applies; code 105 with these extras picks
        // community 41.
        answer(pay, R.id.rl_address_2, 105, new Intent().putExtra("address", "幸福路1号")
                .putExtra("organiseName", "幸福社区").putExtra("organiseId", "41"));
    }

    private OrderModule.Order lastOrder() {
        // The newest order is taken as the last one in the server's list.
        return OrderModule.orders(server.store()).get(OrderModule.orders(server.store()).size() - 1);
    }

    /** Delivered to the door (3 more), paid from the wallet. */
    @Test
    public void deliveryPaidFromTheWallet() {
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("100"), "好友转账");
        CookToFreshPayActivity pay = payScreen();
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_is_give)).isChecked());
        // Delivery is ticked by default: 79.8 plus 3 gives 82.8.
        assertEquals("82.8", ((TextView) pay.findViewById(R.id.tv_monet_total)).getText().toString());
        // Code 100 with name, phone and detail supplies the delivery address the order needs.
        answer(pay, R.id.rl_address, 100, new Intent().putExtra("name", "李小红")
                .putExtra("telephone", "13800000002").putExtra("detail", "幸福路1号"));
        pay.findViewById(R.id.tv_pay).performClick();
        // The order is created before the password is asked for; settling lets the password input
        // appear.
        waitFor(() -> OrderModule.orders(server.store()).size() == 1);
        settle();
        typePassword("112233");
        waitFor(() -> lastOrder().payStatus == 1);
        assertEquals(1, lastOrder().isDelivery);
        // 100 − 82.8 = 17.2 left in the wallet.
        assertEquals(0, new BigDecimal("17.2").compareTo(server.store().user("1002").myMoney));
    }

    /** Picked up at the community, paid with the public-welfare points. */
    @Test
    public void pickUpPaidWithPoints() {
        WalletModule.credit(server.store(), "1002", "2", new BigDecimal("200"), "公益活动");
        CookToFreshPayActivity pay = payScreen();
        pickUpAt41(pay);
        // Pickup drops the fee, so the total is the goods alone, 79.8.
        assertEquals("79.8", ((TextView) pay.findViewById(R.id.tv_monet_total)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.cb_integral)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> OrderModule.orders(server.store()).size() == 1);
        settle();
        typePassword("112233");
        waitFor(() -> lastOrder().payStatus == 1);
        assertEquals("41", lastOrder().organiseId);
        // The points pay for the goods: 200 − 79.8 = 120.2.
        assertEquals(0, new BigDecimal("120.2").compareTo(server.store().user("1002").commonwealIntegral));
    }

    /** Alipay, then WeChat: the orders are made and stay unpaid. */
    @Test
    public void alipayAndWechatStayUnpaid() {
        CookToFreshPayActivity pay = payScreen();
        pickUpAt41(pay);
        ((CheckBox) pay.findViewById(R.id.cb_ali)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> OrderModule.orders(server.store()).size() == 1);
        settle();

        // The wait for one row shows that the line ordered earlier has left the cart, leaving only
        // goods 204.
        OrderModule.putInCart(server.store(), "shop", "1002", 204, 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.lv_shopping_cart);
        waitFor(() -> list.getChildCount() == 1);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_checkbox)).setChecked(true);
        cart.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        CookToFreshPayActivity wechat = startNext(cart, CookToFreshPayActivity.class);
        settle();
        pickUpAt41(wechat);
        ((CheckBox) wechat.findViewById(R.id.cb_wechat)).setChecked(true);
        wechat.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> OrderModule.orders(server.store()).size() == 2);
        settle();
        for (OrderModule.Order o : OrderModule.orders(server.store())) {
            assertEquals(0, o.payStatus);
        }
        // Nothing was credited and nothing paid, so the wallet is still zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(server.store().user("1002").myMoney));
    }
}
