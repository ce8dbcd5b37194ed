package com.selvalin.jade;

import com.selvalin.AppTestSupport;

import org.junit.Before;

/**
 * The jade tests' base. On a phone the main thread is named "main", and ToastUtil shows its
 * toasts only there; Robolectric's main thread gets that name here too.
 */
public abstract class JadeTestBase extends AppTestSupport {

    @Before
    public void nameTheMainThreadAsOnAPhone() {
        Thread.currentThread().setName("main");
    }
}
