/*
 * Two no-argument callbacks, one for logging in, one for quitting.
 */
package com.selvalin.interfaces;

public interface LoginOrQuiteIMGroupListener {
    void onLogin();
    void onQuite();
}
