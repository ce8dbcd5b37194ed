/*
 * Tests the home tab of the main screen, from the sections it loads to the screens its views open.
 * `startHome` starts the app, takes the fragment tagged "首页" and waits until every section and the
 * banner have data. Checks then read rows of the `swipe_target` list by adapter position: 2
 * videos, 3 supermarket goods, 4 jade goods, 5 K-street and 6 video groups. `open` taps a view and
 * asserts which screen the main activity asked to start, returning that intent so its extras can
 * be checked. The last test picks a city before starting, which changes what the tab loads.
 */
package com.selvalin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.selvalin.AppTestSupport;
import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.act.ActDetailNewActivity;
import com.selvalin.activity.edu.IntegrallActivity;
import com.selvalin.activity.edu.ShareActivity;
import com.selvalin.activity.freshnew.FreshMainActivity;
import com.selvalin.activity.freshnew.FreshnewDetailActivity;
import com.selvalin.activity.jade.JadeDetailActivity;
import com.selvalin.activity.jade.JadeMainActivity;
import com.selvalin.activity.kstreet.KStreetAllPicActivity;
import com.selvalin.activity.kstreet.KStreetMainActivity;
import com.selvalin.activity.personcenter.CitySelectActivity;
import com.selvalin.activity.personcenter.HomeActListActivity;
import com.selvalin.activity.video.VideoHomeActivity;
import com.selvalin.activity.welfareactivity.WelfareActDetailActivity;
import com.selvalin.activity.welfareactivity.WelfareMainActivity;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The home tab, the first tab of the main screen: its sections from the server and what they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeTabTest extends AppTestSupport {

    /**
     * Both fields are set by `startHome`, which every test must call before using them.
     */
    private MainActivity main;
    private View home;

    /** Starts the app and waits until every section of the home tab has its rows. */
    private void startHome() {
        main = startApp();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("首页");
        home = tab.getView();
        // K-street may show "暂无活动" instead of a promotion (a city without any), so either counts
        // as loaded; the banner also needs a non-empty adapter.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<String> shown = texts(home);
            return shown.contains("江海风光") && shown.contains("赣南脐橙") && shown.contains("岫玉貔貅吊坠")
                    && (shown.contains("春装上新满减") || shown.contains("暂无活动"))
                    && shown.contains("极限与连续") && banner().getAdapter() != null && banner().getAdapter().getCount() > 0;
        });
    }

    private ViewPager banner() {
        // The banner's ViewPager is the first child of the roll view.
        ViewGroup roll = home.findViewById(R.id.top_rollpagerView);
        return (ViewPager) roll.getChildAt(0);
    }

    private View row(int position) {
        // `findViewHolderForAdapterPosition` gives null for a row that is not laid out, so the row
        // must fit on screen; the 3000dp-high config leaves room for rows 2–6.
        return ((RecyclerView) home.findViewById(R.id.swipe_target)).findViewHolderForAdapterPosition(position).itemView;
    }

    private View withText(View root, String text) {
        // Unlike `find`, this checks no visibility, so it also matches hidden views;
        // `contentEquals` compares the text itself, whatever CharSequence it is.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view and returns the screen the main screen was asked to open. */
    private Intent open(View view, Class<?> expected) {
        view.performClick();
        // `getNextStartedActivity` removes the intent it returns, so each `open` sees only its own
        // tap; if the tap started nothing, `next` is null and the assert fails.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The picture in a grid row's cell with the name. */
    private View cellPicture(View row, String name) {
        // The name's parent is the grid cell, which also holds the picture that takes the tap.
        ViewGroup cell = (ViewGroup) withText(row, name).getParent();
        return cell.findViewById(R.id.iv_type_icon);
    }

    @Test
    public void homeTabShowsCityBannerShortcutsAndTheSectionsFromTheServer() {
        startHome();
        List<String> shown = texts(home);
        // With no city chosen, the tab shows "海门".
        assertEquals("海门", ((TextView) home.findViewById(R.id.top_location)).getText().toString());
        assertTrue(shown.toString(), shown.containsAll(List.of("公益", "K街", "碧玉", "社超", "教育视频", "智能", "共享",
                "更多教育活动", "更多美食活动", "更多精彩活动")));
        // four banners of the area (the fifth of 海门 is over the size asked for)
        assertEquals(4, ((LoopPagerAdapter) banner().getAdapter()).getRealCount());
        // videos, the supermarket's goods (6 asked for), the welfare action's jade goods with their points
        assertTrue(shown.containsAll(List.of("江海风光", "社区垃圾分类", "湿地公园四季")));
        // Row 3 lists the six goods asked for, each name followed by its price, in this order.
        assertEquals(List.of("红富士苹果", "12.50元", "砀山酥梨", "8.00元", "赣南脐橙", "6.80元",
                "有机菠菜", "4.50元", "东北大米", "39.90元", "花生油", "59.00元"),
                texts(row(3).findViewById(R.id.rv_video_horizontal)));
        assertTrue(texts(row(4)).containsAll(List.of("岫玉貔貅吊坠", "90", "岫玉圆条手镯", "150")));
        // Six jade goods are shown, each with its points.
        assertEquals(6, ((RecyclerView) row(4).findViewById(R.id.rv_video_horizontal)).getAdapter().getItemCount());
        // K-street categories with the first one's promotions, and the most praised video groups of 教育
        assertTrue(texts(row(5)).containsAll(List.of("服饰", "美食", "酒店", "全部分类", "春装上新满减")));
        assertTrue(texts(row(6)).containsAll(List.of("极限与连续", "日常口语一百句", "商务英语口语")));
    }

    @Test
    public void categoryTabsReloadTheirSections() {
        startHome();
        // Tapping the "美食" category reloads row 5 with that category's promotions, replacing those
        // of the first one.
        withText(row(5), "美食").performClick();
        waitFor(() -> texts(row(5)).contains("包间八折"));
        assertTrue(!texts(row(5)).contains("春装上新满减"));

        // `rb_three` loads a group list that is empty ("暂无数据"); `rb_one` loads the first list
        // again.
        row(6).findViewById(R.id.rb_three).performClick();
        waitFor(() -> texts(row(6)).contains("暂无数据"));
        row(6).findViewById(R.id.rb_one).performClick();
        waitFor(() -> texts(row(6)).contains("极限与连续"));
    }

    @Test
    public void shortcutsCityAndMoreLinksOpenTheirScreens() {
        startHome();
        open(home.findViewById(R.id.tv_activity), WelfareMainActivity.class);
        open(home.findViewById(R.id.tv_jade), JadeMainActivity.class);
        open(home.findViewById(R.id.tv_sup), FreshMainActivity.class);
        open(home.findViewById(R.id.tv_super_click), FreshMainActivity.class);
        open(home.findViewById(R.id.tv_jade_click), JadeMainActivity.class);
        open(home.findViewById(R.id.tv_edu_video), VideoHomeActivity.class);
        open(home.findViewById(R.id.tv_share), IntegrallActivity.class);
        open(home.findViewById(R.id.tv_all_share), ShareActivity.class);
        open(home.findViewById(R.id.layout_choose_city), CitySelectActivity.class);
        // The three "more" links open the same list screen and differ only in `organiseTypeId`
        // ("10", "12", "15").
        assertEquals("10", open(home.findViewById(R.id.tv_edu_more), HomeActListActivity.class).getStringExtra("organiseTypeId"));
        assertEquals("12", open(home.findViewById(R.id.tv_cook_more), HomeActListActivity.class).getStringExtra("organiseTypeId"));
        assertEquals("15", open(home.findViewById(R.id.tv_act_more), HomeActListActivity.class).getStringExtra("organiseTypeId"));

        // `tv_community` opens no screen; it only shows a toast.
        home.findViewById(R.id.tv_community).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        // no city chosen yet: K-street gets the default area and position
        open(home.findViewById(R.id.tv_k_street), KStreetMainActivity.class);
        // Opening K-street with no city chosen stores area "320684" and a non-empty `positionX`.
        assertEquals("320684", SPUtils.getString("area_id", ""));
        assertTrue(!SPUtils.getString("positionX", "").isEmpty());
    }

    @Test
    public void bannerAndItemsOpenTheirScreensWithTheIdsTheyRead() {
        startHome();
        LoopPagerAdapter pages = (LoopPagerAdapter) banner().getAdapter();
        // `getView` builds the banner page for position 0; its picture opens the welfare detail
        // with `activeId` "101".
        View welfare = pages.getView(banner(), 0);
        assertEquals("101", open(welfare.findViewById(R.id.iv_loop), WelfareActDetailActivity.class).getStringExtra("activeId"));
        View contest = pages.getView(banner(), 1);
        assertEquals("301", open(contest.findViewById(R.id.iv_loop), ActDetailNewActivity.class).getStringExtra("activeId"));

        Intent video = open(cellPicture(row(2), "社区垃圾分类"), NewVodPlayerActivity.class);
        assertEquals("ActVideoListActivity", video.getStringExtra("fromActivity"));
        assertEquals("社区垃圾分类", video.getStringExtra("videoName"));
        // The video URL is the server's base URL joined to the video's path.
        assertEquals(server.baseUrl() + "video/home-video-2.mp4", video.getStringExtra("videoUrl"));

        // Each item opens its detail with the id it read from the server: goods 203, jade goods
        // 120, K-street promotion 91.
        assertEquals("203", open(cellPicture(row(3), "赣南脐橙"), FreshnewDetailActivity.class).getStringExtra("goodsId"));
        assertEquals("120", open(cellPicture(row(4), "岫玉貔貅吊坠"), JadeDetailActivity.class).getStringExtra("goodsId"));
        assertEquals("91", open(withText(row(5), "春装上新满减"), KStreetAllPicActivity.class).getStringExtra("activeId"));

        // A video group opens the player with `fromActivity` "VideoHomeToSearchToLastActivity",
        // its type and its group id.
        Intent group = open(withText(row(6), "极限与连续"), NewVodPlayerActivity.class);
        assertEquals("VideoHomeToSearchToLastActivity", group.getStringExtra("fromActivity"));
        assertEquals("10", group.getStringExtra("organiseTypeId"));
        assertEquals("903", group.getStringExtra("videoGroupId"));
    }

    @Test
    public void cityChosenEarlierShowsItsOwnBannerAndShops() {
        // The flag is stored before the city screen is built.
        SPUtils.putBoolean("handler_selected_area", true);
        CitySelectActivity city = org.robolectric.Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = city.findViewById(R.id.lv_city);
        // Each row's view is built from the adapter, so cities that are not laid out can still be
        // found; the tap then goes to the position alone, with a null view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains("南京")) {
                list.performItemClick(null, i, 0);
                break;
            }
        }
        // Choosing "南京" stores area "320100" before the home tab starts.
        assertEquals("320100", SPUtils.getString("area_id", ""));

        startHome();
        assertEquals("南京", ((TextView) home.findViewById(R.id.top_location)).getText().toString());
        // That city has one banner and no K-street promotions, so row 5 shows "暂无活动".
        assertEquals(1, ((LoopPagerAdapter) banner().getAdapter()).getRealCount());
        assertTrue(texts(row(5)).contains("暂无活动"));
    }
}
