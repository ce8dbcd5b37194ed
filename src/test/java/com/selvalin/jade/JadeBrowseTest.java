/*
 * Drives the jade mall's browsing screens with Robolectric against the test server's jade data.
 * Each test builds a screen directly, taps its views, and polls with waitFor until the
 * asynchronous loads have changed views or adapters. Results are read from visible texts through
 * JadeTestViews.text and from the goods adapter's data. Screens opened by a tap are either built
 * with startNext or only inspected as Intents. The filter and brand tests together cover how the
 * brand picker's result code and goodBrands extra flow back into JadeFiltrateActivity's list.
 */
package com.selvalin.jade;

import static com.selvalin.jade.JadeTestViews.clickIconOf;
import static com.selvalin.jade.JadeTestViews.clickRowOf;
import static com.selvalin.jade.JadeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.jade.JadeBrandActivity;
import com.selvalin.activity.jade.JadeCatalogActivity;
import com.selvalin.activity.jade.JadeDetailActivity;
import com.selvalin.activity.jade.JadeFiltrateActivity;
import com.selvalin.activity.jade.JadeMainActivity;
import com.selvalin.activity.jade.JadeSearchActivity;
import com.selvalin.adapter.jade.RvJadeGoodBySortAdapter;
import com.selvalin.bean.jade.JadeGoodBySort;
import com.selvalin.utils.areainfo.CityInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsing the jade mall (jobs 2 to 5): the two-level catalog, a category's goods with their
 * sorts and filters, the brand picker and the search. JadeMainActivity is started as the home tab
 * (not in the build yet) starts it, with no extras; JadeFiltrateActivity as the catalog starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class JadeBrowseTest extends JadeTestBase {

    @Test
    public void catalogListsEverySecondLevelCategoryAndOpensOne() {
        login("13800000001", "123456");
        JadeMainActivity main = Robolectric.buildActivity(JadeMainActivity.class).setup().get();
        main.findViewById(R.id.ll_right).performClick();
        JadeCatalogActivity catalog = startNext(main, JadeCatalogActivity.class);
        View root = catalog.getWindow().getDecorView();

        // The catalog loads asynchronously. Seeing 翡翠手镯 as well means the second level lists every
        // child of the category, not only the few the home page shows.
        waitFor(() -> text(root, "翡翠摆件") != null);
        assertNotNull("not only the home page's categories", text(root, "翡翠手镯"));

        // Choosing another first-level row replaces the second-level list, so the earlier
        // category's item disappears.
        clickRowOf(root, "岫玉");
        waitFor(() -> text(root, "岫玉印章") != null);
        assertNull(text(root, "翡翠摆件"));

        clickIconOf(root, "岫玉印章");
        // The catalog passes category 16 to the goods screen as a string extra; that screen is not
        // built here.
        Intent next = shadowOf(catalog).getNextStartedActivity();
        assertEquals(JadeFiltrateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("16", next.getStringExtra("catalogId"));
    }

    @Test
    public void categoryGoodsPageSortAndFilterByBrandAndPrice() {
        // Category 11 has 12 goods. The first page shows 10, while the confirm button already
        // counts all 12.
        JadeFiltrateActivity list = filtrate("11");
        waitFor(() -> goods(list).size() == 10 && "确认(12件商品)".equals(confirm(list)));

        ((SwipeToLoadLayout) list.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        // Setting loading-more on the swipe layout fetches the next page, which appends the
        // remaining 2.
        waitFor(() -> goods(list).size() == 12);

        // Picking low-to-high price reloads from the first page. The list is back to 10 goods,
        // with 豆种蓝花手镯 first, and the sort label changes.
        list.findViewById(R.id.rl_one).performClick();
        list.findViewById(R.id.tv_down_to_up).performClick();
        waitFor(() -> goods(list).size() == 10 && "豆种蓝花手镯".equals(goods(list).get(0)));
        assertEquals("价格从低到高", ((TextView) list.findViewById(R.id.tv_color_synthesize)).getText().toString());

        // The filter panel recounts as the price cap of 1000 and the brand 玉缘坊 are set, before
        // anything is confirmed. After confirming, the list holds only that one matching good.
        list.findViewById(R.id.rl_four).performClick();
        ((EditText) list.findViewById(R.id.et_max_price)).setText("1000");
        View root = list.getWindow().getDecorView();
        waitFor(() -> text(root, "玉缘坊") != null);
        text(root, "玉缘坊").performClick();
        waitFor(() -> "确认(1件商品)".equals(confirm(list)));
        list.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> goods(list).size() == 1);
        assertEquals("糯种油青手镯", goods(list).get(0));
    }

    @Test
    public void brandPickerSearchesSortsAndReturnsTheBrandsToTheFilter() {
        JadeFiltrateActivity list = filtrate("11");
        waitFor(() -> goods(list).size() == 10);
        list.findViewById(R.id.rl_three).performClick();
        JadeBrandActivity brands = startNext(list, JadeBrandActivity.class);
        ListView lv = brands.findViewById(R.id.lv_city);
        // Category 11 has 7 brands. The first and last are checked to prove the list is sorted.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        assertEquals("阿玉", ((CityInfoModel) lv.getAdapter().getItem(0)).getName());
        assertEquals("玉缘坊", ((CityInfoModel) lv.getAdapter().getItem(6)).getName());

        ((EditText) brands.findViewById(R.id.et_input)).setText("翠");
        // Searching 翠 leaves 2 brands, and the second row is clicked.
        brands.findViewById(R.id.tv_search).performClick();
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("翡翠世家", ((CityInfoModel) lv.getAdapter().getItem(1)).getName());
        // populateItems makes the ListView create its child rows so that getChildAt(1) exists.
        shadowOf(lv).populateItems();
        lv.getChildAt(1).performClick();
        waitFor(() -> "确认(2件商品)".equals(((TextView) brands.findViewById(R.id.tv_confirm)).getText().toString()));

        brands.findViewById(R.id.tv_confirm).performClick();
        // Confirming returns result code 109 with the chosen brand's id, "10", in goodBrands.
        assertEquals(109, shadowOf(brands).getResultCode());
        Intent result = shadowOf(brands).getResultIntent();
        assertEquals("10", result.getStringExtra("goodBrands"));

        // Robolectric does not pass results between activities by itself. The picker's result is
        // handed to the filter screen against its recorded request, after which only the brand's 2
        // goods remain.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 109, result);
        waitFor(() -> goods(list).size() == 2);
        assertTrue(goods(list).contains("冰种晴水手镯"));
    }

    @Test
    public void brandPageWithNoBrandsSaysSoAndItsSearchBoxStillWorks() {
        // Category 99 yields no brands at all, which the page reports with a toast.
        Intent intent = new Intent().putExtra("catalogId", "99").putExtra("goodBrands", "");
        JadeBrandActivity brands = Robolectric.buildActivity(JadeBrandActivity.class, intent).setup().get();
        waitFor(() -> "暂无品牌".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) brands.findViewById(R.id.et_input)).setText("翠");
        // With no brands the side index stays hidden. Confirming still returns 109, with an empty
        // goodBrands.
        assertEquals(View.GONE, brands.findViewById(R.id.side_bar).getVisibility());
        brands.findViewById(R.id.tv_confirm).performClick();
        assertEquals(109, shadowOf(brands).getResultCode());
        assertEquals("", shadowOf(brands).getResultIntent().getStringExtra("goodBrands"));
    }

    @Test
    public void searchFindsGoodsOpensOneAndKeepsTheHistory() {
        JadeMainActivity main = Robolectric.buildActivity(JadeMainActivity.class).setup().get();
        main.findViewById(R.id.ll_to_search).performClick();
        JadeSearchActivity search = startNext(main, JadeSearchActivity.class);
        View root = search.getWindow().getDecorView();
        // The history block stays hidden until a search has been made.
        assertEquals(View.GONE, search.findViewById(R.id.ll_in_history).getVisibility());

        ((EditText) search.findViewById(R.id.et_input)).setText("冰种");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = search.findViewById(R.id.swipe_target);
        // Five goods match 冰种, and the check on 糯种满绿手镯 confirms that non-matching goods stay out.
        waitFor(() -> results.getAdapter().getItemCount() == 5 && text(root, "冰种观音吊坠") != null);
        assertNull(text(root, "糯种满绿手镯"));

        clickRowOf(root, "冰种观音吊坠");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(JadeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("113", detail.getStringExtra("goodsId"));

        // A brand-new search screen already shows the earlier term, so the history outlives the
        // screen that recorded it.
        JadeSearchActivity again = Robolectric.buildActivity(JadeSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_in_history).getVisibility());
        assertNotNull(text(again.getWindow().getDecorView(), "冰种"));
    }

    private static JadeFiltrateActivity filtrate(String catalogId) {
        Intent intent = new Intent().putExtra("catalogId", catalogId);
        return Robolectric.buildActivity(JadeFiltrateActivity.class, intent).setup().get();
    }

    private static String confirm(JadeFiltrateActivity list) {
        return ((TextView) list.findViewById(R.id.tv_confirm)).getText().toString();
    }

    /**
     * Reads names from the adapter's data rather than the views, so goods that are not laid out
     * are counted too.
     */
    private static List<String> goods(JadeFiltrateActivity list) {
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        List<String> names = new ArrayList<>();
        for (JadeGoodBySort.DataBean.GoodsListBean g : ((RvJadeGoodBySortAdapter) rv.getAdapter()).getDatas()) {
            names.add(g.getGoodsName());
        }
        return names;
    }
}
