/*
 * Runs the login, WeChat binding, registration and password-reset screens against the test server.
 * It checks local validation toasts, the server's refusal toasts, and the resulting SPUtils
 * profile and server store records. Screens are reached the way a user reaches them: a test taps
 * an entry on LoginActivity and takes the started activity from startNext, or it builds the
 * binding screen with the extras a WeChat login passes. SMS codes are read from the server store
 * through smsCode after the get-code tap, so that tap must come before the code is typed. Seeded
 * user 1001 logs in with 13800000001 and 123456.
 */
package com.selvalin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvalin.R;
import com.selvalin.activity.personcenter.ForgetPasswordActivity;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.activity.personcenter.LoginToBindTelActivity;
import com.selvalin.activity.personcenter.RegistActivity;
import com.selvalin.activity.personcenter.RegistAgreementActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.server.User;

/** Jobs 2-5: log in, WeChat quick login and phone binding, register, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * Builds a fresh login screen with both fields filled; the caller taps bt_login itself.
     */
    private LoginActivity loginScreen(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_number, phone);
        type(login, R.id.et_password, password);
        return login;
    }

    @Test
    public void loginStoresTheProfileAndReturns() {
        LoginActivity login = loginScreen("13800000001", "123456");
        click(login, R.id.bt_login);
        // isLogin turns true once the reply is stored; settle then gives the rest of the login
        // handling time to run before the profile and finishing checks.
        waitFor(DQUtilOne::isLogin);
        settle();
        assertEquals("1001", SPUtils.getString("userId", ""));
        assertEquals("张小明", SPUtils.getString("userName", ""));
        assertEquals("0", SPUtils.getString("payPassword", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksTheInputAndShowsTheServersRefusal() {
        // Ten digits fails the phone check on the spot, so toast() reads it without waiting. The
        // 21-character password that follows is outside the 6-20 range.
        LoginActivity login = loginScreen("1380000000", "123456");
        click(login, R.id.bt_login);
        assertEquals("请输入正确的手机号", toast());

        type(login, R.id.et_number, "13800000001");
        type(login, R.id.et_password, "123456789012345678901");
        click(login, R.id.bt_login);
        assertEquals("密码长度为6-20位", toast());

        type(login, R.id.et_password, "000000");
        click(login, R.id.bt_login);
        // A wrong password and an unregistered phone are refused by the server, so these checks
        // wait for the toast. After both refusals the user is still logged out and the screen
        // stays open.
        waitForToast("密码错误");
        type(login, R.id.et_number, "13900000000");
        click(login, R.id.bt_login);
        waitForToast("该手机号未注册");
        assertFalse(DQUtilOne.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginWithoutTheClientSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_login_we_chat);
        // The test environment has no WeChat client, so the tap ends in the install prompt.
        assertEquals("请先安装微信", toast());
    }

    @Test
    public void bindingScreenBindsTheWeChatAccountToANewPhone() {
        // Asking bindState for the open id gives the otherUserId the binding screen needs; the
        // same call at the end reports state 1 once the account is bound.
        String otherUserId = post("seed_sys_manage/thirdLogin/bindState", "{\"staffNo\":\"wx-open-1\",\"otherUserType\":\"1\"}")
                .getAsJsonObject("data").get("otherUserId").getAsString();
        Intent extras = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginToBindTelActivity.class)
                .putExtra("otherUserType", "1").putExtra("otherUserId", otherUserId)
                .putExtra("headUrl", "http://example.invalid/h.png").putExtra("userName", "微信用户");
        LoginToBindTelActivity bind = Robolectric.buildActivity(LoginToBindTelActivity.class, extras).setup().get();
        type(bind, R.id.et_telephone_number, "13900000009");
        click(bind, R.id.tv_get_register_code);
        type(bind, R.id.et_input_code, smsCode("13900000009"));
        type(bind, R.id.et_password, "abc123");
        type(bind, R.id.et_password_again, "abc123");
        // Registering through the binding screen logs in as the new account and keeps the WeChat
        // name 微信用户 as the userName.
        click(bind, R.id.bt_register);
        waitFor(DQUtilOne::isLogin);
        // Advances the main looper by 1.1 s so the delayed finish runs. Result code 100 with
        // isSuccess true tells the caller that binding worked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals("微信用户", SPUtils.getString("userName", ""));
        ShadowActivity shadow = shadowOf(bind);
        assertEquals(100, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("isSuccess", false));
        assertTrue(bind.isFinishing());
        assertEquals(1, post("seed_sys_manage/thirdLogin/bindState", "{\"staffNo\":\"wx-open-1\",\"otherUserType\":\"1\"}")
                .getAsJsonObject("data").get("state").getAsInt());
    }

    @Test
    public void leavingTheBindingScreenReportsNoBinding() {
        Intent extras = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginToBindTelActivity.class)
                .putExtra("otherUserType", "1").putExtra("otherUserId", "1");
        LoginToBindTelActivity bind = Robolectric.buildActivity(LoginToBindTelActivity.class, extras).setup().get();
        // Going back without binding still returns result code 100, but with isSuccess false, so
        // the caller can tell the two outcomes apart.
        bind.onBackPressed();
        assertEquals(100, shadowOf(bind).getResultCode());
        // The default of true makes this check fail when the extra is missing as well as when it
        // is true.
        assertFalse(shadowOf(bind).getResultIntent().getBooleanExtra("isSuccess", true));
    }

    /**
     * Reaches registration from the login screen's tv_right, the same entry a user taps.
     */
    private RegistActivity registScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_right);
        return startNext(login, RegistActivity.class);
    }

    /**
     * Fills every field in order, with the same password twice, so a refusal can only come from
     * the agreement box, the phone, the referral or the code.
     */
    private void fillRegistration(RegistActivity regist, String phone, String referral) {
        type(regist, R.id.et_telephone_number, phone);
        click(regist, R.id.tv_get_register_code);
        type(regist, R.id.et_input_code, smsCode(phone));
        type(regist, R.id.et_password, "pass1234");
        type(regist, R.id.et_password_again, "pass1234");
        type(regist, R.id.et_record_code, referral);
    }

    @Test
    public void registerWithCodeAndReferralThenLogIn() {
        RegistActivity regist = registScreen();
        click(regist, R.id.tv_to_registagreement);
        RegistAgreementActivity agreement = startNext(regist, RegistAgreementActivity.class);
        assertTrue(texts(agreement.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("用户注册协议")));

        // Referral code R1001 is expected to record user 1001 as the new user's referrer.
        fillRegistration(regist, "13900000001", "R1001");
        click(regist, R.id.cb_checked);
        click(regist, R.id.bt_register);
        waitFor(() -> server.store().userByPhone("13900000001") != null);
        User user = server.store().userByPhone("13900000001");
        assertEquals("1001", user.referrerId);
        // The screen finishes only after the clock moves on, and it opens the login screen, which
        // startNext must then find.
        waitWithClock(regist::isFinishing);
        startNext(regist, LoginActivity.class);

        login("13900000001", "pass1234");
        assertEquals(user.userId, SPUtils.getString("userId", ""));
    }

    @Test
    public void registerRefusesATakenPhoneAWrongReferralAndNoAgreement() {
        RegistActivity regist = registScreen();
        // The unticked agreement is refused locally first. After ticking it, the already
        // registered 13800000002 is refused by the server.
        fillRegistration(regist, "13800000002", "");
        click(regist, R.id.bt_register);
        assertEquals("请先阅读并勾选《用户注册协议》", toast());
        click(regist, R.id.cb_checked);
        click(regist, R.id.bt_register);
        waitForToast("该手机号已注册");

        // A free phone with the unknown referral R9999 is refused. Then a code is picked that
        // differs from the real one (000000, or 111111 when the real code is 000000), the code
        // error follows, and no user is created.
        fillRegistration(regist, "13900000002", "R9999");
        click(regist, R.id.bt_register);
        waitForToast("推荐码不存在");
        type(regist, R.id.et_input_code, "000000".equals(server.store().lastSmsCode("13900000002")) ? "111111" : "000000");
        click(regist, R.id.bt_register);
        waitForToast("验证码错误");
        assertNull(server.store().userByPhone("13900000002"));
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget);
        ForgetPasswordActivity forget = startNext(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_telephone_number, "13800000001");
        click(forget, R.id.tv_get_register_code);
        type(forget, R.id.et_input_code, smsCode("13800000001"));
        type(forget, R.id.et_password, "newpass1");
        // Mismatched passwords are refused locally, which is why the toast is read without
        // waiting.
        type(forget, R.id.et_password_again, "newpass2");
        click(forget, R.id.bt_register);
        assertEquals("两次输入的密码不一致", toast());
        type(forget, R.id.et_password_again, "newpass1");
        click(forget, R.id.bt_register);
        waitWithClock(forget::isFinishing);
        assertEquals("newpass1", server.store().user("1001").password);

        // After the reset, the old password 123456 is refused and the new one logs in.
        LoginActivity again = loginScreen("13800000001", "123456");
        click(again, R.id.bt_login);
        waitForToast("密码错误");
        login("13800000001", "newpass1");
        assertNotNull(SPUtils.getString("userId", null));
    }
}
