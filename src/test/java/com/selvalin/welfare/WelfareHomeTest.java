/*
 * Robolectric tests that log in, open the welfare home screen by its class name through
 * Screens.open, and check what it shows and which screens its buttons start. The page helper
 * selects one ViewPager item and returns that item's fragment once its view holds a given text, so
 * the list data has arrived before anything is asserted. The first test covers the banner, the
 * type tabs with their filtered lists, joining an activity and the theme tab. The second test
 * checks that one account gets a dialog instead of the release screens, that another account gets
 * them, and that the right icon's target depends on the selected tab.
 */
package com.selvalin.welfare;

import static com.selvalin.welfare.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvalin.AppTestSupport;
import com.selvalin.MyApplication;
import com.selvalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1: the welfare home (HomePageFragmentScroll opens WelfareMainActivity with no extras; the
 * contest success screen opens it with "second"): banner, type tabs with their lists, the theme
 * tab, and the buttons that lead to the other welfare jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareHomeTest extends AppTestSupport {

    /**
     * The class is named only as a string and handed to Screens.open, so this test never refers to
     * the activity type directly.
     */
    static final String HOME = "com.selvalin.activity.welfareactivity.WelfareMainActivity";

    /**
     * The returned fragment can only get a view if getItem hands back the instance the pager
     * actually attached, so this helper relies on the adapter returning the same fragment on each
     * call rather than a new one.
     */
    static Fragment page(Activity home, int index, String shows) {
        ViewPager pager = home.findViewById(R.id.vp_viewpager);
        // ViewPager.setCurrentItem does nothing while the adapter is null, so without this wait
        // the selection could be dropped silently.
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(index);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // A view alone is not enough: the text check makes sure the page's list has been filled
        // before the caller asserts on it.
        waitFor(() -> page.getView() != null && texts(page.getView()).contains(shows));
        return page;
    }

    @Test
    public void homeShowsBannerTypeTabsAndEnrollingActivities() {
        startApp();
        login("13800000002", "654321");
        Activity home = open(HOME);
        // The first page must list exactly three entries, and the check below expects one seeded
        // activity to be missing from it, so that list is filtered.
        Fragment all = page(home, 0, "江边垃圾清捡");
        TabLayout tabs = home.findViewById(R.id.tl_table);
        assertEquals(4, tabs.getTabCount());
        // getTabAt is zero-based, so index 2 is the third of the four tabs.
        assertEquals("助老", tabs.getTabAt(2).getText().toString());
        assertEquals(3, ((RecyclerView) all.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        assertFalse(texts(all.getView()).contains("旧衣物回收"));
        // The banner's first child is cast to ViewPager; if the roll pager's layout put another
        // view first, this cast would throw.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.top_rollpagerView)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null);

        Fragment old = page(home, 2, "社区敬老院探访");
        // The third tab shows only its own type, so an activity listed on the first page must not
        // appear here.
        assertFalse(texts(old.getView()).contains("江边垃圾清捡"));

        // Joining goes to the sign-up with the activity's id and its labels.
        all.getView().findViewById(R.id.bt_join).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call in this test
        // sees only activities started after this point.
        Intent signUp = shadowOf(home).getNextStartedActivity();
        assertEquals("com.selvalin.activity.welfareactivity.WelfareSignUpActivity", signUp.getComponent().getClassName());
        assertEquals("101", signUp.getStringExtra("activeId"));
        assertEquals("衣服尺码", signUp.getStringExtra("laber1"));

        // The theme tab shows the contest list.
        home.findViewById(R.id.rb_two).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_change).getVisibility());
        // The theme content is a fragment placed in the fl_change container, so it is found by
        // that container id rather than through the pager.
        Fragment theme = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_change);
        waitFor(() -> texts(theme.getView()).contains("少儿才艺大赛"));
    }

    @Test
    public void releaseIsOnlyForPublishersAndTheRightIconFollowsTheTab() {
        startApp();
        login("13800000002", "654321");
        Activity home = open(HOME);
        home.findViewById(R.id.bt_welfare_release).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // A null here means the release click started no screen at all for this account; it showed
        // only the dialog.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.iv_right).performClick();
        assertEquals("com.selvalin.activity.welfareactivity.WelfareActHistoryActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home.findViewById(R.id.rb_two).performClick();
        home.findViewById(R.id.iv_right).performClick();
        Intent html = shadowOf(home).getNextStartedActivity();
        assertEquals("com.selvalin.activity.welfareactivity.WelfareHtmlActivity", html.getComponent().getClassName());

        // The second account is checked on a newly opened home screen, not on the one opened for
        // the first account.
        login("13800000001", "123456");
        Activity publisher = open(HOME);
        publisher.findViewById(R.id.bt_welfare_release).performClick();
        assertEquals("com.selvalin.activity.welfareactivity.WelfareMyReleaseActivity",
                shadowOf(publisher).getNextStartedActivity().getComponent().getClassName());
        // Despite this button's id, the expected target is the join list screen.
        publisher.findViewById(R.id.bt_act_my_release).performClick();
        assertEquals("com.selvalin.activity.welfareactivity.WelfareMyJoinActivity",
                shadowOf(publisher).getNextStartedActivity().getComponent().getClassName());
    }
}
