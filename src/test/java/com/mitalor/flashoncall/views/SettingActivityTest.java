/*
 * Tests SettingActivity under Robolectric and shares torch helpers with the receiver test. A fake
 * camera with id "0" reports a flash, so FlashTask's search finds it and its torch can be read.
 * Because blinking runs off the main thread, torchBecomes and torchStaysOff poll the shadow with
 * sleeps instead of idling the looper. The tests cover storing and restoring the five switches and
 * the flash time, mapping ringer modes to preference keys, requesting permissions as one group,
 * and stopping the test flash by button, back press and destroy.
 */
package com.mitalor.flashoncall.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.mitalor.flashoncall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import unnamed.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The group the activity is expected to request all at once, in this order, under request code
     * 1.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS};
    /**
     * Switch views in the same order as the preference keys checked below: call, name, Silent,
     * Normal, Vibrate.
     */
    private static final int[] SWITCHES = {R.id.sb_call, R.id.sb_sms, R.id.sb_silent, R.id.sb_normal, R.id.sb_vibrate};
    private final Application app = RuntimeEnvironment.getApplication();

    /** Adds a camera with a flash, whose torch the test reads. */
    public static ShadowCameraManager addFlashCamera(Application app) throws Exception {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager manager = app.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", characteristics);
        // Starts the torch in a known off state, so the first reads in the polling helpers do not
        // depend on the shadow's default.
        manager.setTorchMode("0", false);
        return shadowOf(manager);
    }

    /** Waits up to two seconds for the torch to be {@code on}. */
    public static boolean torchBecomes(ShadowCameraManager camera, boolean on) throws InterruptedException {
        // Up to 40 polls of 50 ms give the two-second limit; the loop leaves early once the torch
        // matches, and the final read decides the result.
        for (int i = 0; i < 40 && camera.getTorchMode("0") != on; i++) {
            Thread.sleep(50);
        }
        return camera.getTorchMode("0") == on;
    }

    /** Whether the torch stays off for longer than one blink. */
    public static boolean torchStaysOff(ShadowCameraManager camera) throws InterruptedException {
        // 20 polls of 20 ms span about 400 ms, longer than one 250 ms blink, so a running blink
        // cycle would show the torch on within this window.
        for (int i = 0; i < 20; i++) {
            if (camera.getTorchMode("0")) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    @Test
    public void switchesAndFlashTimeAreStoredAndRestored() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // Before any change, the label shows the stored flash time (5 by default) followed by "
        // Sec".
        assertEquals(PrefUtils.getFlashTime(app) + " Sec", ((TextView) activity.findViewById(R.id.txtTime)).getText());
        for (int id : SWITCHES) {
            activity.findViewById(id).performClick();
        }
        ((SeekBar) activity.findViewById(R.id.sB_Time)).setProgress(7);
        // Setting progress 7 must store and show 7 seconds, so progress and seconds are the same
        // number.
        assertEquals("7 Sec", ((TextView) activity.findViewById(R.id.txtTime)).getText().toString());
        for (String key : new String[]{"call", "name", "Silent", "Normal", "Vibrate"}) {
            assertTrue(key, PrefUtils.isEnabled(app, key));
        }

        // A second instance reads everything back from preferences, proving the values outlive the
        // first one.
        SettingActivity reopened = Robolectric.setupActivity(SettingActivity.class);
        for (int id : SWITCHES) {
            assertTrue(((SwitchButton) reopened.findViewById(id)).isChecked());
        }
        assertEquals(7, ((SeekBar) reopened.findViewById(R.id.sB_Time)).getProgress());
        assertEquals("7 Sec", ((TextView) reopened.findViewById(R.id.txtTime)).getText().toString());

        // One more click turns "name" off again, showing that the switch toggles rather than only
        // sets.
        reopened.findViewById(R.id.sb_sms).performClick();
        assertFalse(PrefUtils.isEnabled(app, "name"));
    }

    @Test
    public void modeFollowsTheRinger() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertEquals("Silent", PrefUtils.getMode(app));
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals("Vibrate", PrefUtils.getMode(app));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertEquals("Normal", PrefUtils.getMode(app));
    }

    @Test
    public void missingPermissionsAreRequestedTogether() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertTrue(SettingActivity.hasPermissions(app, PERMISSIONS));
        // With every permission granted, a switch click must not raise a request.
        activity.findViewById(R.id.sb_sms).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Denying just SEND_SMS is enough for the whole array to be requested again.
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        assertFalse(SettingActivity.hasPermissions(app, PERMISSIONS));
        activity.findViewById(R.id.sb_sms).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void testButtonStartsAndStopsTheFlash() throws Exception {
        ShadowCameraManager camera = addFlashCamera(app);
        PrefUtils.setFlashTime(app, 1);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        ImageView button = activity.findViewById(R.id.imgTest);

        button.performClick();
        assertTrue(torchBecomes(camera, true));
        // The button image swaps to the stop drawable while flashing and back to the start
        // drawable once stopped.
        assertEquals(R.drawable.nutstop, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertTrue(torchBecomes(camera, false));
        assertEquals(R.drawable.nutstart, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertTrue(torchBecomes(camera, true));
        // Pressing back while the flash runs must also turn the torch off.
        activity.onBackPressed();
        assertTrue(torchBecomes(camera, false));
    }

    @Test
    public void closingTheScreenStopsTheTestFlash() throws Exception {
        ShadowCameraManager camera = addFlashCamera(app);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        controller.get().findViewById(R.id.imgTest).performClick();
        assertTrue(torchBecomes(camera, true));
        // Tearing the screen down through destroy must stop a running test flash; the check waits
        // longer than one blink.
        controller.pause().stop().destroy();
        assertTrue(torchStaysOff(camera));
    }
}
