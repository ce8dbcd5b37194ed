/*
 * Callback interface whose one no-argument method signals finished password entry.
 */
package com.selvalin.view.password;

public interface OnPasswordInputFinish {
    void inputFinish();
}
