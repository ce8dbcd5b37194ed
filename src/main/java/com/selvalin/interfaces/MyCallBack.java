/*
 * Single no-argument callback that returns nothing, for notifying an implementer.
 */
package com.selvalin.interfaces;

public interface MyCallBack {
    void callBack();
}
