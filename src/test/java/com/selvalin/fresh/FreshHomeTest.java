/*
 * Checks the supermarket's entry points under Robolectric: its tab in the app's main screen, the
 * four-tab supermarket screen, and the banner, look-more and catalog screens that these lead to.
 * Each test starts a screen, waits until the expected goods or labels appear, and checks which
 * names are shown or absent; where a login is needed, cart data is seeded through direct server
 * calls.
 */
package com.selvalin.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshDaySupSellActivity;
import com.selvalin.activity.freshnew.FreshMainActivity;
import com.selvalin.activity.freshnew.FreshNewHDActivity;
import com.selvalin.activity.personcenter.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The supermarket's home: its tab of the main screen, the supermarket screen and what they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FreshHomeTest extends FreshTestSupport {

    @Test
    public void supermarketTabOfTheMainScreenShowsCategoriesAndSections() {
        // startApp and openTab reach the "社超" tab inside the app's main screen, not a separate
        // activity.
        MainActivity main = startApp();
        openTab(main, "社超");
        View root = main.getWindow().getDecorView();
        show(() -> shows(root, "红富士苹果"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("今日特价", "新鲜水果", "精选蔬菜", "赣南脐橙", "有机菠菜")));
        // the back arrow is hidden inside the main screen
        assertEquals(View.GONE, openTab(main, "社超").getView().findViewById(R.id.iv_left).getVisibility());
    }

    /** HomePageFragmentScroll starts the screen with no extras. */
    @Test
    public void supermarketScreenHasFourTabsAndCountsTheCartLines() {
        login("13800000002", "654321");
        // Three units of one goods make a single cart line, so the badge counts 1 and reads " 1 "
        // with its spaces.
        call("/shop/goodsShop/addtoCart", "appUserId", "1002", "goodsId", "202", "goodsCount", "3");
        FreshMainActivity fresh = Robolectric.buildActivity(FreshMainActivity.class, new Intent()).setup().get();
        View root = fresh.getWindow().getDecorView();
        // The test waits for the badge to become visible, since the cart count loads from the
        // server.
        show(() -> fresh.findViewById(R.id.tv_contact_unread).getVisibility() == View.VISIBLE);
        assertTrue(texts(root).containsAll(List.of("首页", "分类", "购物车", "我的")));
        assertEquals(" 1 ", ((android.widget.TextView) fresh.findViewById(R.id.tv_contact_unread)).getText().toString());

        // rb_contact opens the cart, and rb_menu opens the personal tab with its order entries.
        fresh.findViewById(R.id.rb_contact).performClick();
        show(() -> shows(root, "砀山酥梨"));
        fresh.findViewById(R.id.rb_menu).performClick();
        show(() -> shows(root, "我的订单") && shows(root, "待支付"));
    }

    @Test
    public void cartAndMineTabsAskForLoginFirst() {
        FreshMainActivity fresh = Robolectric.buildActivity(FreshMainActivity.class, new Intent()).setup().get();
        frames();
        // While logged out, the cart tab starts LoginActivity, the home tab stays checked and no
        // badge is shown.
        fresh.findViewById(R.id.rb_contact).performClick();
        startNext(fresh, LoginActivity.class);
        assertTrue(((android.widget.RadioButton) fresh.findViewById(R.id.rb_home_page)).isChecked());
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_contact_unread).getVisibility());
    }

    /** FreshNewMainFragment opens a banner's promotion with its activeId. */
    @Test
    public void bannerOpensItsPromotionGoods() {
        Intent intent = new Intent().putExtra("activeId", "11");
        FreshNewHDActivity hd = Robolectric.buildActivity(FreshNewHDActivity.class, intent).setup().get();
        View root = hd.getWindow().getDecorView();
        // Only the goods of promotion 11 appear, so goods outside it, such as "赣南脐橙", must be
        // absent.
        show(() -> shows(root, "东北大米"));
        assertTrue(texts(root).containsAll(List.of("红富士苹果", "砀山酥梨")));
        assertFalse(shows(root, "赣南脐橙"));
    }

    @Test
    public void lookMoreOpensTheCategorysDeals() {
        MainActivity main = startApp();
        openTab(main, "社超");
        View root = main.getWindow().getDecorView();
        show(() -> shows(root, "红富士苹果"));
        // "查看更多" opens the deals screen for that category, which lists the category's goods and
        // not those of other categories.
        click(root, "查看更多");
        FreshDaySupSellActivity deals = startNext(main, FreshDaySupSellActivity.class);
        View dealsRoot = deals.getWindow().getDecorView();
        show(() -> shows(dealsRoot, "有机菠菜"));
        assertTrue(texts(dealsRoot).containsAll(List.of("精选蔬菜", "红富士苹果", "赣南脐橙")));
        assertFalse(shows(dealsRoot, "东北大米"));
    }

    @Test
    public void catalogTabListsGoodsBySearchAndCatalog() {
        FreshMainActivity fresh = Robolectric.buildActivity(FreshMainActivity.class, new Intent()).setup().get();
        View root = fresh.getWindow().getDecorView();
        frames();
        fresh.findViewById(R.id.rb_catalog).performClick();
        // The catalog first shows "柑橘" and "蔬菜" but not "花生油", which appears only once "粮油" is
        // chosen below.
        show(() -> shows(root, "柑橘") && shows(root, "赣南脐橙") && shows(root, "蔬菜"));
        assertFalse(shows(root, "花生油"));

        ((EditText) root.findViewById(R.id.et_input)).setText("梨");
        // After "梨" is typed and iv_cancel is clicked, only goods matching it remain listed.
        root.findViewById(R.id.iv_cancel).performClick();
        show(() -> !shows(root, "赣南脐橙"));
        assertTrue(shows(root, "砀山酥梨"));
        assertFalse(shows(root, "红富士苹果"));

        // Choosing "粮油" replaces the search result with the goods of that catalog.
        click(root, "粮油");
        show(() -> shows(root, "花生油"));
        assertFalse(shows(root, "砀山酥梨"));
    }
}
