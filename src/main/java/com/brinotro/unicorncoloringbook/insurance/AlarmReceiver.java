/*
 * Posts the app's reminder notification when its alarm fires, and tapping it opens SplashActivity.
 * The notification is built in one of three ways depending on the platform version. Afterwards a
 * flag is saved in shared preferences, and AlarmBootReceiver checks it so that it does not
 * schedule the alarm again.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class AlarmReceiver  extends BroadcastReceiver {

	private SharedPreferences prefs;

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {

		prefs = context.getSharedPreferences(context.getResources().getString(R.string.shared_prefs), Context.MODE_PRIVATE);



		PendingIntent pIntent = PendingIntent.getActivity(context, 42,
				new Intent(context,SplashActivity.class), 0);
		Notification noti;
		String title = context.getString(R.string.app_name);
		String content = context.getResources().getString(R.string.notification_content);	



		// Before GINGERBREAD_MR1 the notification is built with the old constructor and public
		// fields instead of Notification.Builder.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1){
			noti = new Notification(R.drawable.icon,content,
					System.currentTimeMillis());      

			// setLatestEventInfo is looked up by reflection since it is deprecated
			try {
				// If the lookup or the call throws, the exception is caught and the notification
				// keeps only its icon, ticker text and time.
				Method m = noti.getClass().getMethod("setLatestEventInfo",
						new Class[] { Context.class, CharSequence.class,
							CharSequence.class, PendingIntent.class });
				m.invoke(noti, context,title ,content, pIntent);
			} catch (NoSuchMethodException nsme) {
			} catch (IllegalAccessException iae) {
			} catch (IllegalArgumentException iarge) {
			} catch (InvocationTargetException ite) {
			}


			noti.flags |= Notification.FLAG_AUTO_CANCEL;       
			noti.flags |= Notification.FLAG_SHOW_LIGHTS; 
			noti.flags |= Notification.FLAG_ONGOING_EVENT;
			noti.ledARGB = Color.BLUE; 
			noti.flags |= Notification.FLAG_SHOW_LIGHTS;

		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Vibration starts at once, runs 100 ms, pauses 300 ms and runs 300 ms; the light
			// blinks blue 3000 ms on and 3000 ms off. This branch ends with getNotification, the
			// last with build; their settings are otherwise the same.
			noti = new Notification.Builder(context)
			.setContentTitle(title)
			.setContentText(content)
			.setSmallIcon(R.drawable.icon)
			.setVibrate(new long[]{0, 100, 300, 300}) 
			.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
			.setLights(Color.BLUE, 3000, 3000)
			.setContentIntent(pIntent).setAutoCancel(true)
			.getNotification();
		} else {
			noti = new Notification.Builder(context)
			.setContentTitle(title)
			.setContentText(content)
			.setSmallIcon(R.drawable.icon)
			.setVibrate(new long[]{0, 100, 300, 300})
			.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
			.setLights(Color.BLUE, 3000, 3000)
			.setContentIntent(pIntent).setAutoCancel(true)
			.build();
		}


		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The id is fixed at 0, so a later post replaces the one already showing.
		notificationManager.notify(0, noti);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("notification_shown", true);
		// commit writes synchronously, so the flag is stored before onReceive returns.
		editor.commit();
	}

}
