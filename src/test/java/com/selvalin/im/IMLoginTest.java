package com.selvalin.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvalin.MainActivity;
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
        main.loginTencentIM(answer::set);
        waitFor(() -> answer.get() != null);
        assertTrue(answer.get());
    }
}
