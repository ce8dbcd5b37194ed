/*
 * Works the cooking cart of user 1002 through the cart screen while checking the server's cart
 * alongside it. The first test changes a quantity, ticks both lines, compares the shown total and
 * opens the server-calculated order with a discount rule. The second deletes a line by long press,
 * then one through manage mode, then clears the cart, checking the server and the empty view after
 * each step.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.CookPayActivity;
import com.selvalin.activity.personcenter.ShoppingCartActivity;
import com.selvalin.bean.cook.OrderReduceCalculateres;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.server.OrderModule;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest extends WalletTestBase {

    /**
     * Rows are reached with getChildAt, so the wait needs both the adapter count and the laid-out
     * children to reach 2.
     */
    private ShoppingCartActivity openCookCart() {
        startApp();
        login("13800000002", "654321");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra("cookOrShop", "cook")).setup().get();
        ListView list = cart.findViewById(R.id.lv_shopping_cart);
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        return cart;
    }

    /**
     * Presses the positive button of the most recent alert, the confirmation each delete asks for.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private List<Map<String, Object>> cookCart() {
        // Reads the server's cooking cart for user 1002 as a list of row maps, in server order.
        return OrderModule.cart(server.store(), "cook", "1002");
    }

    /** Quantities change on the server, the total follows the chosen lines, settling brings the server's calculation. */
    @Test
    public void quantitiesTotalsAndSettle() {
        OrderModule.putInCart(server.store(), "cook", "1002", 401, 1);
        OrderModule.putInCart(server.store(), "cook", "1002", 402, 1);
        ShoppingCartActivity cart = openCookCart();
        ListView list = cart.findViewById(R.id.lv_shopping_cart);
        list.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // The wait is on the row's number first; the server cart is checked only after the screen
        // has updated.
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_number)).getText().toString().equals("2"));
        assertEquals(2, ((Number) cookCart().get(0).get("buyNum")).intValue());

        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_checkbox)).setChecked(true);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_checkbox)).setChecked(true);
        assertEquals("104.0", ((TextView) cart.findViewById(R.id.tv_add_to_shopping_car)).getText().toString());
        cart.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(CookPayActivity.class.getName(), pay.getComponent().getClassName());
        OrderReduceCalculateres.DataBean calc = pay.getParcelableExtra("OrderReduceCalculateres.DataBean");
        assertEquals(104.0, calc.getOrderInfo().getTotalPrice(), 0.001);
        // 104 total less 5 from the 50-off-5 rule gives 99 to pay.
        assertEquals(99.0, calc.getOrderInfo().getFactPaySum(), 0.001);
        assertEquals("满50减5", calc.getReduceList().get(0).getReduceName());
    }

    /** One line deleted by a long press, several through the manager, then the whole cart cleared. */
    @Test
    public void deleteOneSeveralAndAll() {
        OrderModule.putInCart(server.store(), "cook", "1002", 401, 1);
        OrderModule.putInCart(server.store(), "cook", "1002", 402, 1);
        // Adding goods 401 again gives a third line instead of merging, as the count of three when
        // the cart opens shows.
        OrderModule.putInCart(server.store(), "cook", "1002", 401, 3);
        ShoppingCartActivity cart = openCookCartOf3();
        ListView list = cart.findViewById(R.id.lv_shopping_cart);
        ((CheckBox) list.getChildAt(2).findViewById(R.id.cb_checkbox)).setChecked(true);
        // The long press is run directly through the listener at position 2, the ticked line.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        confirm();
        waitFor(() -> cookCart().size() == 2);
        // the ticked line went with it, and so did its price
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The deleted line was the only ticked one, so the total falls to 0.0.
        assertEquals("0.0", ((TextView) cart.findViewById(R.id.tv_add_to_shopping_car)).getText().toString());

        // tv_right turns on manage mode, in which tv_del removes the ticked lines.
        cart.findViewById(R.id.tv_right).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_checkbox)).setChecked(true);
        cart.findViewById(R.id.tv_del).performClick();
        confirm();
        waitFor(() -> cookCart().size() == 1);
        // Of the two remaining lines, the one at position 1 was deleted, leaving goods 401.
        assertEquals(401, ((Number) cookCart().get(0).get("goodsId")).intValue());

        cart.findViewById(R.id.tv_clear).performClick();
        confirm();
        waitFor(() -> cookCart().isEmpty());
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Once the cart is empty, the empty-state view is shown.
        assertTrue(cart.findViewById(R.id.include_empty).isShown());
    }

    private ShoppingCartActivity openCookCartOf3() {
        startApp();
        login("13800000002", "654321");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra("cookOrShop", "cook")).setup().get();
        ListView list = cart.findViewById(R.id.lv_shopping_cart);
        // Same as openCookCart but waits for three lines, because goods 401 appears twice.
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        return cart;
    }
}
