/*
 * Settings screen for flash alerts, where five switches and a seek bar save their values through
 * PrefUtils and a test image starts or stops a FlashTask. onCreate registers a screen-off
 * receiver, loads banner and interstitial ads, finds the views, restores saved state and only then
 * attaches listeners. onDestroy releases the receiver, both ads and any running flash task. Each
 * switch change and each test click first asks for runtime permissions. When an interstitial
 * exists, the call switch and the test click apply their effect inside its completion callback.
 */
package com.mitalor.flashoncall.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.mitalor.flashoncall.R;
import com.mitalor.flashoncall.receiver.BroadcastScreenReceiver;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import unnamed.AdCompleteListener;
import unnamed.AdConfig;
import unnamed.BannerAd;
import unnamed.FlashTask;
import unnamed.InterstitialAdHelper;
import unnamed.PrefUtils;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public final String TAG = SettingActivity.class.getSimpleName();
    private SwitchButton callSwitch, smsSwitch, silentSwitch, normalSwitch, vibrateSwitch;
    private DiscreteSeekBar timeSeekBar;
    private TextView timeText;
    private ImageView flashImage;
    private BroadcastScreenReceiver screenReceiver;
    private IntentFilter screenFilter;
    /**
     * Holds the latest test flash; a test click stops the previous one before replacing it, and
     * back press and onDestroy stop it too.
     */
    private FlashTask flashTask;
    private RelativeLayout adsContainer;
    private BannerAd bannerAd;
    private InterstitialAdHelper interstitialAd;
    /**
     * Parity drives the test button: starting at 2, the first click makes 3 (odd) and leaves the
     * flash running with the stop icon, and the second makes 4 and stops it again.
     */
    private int clickCount = 2;

    /**
     * Returns true below Android M, or when context or permissions is null, or for an empty array;
     * otherwise it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void bindListeners() {
        callSwitch.setOnCheckedChangeListener(this);
        smsSwitch.setOnCheckedChangeListener(this);
        silentSwitch.setOnCheckedChangeListener(this);
        normalSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        flashImage.setOnClickListener(this);
        // The transformer returns value unchanged, so the shown number equals the progress. Each
        // time the seek bar calls it, it also saves the value as the flash time and updates the
        // label.
        timeSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                Log.e(TAG, "" + value);
                PrefUtils.setFlashTime(getApplicationContext(), value);
                Log.e(TAG, "Time update" + PrefUtils.getFlashTime(getApplicationContext()));
                timeText.setText(value + " Sec");
                return value;
            }
        });
    }

    private void bindViews() {
        callSwitch = findViewById(R.id.sb_call);
        smsSwitch = findViewById(R.id.sb_sms);
        silentSwitch = findViewById(R.id.sb_silent);
        normalSwitch = findViewById(R.id.sb_normal);
        vibrateSwitch = findViewById(R.id.sb_vibrate);
        timeSeekBar = findViewById(R.id.sB_Time);
        timeText = findViewById(R.id.txtTime);
        flashImage = findViewById(R.id.imgTest);
    }

    /**
     * Runs before bindListeners, so these setChecked calls reach no listener and neither save
     * preferences nor request permissions. Call and SMS are read with isEnabled under the keys
     * "call" and "name"; the three sound modes are read with isModeEnabled.
     */
    private void restoreSwitchStates() {
        if (PrefUtils.isEnabled(SettingActivity.this, "call")) {
            Log.e(TAG, "Call Đã bật");
            callSwitch.setChecked(true);
        } else {
            Log.e(TAG, "Call Chưa bật");
            callSwitch.setChecked(false);
        }
        if (PrefUtils.isEnabled(SettingActivity.this, "name")) {
            Log.e(TAG, "SMS Đã bật");
            smsSwitch.setChecked(true);
        } else {
            Log.e(TAG, "SMS Chưa bật");
            smsSwitch.setChecked(false);
        }
        if (PrefUtils.isModeEnabled(SettingActivity.this, "Silent")) {
            Log.e(TAG, "SILENT Đã bật");
            silentSwitch.setChecked(true);
        } else {
            Log.e(TAG, "SILENT Chưa bật");
            silentSwitch.setChecked(false);

        }
        if (PrefUtils.isModeEnabled(SettingActivity.this, "Normal")) {
            Log.e(TAG, "NORMAL Đã bật");
            normalSwitch.setChecked(true);
        } else {
            Log.e(TAG, "NORMAL Chưa bật");
            normalSwitch.setChecked(false);
        }
        if (PrefUtils.isModeEnabled(SettingActivity.this, "Vibrate")) {
            Log.e(TAG, "VIBRATE Đã bật");
            vibrateSwitch.setChecked(true);
        } else {
            Log.e(TAG, "VIBRATE Chưa bật");
            vibrateSwitch.setChecked(false);
        }
        // The seek bar and the label both come from the one stored flash time, so they start in
        // agreement.
        timeSeekBar.setProgress(PrefUtils.getFlashTime(SettingActivity.this));
        timeText.setText(PrefUtils.getFlashTime(SettingActivity.this) + " Sec");
    }

    /**
     * The helper is built and starts loading here in onCreate, so it is non-null by the time any
     * switch or click handler runs.
     */
    private void loadInterstitialAd() {
        AdConfig params = new AdConfig();
        params.googleId = "YOUR_GOOGLE_INTERSTITIAL_ID";
        params.facebookId = "YOUR_FACEBOOK_INTERSTITIAL_ID";
        params.secondaryId = "";
        params.tertiaryId = "";
        params.testMode = false;
        interstitialAd = new InterstitialAdHelper(SettingActivity.this, params);
        interstitialAd.load();
    }

    private void loadBannerAd() {
        AdConfig params = new AdConfig();
        params.googleId = "YOUR_GOOGLE_BANNER_ID";
        params.facebookId = "YOUR_FACEBOOK_BANNER_ID";
        params.secondaryId = "";
        params.tertiaryId = "";
        params.testMode = false;
        // The banner is given adsContainer, so onCreate must find that view before calling this
        // method.
        bannerAd = new BannerAd(SettingActivity.this, params, adsContainer);
        bannerAd.load();
    }

    public void requestPermissions()
    {
        // All five permissions are checked together, and a request with code 1 is sent only if at
        // least one of them is missing.
        String[] INITIAL_PERMS = {
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.SEND_SMS
        };
        if (hasPermissions(SettingActivity.this, INITIAL_PERMS)) {
            //Do nothing
        } else {
            ActivityCompat.requestPermissions(SettingActivity.this, INITIAL_PERMS, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; the running test flash is stopped afterwards so it does
        // not keep going once the screen is gone.
        if (flashTask != null) {
            flashTask.stop();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every toggle, whichever switch changed; when everything is already granted it
        // does nothing.
        requestPermissions();
        switch (buttonView.getId()) {
            case R.id.sb_call:
                if (interstitialAd != null) {
                    interstitialAd.show(new AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            // The call preference is written only when the interstitial reports
                            // completion, using the isChecked captured when the switch changed.
                            PrefUtils.setEnabled(SettingActivity.this, "call", isChecked);
                            Log.e(TAG, "swith call " + isChecked);
                        }
                    });
                } else {
                    PrefUtils.setEnabled(SettingActivity.this, "call", isChecked);
                    Log.e(TAG, "swith call " + isChecked);
                }
                break;
            case R.id.sb_sms:
                // The SMS switch is stored under the key "name", the same key restoreSwitchStates
                // reads.
                PrefUtils.setEnabled(SettingActivity.this, "name", isChecked);
                Log.e(TAG, "swith sms " + isChecked);
                break;
            case R.id.sb_silent:
                // The three mode switches use setEnabled with the keys "Silent", "Normal" and
                // "Vibrate".
                PrefUtils.setEnabled(SettingActivity.this, "Silent", isChecked);
                Log.e(TAG, "swith sb_silent " + isChecked);
                break;
            case R.id.sb_normal:
                PrefUtils.setEnabled(SettingActivity.this, "Normal", isChecked);
                Log.e(TAG, "normal " + isChecked);
                break;
            case R.id.sb_vibrate:
                PrefUtils.setEnabled(SettingActivity.this, "Vibrate", isChecked);
                Log.e(TAG, "swith sb_vibrate " + isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View imageButton) {
        requestPermissions();
        if (interstitialAd != null) {
            interstitialAd.show(new AdCompleteListener() {
                @Override
                public void onComplete() {
                    // The flow runs inside the ad callback: stop the old task, bump the count,
                    // start a fresh task with the saved flash time and show the stop icon.
                    if (flashTask != null) {
                        flashTask.stop();
                    }
                    clickCount++;
                    Log.e(TAG, "dem" + clickCount);
                    flashTask = new FlashTask(getApplicationContext());
                    // The flash time is read from preferences at click time, so a seek bar change
                    // applies to the next test.
                    flashTask.execute(PrefUtils.getFlashTime(SettingActivity.this));
                    flashImage.setImageResource(R.drawable.nutstop);
                    // An even click count means the flash should be stopped again
                    if (clickCount % 2 == 0) {
                        flashImage.setImageResource(R.drawable.nutstart);
                        if (flashTask != null) {
                            flashTask.stop();
                        }
                    }
                }
            });
        } else {
            // Same start/stop toggle as the callback path above, run immediately when there is no
            // interstitial.
            if (flashTask != null) {
                flashTask.stop();
            }
            clickCount++;
            Log.e(TAG, "dem" + clickCount);
            flashTask = new FlashTask(getApplicationContext());
            flashTask.execute(PrefUtils.getFlashTime(SettingActivity.this));
            flashImage.setImageResource(R.drawable.nutstop);
            // On an even count, the task started just above is stopped straight away and the start
            // icon is restored.
            if (clickCount % 2 == 0) {
                flashImage.setImageResource(R.drawable.nutstart);
                if (flashTask != null) {
                    flashTask.stop();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        screenReceiver = new BroadcastScreenReceiver();
        screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Registered for screen-off broadcasts for the whole activity lifetime and unregistered in
        // onDestroy.
        registerReceiver(screenReceiver, screenFilter);
        adsContainer = findViewById(R.id.liner_ads);
        loadBannerAd();
        loadInterstitialAd();
        bindViews();
        // bindViews must run before this, or the switch fields would still be null.
        restoreSwitchStates();
        bindListeners();
        Log.e(TAG, "Mode" + PrefUtils.getMode(SettingActivity.this));
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate acquired and stops any test flash, before super.onDestroy runs.
        if (flashTask != null) {
            flashTask.stop();
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it is
        // only active while the activity is in the foreground.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
