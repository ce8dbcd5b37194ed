/*
 * Covers a community account's purchase requests and incoming orders, checking the results in the
 * test server's community store. The first test confirms receipt of a purchase. It prepares a
 * small file for the image picker in a temporary folder, checks that a row keeps its own entered
 * amount, gets the bill through the permission and picker steps, and then reads the stored
 * purchase. The second test filters orders by state and by day, confirms one order and returns
 * another with a reason. purchase and order look up records in the server store by id, so
 * assertions read server-side state instead of screen text.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.CommunityApplyActivity;
import com.selvalin.activity.personcenter.CommunityApplyConfirmActivity;
import com.selvalin.activity.personcenter.CommunityOrderActivity;
import com.selvalin.activity.personcenter.CommunityOrderConfirmActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.server.CommunityModule;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends WalletTestBase {

    /**
     * JUnit creates this folder before each test and deletes it afterwards; it holds the picture
     * that the picker offers.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    /**
     * Static, so the test instance is passed in to reach its server. It does a linear search by
     * purchasesId and throws AssertionError when nothing matches.
     */
    private static CommunityModule.Purchase purchase(CommunityTest t, int id) {
        for (CommunityModule.Purchase p : CommunityModule.purchases(t.server.store())) {
            if (p.purchasesId == id) {
                return p;
            }
        }
        throw new AssertionError();
    }

    /**
     * Same lookup as purchase, over orders by orderId; a missing id fails the test.
     */
    private CommunityModule.Order order(int id) {
        for (CommunityModule.Order o : CommunityModule.orders(server.store())) {
            if (o.orderId == id) {
                return o;
            }
        }
        throw new AssertionError();
    }

    /** The community's purchase requests; receipt confirmed with the bill's photo and the amount. */
    @Test
    public void confirmAPurchaseWithItsBill() throws Exception {
        File bill = pictures.newFile("bill.png");
        // Writes exactly seven bytes, which the server is later expected to record as billBytes 7.
        Files.write(bill.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The property points the picker at the temporary folder; it is cleared once the bill
        // check is done.
        System.setProperty("selvalin.pick.dir", pictures.getRoot().getPath());
        startApp();
        login("13800000052", "123456");
        CommunityApplyActivity apply = Robolectric.buildActivity(CommunityApplyActivity.class).setup().get();
        RecyclerView list = apply.findViewById(R.id.swipe_target);
        // Waits for the two purchase requests of this account to load.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("正在派送"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_confirm_good).performClick();
        CommunityApplyConfirmActivity confirm = startNext(apply, CommunityApplyConfirmActivity.class);
        RecyclerView goods = confirm.findViewById(R.id.swipe_target);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("2", ((TextView) confirm.findViewById(R.id.tv_goods_count)).getText().toString());
        assertTrue(texts(goods).contains("有机大米"));
        settle();
        RecyclerView.ViewHolder row = goods.findViewHolderForAdapterPosition(0);
        EditText paid = row.itemView.findViewById(R.id.et_money);
        // The typed amount must belong to the line and not to the view. Rebinding the same holder
        // to position 1 shows an empty field, and rebinding it to 0 brings back 45.5, so the
        // adapter keeps the amounts by position.
        paid.setText("45.5");
        goods.getAdapter().bindViewHolder(row, 1); // the row recycled for the second line
        assertEquals("", paid.getText().toString());
        goods.getAdapter().bindViewHolder(row, 0);
        assertEquals("45.5", paid.getText().toString());

        ((EditText) confirm.findViewById(R.id.et_all_money)).setText("86.5");
        // With no bill picked yet, submitting is refused with a toast asking for the bill.
        confirm.findViewById(R.id.bt_confirm_good).performClick();
        assertEquals("请选择进货单据", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.bt_chose_file).performClick();
        // The permission grant is delivered by hand with request code 102, which should make the
        // screen launch the picker for a result.
        confirm.onRequestPermissionsResult(102, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Peeking leaves the intent queued, so startNext can start the picker from it; the
        // picker's own result is then handed back to the confirm screen with the same intent.
        Intent pick = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        MultiImageSelectorActivity picker = startNext(confirm, MultiImageSelectorActivity.class);
        shadowOf(confirm).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        confirm.findViewById(R.id.bt_confirm_good).performClick();
        // After submitting, the purchase's state on the server changes to 确认收货 and the screen
        // finishes. The total 86.5 and the seven bill bytes are stored.
        waitFor(() -> "确认收货".equals(purchase(this, 701).purchasesState));
        waitForLater(confirm::isFinishing);
        assertEquals("86.5", purchase(this, 701).money);
        assertEquals(7, purchase(this, 701).billBytes);
        System.clearProperty("selvalin.pick.dir");

        // The list's state filter: 正在派送 now holds none, 确认收货 both.
        pickState(apply, "正在派送");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        pickState(apply, "确认收货");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Reopens the state bar through ll_screen1 each time and settles so its rows exist before the
     * label is clicked.
     */
    private static void pickState(CommunityApplyActivity apply, String state) {
        apply.findViewById(R.id.ll_screen1).performClick();
        settle();
        clickText(apply.findViewById(R.id.rv_index_model_horizontal), state);
    }

    /** The community's orders by state; one confirmed, another returned with a reason. */
    @Test
    public void confirmOneOrderAndReturnAnother() {
        startApp();
        login("13800000052", "123456");
        CommunityOrderActivity orders = Robolectric.buildActivity(CommunityOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        orders.findViewById(R.id.ll_screen1).performClick();
        // The same horizontal bar serves both the state filter (opened by ll_screen1) and the day
        // filter (opened by ll_screen2).
        RecyclerView states = orders.findViewById(R.id.rv_index_model_horizontal);
        settle();
        clickText(states, "已完成");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        orders.findViewById(R.id.ll_screen1).performClick();
        settle();
        clickText(states, "社区已收货");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        assertTrue(texts(list).contains("SO20261214001"));
        // By the order's day: placed the day before yesterday, it is under 前天, not 今天.
        order(801).orderDateStr = java.time.LocalDate.now().minusDays(2) + " 08:30";
        orders.findViewById(R.id.ll_screen2).performClick();
        settle();
        clickText(states, "今天");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        orders.findViewById(R.id.ll_screen2).performClick();
        settle();
        clickText(states, "前天");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_contain).performClick();
        CommunityOrderConfirmActivity detail = startNext(orders, CommunityOrderConfirmActivity.class);
        RecyclerView lines = detail.findViewById(R.id.swipe_target);
        waitFor(() -> lines.getAdapter().getItemCount() == 3);
        // Scrolls to the last line so the row holding the confirm button is laid out before
        // clicking by text.
        lines.scrollToPosition(2);
        settle();
        clickText(lines, "确认订单");
        waitFor(() -> order(801).takeStatus == 3);

        // The second order's detail screen is built directly, passing order id 802 as an extra.
        CommunityOrderConfirmActivity other = Robolectric.buildActivity(CommunityOrderConfirmActivity.class,
                new Intent().putExtra("orderid", "802")).setup().get();
        RecyclerView otherLines = other.findViewById(R.id.swipe_target);
        waitFor(() -> otherLines.getAdapter().getItemCount() == 2);
        otherLines.scrollToPosition(1);
        settle();
        clickText(otherLines, "退货");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason is refused with a toast. Once a reason is typed, the
        // order gets takeStatus 4 and the server keeps the reason.
        dialog.findViewById(R.id.bt_dialog_confirm).performClick();
        assertEquals("请输入退货原因", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_dialog_message)).setText("鸡蛋破损");
        dialog.findViewById(R.id.bt_dialog_confirm).performClick();
        waitFor(() -> order(802).takeStatus == 4);
        assertEquals("鸡蛋破损", order(802).reason);
    }
}
