/*
 * Each test works on the app's shared preferences and the shadow alarm manager prepared in setUp.
 * The first calls AlarmReceiver directly and checks the posted notification, the screen it opens
 * and the notification_shown flag. The others seed notification_time and notification_shown,
 * simulate a reboot through boot(), and read which alarm, if any, was scheduled.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The reminder that AlarmReceiver posts, and AlarmBootReceiver, which sets its alarm again after
 * a reboot.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ReminderTest {
    private Global app;
    /**
     * Same preferences file the app uses, named by the shared_prefs string resource.
     */
    private SharedPreferences prefs;
    /**
     * Shadow of the alarm manager, which records alarms instead of firing them.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = Host.start();
        prefs = app.getSharedPreferences(app.getString(R.string.shared_prefs), 0);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void alarmPostsTheNotificationThatOpensTheSplash() {
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

        // The notification is looked up under id 0.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.notification_content), shadowOf(notification).getContentText());
        // The screen a tap opens is read from the saved intent of the notification's
        // PendingIntent.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(prefs.getBoolean("notification_shown", false));
    }

    @Test
    public void rebootKeepsAFutureTimeAndMovesAPastOneToFifteenMinutesFromNow() {
        // A reminder one hour ahead must be set again at exactly that time.
        long future = System.currentTimeMillis() + 3600 * 1000L;
        prefs.edit().putLong("notification_time", future).commit();
        boot();
        assertEquals(future, alarms.getNextScheduledAlarm().getTriggerAtMs());

        // A time one second in the past is moved forward: the trigger must fall between 15 minutes
        // after the clock read before boot and 15 minutes after the clock read after it, which
        // allows for time passing during the call.
        prefs.edit().putLong("notification_time", System.currentTimeMillis() - 1000).commit();
        long before = System.currentTimeMillis();
        boot();
        // getNextScheduledAlarm removes the alarm it returns, so the first boot's alarm is already
        // gone and this reads the second one.
        long trigger = alarms.getNextScheduledAlarm().getTriggerAtMs();
        assertTrue(trigger >= before + 15 * 60 * 1000L && trigger <= System.currentTimeMillis() + 15 * 60 * 1000L);
    }

    @Test
    public void rebootSetsNothingOnceTheReminderWasShown() {
        // Once notification_shown is true, even a future time is ignored and the reboot schedules
        // nothing.
        prefs.edit().putLong("notification_time", System.currentTimeMillis() + 3600 * 1000L)
                .putBoolean("notification_shown", true).commit();
        boot();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    private void boot() {
        // The receiver is called directly with a boot-completed intent.
        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }
}
