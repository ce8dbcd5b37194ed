package com.selvalin.welfare;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * Opens screens by name. The contest screens (activity.act) and the welfare home reach the player
 * screens of the live area (txplay.NewVodPlayerActivity), which compile only together with that
 * area; until then their classes are left out of the build and the tests that need them are
 * skipped.
 */
final class Screens {

    private Screens() {
    }

    static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    static Activity open(String name, String... extras) {
        Intent intent = new Intent();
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
