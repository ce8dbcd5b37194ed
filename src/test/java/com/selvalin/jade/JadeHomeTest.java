/*
 * Drives the jade home screen the way the home tab opens it: the main activity is built with no
 * extras, and the test polls until the server data has filled the category tabs and the first
 * tab's goods groups. It then checks the taps in order. Tapping a category picture starts the
 * filter screen, and tapping a goods picture starts the detail screen, each with the id it
 * carries. Picking a category from the drop-down grid moves the pager to that category and hides
 * the grid. Each started intent is popped as soon as it is checked, so the next tap is read from a
 * clean queue.
 */
package com.selvalin.jade;

import static com.selvalin.jade.JadeTestViews.clickIconOf;
import static com.selvalin.jade.JadeTestViews.clickRowOf;
import static com.selvalin.jade.JadeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvalin.R;
import com.selvalin.activity.jade.JadeDetailActivity;
import com.selvalin.activity.jade.JadeFiltrateActivity;
import com.selvalin.activity.jade.JadeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Jade home (job 1). The home tab that opens it (HomePageFragmentScroll) is not in the build yet,
 * so JadeMainActivity is started as that tab starts it: with no extras.
 */
@RunWith(RobolectricTestRunner.class)
public class JadeHomeTest extends JadeTestBase {

    @Test
    public void homeShowsCategoryTabsWithTheirHomeIconsAndGoodsGroups() {
        JadeMainActivity main = Robolectric.buildActivity(JadeMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        TabLayout tabs = main.findViewById(R.id.tl_table);
        // Data loads asynchronously, so the test polls until there are three tabs; tab 2 matters
        // because the grid below selects it.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("翡翠", tabs.getTabAt(0).getText().toString());
        assertEquals("岫玉", tabs.getTabAt(2).getText().toString());

        // Waiting for one goods name means the first page has filled; the texts are then read once
        // into shown, so the four checks below see the same view tree.
        waitFor(() -> texts(root).contains("冰种飘花手镯"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("翡翠手镯"));
        assertTrue(shown.contains("翡翠吊坠"));
        assertFalse("only the home page's second-level categories", shown.contains("翡翠摆件"));
        assertTrue(shown.contains("1200积分"));

        clickIconOf(root, "翡翠手镯");
        // getNextStartedActivity removes the intent it returns, so each tap must be checked before
        // the next one.
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(JadeFiltrateActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("11", category.getStringExtra("catalogId"));
        clickIconOf(root, "冰种飘花手镯");
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(JadeDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("goodsId"));

        // This opens the category grid inside ll_contain_rv; choosing a row there should switch
        // pages and close the grid again.
        main.findViewById(R.id.iv_down_show).performClick();
        View grid = main.findViewById(R.id.rv_show_head);
        waitFor(() -> text(grid, "岫玉") != null);
        clickRowOf(grid, "岫玉");
        // 岫玉 was tab index 2 above, so selecting it from the grid must move the pager to item 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.ll_contain_rv).getVisibility());
        // The page for 岫玉 loads its own goods, so the test waits for one of them.
        waitFor(() -> texts(root).contains("岫玉圆条手镯"));
    }
}
