/*
 * Checks that entries of two person-center menus start the expected screens for a logged-in user.
 * Each entry is clicked and the next intent Robolectric recorded is compared by class name, so the
 * target screen is never created.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshNewCartActivity;
import com.selvalin.activity.freshnew.FreshNewCommunityApplyActivity;
import com.selvalin.activity.freshnew.FreshNewCommunityOrderActivity;
import com.selvalin.activity.freshnew.FreshNewOrderActivity;
import com.selvalin.activity.personcenter.CommuntyControlActivity;
import com.selvalin.activity.personcenter.ShoppingMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusTest extends WalletTestBase {

    /**
     * getNextStartedActivity removes the recorded intent, so consecutive calls each see the intent
     * from their own click.
     */
    private static void opens(Activity menu, int entry, Class<?> target) {
        menu.findViewById(entry).performClick();
        assertEquals(target.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shopping menu leads to the supermarket's cart and orders. */
    @Test
    public void shoppingMenu() {
        startApp();
        login("13800000002", "654321");
        ShoppingMessageActivity menu = Robolectric.buildActivity(ShoppingMessageActivity.class).setup().get();
        opens(menu, R.id.ll_reset_password, FreshNewCartActivity.class);
        opens(menu, R.id.ll_reset_telephone, FreshNewOrderActivity.class);
    }

    /** The community-management menu leads to the purchase requests and the community orders. */
    @Test
    public void communityManagementMenu() {
        startApp();
        // A different account opens the community-management menu than the shopping menu.
        login("13800000052", "123456");
        CommuntyControlActivity menu = Robolectric.buildActivity(CommuntyControlActivity.class).setup().get();
        opens(menu, R.id.ll_good_apply, FreshNewCommunityApplyActivity.class);
        opens(menu, R.id.ll_commu_order, FreshNewCommunityOrderActivity.class);
    }
}
