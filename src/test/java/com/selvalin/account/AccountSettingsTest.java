/*
 * Runs the account and settings screens against the local server. Each test logs in through
 * AppTestSupport, builds a screen, types and clicks through AccountTestBase, and follows the
 * screens it opens with startNext. It then checks three things: the server's stored user, the
 * values kept in SPUtils and DQUtilOne, and the texts or toasts shown. The server is started fresh
 * for each test, so every test begins from the same users. Its known data is used throughout, for
 * example phone 13800000001 being user 1001 with password 123456.
 */
package com.selvalin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.personcenter.AboutUs2Activity;
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
import com.selvalin.activity.personcenter.MyacountActivity;
import com.selvalin.activity.personcenter.PayPasswordSetActivity;
import com.selvalin.activity.personcenter.PayPasswordUpdataActivity;
import com.selvalin.activity.personcenter.ResetPasswordActivity;
import com.selvalin.activity.personcenter.ResetTelephoneActivity;
import com.selvalin.activity.personcenter.ResetTelephoneConfirmActivity;
import com.selvalin.activity.personcenter.SettingActivity;
import com.selvalin.activity.personcenter.SystemSettingActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/** Jobs 6-9, 12 and 13: passwords, phone number, pay password, logout, account overview, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends AccountTestBase {

    /**
     * Builds and runs SystemSettingActivity through setup, which is the entry point for the phone
     * number, pay password and logout flows.
     */
    private static SystemSettingActivity systemSettings() {
        return Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    }

    @Test
    public void changingTheLoginPasswordLogsOutBackToMain() {
        login("13800000001", "123456");
        MyacountActivity account = Robolectric.buildActivity(MyacountActivity.class).setup().get();
        click(account, R.id.tv_person_02_reset);
        ResetPasswordActivity reset = startNext(account, ResetPasswordActivity.class);
        type(reset, R.id.et_old_password, "111111");
        type(reset, R.id.et_new_password, "abcdef");
        click(reset, R.id.tv_confirm_reset_password);
        // The wrong old password is sent first. The toast can only come from the server's reply,
        // so waitForToast keeps the Looper turning until it arrives.
        waitForToast("原密码错误");

        type(reset, R.id.et_old_password, "123456");
        click(reset, R.id.tv_confirm_reset_password);
        // Finishing comes from a timer started after the reply, so the clock must be advanced and
        // not only idled.
        waitWithClock(reset::isFinishing);
        assertEquals("abcdef", server.store().user("1001").password);
        assertFalse(DQUtilOne.isLogin());
        Intent main = shadowOf(reset).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After the change the app counts as logged out, and it goes back to MainActivity with
        // CLEAR_TOP so that the screens above it are dropped.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void changingThePhoneVerifiesTheOldOneThenBindsTheNew() {
        login("13800000001", "123456");
        SystemSettingActivity settings = systemSettings();
        click(settings, R.id.ll_reset_telephone);
        ResetTelephoneActivity verify = startNext(settings, ResetTelephoneActivity.class);
        // The number is masked to its first three and last four digits, so 13800000001 becomes
        // 138****0001.
        assertEquals("您注册的手机号为138****0001", text(verify.getWindow().getDecorView(), R.id.tv_telephone_number));
        click(verify, R.id.tv_get_register_code);
        // smsCode waits until the server has recorded a code for that phone and the reply to the
        // code request has run, then types the recorded code.
        type(verify, R.id.et_input_code, smsCode("13800000001"));
        click(verify, R.id.tv_submission_telephone);
        waitForToast("验证成功");
        waitWithClock(verify::isFinishing);
        ResetTelephoneConfirmActivity confirm = startNext(verify, ResetTelephoneConfirmActivity.class);

        type(confirm, R.id.et_telephone_number, "13800000002");
        click(confirm, R.id.tv_get_register_code);
        type(confirm, R.id.et_input_code, smsCode("13800000002"));
        click(confirm, R.id.tv_submission_telephone);
        // 13800000002 already belongs to user 1002, who logs in with it in other tests, so binding
        // it to user 1001 has to fail.
        waitForToast("修改失败");

        type(confirm, R.id.et_telephone_number, "13900000005");
        click(confirm, R.id.tv_get_register_code);
        type(confirm, R.id.et_input_code, smsCode("13900000005"));
        click(confirm, R.id.tv_submission_telephone);
        // Success is first observed on the server. The screen finishes after a further delay, and
        // only then is the stored phone checked.
        waitFor(() -> "13900000005".equals(server.store().user("1001").telNum));
        waitWithClock(confirm::isFinishing);
        // The new number must also replace the one kept locally, and the confirm screen goes back
        // to the system settings.
        assertEquals("13900000005", SPUtils.getString("telNum", ""));
        startNext(confirm, SystemSettingActivity.class);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void payPasswordIsSetThenChanged() {
        login("13800000001", "123456");
        SystemSettingActivity settings = systemSettings();
        click(settings, R.id.ll_pay_password);
        PayPasswordSetActivity set = startNext(settings, PayPasswordSetActivity.class);
        type(set, R.id.et_old_password, "654321");
        type(set, R.id.et_new_password, "112233");
        click(set, R.id.tv_confirm_reset_password);
        // Setting a first pay password is guarded by the login password, so 654321 is rejected and
        // 123456 is accepted.
        waitForToast("登录密码错误");
        type(set, R.id.et_old_password, "123456");
        click(set, R.id.tv_confirm_reset_password);
        waitWithClock(set::isFinishing);
        assertEquals("112233", server.store().user("1001").payPassword);
        assertEquals("1", SPUtils.getString("payPassword", ""));
        // The local flag "1" is what makes isNeedSetpassword false, so pay screens stop asking the
        // user to set a pay password.
        assertFalse(DQUtilOne.isNeedSetpassword());

        // A second tap now opens the update screen, which checks the old pay password (112233)
        // instead of the login password.
        click(settings, R.id.ll_pay_password);
        PayPasswordUpdataActivity update = startNext(settings, PayPasswordUpdataActivity.class);
        type(update, R.id.et_old_password, "999999");
        type(update, R.id.et_new_password, "445566");
        click(update, R.id.tv_confirm_reset_password);
        waitForToast("原支付密码错误");
        type(update, R.id.et_old_password, "112233");
        click(update, R.id.tv_confirm_reset_password);
        waitWithClock(update::isFinishing);
        assertEquals("445566", server.store().user("1001").payPassword);
        assertTrue(update.isFinishing());
    }

    @Test
    public void payScreensAskToSetAPayPasswordFirst() {
        login("13800000001", "123456");
        MyacountActivity from = Robolectric.buildActivity(MyacountActivity.class).setup().get();
        // A fresh server gives user 1001 no pay password, so the check is true right after login.
        assertTrue(DQUtilOne.isNeedSetpassword());
        DQUtilOne.toSetPassword(from);
        assertEquals("请先设置支付密码", toast());
        startNext(from, PayPasswordSetActivity.class);
    }

    @Test
    public void logOutFromTheAccountAndFromSystemSettings() {
        login("13800000005", "135790");
        assertEquals("the shop's organisation, not its type", "501", UserMessage.organiseId);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View me = openTab(main.get(), "我的").getView();
        // The go-live entry on the Me tab is shown for this logged-in account.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_15_clothes_live).getVisibility());
        MyacountActivity account = Robolectric.buildActivity(MyacountActivity.class).setup().get();
        click(account, R.id._person_06_logout);
        assertFalse(DQUtilOne.isLogin());
        assertTrue(account.isFinishing());
        // shown again, the Me tab drops the shop's go-live entry with the account
        main.pause().resume();
        assertEquals(View.GONE, me.findViewById(R.id.tv_15_clothes_live).getVisibility());

        login("13800000002", "654321");
        SystemSettingActivity settings = systemSettings();
        click(settings, R.id.tv_no_login);
        assertFalse(DQUtilOne.isLogin());
        // Logging out from system settings also clears the stored phone number, which reads back
        // as the empty default.
        assertEquals("", SPUtils.getString("telNum", ""));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void accountOverviewShowsTheServersBalancesAndReferralCode() {
        // The balances are set on the server before login, so the overview has to show them as the
        // server returns them: 12.50 keeps its two decimals, and the unset value shows as 0.
        server.store().user("1002").myMoney = new BigDecimal("12.50");
        server.store().user("1002").commonwealIntegral = new BigDecimal("3");
        login("13800000002", "654321");
        MyacountActivity account = Robolectric.buildActivity(MyacountActivity.class).setup().get();
        View root = account.getWindow().getDecorView();
        // The referral code arrives with a later reply, so the test waits for it before reading
        // the other fields filled by the same load.
        waitFor(() -> "R1002".equals(text(root, R.id.tv_recommendation)));
        assertEquals("12.50", text(root, R.id.tv_welfare));
        assertEquals("0", text(root, R.id.tv_jade_welfare));
        assertEquals("3", text(root, R.id.tv_pulic_welfare));
        assertEquals("李小红", text(root, R.id.tv_login_remind));
        assertEquals("13800000002", text(root, R.id.tv_count_text));
    }

    @Test
    public void settingsShowTheDefaultAddressAndVersionAndOpenAboutUs() {
        login("13800000001", "123456");
        // The address is added straight on the server. The area and the detail are joined by
        // SPLIT, which the settings screen removes when it shows them, so the pair appears as "四川
        // 成都武侯大道1号".
        post("cook/houseAddress/addAddress", "{\"userId\":\"1001\",\"linker\":\"张小明\",\"phone\":\"13800000001\",\"address\":\"四川 成都SPLIT武侯大道1号\"}");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = setting.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.tv_default_address).getVisibility() == View.VISIBLE);
        assertEquals("四川 成都武侯大道1号", text(root, R.id.tv_default_address));
        assertEquals("1.4.3", text(root, R.id.tv_version_code));

        click(setting, R.id.ll_address);
        startNext(setting, ChoiceAddressActivity.class);
        click(setting, R.id.ll_about_us);
        AboutUs2Activity about = startNext(setting, AboutUs2Activity.class);
        assertEquals("1.4.3", text(about.getWindow().getDecorView(), R.id.tv_version_code));
    }

    @Test
    public void settingsHideTheAddressWhenThereIsNoDefault() {
        login("13800000001", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The expected state is the initial one, so there is nothing to wait for. settle lets the
        // address reply arrive before the check, so an address shown by a late reply would still
        // be caught.
        settle();
        assertEquals(View.GONE, setting.findViewById(R.id.tv_default_address).getVisibility());
    }
}
