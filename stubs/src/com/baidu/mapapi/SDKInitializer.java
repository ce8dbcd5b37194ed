/* Stand-in for the Baidu map SDK's SDKInitializer: the stand-in map needs no native library or key check, so there is nothing to set up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
