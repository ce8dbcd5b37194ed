/*
 * Checks the screen that lists what a user has bought. The purchases are made first over HTTP with
 * OkHttp and Gson, through post and buy, in the form the app sends them. The screen is then opened
 * from the 我的 tab. The default category lists the bought video, which opens the player with its
 * group id. The 直播 category lists the live course, which opens the live player with its stream id.
 * A type filter with nothing bought empties the list and shows the empty view.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.activity.personcenter.MyVideoOfBuyActivity;
import com.selvalin.txplay.NewVodPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class BoughtVideoTest extends WalletTestBase {

    /** Posts a JSON body to the server as the app does and returns the answer's data. */
    private Object post(String path, Map<String, String> body) throws Exception {
        // Gson turns the body map into JSON. The reply is parsed into an untyped Map and only its
        // data field is returned, so callers cast the result themselves; try-with-resources closes
        // the response.
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Gson reads JSON numbers in an untyped Map as Double, which is why buy reads the
            // order id through Number.
            Map<?, ?> answer = new Gson().fromJson(response.body().string(), Map.class);
            return answer.get("data");
        }
    }

    /** User 1002 orders the item and pays it from the wallet with the pay password. */
    private void buy(String orderPath, String payPath, String id) throws Exception {
        // The two calls must run in this order: the order request returns an orderId, and the pay
        // request uses it. The pay reply is ignored.
        Map<?, ?> order = (Map<?, ?>) post(orderPath, Map.of("userId", "1002", "videoId", id));
        // intValue keeps the id whole, so an orderId parsed as 7.0 is sent as "7", not "7.0".
        String orderId = String.valueOf(((Number) order.get("orderId")).intValue());
        post(payPath, Map.of("userId", "1002", "orderId", orderId, "payPassword", "112233"));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
     * settle before using this.
     */
    private static View icon(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_type_icon);
    }

    /** Bought videos and live courses are listed by category, and each opens its player. */
    @Test
    public void boughtVideoAndLiveOpenTheirPlayers() throws Exception {
        MainActivity main = startApp();
        login("13800000002", "654321");
        // The balance is set to 40, and after both purchases it must be 2, so the video and the
        // live course cost 38 together.
        server.store().user("1002").myMoney = new BigDecimal("40");
        buy("education/changeVideo/createOrder", "education/pocketPay/videoPay", "9012");
        buy("education/liveOrder/createOrder", "education/liveOrder/livePay", "1101");
        assertEquals(0, new BigDecimal("2").compareTo(server.store().user("1002").myMoney));

        openTab(main, "我的").getView().findViewById(R.id.tv_my_video).performClick();
        MyVideoOfBuyActivity screen = startNext(main, MyVideoOfBuyActivity.class);
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        // The list loads asynchronously; the test waits for exactly the one bought video in the
        // default category.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        assertEquals(List.of("问路与指路"), texts(list));
        icon(list, 0).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewVodPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("901", video.getStringExtra("videoGroupId"));

        // Picking 直播 in the category bar refills the same RecyclerView with the bought live
        // course.
        clickText(screen.findViewById(R.id.rv_index_model_horizontal), "直播");
        settle();
        assertEquals(List.of("微积分直播课"), texts(list));
        icon(list, 0).performClick();
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1101", live.getStringExtra("streamId"));

        // The right-hand title button opens the type filter. Nothing bought is of type 美食, so the
        // list drops to zero rows.
        screen.findViewById(R.id.tv_right).performClick();
        clickText(screen.findViewById(R.id.ll_type), "美食");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.include_empty).getVisibility());
    }
}
