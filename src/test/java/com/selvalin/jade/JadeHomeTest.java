package com.selvalin.jade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.selvalin.R;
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
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("翡翠", tabs.getTabAt(0).getText().toString());
        assertEquals("岫玉", tabs.getTabAt(2).getText().toString());

        waitFor(() -> texts(root).contains("冰种飘花手镯"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("翡翠手镯"));
        assertTrue(shown.contains("翡翠吊坠"));
        assertFalse("only the home page's second-level categories", shown.contains("翡翠摆件"));
        assertTrue(shown.contains("1200积分"));

        tabs.getTabAt(2).select();
        waitFor(() -> texts(root).contains("岫玉圆条手镯"));
    }
}
