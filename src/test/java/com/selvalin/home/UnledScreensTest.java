/*
 * Tests the screens that no other screen starts, starting each straight from an intent built by
 * start with string extras. Each test first calls startApp, then reads titles, laid-out texts,
 * toasts or the URL a web view loaded. Texts are read through shown, which measures and lays out
 * the whole window before collecting them. Screens that load data from the server are polled
 * through waitShown until the wanted texts appear or waitFor gives up.
 */
package com.selvalin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvalin.AppTestSupport;
import com.selvalin.MyApplicationConfig;
import com.selvalin.R;
import com.selvalin.activity.A_textActivity;
import com.selvalin.activity.freshnew.FreshnewCatalogActivity;
import com.selvalin.activity.personcenter.AboutUsActivity;
import com.selvalin.activity.personcenter.PayVeewActivity;
import com.selvalin.activity.personcenter.SelfSignatureShowActivity;
import com.selvalin.activity.personcenter.UpdataActivity;
import com.selvalin.activity.video.VideoOnlineClassActivity;
import com.selvalin.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The screens that nothing in the app starts: each started with the extras it reads, as the
 * callers of its sibling screens put them, showing what it loads or what it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class UnledScreensTest extends AppTestSupport {

    /**
     * Extras come as key, value pairs: ("signature", "天天向上") puts one string extra. An odd count
     * makes extras[i + 1] run past the array and throw. setup() drives the screen through create,
     * start and resume before it is returned.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts the screen shows once laid out, as a phone's next frame would. */
    private static List<String> shown(Activity a) {
        View decor = a.getWindow().getDecorView();
        // Both sides are measured EXACTLY at 1080 by 4000, so every view gets a real size whatever
        // its layout asks for. Texts are read only after this layout pass.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return texts(decor).stream().map(String::trim).collect(java.util.stream.Collectors.toList());
    }

    private static void waitShown(Activity a, String... wanted) {
        try {
            // Each poll first lets 20 ms of main-looper time pass, so posted callbacks and delayed
            // UI updates run, then checks that every wanted text is shown. Order and extra texts
            // do not matter.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return shown(a).containsAll(List.of(wanted));
            });
        } catch (AssertionError e) {
            // On timeout the texts actually shown are put into the message, so a failing run says
            // what the screen held instead.
            throw new AssertionError("shown: " + shown(a), e);
        }
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title_name)).getText().toString();
    }

    @Test
    public void staticScreensShowTheirTitlesAndContent() {
        startApp();
        // This screen's title is expected to stay empty.
        assertEquals("", title(start(A_textActivity.class)));
        assertEquals("历史简介", title(start(PayVeewActivity.class)));

        AboutUsActivity about = start(AboutUsActivity.class);
        assertTrue(shown(about).containsAll(List.of("关于我们", "我们的目标", "未来规划")));
        // The target row has no page of its own; clicking it only raises a toast.
        about.findViewById(R.id.ll_target).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        UpdataActivity update = start(UpdataActivity.class);
        assertEquals("更新", title(update));
        WebView web = update.findViewById(R.id.web);
        // The web view is expected to load exactly the configured loadingUrl2, read back from
        // Robolectric's record of the last loaded URL.
        assertEquals(MyApplicationConfig.loadingUrl2, shadowOf(web).getLastLoadedUrl());

        SelfSignatureShowActivity signature = start(SelfSignatureShowActivity.class, "signature", "天天向上");
        assertEquals("天天向上", ((TextView) signature.findViewById(R.id.tv_signature)).getText().toString());

        // started by no WeChat answer, it closes at once
        assertTrue(start(WXPayEntryActivity.class).isFinishing());
    }

    @Test
    public void catalogueShowsTheServersCategoriesWithTheChosenOnesGoods() {
        startApp();
        // Categories come from the server. Only the goods of the category picked by categoryCode
        // are expected: 有机菠菜 must be shown and 红富士苹果 must not be.
        FreshnewCatalogActivity catalog = start(FreshnewCatalogActivity.class, "categoryCode", "02");
        waitShown(catalog, "水果", "蔬菜", "粮油", "叶菜", "有机菠菜");
        assertTrue(!shown(catalog).contains("红富士苹果"));
    }

    @Test
    public void onlineClassesListTheOrganisesAndTheChosenOnesLives() {
        startApp();
        // Logs in as a second account before the screen is opened, so its requests are made as
        // that user.
        login("13800000002", "654321");
        // small classes (classType 0): 金陵大学 has none, 新街口英语培训 one
        VideoOnlineClassActivity small = start(VideoOnlineClassActivity.class, "organiseTypeId", "10", "classType", "0");
        waitShown(small, "线上小课堂", "金陵大学", "新街口英语培训");
        RecyclerView index = small.findViewById(R.id.rv_index);
        // Clicks the item at adapter position 1, the second organise in the index, whose lives
        // then replace the list: Tom's 口语 class.
        index.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_index_model_vertical).performClick();
        waitShown(small, "Tom", "口语");
    }
}
