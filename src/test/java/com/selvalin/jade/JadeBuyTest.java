/*
 * Covers the jade goods detail screen and the purchases that follow it, checking both the UI and
 * the server's store. The store holds user balances, JadeModule orders and WalletModule records. A
 * purchase starts from the detail's buy button, gets an address through pickAddress, then pays on
 * a password keypad popup typed with type and retype. Between attempts the tests change a user's
 * points or money to drive the server's refusals. Screens the buy page started are found
 * afterwards with started, and last reads the final order in the store's list.
 */
package com.selvalin.jade;

import static com.selvalin.jade.JadeTestViews.clickRowOf;
import static com.selvalin.jade.JadeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.jade.JadeBuyClassActivity;
import com.selvalin.activity.jade.JadeDetailActivity;
import com.selvalin.activity.jade.JadeGoodDetailActivity;
import com.selvalin.activity.jade.JadeMainActivity;
import com.selvalin.activity.jade.JadeOrderActivity;
import com.selvalin.activity.kstreet.PaySuccessJadeActivity;
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
import com.selvalin.activity.personcenter.CookOrderActivity;
import com.selvalin.activity.personcenter.PayPasswordSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import standin.server.JadeModule;
import standin.server.User;

/**
 * Goods detail, buying with points or the wallet, the jade orders, and the older detail page
 * (jobs 6 to 9). JadeDetailActivity is started as the mall's lists start it, with "goodsId".
 */
@RunWith(RobolectricTestRunner.class)
public class JadeBuyTest extends JadeTestBase {

    @Test
    public void detailShowsVideoPointsPricesRichTextServiceAndShares() {
        JadeDetailActivity detail = detail("101");
        waitFor(() -> "冰种飘花手镯".equals(str(detail, R.id.tv_name)));
        // tv_money is a bare number (1200), while both price views carry ¥ and two decimals.
        assertEquals("1200", str(detail, R.id.tv_money));
        assertEquals("¥ 1280.00", str(detail, R.id.iv_price_now));
        assertEquals("¥ 1580.00", str(detail, R.id.iv_price_old));
        assertEquals("玉缘坊 . 翡翠手镯", str(detail, R.id.tv_good_price_old));
        assertEquals("35", str(detail, R.id.tv_sale_number));
        assertTrue(str(detail, R.id.tv_rich_detail).contains("天然A货"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_video_contain).getVisibility());

        // The service popup's second text holds the service terms.
        detail.findViewById(R.id.tv_language).performClick();
        PopupWindow service = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(service.getContentView()).get(1).contains("七天无理由退换"));

        // With no WeChat app installed, sharing only shows a toast.
        detail.findViewById(R.id.iv_share).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // Good 113 has pictures but no video, so the video area is hidden and the picture area
        // shown.
        JadeDetailActivity pictures = detail("113");
        waitFor(() -> "冰种观音吊坠".equals(str(pictures, R.id.tv_name)));
        assertEquals(View.GONE, pictures.findViewById(R.id.ll_video_contain).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.ll_picture_contain).getVisibility());
    }

    @Test
    public void buyWithPointsChecksPasswordAndPointsOnTheServer() {
        login("13800000002", "654321");
        JadeBuyClassActivity buy = buyFromDetail("113");
        waitFor(() -> "800.0积分".equals(str(buy, R.id.tv_money_all)));
        // One tap on + makes the quantity 2: 800 points doubles to 1600, and the paid order later
        // records goodsCount 2.
        buy.findViewById(R.id.iv_add).performClick();
        assertEquals("1600.0积分", str(buy, R.id.tv_money_all));

        // Paying with no address is refused on the page itself, before any password popup appears.
        buy.findViewById(R.id.tv_to_pay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        pickAddress(buy);

        // 1000 points cannot cover 1600. The balance is checked by the server when the password is
        // sent, so setting it in the store here is enough.
        user("1002").myIntegral = new BigDecimal(1000);
        buy.findViewById(R.id.tv_to_pay).performClick();
        PopupWindow pwd = waitForPopup();
        type(pwd, "112233");
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        user("1002").myIntegral = new BigDecimal(5000);
        // retype presses 删除 once per digit before typing, clearing the six digits the keypad still
        // holds.
        retype(pwd, "000000");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        retype(pwd, "112233");
        // orderState 1 is what the store holds once this order is paid.
        waitFor(() -> last().orderState == 1);
        settle();

        Intent success = started(buy, PaySuccessJadeActivity.class);
        PaySuccessJadeActivity done = Robolectric.buildActivity(PaySuccessJadeActivity.class, success).setup().get();
        // 5000 minus 1600 leaves 3400 points, shown with one decimal on the success screen and
        // matched exactly in the store.
        assertEquals("1600", str(done, R.id.tv_jade_welfare));
        assertEquals("3400.0", str(done, R.id.tv_jade_balance));
        assertEquals(0, new BigDecimal(3400).compareTo(user("1002").myIntegral));
        // The first record WalletModule returns for 1002 with "1" holds the -1600 spent.
        assertEquals("-1600", standin.server.WalletModule.records(server.store(), "1002", "1", false).get(0).rechargeNum);
        JadeModule.Order paid = last();
        assertEquals(1, paid.orderState);
        assertEquals(2, paid.goodsCount);
        assertEquals(5, paid.payMode);
    }

    @Test
    public void withoutAPayPasswordBuyingAsksToSetOne() {
        login("13800000001", "123456");
        JadeBuyClassActivity buy = buyFromDetail("113");
        waitFor(() -> "800.0积分".equals(str(buy, R.id.tv_money_all)));
        pickAddress(buy);
        buy.findViewById(R.id.tv_to_pay).performClick();
        assertNotNull(started(buy, PayPasswordSetActivity.class));
        // Going to set a password instead of paying leaves the store with no orders.
        assertTrue(JadeModule.orders(server.store()).isEmpty());
    }

    @Test
    public void buyWithTheWalletNeedsTheBalance() {
        login("13800000002", "654321");
        JadeBuyClassActivity buy = buyFromDetail("113");
        waitFor(() -> "800.0积分".equals(str(buy, R.id.tv_money_all)));
        pickAddress(buy);
        // Choosing rb_two shows the total in yuan: 888.0 for one of good 113.
        buy.findViewById(R.id.rb_two).performClick();
        assertEquals("888.0元", str(buy, R.id.tv_money_all));
        buy.findViewById(R.id.tv_to_pay).performClick();
        // The cash path first opens the payment method panel. Confirming there with no method
        // checked is refused.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.rl_pay_contain).getVisibility());
        buy.findViewById(R.id.tv_to_pay_2).performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());

        ((CheckBox) buy.findViewById(R.id.cb_purse)).setChecked(true);
        buy.findViewById(R.id.tv_to_pay_2).performClick();
        PopupWindow pwd = waitForPopup();
        type(pwd, "112233");
        // The order already exists before the refusal, so the failed wallet payment leaves it with
        // state 0.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, last().orderState);

        user("1002").myMoney = new BigDecimal(1000);
        retype(pwd, "112233");
        waitFor(buy::isFinishing);
        assertNotNull(started(buy, PaySuccessJadeActivity.class));
        // 1000 minus 888 leaves 112 in the wallet, and a wallet record with the purchase summary
        // is added.
        assertEquals(0, new BigDecimal(112).compareTo(user("1002").myMoney));
        assertEquals("购买玉文化商品", standin.server.WalletModule.records(server.store(), "1002", "3", false).get(0).summary);
        assertEquals(1, last().orderState);
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        login("13800000002", "654321");
        JadeBuyClassActivity buy = buyFromDetail("113");
        waitFor(() -> "800.0积分".equals(str(buy, R.id.tv_money_all)));
        pickAddress(buy);
        buy.findViewById(R.id.rb_two).performClick();
        buy.findViewById(R.id.tv_to_pay).performClick();
        ((CheckBox) buy.findViewById(R.id.cb_ali)).setChecked(true);
        // The order keeps payMode 2 and state 0, and no success screen is started.
        buy.findViewById(R.id.tv_to_pay_2).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, last().payMode);
        assertEquals(0, last().orderState);
        assertNull(started(buy, PaySuccessJadeActivity.class));
    }

    @Test
    public void ordersByStateAndConfirmingReceipt() {
        login("13800000002", "654321");
        user("1002").myIntegral = new BigDecimal(5000);
        JadeBuyClassActivity buy = buyFromDetail("120");
        // Good 120 costs 90 points. 1002 was given 5000, so the payment succeeds on the first
        // password.
        waitFor(() -> "90.0积分".equals(str(buy, R.id.tv_money_all)));
        pickAddress(buy);
        buy.findViewById(R.id.tv_to_pay).performClick();
        type(waitForPopup(), "112233");
        waitFor(() -> last().orderState == 1);
        // the Me tab's jade orders show what it was paid with: 90 points, not its price of 99
        CookOrderActivity mine = Robolectric.buildActivity(CookOrderActivity.class).setup().get();
        settle();
        // The Me tab's order screen picks its jade list by the 玉文化 label; that list shows the 90.0
        // points paid.
        clickRowOf(mine.findViewById(R.id.rv_index_model_horizontal), "玉文化");
        ListView rows = mine.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("90.0"));

        JadeMainActivity main = Robolectric.buildActivity(JadeMainActivity.class).setup().get();
        main.findViewById(R.id.ll_right_right).performClick();
        JadeOrderActivity orders = startNext(main, JadeOrderActivity.class);
        View root = orders.getWindow().getDecorView();
        waitFor(() -> text(root, "岫玉貔貅吊坠") != null);
        // A freshly paid order shows on the first tab as 已下单.
        assertNotNull(text(root, "已下单"));

        // Shipping happens directly in the store and gives the order the tracking number SF1001
        // that the second tab displays.
        JadeModule.ship(server.store(), last().orderNo, "顺丰", "SF1001");
        TabLayout tabs = orders.findViewById(R.id.tl_table);
        tabs.getTabAt(1).select();
        waitFor(() -> text(root, "SF1001") != null);
        // Confirming receipt moves the order to state 3, so it leaves this tab and shows up on the
        // third.
        text(root, "确认收货").performClick();
        waitFor(() -> last().orderState == 3);
        waitFor(() -> text(root, "SF1001") == null);

        tabs.getTabAt(2).select();
        waitFor(() -> text(root, "SF1001") != null);
        // The page for state 3 had been seen empty; once the order arrives, its empty view must be
        // hidden.
        assertEquals("the empty page seen before goes away", View.GONE, page(orders, "3").findViewById(R.id.rl_empty).getVisibility());
    }

    /**
     * Finds the order fragment whose "orderState" argument matches, and fails if there is none.
     */
    private static View page(JadeOrderActivity orders, String state) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && state.equals(f.getArguments().getString("orderState"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for state " + state);
    }

    @Test
    public void olderDetailBuysNowOrPaysAnUnpaidOrderWithTheWallet() {
        login("13800000002", "654321");
        // 500 in the wallet: buying 118 at 168 leaves 332, and paying the unpaid order later
        // leaves 164.
        user("1002").myMoney = new BigDecimal(500);
        Intent fromList = new Intent().putExtra("goodsId", "118");
        JadeGoodDetailActivity detail = Robolectric.buildActivity(JadeGoodDetailActivity.class, fromList).setup().get();
        waitFor(() -> "岫玉圆条手镯".equals(str(detail, R.id.tv_jade_name)));
        assertEquals("168.00", str(detail, R.id.tv_price_now));
        // This older page pays straight from the wallet, with no address step.
        detail.findViewById(R.id.tv_buy).performClick();
        PopupWindow pwd = waitForPopup();
        type(pwd, "112233");
        waitFor(() -> last().orderState == 1);
        assertEquals(0, new BigDecimal(332).compareTo(user("1002").myMoney));

        // an unpaid jade order, opened from the jade tab of the Me tab's orders
        int before = JadeModule.orders(server.store()).size();
        // A second buy with the keypad left untouched adds one order in state 0, the unpaid order
        // paid below.
        detail.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> JadeModule.orders(server.store()).size() == before + 1);
        assertEquals(0, last().orderState);
        CookOrderActivity mine = Robolectric.buildActivity(CookOrderActivity.class).setup().get();
        settle();
        // Switching to 美厨 first shows the empty view, so the switch to 玉文化 must bring the list
        // back into view.
        clickRowOf(mine.findViewById(R.id.rv_index_model_horizontal), "美厨");
        waitFor(() -> mine.findViewById(R.id.include_empty).isShown());
        clickRowOf(mine.findViewById(R.id.rv_index_model_horizontal), "玉文化");
        ListView rows = mine.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertTrue(rows.isShown());
        // Clicking row 0 of the jade list opens the older detail page.
        rows.performItemClick(null, 0, 0);
        JadeGoodDetailActivity pay = startNext(mine, JadeGoodDetailActivity.class);
        waitFor(() -> "岫玉圆条手镯".equals(str(pay, R.id.tv_jade_name)));
        int orders = JadeModule.orders(server.store()).size();
        pay.findViewById(R.id.tv_buy).performClick();
        type(waitForPopup(), "000000");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        retype(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "112233");
        waitFor(() -> last().orderState == 1);
        // Paying from the order list pays an existing order instead of adding one, so the count is
        // unchanged.
        assertEquals(orders, JadeModule.orders(server.store()).size());
        assertEquals(0, new BigDecimal(164).compareTo(user("1002").myMoney));
    }

    private static JadeDetailActivity detail(String goodsId) {
        Intent intent = new Intent().putExtra("goodsId", goodsId);
        return Robolectric.buildActivity(JadeDetailActivity.class, intent).setup().get();
    }

    /**
     * Waits until the name has loaded so that the buy-now tap acts on a loaded good.
     */
    private JadeBuyClassActivity buyFromDetail(String goodsId) {
        JadeDetailActivity detail = detail(goodsId);
        waitFor(() -> str(detail, R.id.tv_name).length() > 0);
        detail.findViewById(R.id.tv_buy_now).performClick();
        return startNext(detail, JadeBuyClassActivity.class);
    }

    /** The address picker's answer: result 100 with the picked address. */
    private static void pickAddress(JadeBuyClassActivity buy) {
        buy.findViewById(R.id.rl_address).performClick();
        // The picker never runs. Result code 100 and its extras are fed back as if an address had
        // been chosen.
        Intent picker = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceAddressActivity.class.getName(), picker.getComponent().getClassName());
        Intent picked = new Intent().putExtra("name", "李小红").putExtra("telephone", "13800000002")
                .putExtra("detail", "成都市锦江区春熙路1号").putExtra("adressId", "7");
        shadowOf(buy).receiveResult(picker, 100, picked);
        assertEquals("成都市锦江区春熙路1号", str(buy, R.id.tv_address));
    }

    /** The last screen of the given class that the activity started, or null. */
    private static Intent started(Activity from, Class<?> screen) {
        // Drains every Intent the activity has started, keeping the last one whose class matches.
        // Later calls therefore see only screens started after this call.
        Intent found = null;
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * The latest popup is taken as the keypad, so nothing else may open between the pay tap and
     * this wait.
     */
    private static PopupWindow waitForPopup() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the digits on the pay password keypad. */
    private static void type(PopupWindow popup, String digits) {
        // Each digit key is found by its text inside the popup's content view.
        for (char c : digits.toCharArray()) {
            text(popup.getContentView(), String.valueOf(c)).performClick();
        }
    }

    private static void retype(PopupWindow popup, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            text(popup.getContentView(), "删除").performClick();
        }
        type(popup, digits);
    }

    private User user(String userId) {
        return server.store().user(userId);
    }

    /**
     * Returns null when the store has no orders.
     */
    private JadeModule.Order last() {
        List<JadeModule.Order> orders = JadeModule.orders(server.store());
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    private static String str(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
