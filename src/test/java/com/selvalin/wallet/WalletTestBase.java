package com.selvalin.wallet;

import com.selvalin.AppTestSupport;

import org.junit.Before;

/** The jobs' tests of this area: on a phone the main thread is named "main", which ToastUtil checks. */
public abstract class WalletTestBase extends AppTestSupport {

    @Before
    public void nameMainThread() {
        Thread.currentThread().setName("main");
    }
}
