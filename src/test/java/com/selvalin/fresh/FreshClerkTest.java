/*
 * Drives the community store clerk's screens under Robolectric: receiving paid orders that come in
 * shipments, and handling each customer order through arrival, return and refund. paidOrder seeds
 * a paid wallet order for user 1002 at store 501 through server calls, and open then logs in as
 * the clerk and starts a screen. Tests act on rows by their visible order numbers, using card to
 * find the RecyclerView row that holds a number, and check each outcome through buyerOrder, which
 * reads the buyer's first order in a status tab.
 */
package com.selvalin.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshNewCommunityApplyActivity;
import com.selvalin.activity.freshnew.FreshNewCommunityOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import zxing.activity.CaptureActivity;

/** The community store's clerk: receiving shipments and handling the customers' orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FreshClerkTest extends FreshTestSupport {

    /** A wallet order of user 1002 at store 501, paid; returns its order id. */
    private String paidOrder(String goodsId) {
        // Tops up the wallet by 100 first, so the payment here is not held back by the balance.
        server.store().user("1002").myMoney = server.store().user("1002").myMoney.add(new BigDecimal("100"));
        // Creating and paying the order are two separate server calls; the order number comes from
        // the creation answer.
        String orderNo = call("/shop/goodsShop/createOrder", "appUserId", "1002", "goodsId", goodsId, "goodsCount", "1",
                "addressId", "71", "organiseId", "501", "payMode", "3", "isDelivery", "1")
                .getAsJsonObject("data").get("orderNo").getAsString();
        call("/shop/goodsShop/appPay", "appUserId", "1002", "orderNo", orderNo, "payPassword", "112233");
        // Dropping the first two characters of the order number leaves the id that the screens
        // show after "SC" and that the order calls take.
        return orderNo.substring(2);
    }

    private JsonObject buyerOrder(String tab) {
        JsonArray list = call("/shop/goodsShop/getMyOrder", "appUserId", "1002", "orderStatus", tab)
                .getAsJsonObject("data").getAsJsonArray("orderList");
        // Returns null for an empty tab, so callers can wait for an order to enter or leave a tab.
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    /** CommuntyControlActivity opens the clerk's screens with no extras. */
    private <T extends Activity> T open(Class<T> screen) {
        // The clerk's account, which the server calls below address as appUserId 1006.
        login("13800000006", "123456");
        T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        frames();
        return activity;
    }

    @Test
    public void clerkReceivesTheChosenShipmentOrders() {
        String first = paidOrder("202");
        String second = paidOrder("203");
        FreshNewCommunityApplyActivity apply = open(FreshNewCommunityApplyActivity.class);
        View root = apply.getWindow().getDecorView();
        // A row may show either the order number or the shipment number "FH501-" plus the id, so
        // either one counts as loaded.
        show(() -> shows(root, "订单号:SC" + first) || texts(root).toString().contains("FH501-" + first));
        assertTrue(texts(root).toString(), texts(root).toString().contains("FH501-" + second));

        // "全选" chooses every row and tv_del receives them all, moving the buyer's orders from tab
        // "2" to tab "3".
        click(root, "全选");
        apply.findViewById(R.id.tv_del).performClick();
        show(() -> buyerOrder("3") != null && buyerOrder("2") == null);
        show(() -> ((ListView) apply.findViewById(R.id.lv_shopping_cart)).getCount() == 0);
    }

    /** A refused confirm keeps the choice; the reload shows only the orders still waiting. */
    @Test
    public void refusedConfirmKeepsTheChoiceOfTheOrdersStillWaiting() {
        String first = paidOrder("202");
        String second = paidOrder("203");
        FreshNewCommunityApplyActivity apply = open(FreshNewCommunityApplyActivity.class);
        View root = apply.getWindow().getDecorView();
        show(() -> texts(root).toString().contains("FH501-" + second));
        click(root, "全选");
        // Confirms the first order behind the screen's back, so the screen still lists both orders
        // and has both chosen.
        call("/shop/goodsShop/confirmOrderByOrderId", "appUserId", "1006", "orderId", first);

        ListView list = apply.findViewById(R.id.lv_shopping_cart);
        assertEquals(2, list.getCount());
        // The confirm covers both orders and is refused; the screen then reloads to the one order
        // still waiting, and the server's list for an empty invoiceNo agrees.
        apply.findViewById(R.id.tv_del).performClick();
        show(() -> list.getCount() == 1);
        assertEquals(1, call("/shop/goodsShop/getOrderListByInvoiceNo", "appUserId", "1006", "invoiceNo", "")
                .getAsJsonObject("data").getAsJsonArray("orderList").size());
        frames();
        // The remaining row keeps its check mark through the reload.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_checkbox)).isChecked());
        // Toggling "取消全选" and then "全选" resets the choice, and confirming again receives the
        // second order.
        click(root, "取消全选");
        click(root, "全选");
        apply.findViewById(R.id.tv_del).performClick();
        show(() -> buyerOrder("2") == null);
    }

    private static View card(View root, String orderId) {
        // find must succeed here; each caller first waits for the order to appear.
        View v = find(root, "SC" + orderId);
        // Climbs to the view whose parent is the RecyclerView, which is the whole row, so the
        // row's buttons can be clicked by their text.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void clerkConfirmsArrivalAndHandlesAReturnThroughTheRefund() {
        String orderId = paidOrder("205");
        FreshNewCommunityOrderActivity orders = open(FreshNewCommunityOrderActivity.class);
        View root = orders.getWindow().getDecorView();
        show(() -> find(root, "SC" + orderId) != null);
        assertTrue(texts(card(root, orderId)).contains("李小红"));
        // "确认到货" moves the order into the buyer's tab "3".
        click(card(root, orderId), "确认到货");
        show(() -> buyerOrder("3") != null);

        call("/shop/goodsShop/returnOrderByOrderId", "appUserId", "1002", "orderId", orderId, "returnMessage", "米有虫");
        // The balance is recorded after the buyer's return request and before the refund, so the
        // refund is measured on its own.
        BigDecimal before = server.store().user("1002").myMoney;
        // "筛选" opens the filter, frames lays it out, and "退货" then lists the return orders.
        click(root, "筛选");
        frames();
        click(root, "退货");
        show(() -> find(root, "SC" + orderId) != null && shows(card(root, orderId), "同意退货"));
        // The return is handled in two steps: agreeing makes "确认退款" appear on the same row, and a
        // confirm dialog then completes the refund.
        click(card(root, orderId), "同意退货");
        show(() -> find(root, "SC" + orderId) != null && shows(card(root, orderId), "确认退款"));
        click(card(root, orderId), "确认退款");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        show(() -> "已退款".equals(buyerOrder("5").get("retundStateStr").getAsString()));
        // The refund of 39.90 goes back to the wallet; compareTo ignores scale, so 39.9 and 39.90
        // count as equal.
        assertEquals(0, before.add(new BigDecimal("39.90")).compareTo(server.store().user("1002").myMoney));
    }

    @Test
    public void clerkRefusesAReturnWithTheReason() {
        String orderId = paidOrder("206");
        // As in the test above, arrival is confirmed before the buyer asks for the return.
        call("/shop/goodsShop/confirmOrderByOrderId", "appUserId", "1006", "orderId", orderId);
        call("/shop/goodsShop/returnOrderByOrderId", "appUserId", "1002", "orderId", orderId, "returnMessage", "不想要了");
        FreshNewCommunityOrderActivity orders = open(FreshNewCommunityOrderActivity.class);
        View root = orders.getWindow().getDecorView();
        click(root, "筛选");
        frames();
        click(root, "退货");
        show(() -> find(root, "SC" + orderId) != null && shows(card(root, orderId), "驳回申请"));
        click(card(root, orderId), "驳回申请");
        // The refusal dialog takes its reason in et_reason, and the buyer's order must then carry
        // that reason in turnDownMessage.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("商品已拆封");
        dialog.findViewById(R.id.bt_confirm).performClick();
        // toString of a JSON string keeps its quotes, which is why contains is used rather than
        // equals.
        show(() -> buyerOrder("5").get("turnDownMessage").toString().contains("商品已拆封"));
    }

    /** The scanner hands back the order id of the buyer's pick-up code; the list shows that order. */
    @Test
    public void scannedPickUpCodeFindsTheOrder() {
        String mine = paidOrder("202");
        String other = paidOrder("203");
        FreshNewCommunityOrderActivity orders = open(FreshNewCommunityOrderActivity.class);
        View root = orders.getWindow().getDecorView();
        show(() -> find(root, "SC" + other) != null);
        // The camera permission is granted first, so tapping the scan icon starts CaptureActivity
        // directly.
        shadowOf(orders.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        orders.findViewById(R.id.iv_right).performClick();
        Intent scan = shadowOf(orders).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer is the order id under "qr_scan_result", and the list then narrows
        // to that one order.
        shadowOf(orders).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", mine));
        show(() -> find(root, "SC" + other) == null && find(root, "SC" + mine) != null);
    }
}
