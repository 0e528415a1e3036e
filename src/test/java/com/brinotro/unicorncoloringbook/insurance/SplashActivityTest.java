/*
 * Tests the splash screen's timed start sequence, how it survives being recreated during its wait,
 * and the reminder it schedules on first launch. The splash runs its wait on a separate thread, so
 * waitFor sleeps in real time and idles the main looper until the views change. The reminder test
 * reads notification and notification_time from shared preferences and compares them with the
 * alarm manager's schedule. It then launches a second splash to show that the alarm is not set
 * twice.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SplashActivityTest {
    private Global app;

    @Before
    public void setUp() {
        app = Host.start();
    }

    @Test
    public void startButtonShowsAfterTheWaitAndOpensHome() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View spinner = splash.findViewById(R.id.animImg);
        View startBtn = splash.findViewById(R.id.startBtn);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals(View.INVISIBLE, startBtn.getVisibility());

        // Back during the wait is ignored: the splash does not finish.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // The spinner appears first while the start button stays hidden; then the button appears
        // and the spinner is set to GONE.
        waitFor(spinner, View.VISIBLE);
        assertEquals(View.INVISIBLE, startBtn.getVisibility());
        waitFor(startBtn, View.VISIBLE);
        assertEquals(View.GONE, spinner.getVisibility());

        startBtn.performClick();
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void recreatingTheSplashDuringTheWaitDoesNotCrashItsTimer() throws InterruptedException {
        // Snapshot of live threads, so the thread created by setup can be picked out afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The timer is found as a new thread whose class is nested in SplashActivity; if none
            // matches, timer stays null and the next call throws.
            if (!before.contains(thread) && thread.getClass().getEnclosingClass() == SplashActivity.class) {
                timer = thread;
            }
        }
        List<Throwable> crashes = new ArrayList<>();
        // An exception on the timer thread would not fail the test by itself, so it is collected
        // here and the list is compared with an empty one after join.
        timer.setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        splash.recreate();
        // join waits until the timer has run to its end, after recreate has replaced the first
        // instance.
        timer.join();
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    private static void waitFor(View view, int visibility) throws InterruptedException {
        // Polls up to 100 times at 100 ms each, about 10 seconds, idling the main looper each time
        // so work posted by the timer runs; the final assert fails if the view never reached the
        // visibility.
        for (int i = 0; i < 100 && view.getVisibility() != visibility; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(visibility, view.getVisibility());
    }

    @Test
    public void firstLaunchStoresTheReminderAndSetsItsAlarmOnce() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.shared_prefs), 0);
        assertTrue(prefs.getBoolean("notification", false));
        long time = prefs.getLong("notification_time", 0);

        Calendar today = Calendar.getInstance();
        Calendar reminder = Calendar.getInstance();
        // The stored time is three days ahead, so subtracting three days in milliseconds must land
        // on today at 19:30.
        reminder.setTimeInMillis(time - 3 * 24 * 3600 * 1000L);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), reminder.get(Calendar.DAY_OF_YEAR));
        assertEquals(19, reminder.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, reminder.get(Calendar.MINUTE));

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // peek leaves the alarm in place, so the count after the second launch still includes it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // A second launch must neither add an alarm nor rewrite notification_time.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(time, prefs.getLong("notification_time", 0));
    }
}
