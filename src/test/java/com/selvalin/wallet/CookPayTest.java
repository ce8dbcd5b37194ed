package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvalin.R;
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
import com.selvalin.activity.personcenter.CookPayActivity;
import com.selvalin.activity.personcenter.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.server.OrderModule;
import standin.server.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class CookPayTest extends WalletTestBase {

    /** From the cart to the pay screen, with a delivery address chosen there. */
    private CookPayActivity payScreen() {
        OrderModule.putInCart(server.store(), "cook", "1002", 401, 2);
        startApp();
        login("13800000002", "654321");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra("cookOrShop", "cook")).setup().get();
        ListView list = cart.findViewById(R.id.lv_shopping_cart);
        waitFor(() -> list.getChildCount() == 1);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_checkbox)).setChecked(true);
        cart.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        CookPayActivity pay = startNext(cart, CookPayActivity.class);
        settle();
        pay.findViewById(R.id.rl_address).performClick();
        Intent choose = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceAddressActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(pay).receiveResult(choose, 100, new Intent()
                .putExtra("name", "李小红").putExtra("telephone", "13800000002").putExtra("detail", "幸福路1号"));
        return pay;
    }

    private OrderModule.Order onlyOrder() {
        assertEquals(1, OrderModule.orders(server.store()).size());
        return OrderModule.orders(server.store()).get(0);
    }

    /** The order is created, a wrong pay password refused, the right one pays it from the wallet. */
    @Test
    public void payWithTheWallet() {
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("60"), "好友转账");
        CookPayActivity pay = payScreen();
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> OrderModule.orders(server.store()).size() == 1);
        settle();
        assertEquals(0, new BigDecimal("51").compareTo(onlyOrder().factPaySum));
        assertEquals("幸福路1号", onlyOrder().address);
        assertTrue(OrderModule.cart(server.store(), "cook", "1002").isEmpty());
        typePassword("111111");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int i = 0; i < 6; i++) {
            clickText(popup.getContentView(), "删除");
        }
        typePassword("112233");
        waitFor(() -> onlyOrder().payStatus == 1);
        assertEquals(0, new BigDecimal("9").compareTo(server.store().user("1002").myMoney));
    }

    /** A balance short of the order is refused and the order stays unpaid. */
    @Test
    public void shortBalanceIsRefused() {
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("10"), "好友转账");
        CookPayActivity pay = payScreen();
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> OrderModule.orders(server.store()).size() == 1);
        settle();
        typePassword("112233");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, onlyOrder().payStatus);
        assertEquals(0, BigDecimal.TEN.compareTo(server.store().user("1002").myMoney));
    }
}
