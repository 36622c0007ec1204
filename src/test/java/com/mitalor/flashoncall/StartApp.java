/*
 * Drives the launch path under Robolectric with native graphics: it sets up the splash, captures
 * it, advances the main looper past its three-second delay, then builds whichever activity the
 * splash started, from that activity's own intent, and captures it too. Each capture draws the
 * window's decor view into a bitmap and saves it as a lossless PNG.
 */
package com.mitalor.flashoncall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mitalor.flashoncall.views.FirtsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a person would: the splash, then the screen it opens. Writes a PNG of each
 * screen to target/screens/. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.setupActivity(FirtsActivity.class);
        shoot(splash, "1-splash");
        // Advancing the paused main looper by 3000 ms runs the splash's delayed start; without it
        // no started activity is recorded and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the intent's component instead of being named here, so the test
        // follows whatever screen the splash opens.
        Class<? extends Activity> type =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        shoot(Robolectric.buildActivity(type, next).setup().get(), "2-settings");
    }

    private static void shoot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written: " + file.getAbsolutePath());
    }
}
