/*
 * Covers the address book screen and its pick mode. Addresses are added either through
 * AddAddressActivity or directly on the server with post. ChoiceAddressActivity is brought back to
 * the front with a lifecycle round trip so that it reloads its list. Rows are read after a manual
 * measure and layout, because no real layout pass runs in the test. The pick test checks the
 * result that the screen hands back to its caller.
 */
package com.selvalin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.AddAddressActivity;
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
import com.selvalin.activity.personcenter.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Job 14: the address book, and picking an address for a buy screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AccountTestBase {

    /**
     * Adds an address for user 1001 on the server without going through the screens, for example a
     * second entry the book has not yet seen.
     */
    private void addOnServer(String linker, String address) {
        post("cook/houseAddress/addAddress", "{\"userId\":\"1001\",\"linker\":\"" + linker
                + "\",\"phone\":\"13800000001\",\"address\":\"" + address + "\"}");
    }

    private static ListView list(ChoiceAddressActivity screen) {
        return screen.findViewById(R.id.lv_address_list);
    }

    /**
     * Without a layout pass the ListView has no child views. Laying it out at 1080x1920 creates
     * the visible rows, so child index equals adapter position only for rows that fit from the
     * top.
     */
    private static View row(ChoiceAddressActivity screen, int position) {
        ListView list = list(screen);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /**
     * Stopping and restarting the screen stands for coming back to it from a screen opened over
     * it, which is when the book reloads from the server.
     */
    private static void back(ActivityController<ChoiceAddressActivity> controller) {
        controller.pause().stop().restart().resume();
    }

    @Test
    public void addEditMakeDefaultAndDelete() {
        login("13800000001", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.ll_address);
        Intent open = shadowOf(setting).getNextStartedActivity();
        ActivityController<ChoiceAddressActivity> controller = Robolectric.buildActivity(ChoiceAddressActivity.class, open).setup();
        ChoiceAddressActivity book = controller.get();

        click(book, R.id.tv_add);
        AddAddressActivity add = startNext(book, AddAddressActivity.class);
        type(add, R.id.et_linker, "张小明");
        type(add, R.id.et_phone, "1380000000");
        type(add, R.id.et_area, "四川 成都");
        type(add, R.id.et_detail, "武侯大道1号");
        click(add, R.id.bt_save);
        // A 10-digit phone is rejected before any request is sent, so the toast is already there
        // without waiting.
        assertEquals("请输入正确的手机号", toast());
        type(add, R.id.et_phone, "13800000001");
        click(add, R.id.bt_save);
        waitFor(add::isFinishing);

        back(controller);
        waitFor(() -> list(book).getAdapter() != null && list(book).getAdapter().getCount() == 1);
        View first = row(book, 0);
        // The first saved address becomes the default, and its row shows area and detail joined,
        // followed by its action labels.
        assertEquals(List.of("张小明", "13800000001", "四川 成都武侯大道1号", "默认地址", "编辑", "删除"), texts(first));

        first.findViewById(R.id.ll_editor).performClick();
        AddAddressActivity edit = startNext(book, AddAddressActivity.class);
        // The edit screen is filled from the chosen row, with only the detail part in its own
        // field.
        assertEquals("武侯大道1号", text(edit.getWindow().getDecorView(), R.id.et_detail));
        type(edit, R.id.et_detail, "天府大道8号");
        click(edit, R.id.bt_save);
        waitFor(edit::isFinishing);

        addOnServer("李四", "重庆SPLIT解放碑");
        back(controller);
        waitFor(() -> list(book).getAdapter().getCount() == 2);
        assertEquals("四川 成都天府大道8号", text(row(book, 0), R.id.tv_address));
        // The server-added address is not the default, so its row offers "设为默认".
        assertEquals("设为默认", text(row(book, 1), R.id.tv_is_default_des));

        row(book, 1).findViewById(R.id.tv_is_default_des).performClick();
        waitFor(() -> "默认地址".equals(text(row(book, 1), R.id.tv_is_default_des)));
        // Making the second address the default clears the first one's mark, so only one row is
        // marked default at a time.
        assertEquals("设为默认", text(row(book, 0), R.id.tv_is_default_des));

        row(book, 1).findViewById(R.id.ll_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(book).getAdapter().getCount() == 1);
        // Deleting the default address leaves the remaining one marked as the default.
        assertEquals("默认地址", text(row(book, 0), R.id.tv_is_default_des));
    }

    @Test
    public void pickModeReturnsTheChosenAddressToTheBuyScreen() {
        login("13800000001", "123456");
        addOnServer("张小明", "四川 成都SPLIT武侯大道1号");
        addOnServer("李四", "重庆解放碑");
        // The "chose" extra puts the book into pick mode, where tapping a row returns it instead
        // of editing it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceAddressActivity.class).putExtra("chose", "chose");
        ChoiceAddressActivity pick = Robolectric.buildActivity(ChoiceAddressActivity.class, intent).setup().get();
        waitFor(() -> list(pick).getAdapter() != null && list(pick).getAdapter().getCount() == 2);

        list(pick).performItemClick(row(pick, 0), 0, 0);
        // The pick hands back result code 100 with the name, phone, joined address and id extras.
        assertEquals(100, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("张小明", result.getStringExtra("name"));
        assertEquals("13800000001", result.getStringExtra("telephone"));
        assertEquals("四川 成都武侯大道1号", result.getStringExtra("detail"));
        assertEquals(idOfFirst(), result.getStringExtra("adressId"));
        assertTrue(pick.isFinishing());
    }

    /**
     * Reads the id of the first address in the server's list for user 1001, which the test expects
     * to match the row at position 0.
     */
    private String idOfFirst() {
        return post("cook/houseAddress/getAddressByUser", "{\"userId\":\"1001\"}").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("adressId").getAsString();
    }
}
