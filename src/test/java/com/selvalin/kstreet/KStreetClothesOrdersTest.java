/*
 * Checks clothes orders from both sides: the buyer's order tabs and the merchant's pick-up
 * screens. order() creates an order through the server API and can pay it from the wallet, so each
 * test starts from a known order. orderState and myOrder then read that order back from the API to
 * check what the UI's taps changed. page() selects a tab of the orders pager and returns that
 * tab's fragment view, where rows are tapped by child index. The merchant tests create orders
 * first and log in as the merchant afterwards.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetManagerDetailActivity;
import com.selvalin.activity.kstreet.KStreetManagerListActivity;
import com.selvalin.activity.kstreet.KStreetManagerSerchActivity;
import com.selvalin.activity.kstreet.KStreetOrderAllActivity;
import com.selvalin.fragment.kstreet.KStreetChothesOrderFragment;
import com.selvalin.fragment.kstreet.KStreetManagerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Jobs 15 and 18: my clothes orders in their states, and the merchant's pick-up orders. */
@RunWith(RobolectricTestRunner.class)
public class KStreetClothesOrdersTest extends KTestSupport {

    /** An order of user 1002 (receiveType "1" pick-up), paid from the wallet when pay is true. */
    private int order(String merchandiseId, String receiveType, boolean pay) {
        // Orders use payMode 3 with address 7, count 1 and spec c2-s2-f1; appUserId is in the
        // body, so this works whoever is logged in.
        JsonObject made = post("community/kStreet/creatOrder", "{\"appUserId\":\"1002\",\"merchandiseId\":\"" + merchandiseId
                + "\",\"payMode\":\"3\",\"receiveType\":\"" + receiveType + "\",\"adressId\":\"7\",\"num\":1,\"detailId\":\"c2-s2-f1\"}");
        String orderNo = made.getAsJsonObject("data").get("orderNo").getAsString();
        if (pay) {
            // The wallet is set to 1000 so the pay call is not refused for balance; code 1 is the
            // success answer it must give.
            server.store().user("1002").myMoney = new BigDecimal("1000");
            assertEquals(1, post("community/kStreet/appPay", "{\"appUserId\":\"1002\",\"orderNo\":\"" + orderNo + "\",\"payPassword\":\"112233\"}").get("code").getAsInt());
        }
        // The id is orderNo without its first character, e.g. "X42" gives 42, and is compared with
        // merchandiseOrderId.
        return Integer.parseInt(orderNo.substring(1));
    }

    private static View page(KStreetOrderAllActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.vp_viewpager);
        // frame runs after the switch so the chosen page can lay out before its view is read.
        pager.setCurrentItem(tab);
        frame(orders);
        return ((KStreetChothesOrderFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab)).getView();
    }

    @Test
    public void anUnpaidOrderCanBeCancelledAfterConfirming() {
        login("13800000002", "654321");
        order("5011", "1", false);
        KStreetOrderAllActivity orders = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "0"));
        waitText(orders, "碎花连衣裙");
        assertTrue(shows(orders, "交易未付"));
        // Tab 0 holds the unpaid order, and row 0 is the order just made.
        RecyclerView list = (RecyclerView) find(page(orders, 0), R.id.swipe_target);
        list.getChildAt(0).findViewById(R.id.bt_1_cancel_order).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.bt_dialog_confirm).performClick();
        // The cancel only counts once the server's status "1" list is empty, so the test polls for
        // that.
        waitFor(() -> post("community/kStreet/getMyOrder", "{\"appUserId\":\"1002\",\"orderStatus\":\"1\"}")
                .getAsJsonObject("data").getAsJsonArray("merchandiseOrderList").size() == 0);
    }

    @Test
    public void aPickUpOrderShowsItsCodeAndCanBeRefundedWithAReason() {
        login("13800000002", "654321");
        int id = order("5012", "1", true);
        KStreetOrderAllActivity orders = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "0"));
        // Tab 2 is selected before the wait, so its rows are the ones that load.
        View pickUp = page(orders, 2);
        waitText(orders, "针织开衫");
        assertTrue(shows(orders, "蓝色 L 修身"));
        RecyclerView list = (RecyclerView) find(pickUp, R.id.swipe_target);
        list.getChildAt(0).findViewById(R.id.bt_3_show_code).performClick();
        // The pick-up code appears in ll_contain_code, which belongs to the activity rather than
        // to the row.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_contain_code).getVisibility());

        list.getChildAt(0).findViewById(R.id.bt_2_3_get_money).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("尺码不合适");
        reason.findViewById(R.id.bt_confirm).performClick();
        // The state is compared as the string "0.0" because the list returns it as a decimal
        // number.
        waitFor(() -> orderState(id).get("chargebackState").getAsString().equals("0.0"));
        assertEquals("尺码不合适", orderState(id).get("chargebackReason").getAsString());
    }

    /** The seed user's orders in the states the shop makes: shipped, refund refused, refunded; a received one is rated. */
    @Test
    public void shippedRefusedAndRefundedOrdersShowTheirStepsAndAReceivedOneIsRated() {
        // This seed account is user 1001, whose orders 9001 and 9004 are checked below.
        login("13800000001", "123456");
        KStreetOrderAllActivity orders = open(KStreetOrderAllActivity.class, new Intent().putExtra("shopType", "0"));
        RecyclerView list = (RecyclerView) find(page(orders, 1), R.id.swipe_target);
        waitText(orders, "已发货");
        assertTrue(shows(orders, "审核失败") && shows(orders, "退款成功"));
        // Row 1 is the refused refund; its button shows the refusal reason instead of starting a
        // new refund.
        list.getChildAt(1).findViewById(R.id.bt_2_3_get_money).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商品已拆封，不支持退款"));
        list.getChildAt(2).findViewById(R.id.bt_2_order_code).performClick();
        // The order-code button shows an alert with the courier and tracking number.
        assertEquals("顺丰速运:SF1234567890", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        list.getChildAt(2).findViewById(R.id.bt_2_confirm_get).performClick();
        // Confirming receipt of 9001 moves it to status 4, after which its shipped row leaves the
        // tab.
        waitFor(() -> myOrder("1001", 9001).get("orderStatus").getAsInt() == 4);
        waitFor(() -> !shows(orders, "已发货"));
        list.getChildAt(0).findViewById(R.id.bt_2_3_get_money).performClick();
        waitFor(() -> !shows(orders, "退款成功"));

        // Tab 3 holds completed orders, where row 0 offers a rating that sets isAppraise to 0 once
        // sent.
        RecyclerView done = (RecyclerView) find(page(orders, 3), R.id.swipe_target);
        waitText(orders, "交易成功");
        assertEquals(View.VISIBLE, done.getChildAt(0).findViewById(R.id.bt_4_send_comment).getVisibility());
        done.getChildAt(0).findViewById(R.id.bt_4_send_comment).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((EditText) rate.findViewById(R.id.et_comment)).setText("很合身");
        rate.findViewById(R.id.bt_dialog_confirm).performClick();
        waitFor(() -> myOrder("1001", 9004).get("isAppraise").getAsInt() == 0);
    }

    @Test
    public void theMerchantFindsAPickUpOrderAndConfirmsTheTaking() {
        // Both orders are made as user 1002 before the merchant logs in; 5021 belongs to another
        // shop and must not be listed.
        int id = order("5011", "1", true);
        order("5021", "1", true);
        login("13800000005", "135790");
        com.selvalin.MainActivity main = startApp();
        View me = openTab(main, "我的").getView();
        // The clothes-control entry on the merchant's 我的 tab starts the manager list, which is
        // built from that intent.
        me.findViewById(R.id.tv_11_clothes_control).performClick();
        KStreetManagerListActivity manager = open(KStreetManagerListActivity.class, shadowOf(main).getNextStartedActivity());
        waitText(manager, "碎花连衣裙");
        assertFalse("another shop's order", shows(manager, "商务衬衫"));
        RecyclerView list = (RecyclerView) find(fragmentView(manager, KStreetManagerListFragment.class), R.id.swipe_target);
        list.getChildAt(0).findViewById(R.id.ll_click).performClick();
        KStreetManagerDetailActivity detail = startNext(manager, KStreetManagerDetailActivity.class);
        detail.findViewById(R.id.bt_confirm).performClick();
        // Confirming the taking in the detail sets takeState to 1 on the buyer's order.
        waitFor(() -> orderState(id).get("takeState").getAsInt() == 1);
    }

    @Test
    public void theMerchantFindsAnOrderByThePhoneOrByScanningTheBuyersCode() throws Exception {
        int id = order("5011", "1", true);
        login("13800000005", "135790");
        KStreetManagerSerchActivity search = open(KStreetManagerSerchActivity.class, null);
        ((EditText) search.findViewById(R.id.et_input)).setText("13800000002");
        search.findViewById(R.id.tv_search).performClick();
        waitText(search, "碎花连衣裙");

        // The order id is encoded as a 200×200 QR picture in a temp PNG, and its path is set in
        // selvalin.scan.image before the scan starts.
        java.io.File code = java.io.File.createTempFile("order", ".png");
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(String.valueOf(id), com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set module becomes black (0) and an unset one white.
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        javax.imageio.ImageIO.write(img, "png", code);
        System.setProperty("selvalin.scan.image", code.getPath());
        KStreetManagerSerchActivity scan = open(KStreetManagerSerchActivity.class, null);
        // The first tap comes before the camera permission is granted; only the second tap, after
        // granting it, starts the capture screen for a result.
        scan.findViewById(R.id.iv_scan).performClick();
        shadowOf(scan).grantPermissions(android.Manifest.permission.CAMERA);
        scan.findViewById(R.id.iv_scan).performClick();
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        zxing.activity.CaptureActivity scanner = org.robolectric.Robolectric.buildActivity(zxing.activity.CaptureActivity.class, capture).setup().get();
        // The capture screen is built from that intent, and its result code and intent are handed
        // back as the search screen's activity result.
        shadowOf(scan).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitText(scan, "碎花连衣裙");
        // Clearing the property keeps later tests from picking up this picture.
        System.clearProperty("selvalin.scan.image");
    }

    /** The order as user 1002's order list holds it, in whatever tab. */
    private JsonObject orderState(int id) {
        return myOrder("1002", id);
    }

    private JsonObject myOrder(String userId, int id) {
        // Statuses 1 to 4 are searched in order, and the first row whose merchandiseOrderId
        // matches is returned; if no row matches, an AssertionError is thrown.
        for (int tab = 1; tab <= 4; tab++) {
            for (com.google.gson.JsonElement e : post("community/kStreet/getMyOrder", "{\"appUserId\":\"" + userId + "\",\"orderStatus\":\"" + tab + "\"}")
                    .getAsJsonObject("data").getAsJsonArray("merchandiseOrderList")) {
                if (e.getAsJsonObject().get("merchandiseOrderId").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no order " + id);
    }
}
