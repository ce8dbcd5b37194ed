package com.selvalin.utils;

import android.app.Activity;
import android.content.Intent;

public class IntentUtil {
    /**
     * Opens the screen, with the extras given as key, value, key, value ...
     */
    public static void showIntent(Activity activity, Class<?> target, String... keyValuePairs) {
        Intent intent = new Intent(activity, target);
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            intent.putExtra(keyValuePairs[i], keyValuePairs[i + 1]);
        }
        activity.startActivity(intent);
    }
}
