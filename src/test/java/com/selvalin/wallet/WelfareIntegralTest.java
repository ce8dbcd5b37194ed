/*
 * Checks MyWelfareIntegralActivity against seeded wallet records. Records of type 2, a credit of
 * 30 and a payment of 5, must give 25 points. They must split across the screen's two tabs, while
 * the type-3 credit appears in neither. The second test points the app at an unreachable address
 * before switching tabs, expects the retry text, and then restores the server's address.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.MyWelfareIntegralActivity;
import com.selvalin.utils.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import standin.server.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class WelfareIntegralTest extends WalletTestBase {

    /** The public-welfare points, their spending records, then their income ("gift") records. */
    @Test
    public void showsPointsAndTheirRecords() {
        // 30 credited minus 5 paid leaves the 25 the points view must show; the type-3 credit of 9
        // must not count toward it.
        WalletModule.credit(server.store(), "1002", "2", new BigDecimal("30"), "公益活动奖励");
        WalletModule.pay(server.store(), "1002", "112233", "2", new BigDecimal("5"), "兑换商品");
        WalletModule.credit(server.store(), "1002", "3", new BigDecimal("9"), "余额收入");
        startApp();
        login("13800000002", "654321");
        MyWelfareIntegralActivity screen = Robolectric.buildActivity(MyWelfareIntegralActivity.class).setup().get();
        View content = screen.findViewById(R.id.fl_contain);
        TextView points = screen.findViewById(R.id.tv_my_money);
        // The first tab lists spending only, so the payment's remark is present and the credit's
        // is absent.
        waitFor(() -> texts(content).contains("兑换商品") && "25".equals(points.getText().toString()));
        assertFalse(texts(content).contains("公益活动奖励"));

        RecyclerView tabs = screen.findViewById(R.id.rv_index_model_horizontal);
        // Tab position 1 is the income list, where the credit appears signed as +30.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> texts(content).contains("公益活动奖励"));
        assertTrue(texts(content).contains("+30"));
        assertFalse(texts(content).contains("余额收入"));
    }

    /** The gift records, first shown with the server out of reach, offer a retry. */
    @Test
    public void giftRecordsThatCannotBeLoadedShowTheRetryPage() {
        startApp();
        login("13800000002", "654321");
        MyWelfareIntegralActivity screen = Robolectric.buildActivity(MyWelfareIntegralActivity.class).setup().get();
        // settle lets the first tab load from the real server before the address changes, so only
        // the second tab's request fails.
        settle();
        // The test expects requests to this address to fail, which drives the tab into its retry
        // state.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        ((RecyclerView) screen.findViewById(R.id.rv_index_model_horizontal)).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> texts(screen.findViewById(R.id.fl_contain)).contains("加载失败，点击重试"));
        // System properties are process-wide, so restoring the address keeps the failure from
        // reaching later tests in the same JVM.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());
    }
}
