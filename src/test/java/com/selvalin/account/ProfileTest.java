/*
 * Opens the profile screen through the account screen's avatar as logged-in user 1001, then edits
 * the name, signature, sex, birthday, region and avatar. Each edit is checked in the server store,
 * in SPUtils and in the shown text. The editors are separate activities, dialogs or a popup, and
 * the profile screen shows a change either after a restart or when the server's reply arrives. The
 * RetrofitUtils server property and the selvalin.pick.dir property redirect requests and the image
 * picker within single tests and are restored afterwards. The QR card test also depends on the IM
 * login that startApp triggers.
 */
package com.selvalin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.EditorAddressActivity;
import com.selvalin.activity.personcenter.EditorNameActivity;
import com.selvalin.activity.personcenter.MyCartActivity;
import com.selvalin.activity.personcenter.MyacountActivity;
import com.selvalin.activity.personcenter.PersonDataActivity;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Jobs 10 and 11: editing the profile, and the QR business card. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {

    /** The profile screen as the account screen's avatar opens it. */
    private ActivityController<PersonDataActivity> profile() {
        // Checks that the avatar really opens PersonDataActivity, then builds the screen from that
        // same intent so its extras match a real launch.
        login("13800000001", "123456");
        MyacountActivity account = Robolectric.buildActivity(MyacountActivity.class).setup().get();
        click(account, R.id.civ_head_pic);
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(PersonDataActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PersonDataActivity.class, next).setup();
    }

    /**
     * Searches only touchable views for an exact text match and fails the test when none is found.
     */
    private static TextView textIn(View root, String text) {
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void nameAndSignatureAreSavedAndShownAgain() {
        ActivityController<PersonDataActivity> controller = profile();
        PersonDataActivity data = controller.get();
        assertEquals("张小明", text(data.getWindow().getDecorView(), R.id.tv_name));

        click(data, R.id.ll_name);
        EditorNameActivity name = startNext(data, EditorNameActivity.class);
        assertEquals("张小明", text(name.getWindow().getDecorView(), R.id.et_name));
        // A single space is refused as an empty name.
        type(name, R.id.et_name, " ");
        click(name, R.id.tv_right);
        assertEquals("姓名不能为空", toast());
        type(name, R.id.et_name, "王小明");
        click(name, R.id.tv_right);
        waitFor(name::isFinishing);
        assertEquals("王小明", server.store().user("1001").userName);

        click(data, R.id.ll_address);
        EditorAddressActivity signature = startNext(data, EditorAddressActivity.class);
        type(signature, R.id.et_signature, "热爱生活");
        click(signature, R.id.tv_right);
        waitFor(signature::isFinishing);
        assertEquals("热爱生活", server.store().user("1001").selfSignature);

        // Stopping and restarting the screen makes it show the saved name and signature again, so
        // the screen must reload them on the way back.
        controller.pause().stop().restart().resume();
        assertEquals("王小明", text(data.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("热爱生活", text(data.getWindow().getDecorView(), R.id.tv_address));
    }

    @Test
    public void sexBirthdayAndRegionAreChosenAndSaved() {
        PersonDataActivity data = profile().get();
        View root = data.getWindow().getDecorView();

        click(data, R.id.ll_sex);
        // The sex choice is a popup window, not a dialog; picking 女 should store sex 1 on the
        // server and show 女.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_sex_woman).performClick();
        waitFor(() -> "女".equals(text(root, R.id.tv_sex)));
        assertEquals("1", server.store().user("1001").sex);

        click(data, R.id.ll_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the birthday picker without changes saves today's date as yyyy-MM-dd, both on
        // the server and in SPUtils.
        picker.findViewById(R.id.tv_finish).performClick();
        String today = LocalDate.now().toString();
        waitFor(() -> today.equals(text(root, R.id.tv_birthday)));
        assertEquals(today, server.store().user("1001").birthday);
        assertEquals(today, SPUtils.getString("birthday", ""));

        // Taps the region entry again until the latest dialog is no longer the birthday picker;
        // confirming that dialog unchanged gives 四川 成都.
        waitFor(() -> {
            click(data, R.id.ll_region);
            return ShadowDialog.getLatestDialog() != picker;
        });
        Dialog region = ShadowDialog.getLatestDialog();
        textIn(region.getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "四川 成都".equals(text(root, R.id.tv_region)));
        assertEquals("四川 成都", server.store().user("1001").location);
    }

    @Test
    public void aSexChangeThatFailedIsNotSavedByALaterBirthday() {
        PersonDataActivity data = profile().get();
        View root = data.getWindow().getDecorView();
        // Points requests at port 1 on localhost so the sex change fails with 修改信息失败, then
        // restores the real server for the birthday save.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        click(data, R.id.ll_sex);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_sex_woman).performClick();
        waitForToast("修改信息失败");
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());

        click(data, R.id.ll_birthday);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        String today = LocalDate.now().toString();
        waitFor(() -> today.equals(text(root, R.id.tv_birthday)));
        // The failed change must not linger: after the later birthday save, 男 is still shown and
        // SPUtils still holds sex 0.
        assertEquals("男", text(root, R.id.tv_sex));
        assertEquals("0", SPUtils.getString("sex", ""));
    }

    @Test
    public void avatarFromThePickerIsUploaded() throws Exception {
        // A temporary directory holding one file that starts with the PNG signature bytes becomes
        // the picker's source through selvalin.pick.dir.
        File dir = Files.createTempDirectory("pick").toFile();
        Files.write(new File(dir, "me.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        System.setProperty("selvalin.pick.dir", dir.getPath());
        try {
            PersonDataActivity data = profile().get();
            String before = server.store().user("1001").headPicture;
            click(data, R.id.ll_head);
            // Grants storage access by calling the permission callback directly with request code
            // 102, as the system would after its prompt.
            data.onRequestPermissionsResult(102, new String[] {"android.permission.READ_EXTERNAL_STORAGE"},
                    new int[] {PackageManager.PERMISSION_GRANTED});
            ShadowActivity.IntentForResult asked = shadowOf(data).getNextStartedActivityForResult();
            MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, asked.intent).setup().get();
            // The selector is built from the request intent, and its result is fed back to the
            // profile screen. The upload must then change the server's headPicture, and SPUtils
            // must hold a value containing the new one.
            shadowOf(data).receiveResult(asked.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

            waitFor(() -> !before.equals(server.store().user("1001").headPicture));
            waitFor(() -> SPUtils.getString("headPicture", "").contains(server.store().user("1001").headPicture));
        } finally {
            System.clearProperty("selvalin.pick.dir");
        }
    }

    @Test
    public void qrCardShowsTheUserAndItsCodeThenClosesByItself() {
        PersonDataActivity data = profile().get();
        // Clearing the IM flag first means the wait below proves that startApp logged in during
        // this test.
        com.selvalin.MyApplication.haveLoginTIMSuccess = false;
        startApp();
        waitFor(() -> com.selvalin.MyApplication.haveLoginTIMSuccess);
        click(data, R.id.ll_my_code);
        MyCartActivity card = startNext(data, MyCartActivity.class);
        View root = card.getWindow().getDecorView();
        // The name comes from the user's IM profile: the nickname the server gave the IM.
        assertEquals("小明", text(root, R.id.tv_name));
        assertEquals("成都", text(root, R.id.tv_address));
        waitFor(() -> ((ImageView) root.findViewById(R.id.iv_code)).getDrawable() != null);
        assertNotNull(((ImageView) root.findViewById(R.id.iv_man_or_woman)).getDrawable());

        // The card closes itself after about five minutes: it is still open at 299 s and finished
        // at 301 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(!card.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(card.isFinishing());
    }
}
