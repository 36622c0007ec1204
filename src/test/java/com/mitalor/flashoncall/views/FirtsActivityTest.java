/*
 * Checks the splash screen's timed hand-off to SettingActivity by moving the paused main-looper
 * clock by hand. Nothing may start before 3000 ms, and the start and finish must happen at exactly
 * 3000 ms. A pending start must be dropped when the screen is left and scheduled again when it
 * returns.
 */
package com.mitalor.flashoncall.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirtsActivityTest {

    @Test
    public void opensSettingsAfterThreeSeconds() {
        FirtsActivity activity = Robolectric.buildActivity(FirtsActivity.class).create().get();

        // At 2999 ms the delayed start must not have run; together with the next 1 ms step this
        // pins the delay to exactly three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheSplashCancelsTheStartUntilItIsBack() {
        ActivityController<FirtsActivity> controller = Robolectric.buildActivity(FirtsActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop();
        // A full 3000 ms passes while the screen is stopped, so a start that had survived leaving
        // would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
