/*
 * Runs MainActivity's full lifecycle once and reports on it even when setup throws. It drains the
 * main looper around a short sleep, then prints the intro player's state, the signed-in user's id
 * and selected log lines. Last, it measures, lays out and draws the window's decor view at display
 * size into a PNG. Native graphics mode makes that drawing produce real pixels.
 */
package com.tortafen.alghaz.dakaa.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches MainActivity as a device would, prints what it did and where it stopped,
 * and writes what the screen shows to target/launch.png. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // the device's media player knows every sound; Robolectric's knows none
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.setup();
            System.out.println("MainActivity started");
        } catch (Throwable t) {
            System.out.println("MainActivity stopped: " + t);
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.tortafen")) System.out.println("    at " + e);
            }
        }
        // Idle, sleep, idle again gives work on background threads time to post back to the main
        // looper and have it run.
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // controller.get() returns the activity even when setup threw. On the next line getUid
        // throws if getCurrentUser gave null because no sign-in happened.
        System.out.println("intro music playing: " + controller.get().mMediaPlayer.isPlaying());
        System.out.println("signed in as: " + FirebaseAuth.getInstance().getCurrentUser().getUid());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // ThisApplication is the tag trackEvent logs under, from its class's simple name.
            if (item.tag.startsWith("com.tortafen") || item.tag.equals("RECIPE_LOG") || item.tag.equals("ThisApplication")) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }

        View decor = controller.get().getWindow().getDecorView();
        DisplayMetrics metrics = controller.get().getResources().getDisplayMetrics();
        // The decor view is measured and laid out by hand with exact display-size specs, so the
        // draw below has sizes to work with.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target is missing, FileOutputStream
        // throws.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
