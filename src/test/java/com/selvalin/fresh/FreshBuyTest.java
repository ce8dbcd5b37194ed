/*
 * Drives the supermarket's buying path under Robolectric against the test server held in server.
 * The goods detail adds a chosen spec to the cart, the cart screen edits and totals its lines, and
 * settling leads to the checkout screen, where an address, a store and a payment are chosen. Each
 * test logs in, seeds data with direct server calls, acts on real views by id or visible text, and
 * then checks both the screen and the server's records through cart and orders. settleCart,
 * chooseAddressAndStore and checkout build on one another in that order, and popup and
 * typePassword reach the pay password window that checkout adds.
 */
package com.selvalin.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshNewBuyClassActivity;
import com.selvalin.activity.freshnew.FreshMainActivity;
import com.selvalin.activity.freshnew.FreshNewCartActivity;
import com.selvalin.activity.freshnew.FreshNewPaySuccessActivity;
import com.selvalin.activity.freshnew.FreshnewDetailActivity;
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
import com.selvalin.activity.personcenter.ChoiceCommunityActivity;
import com.selvalin.fragment.freshnew.FreshNewCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

/** Goods detail, the cart and checkout of the supermarket. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FreshBuyTest extends FreshTestSupport {

    /** The home tab and the lists open the detail with the goods' id as a string. */
    private FreshnewDetailActivity openDetail(String goodsId) {
        Intent intent = new Intent().putExtra("goodsId", goodsId);
        FreshnewDetailActivity detail = Robolectric.buildActivity(FreshnewDetailActivity.class, intent).setup().get();
        // Waits until the description or the price 12.50 appears, so the detail has loaded before
        // the caller acts; replaceAll strips the HTML tags so the text matches what the screen
        // renders.
        show(() -> shows(detail.getWindow().getDecorView(), "<p>产地直发的红富士苹果</p>".replaceAll("<[^>]+>", "")) || shows(detail.getWindow().getDecorView(), "12.50"));
        return detail;
    }

    /**
     * Reads the user's cart straight from the server, so tests check what was stored rather than
     * what a screen shows.
     */
    private JsonArray cart(String userId) {
        return call("/shop/goodsShop/getShoppingCartsByUserId", "appUserId", userId)
                .getAsJsonObject("data").getAsJsonArray("cartsList");
    }

    @Test
    public void detailShowsTheGoodsAndPutsTheChosenSpecAndCountInTheCart() {
        login("13800000002", "654321");
        FreshnewDetailActivity detail = openDetail("201");
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("红富士苹果", "12.50", "15.00", "120")));
        detail.findViewById(R.id.iv_share).performClick();
        // Sharing ends in the toast "未安装微信" here, not in a share screen.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // Opens the spec panel, and frames lets it lay out before the spec "五斤装" is clicked by its
        // text.
        detail.findViewById(R.id.tv_add_to_shopping_car).performClick();
        frames();
        click(root, "五斤装");
        detail.findViewById(R.id.iv_size_add).performClick();
        // The count starts at 1 and one tap of the add button makes it 2, so 55.00¥ means this
        // spec costs 27.50 each; the stored goodsNum of 2 below agrees.
        assertEquals("55.00¥", ((android.widget.TextView) detail.findViewById(R.id.tv_size_money)).getText().toString());
        detail.findViewById(R.id.bt_confirm).performClick();
        // The add reaches the server asynchronously, so the test waits for the single stored line
        // before it reads that line's sku code "201-5" and count.
        show(() -> cart("1002").size() == 1);
        JsonObject line = cart("1002").get(0).getAsJsonObject();
        assertEquals("201-5", line.get("skuCode").getAsString());
        assertEquals(2, line.get("goodsNum").getAsInt());
    }

    @Test
    public void addingToTheCartAsksForLoginFirst() {
        // With no login, the tap must divert to LoginActivity and leave the spec panel ll_size_all
        // hidden.
        FreshnewDetailActivity detail = openDetail("201");
        detail.findViewById(R.id.tv_add_to_shopping_car).performClick();
        startNext(detail, com.selvalin.activity.personcenter.LoginActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_size_all).getVisibility());
    }

    @Test
    public void cartChangesCountsDeletesAndTotalsTheChosenLines() {
        login("13800000002", "654321");
        // Seeds two lines on the server: goods 202 ×2 with no skuCode, then goods 201 ×1 under sku
        // 201-1; the list shows them in that order.
        call("/shop/goodsShop/addtoCart", "appUserId", "1002", "goodsId", "202", "goodsCount", "2");
        call("/shop/goodsShop/addtoCart", "appUserId", "1002", "goodsId", "201", "goodsCount", "1", "skuCode", "201-1");
        FreshNewCartActivity cartScreen = Robolectric.buildActivity(FreshNewCartActivity.class, new Intent()).setup().get();
        View root = cartScreen.getWindow().getDecorView();
        show(() -> shows(root, "砀山酥梨") && shows(root, "一斤装"));

        ((CheckBox) cartScreen.findViewById(R.id.cb_selectAll)).setChecked(true);
        // The add below raises the total by 8 to 36.5, so goods 202 costs 8 each, and 2 × 8 +
        // 12.50 for sku 201-1 gives 28.5.
        assertTrue(texts(root).toString(), shows(root, "合计: 28.5元"));

        ListView list = cartScreen.findViewById(R.id.lv_shopping_cart);
        // Row 0 is goods 202, so its add button makes the stored count 3 and adds one unit to the
        // total.
        list.getChildAt(0).findViewById(R.id.iv_add).performClick();
        show(() -> cart("1002").get(0).getAsJsonObject().get("goodsNum").getAsInt() == 3);
        show(() -> shows(root, "合计: 36.5元"));

        // "管理" switches to manage mode, where tv_del deletes the chosen lines; unchecking row 1
        // leaves only the 202 line chosen.
        click(root, "管理");
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_checkbox)).setChecked(false);
        cartScreen.findViewById(R.id.tv_del).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // After the dialog's positive button, only the line for sku 201-1 may remain on the
        // server.
        show(() -> cart("1002").size() == 1);
        assertEquals("201-1", cart("1002").get(0).getAsJsonObject().get("skuCode").getAsString());
    }

    @Test
    public void aCartTabLeftBeforeItsSettlementArrivesOpensNothing() {
        login("13800000002", "654321");
        call("/shop/goodsShop/addtoCart", "appUserId", "1002", "goodsId", "202", "goodsCount", "2");
        // The controller is kept so the screen can be paused, stopped and destroyed below.
        ActivityController<FreshMainActivity> c = Robolectric.buildActivity(FreshMainActivity.class, new Intent()).setup();
        frames();
        // rb_contact is the cart tab, and its fragment is looked up by type to reach the
        // fragment's own view tree.
        c.get().findViewById(R.id.rb_contact).performClick();
        frames();
        View cart = c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FreshNewCarFragment).findFirst().get().getView();
        show(() -> shows(cart, "砀山酥梨"));
        ((CheckBox) cart.findViewById(R.id.cb_selectAll)).setChecked(true);
        synchronized (server.store()) { // the settlement answers only after the screen is closed
            cart.findViewById(R.id.tv_buy).performClick();
            c.pause().stop().destroy();
        }
        frames();
        // frames lets the late settlement answer run; because the screen is gone by then, no
        // checkout may be started.
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }

    /** Settles the whole cart and comes to the checkout screen, with no address or store yet. */
    private FreshNewBuyClassActivity settleCart() {
        // Goods 202 ×2 is the only line, so the goods total at checkout is 2 × 8 = 16.0 in the
        // tests below.
        login("13800000002", "654321");
        call("/shop/goodsShop/addtoCart", "appUserId", "1002", "goodsId", "202", "goodsCount", "2");
        FreshNewCartActivity cartScreen = Robolectric.buildActivity(FreshNewCartActivity.class, new Intent()).setup().get();
        View root = cartScreen.getWindow().getDecorView();
        show(() -> shows(root, "砀山酥梨"));
        ((CheckBox) cartScreen.findViewById(R.id.cb_selectAll)).setChecked(true);
        cartScreen.findViewById(R.id.tv_buy).performClick();
        // Settling waits on the server's answer, so the next activity appears only later.
        show(() -> shadowOf(cartScreen).peekNextStartedActivity() != null);
        FreshNewBuyClassActivity buy = startNext(cartScreen, FreshNewBuyClassActivity.class);
        frames();
        return buy;
    }

    /** Settles the whole cart and comes to the checkout screen with an address and a store. */
    private FreshNewBuyClassActivity checkout() {
        FreshNewBuyClassActivity buy = settleCart();
        chooseAddressAndStore(buy);
        // The delivery fee of 5 showing up means the store's fee has arrived and checkout is
        // ready.
        show(() -> shows(buy.getWindow().getDecorView(), "配送费5元"));
        return buy;
    }

    /** Chooses the address and the store; the store's delivery fee is then on its way. */
    private void chooseAddressAndStore(FreshNewBuyClassActivity buy) {
        buy.findViewById(R.id.ll_first).performClick();
        // getNextStartedActivity consumes this request, so the store request below is the next one
        // in line.
        Intent addressRequest = shadowOf(buy).getNextStartedActivity();
        assertEquals(ChoiceAddressActivity.class.getName(), addressRequest.getComponent().getClassName());
        // Hands the address chooser's result straight to checkout with code 100 and the address
        // fields, including the key adressId as spelled, without running the address screen.
        shadowOf(buy).receiveResult(addressRequest, 100, new Intent().putExtra("name", "李小红")
                .putExtra("telephone", "13800000002").putExtra("detail", "新街口大街9号").putExtra("adressId", "71"));

        buy.findViewById(R.id.rl_community).performClick();
        // The store request is peeked and then started as a real ChoiceCommunityActivity so that
        // its list loads from the server; the kept intent routes the chooser's result back.
        Intent storeRequest = shadowOf(buy).peekNextStartedActivity();
        ChoiceCommunityActivity choice = startNext(buy, ChoiceCommunityActivity.class);
        show(() -> shows(choice.getWindow().getDecorView(), "新街口社区店"));
        ListView stores = choice.findViewById(R.id.lv_address_list);
        // Tapping the first store makes the chooser set its result code and intent, which are then
        // passed on to checkout.
        stores.performItemClick(stores.getChildAt(0), 0, 0);
        shadowOf(buy).receiveResult(storeRequest, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    }

    /** The window added last to the screen, which is the pay password popup once it shows. */
    private static View popup(Activity activity) {
        // The shadow window manager lists the added views in order, so the last one is the newest
        // window; get throws if no view was added.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    private static void typePassword(Activity activity, String password) {
        for (char c : password.toCharArray()) {
            // Each digit is tapped as a key whose text is that digit, on whatever window is on top
            // at that moment.
            click(popup(activity), String.valueOf(c));
        }
    }

    /**
     * Orders of user 1002 by status tab; these tests use "1" for unpaid orders and "2" for paid
     * ones.
     */
    private JsonArray orders(String tab) {
        return call("/shop/goodsShop/getMyOrder", "appUserId", "1002", "orderStatus", tab)
                .getAsJsonObject("data").getAsJsonArray("orderList");
    }

    @Test
    public void checkoutDeliversAndPaysWithTheWalletAndPayPassword() {
        server.store().user("1002").myMoney = new BigDecimal("50");
        FreshNewBuyClassActivity buy = checkout();
        click(buy.getWindow().getDecorView(), "送货上门");
        // Home delivery adds the fee of 5 to the goods total: 16.0 + 5 = 21.0.
        assertTrue(shows(buy.getWindow().getDecorView(), "合计费用21.0元"));
        ((CheckBox) buy.findViewById(R.id.cb_purse)).setChecked(true);
        buy.findViewById(R.id.tv_to_pay).performClick();
        show(() -> shows(popup(buy), "请输入支付密码"));
        typePassword(buy, "112233");
        show(() -> shadowOf(buy).peekNextStartedActivity() != null);
        startNext(buy, FreshNewPaySuccessActivity.class);

        // The wallet paid the whole order: 50 − 21 = 29.00.
        assertEquals(new BigDecimal("29.00"), server.store().user("1002").myMoney);
        assertEquals("超市购物", standin.server.WalletModule.records(server.store(), "1002", "3", false).get(0).summary);
        JsonObject order = orders("2").get(0).getAsJsonObject();
        assertEquals("21.00", order.get("factPaySum").getAsString());
        // Once paid, the settled lines are gone from the cart.
        assertEquals(0, cart("1002").size());
    }

    @Test
    public void deliveryChosenWhileTheFeeLoadsCountsNoFeeYet() {
        FreshNewBuyClassActivity buy = settleCart();
        chooseAddressAndStore(buy);
        click(buy.getWindow().getDecorView(), "送货上门");
        // Delivery is chosen before the fee answer lands, so the total first counts no fee (16.0)
        // and only reaches 21.0 once the fee arrives.
        assertTrue(shows(buy.getWindow().getDecorView(), "合计费用16.0元"));
        show(() -> shows(buy.getWindow().getDecorView(), "合计费用21.0元"));
    }

    @Test
    public void walletPaymentIsRefusedForAWrongPasswordOrAShortBalance() {
        // A balance of 10 is below the 21 due, so payment must be refused even with the right
        // password.
        server.store().user("1002").myMoney = new BigDecimal("10");
        FreshNewBuyClassActivity buy = checkout();
        ((CheckBox) buy.findViewById(R.id.cb_purse)).setChecked(true);
        buy.findViewById(R.id.tv_to_pay).performClick();
        show(() -> shows(popup(buy), "请输入支付密码"));
        // A wrong password is answered with the toast "支付密码错误".
        typePassword(buy, "111111");
        show(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The balance case is checked through a direct payNow call for the still unpaid order,
        // with the correct password.
        JsonObject answer = call("/shop/goodsShop/payNow", "appUserId", "1002",
                "orderId", orders("1").get(0).getAsJsonObject().get("orderId").getAsString(), "payPassword", "112233");
        assertEquals("钱包余额不足", answer.get("message").getAsString());
        assertEquals(new BigDecimal("10"), server.store().user("1002").myMoney);
        // Neither refusal charged the wallet or paid the order, which stays in tab "1".
        assertEquals(1, orders("1").size());
    }

    @Test
    public void weChatPaymentLeavesTheOrderUnpaid() {
        FreshNewBuyClassActivity buy = checkout();
        ((CheckBox) buy.findViewById(R.id.cb_wechat)).setChecked(true);
        buy.findViewById(R.id.tv_to_pay).performClick();
        // The order is created but left unpaid: no success screen starts and tab "2" stays empty.
        show(() -> orders("1").size() == 1);
        frames();
        assertTrue(shadowOf(buy).peekNextStartedActivity() == null);
        assertEquals(0, orders("2").size());
    }
}
