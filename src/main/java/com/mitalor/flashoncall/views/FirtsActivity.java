/*
 * Splash screen that shows layout_firts, then after 3000 ms opens SettingActivity and finishes
 * itself so back does not return here. The delayed start is one Runnable posted on a Handler:
 * onStop removes it and onRestart posts it again.
 */
package com.mitalor.flashoncall.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.mitalor.flashoncall.R;

public class FirtsActivity extends AppCompatActivity{
    /**
     * Created on the thread running the activity's construction, so the posted Runnable runs on
     * the main thread where starting activities is allowed.
     */
    private final Handler handler = new Handler();
    /**
     * Kept in a field so onStop can cancel this exact instance and onRestart can post it again.
     */
    private Runnable openSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_firts);
        handler.postDelayed(openSettings = new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(FirtsActivity.this,SettingActivity.class);
                FirtsActivity.this.startActivity(intent);
                FirtsActivity.this.finish();
            }
        },3000);
    }

    // Leaving the splash cancels the pending start; coming back to it waits the 3000 ms again.
    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(openSettings, 3000);
    }

    @Override
    protected void onStop() {
        // Removing before super.onStop keeps the timer from opening settings while the splash is
        // not visible.
        handler.removeCallbacks(openSettings);
        super.onStop();
    }
}
