/*
 * Tests the IM login, signing in with the user sig the server returns. A logged-in start must
 * leave 1001 as the IM user. MainActivity.loginTencentIM must then report success, and LoginUtil
 * must log in as the stored account and report that user's id.
 */
package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvalin.MainActivity;
import com.selvalin.TXIM.LoginUtil;
import com.selvalin.interfaces.SuccessOrError;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The IM login with the user sig from the server, at the start and for the live screens. */
@RunWith(RobolectricTestRunner.class)
public class IMLoginTest extends IMTestSupport {

    @Test
    public void loggedInStartLogsInToTheImAndAnswersTheLiveScreens() {
        MainActivity main = startLoggedIn();
        assertEquals("1001", TIMManager.getInstance().getLoginUser());

        AtomicReference<Boolean> answer = new AtomicReference<>();
        // The answer arrives through a callback, so the test polls until it is set. A false answer
        // fails the assertion.
        main.loginTencentIM(answer::set);
        waitFor(() -> answer.get() != null);
        assertTrue(answer.get());
    }

    @Test
    public void loginUtilLogsInWithTheStoredUserAndItsSig() {
        // Logging in as 13800000002 stores user 1002. LoginUtil must use that stored user and pass
        // its id to onSuccess, while an error turns into a text that fails the check.
        login("13800000002", "654321");
        AtomicReference<String> answer = new AtomicReference<>();
        new LoginUtil(new SuccessOrError() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onError(int code, String message, String logString) {
                answer.set("error " + message);
            }
        }).loginIM();
        waitFor(() -> answer.get() != null);
        assertEquals("1002", answer.get());
        assertEquals("1002", TIMManager.getInstance().getLoginUser());
    }
}
