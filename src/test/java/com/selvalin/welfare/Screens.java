/*
 * Static helpers that load activity classes by name and build them with Robolectric, for screens
 * the tests do not import. screen resolves the name, open builds that screen with string extras,
 * and next builds whatever the given activity started last, once its class name has been checked.
 */
package com.selvalin.welfare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * Opens screens by name.
 */
final class Screens {

    private Screens() {
    }

    static Class<? extends Activity> screen(String name) {
        try {
            // asSubclass throws ClassCastException for a class that is not an Activity; a class
            // that cannot be found becomes an AssertionError naming it.
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build", e);
        }
    }

    static Activity open(String name, String... extras) {
        Intent intent = new Intent();
        // Extras are taken as name-value pairs, and an odd count drops the last name: three
        // strings give a single extra.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen(name), intent).setup().get();
    }

    /** The activity that the given one asked for last, checked by name and started. */
    static Activity next(Activity from, String name) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !name.equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + name + " to start, got " + next);
        }
        return Robolectric.buildActivity(screen(name), next).setup().get();
    }
}
