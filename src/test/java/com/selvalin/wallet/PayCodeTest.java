/*
 * Pays a till order that a push message brings to the app for the scanned user. A seeded store
 * order and a push bean built from JSON share the order id, number and total. The first test pays
 * from the wallet with the pay password and checks the balance and the result code. The second
 * test checks that pressing pay with no type selected is refused, and that Alipay leaves the order
 * unpaid.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvalin.R;
import com.selvalin.activity.personcenter.PayCodeBuyClassActivity;
import com.selvalin.bean.personcenter.PushMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.server.OrderModule;
import standin.server.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class PayCodeTest extends WalletTestBase {

    /** The till's order for the scanned user, and the push message that brings it to the app. */
    private PayCodeBuyClassActivity scannedOrder() {
        // The store order carries the same id, number and total as the push, so paying on screen
        // updates this record.
        OrderModule.StoreOrder order = new OrderModule.StoreOrder();
        order.orderId = 9001;
        order.orderNo = "MD9001";
        order.userId = "1002";
        order.orderTotal = new BigDecimal("32.5");
        OrderModule.storeOrders(server.store()).add(order);
        startApp();
        login("13800000002", "654321");
        // The goods add up to the order total: 12.5 × 1 + 10 × 2 = 32.5.
        PushMessageBean push = new Gson().fromJson("{\"orderId\":9001,\"orderNo\":\"MD9001\",\"orderType\":1,"
                + "\"orderTotal\":\"32.5\",\"goods\":[{\"goodsName\":\"有机大米\",\"goodssaleMoney\":\"12.5\","
                + "\"goodsCount\":\"1\",\"goodsTotalMoney\":\"12.5\"},{\"goodsName\":\"土鸡蛋\","
                + "\"goodssaleMoney\":\"10\",\"goodsCount\":\"2\",\"goodsTotalMoney\":\"20\"}]}", PushMessageBean.class);
        return Robolectric.buildActivity(PayCodeBuyClassActivity.class,
                new Intent().putExtra("PushMessageBean", push)).setup().get();
    }

    /** The scanned order is shown and paid from the wallet with the pay password. */
    @Test
    public void payAScannedOrderFromTheWallet() {
        // 40 is credited to balance type 3; paying 32.5 leaves 7.5.
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("40"), "好友转账");
        PayCodeBuyClassActivity pay = scannedOrder();
        settle();
        // The count is of goods lines (2), not of units (1 + 2 = 3).
        assertEquals("共2件商品", ((TextView) pay.findViewById(R.id.tv_good_all)).getText().toString());
        assertEquals("合计: ¥32.50", ((TextView) pay.findViewById(R.id.tv_money_all)).getText().toString());
        assertTrue(texts(pay.findViewById(R.id.ll_good_contain)).contains("¥10.00 X2"));
        ((CheckBox) pay.findViewById(R.id.cb_purse)).setChecked(true);
        // The button reads "go to pay" only after the wallet box is ticked.
        assertEquals("去支付", ((TextView) pay.findViewById(R.id.tv_to_pay)).getText().toString());
        pay.findViewById(R.id.tv_to_pay).performClick();
        typePassword("112233");
        waitFor(() -> OrderModule.storeOrders(server.store()).get(0).paid);
        assertEquals(0, new BigDecimal("7.5").compareTo(server.store().user("1002").myMoney));
        // Finishing comes after the payment is recorded; 101 is the result handed back to the
        // caller.
        waitForLater(pay::isFinishing);
        assertEquals(101, shadowOf(pay).getResultCode());
    }

    /** No pay type chosen is asked for; Alipay leaves the order unpaid. */
    @Test
    public void noPayTypeAndAlipayUnpaid() {
        PayCodeBuyClassActivity pay = scannedOrder();
        settle();
        pay.findViewById(R.id.tv_to_pay).performClick();
        // With no box ticked, the toast appears straight away and nothing is sent.
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.cb_ali)).setChecked(true);
        pay.findViewById(R.id.tv_to_pay).performClick();
        settle();
        // The Alipay path never marks the store order paid in the server store.
        assertFalse(OrderModule.storeOrders(server.store()).get(0).paid);
    }
}
