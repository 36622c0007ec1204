/*
 * Sends phone-state, SMS and screen-off broadcasts to the app and watches the fake camera's torch,
 * checking that the receiver blinks only once both the event switch and the current ringer mode
 * are enabled, and that it stops on the next call state or on screen-off. Setup adds one flash
 * camera, sets a one-second flash time and enables the current ringer mode.
 */
package com.mitalor.flashoncall.receiver;

import static com.mitalor.flashoncall.views.SettingActivityTest.addFlashCamera;
import static com.mitalor.flashoncall.views.SettingActivityTest.torchBecomes;
import static com.mitalor.flashoncall.views.SettingActivityTest.torchStaysOff;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mitalor.flashoncall.views.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraManager;

import unnamed.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class BroadcastScreenReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowCameraManager camera;

    @Before
    public void setUp() throws Exception {
        camera = addFlashCamera(app);
        PrefUtils.setFlashTime(app, 1);
        PrefUtils.setEnabled(app, PrefUtils.getMode(app), true);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast; the blinking then runs on a background
        // thread, so the checks poll the torch instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void phone(String state) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void ringingFlashesWhenCallAndModeAreOnAndEndsWithTheCall() throws Exception {
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        // No event switch has been set yet, so "call" reads its default of false and nothing
        // blinks.
        assertTrue(torchStaysOff(camera));

        PrefUtils.setEnabled(app, "call", true);
        PrefUtils.setEnabled(app, PrefUtils.getMode(app), false);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(torchStaysOff(camera));

        PrefUtils.setEnabled(app, PrefUtils.getMode(app), true);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(torchBecomes(camera, true));
        // Any state other than ringing, here off-hook, makes the receiver stop the shared task,
        // which turns the torch off.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(torchStaysOff(camera));
    }

    @Test
    public void smsFlashesWhenSmsIsOnAndScreenOffStopsIt() throws Exception {
        // The action is written out as a string; it is the value of
        // Telephony.Sms.Intents.SMS_RECEIVED_ACTION, which the receiver compares against.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        send(sms);
        assertTrue(torchStaysOff(camera));

        Robolectric.setupActivity(SettingActivity.class);
        PrefUtils.setEnabled(app, "name", true);
        send(sms);
        assertTrue(torchBecomes(camera, true));
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(torchStaysOff(camera));
    }
}
