package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.CookOrderActivity;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.bean.personcenter.GetCookOrderListres;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import standin.server.OrderModule;
import standin.server.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class CookOrderTest extends WalletTestBase {

    private CookOrderActivity orders() {
        startApp();
        login("13800000002", "654321");
        return Robolectric.buildActivity(CookOrderActivity.class).setup().get();
    }

    private static void tab(CookOrderActivity screen, int rvId, String label) {
        RecyclerView tabs = screen.findViewById(rvId);
        settle();
        clickText(tabs, label);
    }

    /** Shop, cook and jade orders by state; an unpaid shop order paid from the list. */
    @Test
    public void ordersByKindAndStatePayingAnUnpaidOne() {
        OrderModule.Order unpaid = OrderModule.addOrder(server.store(), "shop", "1002", 301, 1, 0, 0);
        OrderModule.addOrder(server.store(), "shop", "1002", 302, 1, 1, 1);
        OrderModule.addOrder(server.store(), "cook", "1002", 401, 1, 1, 0);
        OrderModule.addOrder(server.store(), "jade", "1002", 501, 1, 1, 0);
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("60"), "好友转账");
        CookOrderActivity screen = orders();
        ListView list = screen.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getCount() == 2);
        tab(screen, R.id.rv_index_model_horizontal2, "待支付");
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertTrue(texts(list).contains("交易未付"));
        tab(screen, R.id.rv_index_model_horizontal, "美厨");
        waitFor(() -> list.getChildCount() == 1 && texts(list).contains("宫保鸡丁"));
        tab(screen, R.id.rv_index_model_horizontal2, "待支付");
        waitFor(() -> screen.findViewById(R.id.include_empty).isShown());
        tab(screen, R.id.rv_index_model_horizontal, "玉文化");
        waitFor(() -> list.getChildCount() == 1 && texts(list).contains("和田玉手镯"));
        assertTrue(list.isShown());

        tab(screen, R.id.rv_index_model_horizontal, "生鲜");
        waitFor(() -> list.getAdapter().getCount() == 2);
        int row = ((GetCookOrderListres.DataBean) list.getAdapter().getItem(0)).getPayStatus() == 0 ? 0 : 1;
        list.performItemClick(null, row, 0);
        CookToFreshPayActivity pay = startNext(screen, CookToFreshPayActivity.class);
        waitFor(() -> "48.5".equals(((TextView) pay.findViewById(R.id.tv_monet_total)).getText().toString()));
        pay.findViewById(R.id.rl_address).performClick();
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivity(), 100, new Intent()
                .putExtra("name", "李小红").putExtra("telephone", "13800000002").putExtra("detail", "幸福路1号"));
        pay.findViewById(R.id.tv_pay).performClick();
        typePassword("112233");
        waitFor(() -> unpaid.payStatus == 1);
        assertEquals(0, new BigDecimal("11.5").compareTo(server.store().user("1002").myMoney));
    }

    /** A received order's goods are rated once. */
    @Test
    public void rateReceivedGoods() {
        OrderModule.Order received = OrderModule.addOrder(server.store(), "shop", "1002", 301, 1, 1, 2);
        CookOrderActivity screen = orders();
        ListView list = screen.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() == 1);
        clickText(list, "评价");
        assertTrue(screen.findViewById(R.id.evaluate).isShown());
        ((EditText) screen.findViewById(R.id.et_video_common_text)).setText("米很香");
        screen.findViewById(R.id.iv_video_common_send).performClick();
        waitFor(() -> received.details.get(0).isComment == 1);
        waitForLater(() -> !screen.findViewById(R.id.evaluate).isShown());
        settle();
        assertEquals("米很香", received.details.get(0).comment);
        assertTrue(!texts(list).contains("评价"));
    }
}
