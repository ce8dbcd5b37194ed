/*
 * Robolectric tests that drive the cook screens the way a user would, then read what the server's
 * replies put into the views. Each test builds an activity, clicks views or list rows, and waits
 * with waitFor until the asynchronous data has arrived before it asserts on texts, counts or
 * visibility. Screens opened by a click are taken up with startNext, so a test can follow the app
 * from the map or list to an organisation's home, through its tabs to an activity, the door
 * services or a dish, and on to the pay screen. The stored position set before each test is the
 * point that distances are measured from. The cart test reads the inherited server's store
 * directly to check what the clicks saved.
 */
package com.selvalin.cook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.activity.cook.CookArrivalDoorActivity;
import com.selvalin.activity.cook.CookCatalogDetailActivity;
import com.selvalin.activity.cook.CookHDActivity;
import com.selvalin.activity.cook.CookListActivity;
import com.selvalin.activity.cook.CookMainActivity;
import com.selvalin.activity.cook.CookMapActivity;
import com.selvalin.activity.personcenter.CookPayActivity;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroup;
import com.selvalin.fragment.cook.CookHDTwoFragment;
import com.selvalin.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Cook jobs 1-7: organisations on the map (started as the older home tab starts it) and in a list,
 * an organisation's home with its tabs, activities, door services and a dish's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CookOrganiseTest extends AppTestSupport {

    /** The position the city selection stores: Xinjiekou, Nanjing. */
    @Before
    public void chooseCity() {
        // Renamed so that code which checks for a thread called main treats the test thread as the
        // UI thread.
        Thread.currentThread().setName("main");
        // positionX holds the longitude and positionY the latitude, both as strings. The range
        // filters and the nearest-first list order in these tests depend on this point.
        SPUtils.putString("positionX", "118.784");
        SPUtils.putString("positionY", "32.041");
    }

    /**
     * A RecyclerView under Robolectric gets no layout pass of its own, so
     * findViewHolderForAdapterPosition returns null until it is measured and laid out by hand. The
     * width is fixed at 1080 px and the height is capped at 400 px. A position whose row falls
     * outside that height has no holder, and the click then throws a NullPointerException. The
     * click goes to the row's ll_outline child, not to the row view itself.
     */
    private static void clickPanelItem(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_outline).performClick();
    }

    /**
     * Organise type 12 is used for every cook organisation in this file. setup() takes the
     * activity through create, start and resume. It returns before the server's reply has filled
     * the screen, so callers still wait before asserting.
     */
    private static CookMainActivity openOrganise(String organiseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookMainActivity.class);
        intent.putExtra("OrganiseTypeIdAndOrganiseIdBean", new OrganiseTypeIdAndOrganiseIdBean("12", organiseId));
        return Robolectric.buildActivity(CookMainActivity.class, intent).setup().get();
    }

    @Test
    public void mapShowsOrganisesFilteredByRangeAndTypeAndAMarkerOpensOne() {
        CookMapActivity map = Robolectric.buildActivity(CookMapActivity.class).setup().get();
        MapView mapView = map.findViewById(R.id.bmapView);
        RecyclerView ranges = map.findViewById(R.id.rv_index_model_horizontal);
        RecyclerView types = map.findViewById(R.id.rv_index_model_horizontal2);
        // Both conditions are awaited together: three markers (the MapView's children) and three
        // type choices must all be present before any filter is applied.
        waitFor(() -> mapView.getChildCount() == 3 && types.getAdapter().getItemCount() == 3);

        // tv_position opens the range panel. Choosing index 3 leaves one marker, and the panel
        // hides itself after the choice.
        map.findViewById(R.id.tv_position).performClick();
        clickPanelItem(ranges, 3); // 五公里
        waitFor(() -> mapView.getChildCount() == 1);
        assertEquals(View.GONE, ranges.getVisibility());
        map.findViewById(R.id.tv_choose).performClick();
        // Filters combine. The Chinese-food organisation is seven kilometres away, so with the
        // five-kilometre range still in force no marker is left.
        clickPanelItem(types, 0); // 中餐, seven kilometres away
        waitFor(() -> mapView.getChildCount() == 0);
        map.findViewById(R.id.tv_choose).performClick();
        // Switching the type to the bakery, still within five kilometres, brings one marker back.
        clickPanelItem(types, 2); // 烘焙
        waitFor(() -> mapView.getChildCount() == 1);

        // The one remaining marker is the bakery, so its organisation home must show the bakery's
        // name.
        mapView.getChildAt(0).performClick();
        CookMainActivity main = startNext(map, CookMainActivity.class);
        waitFor(() -> "麦香烘焙坊".equals(((TextView) main.findViewById(R.id.tv_cook_name)).getText().toString()));
    }

    @Test
    public void listShowsTheMapsOrganisesNearestFirst() {
        CookMapActivity map = Robolectric.buildActivity(CookMapActivity.class).setup().get();
        MapView mapView = map.findViewById(R.id.bmapView);
        // The test waits for the markers first, so the list is opened only once the map has its
        // three organisations.
        waitFor(() -> mapView.getChildCount() == 3);
        map.findViewById(R.id.iv_right).performClick();
        CookListActivity list = startNext(map, CookListActivity.class);
        ListView rows = list.findViewById(R.id.lv_edu_list);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getCount());
        // Nearest first: row 0 is the bakery and row 2, the farthest, is the Sichuan kitchen. In
        // performItemClick(view, position, id), the id passed is the same as the position.
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("麦香烘焙坊"));
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        CookMainActivity main = startNext(list, CookMainActivity.class);
        waitFor(() -> "蜀香私厨".equals(((TextView) main.findViewById(R.id.tv_cook_name)).getText().toString()));
    }

    @Test
    public void organiseHomeShowsIntroCarouselAndDevelopment() {
        // Organisation 12501 has door services, so its door-service button stays visible. The next
        // test checks the opposite case.
        CookMainActivity main = openOrganise("12501");
        TextView dev = main.findViewById(R.id.tv_cook_development);
        // Waits until both the development text and the course count are filled before asserting
        // on either.
        waitFor(() -> dev.getText().length() > 0 && ((TextView) main.findViewById(R.id.tv_courses)).getText().length() > 0);
        assertEquals("地道的川味家常菜。", ((TextView) main.findViewById(R.id.tv_cook_des)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_courses)).getText().toString());
        assertTrue(dev.getText().toString().contains("2010年创办"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_server_home).getVisibility());
    }

    @Test
    public void doorServiceButtonHidesWithoutDoorServices() {
        CookMainActivity main = openOrganise("12502");
        // The check uses waitFor rather than an immediate assert, because the button is hidden
        // only after the reply for 12502 says it has no door services.
        waitFor(() -> main.findViewById(R.id.rb_server_home).getVisibility() == View.GONE);
    }

    @Test
    public void catalogShowsCategoriesAndTheFirstCategorysDishes() {
        CookMainActivity main = openOrganise("12501");
        // The catalogue lists are looked up only after settle(), once the tab click has been
        // processed.
        main.findViewById(R.id.rb_food_mes).performClick();
        settle();
        ListView categories = main.findViewById(R.id.lv_foottype);
        ListView dishes = main.findViewById(R.id.lv_food_detail);
        waitFor(() -> categories.getAdapter() != null && dishes.getAdapter() != null);
        // Before any category is chosen, the dish list shows the first category's three dishes.
        // Choosing category 1 narrows it to a single dish.
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals(3, dishes.getAdapter().getCount());
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
        waitFor(() -> dishes.getAdapter().getCount() == 1);
        assertTrue(texts(dishes.getAdapter().getView(0, null, dishes)).contains("凉拌马兰头"));
    }

    @Test
    public void catalogOfAnOrganiseWithoutCategoriesStaysEmpty() {
        CookMainActivity main = openOrganise("12503");
        main.findViewById(R.id.rb_food_mes).performClick();
        settle();
        ListView categories = main.findViewById(R.id.lv_foottype);
        waitFor(() -> categories.getAdapter() != null);
        // With no categories, the category adapter is still set, but it reports zero rows.
        assertEquals(0, categories.getAdapter().getCount());
    }

    @Test
    public void activityDetailShowsFlashSaleAndGroupGoods() {
        CookMainActivity main = openOrganise("12501");
        main.findViewById(R.id.rb_activity_list).performClick();
        settle();
        ListView acts = main.findViewById(R.id.lv_activity_list);
        waitFor(() -> acts.getAdapter() != null);
        // The activity tab lists two activities. Row 0 is the weekend flash sale, and the activity
        // screen shows its name.
        assertEquals(2, acts.getAdapter().getCount());
        acts.performItemClick(acts.getAdapter().getView(0, null, acts), 0, 0);
        CookHDActivity hd = startNext(main, CookHDActivity.class);
        waitFor(() -> "周末秒杀".equals(((TextView) hd.findViewById(R.id.tv_host)).getText().toString()));
        ListView sale = hd.findViewById(R.id.lv_activity_list);
        waitFor(() -> sale.getAdapter() != null);
        assertEquals(2, sale.getAdapter().getCount());
        // rb_two switches to the group-buy fragment. That fragment's list uses the same id,
        // lv_activity_list, as the flash-sale list, so hd.findViewById would return the sale list.
        // The loop therefore looks inside the CookHDTwoFragment's own view instead.
        hd.findViewById(R.id.rb_two).performClick();
        settle();
        ListView group = null;
        for (android.support.v4.app.Fragment f : hd.getSupportFragmentManager().getFragments()) {
            if (f instanceof CookHDTwoFragment) {
                group = f.getView().findViewById(R.id.lv_activity_list);
            }
        }
        // group is reassigned inside the loop, so the lambda cannot capture it. This effectively
        // final copy can be captured. If no CookHDTwoFragment was found, the copy is null and
        // waitFor fails with a NullPointerException.
        ListView groupList = group;
        waitFor(() -> groupList.getAdapter() != null);
        assertTrue(texts(groupList.getAdapter().getView(0, null, groupList)).contains("家宴套餐(4人)"));
        // A group-buy row opens the same dish-detail screen as a catalogue dish, showing the set
        // meal's name.
        groupList.performItemClick(groupList.getAdapter().getView(0, null, groupList), 0, 0);
        CookCatalogDetailActivity detail = startNext(hd, CookCatalogDetailActivity.class);
        waitFor(() -> "家宴套餐(4人)".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void doorServicesFollowTheChosenSort() {
        CookMainActivity main = openOrganise("12501");
        main.findViewById(R.id.rb_server_home).performClick();
        CookArrivalDoorActivity door = startNext(main, CookArrivalDoorActivity.class);
        ListView list = door.findViewById(R.id.lv_arrival_door);
        // Default order: the family-banquet service comes first, at 588.00, and its row shows 126,
        // which is the number sold, not its praises.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("上门做家宴"));
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("588.00"));
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("126")); // sold, not the 15 praises
        // ll_order opens the sort panel. Index 2, praise first, moves the cooking-lesson service
        // to the top. Index 1, nearest first, keeps it on top, with the baby-food service second.
        door.findViewById(R.id.ll_order).performClick();
        clickPanelItem(door.findViewById(R.id.rv_index_model_horizontal), 2); // 好评优先
        waitFor(() -> texts(list.getAdapter().getView(0, null, list)).contains("上门教做菜"));
        clickPanelItem(door.findViewById(R.id.rv_index_model_horizontal), 1); // 离我最近
        waitFor(() -> texts(list.getAdapter().getView(0, null, list)).contains("上门教做菜")
                && texts(list.getAdapter().getView(1, null, list)).contains("宝宝辅食"));
        // The top row after the nearest-first sort is the cooking lesson, so the detail screen
        // must show 198.00 and that name.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CookCatalogDetailActivity detail = startNext(door, CookCatalogDetailActivity.class);
        waitFor(() -> "198.00".equals(((TextView) detail.findViewById(R.id.tv_money)).getText().toString()));
        assertEquals("上门教做菜", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void dishDetailAddsToTheCartAndBuysNow() {
        // After this login, the server keys the user's cook cart as cook:1001.
        login("13800000001", "123456");
        // isGroup 0 opens goods 401 as an ordinary item, not a group buy. Its price shows as 28,
        // and its first comment is by 小王.
        OrgTypeGoodidIsgroup bean = new OrgTypeGoodidIsgroup();
        bean.setOrganiseTypeId("12");
        bean.setGoodsId("401");
        bean.setIsGroup("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookCatalogDetailActivity.class);
        intent.putExtra("OrgTypeGoodidIsgroup", bean);
        CookCatalogDetailActivity d = Robolectric.buildActivity(CookCatalogDetailActivity.class, intent).setup().get();
        waitFor(() -> "28".equals(((TextView) d.findViewById(R.id.tv_money)).getText().toString()));
        assertEquals("小王", ((TextView) d.findViewById(R.id.tv_common_name)).getText().toString());
        assertEquals("味道正宗", ((TextView) d.findViewById(R.id.tv_common_des)).getText().toString());

        // Two clicks on the same goods must merge into one cart entry with buyNum 2.
        // Integer.valueOf(2).equals fails if the store keeps the count as any other number type.
        d.findViewById(R.id.tv_add_to_shopping_car).performClick();
        d.findViewById(R.id.tv_add_to_shopping_car).performClick();
        waitFor(() -> {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> cart = (List<Map<String, Object>>) server.store().area("cart").get("cook:1001");
            return cart != null && cart.size() == 1 && Integer.valueOf(2).equals(cart.get(0).get("buyNum"));
        });

        // The same bean, now pointing at goods 103, is put into a copy of the first intent,
        // replacing the extra, so the second activity opens the braised lion's head.
        bean.setGoodsId("103");
        CookCatalogDetailActivity lion = Robolectric.buildActivity(CookCatalogDetailActivity.class,
                new Intent(intent).putExtra("OrgTypeGoodidIsgroup", bean)).setup().get();
        waitFor(() -> "红烧狮子头".equals(((TextView) lion.findViewById(R.id.tv_name)).getText().toString()));
        lion.findViewById(R.id.tv_add_to_shopping_car).performClick();
        // A different goods adds a second entry instead of raising the first one's count.
        waitFor(() -> ((List<?>) server.store().area("cart").get("cook:1001")).size() == 2);
        lion.findViewById(R.id.tv_buy).performClick();
        // Buying starts the pay screen only after a reply, so the test waits with
        // peekNextStartedActivity, which leaves the intent in place. getNextStartedActivity then
        // takes it.
        waitFor(() -> shadowOf(lion).peekNextStartedActivity() != null);
        Intent pay = shadowOf(lion).getNextStartedActivity();
        assertEquals(CookPayActivity.class.getName(), pay.getComponent().getClassName());
        // cookOrshop tells the pay screen the order is a cook order.
        assertEquals("cook", pay.getStringExtra("cookOrshop"));
    }
}
