package com.mitalor.flashoncall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import unnamed.FlashTask;
import unnamed.PrefUtils;

/**
 * Blinks the flash when the phone rings ("call" on) or an SMS arrives ("name" on), in the ringer
 * modes that are enabled. Answering or ending the call, and the screen turning off, stop it.
 */
public class BroadcastScreenReceiver extends BroadcastReceiver {
    // A new receiver is made for each broadcast, so the running flash is shared.
    private static FlashTask flashTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                startFlash(context, "call");
            } else {
                // Any state but ringing stops the flash: off-hook when the call is answered, idle
                // when it ends.
                stopFlash();
            }
        } else if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
            startFlash(context, "name");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            stopFlash();
        }
    }

    private static synchronized void startFlash(Context context, String key) {
        if (PrefUtils.isEnabled(context, key) && PrefUtils.isModeEnabled(context, PrefUtils.getMode(context))) {
            // Stopping first means a second ring or SMS never leaves an earlier task blinking with
            // nothing left to stop it.
            stopFlash();
            // The task outlives this broadcast, so it keeps the application context, not the
            // receiver's.
            flashTask = new FlashTask(context.getApplicationContext());
            flashTask.execute(PrefUtils.getFlashTime(context));
        }
    }

    private static synchronized void stopFlash() {
        if (flashTask != null) {
            flashTask.stop();
            flashTask = null;
        }
    }
}
