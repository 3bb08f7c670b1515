/*
 * Lets tests move between screens. next takes the intent an activity last asked to start, and open
 * builds the activity that intent names, with that intent, through setup. wait and waitUntil run
 * the main looper so that posted work finishes.
 */
package com.valteren.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: follow a screen to the next one it started, as Android would. */
public final class Screens {
    public static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        return activity;
    }

    /** Lets posted work and frames run for the given time. */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets posted work and frames run until done holds, for at most 5 s: Glide loads on its own threads. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each round idles the looper for 10 ms of its clock and sleeps 10 ms of real time so
        // background threads can deliver. After 500 rounds, the 5 s limit, it returns without
        // failing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            wait(10);
            Thread.sleep(10);
        }
    }
}
