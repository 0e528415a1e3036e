/*
 * Runs the app the way the launcher would and records each screen. start gets the launch intent
 * from the package manager and builds the splash with it. It then waits in real time for the start
 * button, clicks it and builds whatever activity the click started. show is called at each step;
 * screens counts these calls, numbers the output files and serves as the start id for the music
 * service.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as the launcher would, with Robolectric as its host: the splash, its start
 * button, then Home. Not part of the test command; run it with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Count of show calls, used both in file names and as the music service's start id.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Global app = Host.start();
        // The launch intent comes from the package manager, so the launcher activity declared in
        // the manifest is used.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show(splash);

        View startBtn = splash.findViewById(R.id.startBtn);
        // Sleeps and idles the main looper until the splash timer has shown the button.
        while (startBtn.getVisibility() != View.VISIBLE) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(splash);
        startBtn.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next activity's class is loaded by name from the started intent, so the run follows
        // whatever screen the button opened instead of naming one.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        show(home);
    }

    /**
     * Starts the music that the app asked for, then draws the screen into target/screens.
     */
    private void show(Activity activity) throws IOException {
        screens++;
        // Robolectric records a started service without running it, so when the app asked for one,
        // the music controller's onStartCommand is run here with the screen count as its start id.
        if (shadowOf(activity.getApplication()).getNextStartedService() != null) {
            Host.music.startCommand(0, screens);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap size comes from the laid-out decor view, so the activity must be set up
        // before show is called.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Files are named <count>-<SimpleName>.png under target/screens, for example
        // 1-SplashActivity.png for the first call.
        File file = new File("target/screens", screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getName() + ", music playing: "
                + Host.music.get().player.isPlaying() + ", picture " + file);
    }
}
