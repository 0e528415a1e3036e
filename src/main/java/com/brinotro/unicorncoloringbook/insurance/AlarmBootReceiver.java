/*
 * Reschedules the notification alarm from a time stored in shared preferences, unless
 * AlarmReceiver has already recorded that the notification was shown. The alarm fires
 * AlarmReceiver through a broadcast PendingIntent.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class AlarmBootReceiver  extends BroadcastReceiver{

	private SharedPreferences prefs;
	@Override
	public void onReceive(Context context, Intent intent) 
	{





		prefs = context.getSharedPreferences(context.getResources().getString(R.string.shared_prefs), Context.MODE_PRIVATE);

		// A missing key yields 99999999, which is below any current clock reading, so that case
		// takes the branch that schedules fifteen minutes ahead.
		long waitingTime = prefs.getLong("notification_time", 99999999);


		Log.i("Mire"," alarmbootreciever running ");


		Intent alarmIntent = new Intent(context, AlarmReceiver.class); 

		// Setting an alarm again with an equal PendingIntent, meaning the same request code 42 and
		// target, replaces the earlier alarm instead of adding one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 42, alarmIntent, 0);         

		AlarmManager  manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		if (!prefs.getBoolean("notification_shown", false)) {
			if (waitingTime < cal.getTimeInMillis())
			{
				// scheduled time already passed: fire 15 minutes from now
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
				else
					manager.set(AlarmManager.RTC_WAKEUP,  cal.getTimeInMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
			}
			else
			{
				// From KitKat on, plain set may be deferred by the system, so setExact is used;
				// older versions only have set.
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					manager.setExact(AlarmManager.RTC_WAKEUP, waitingTime, pendingIntent);
				else
					manager.set(AlarmManager.RTC_WAKEUP, waitingTime, pendingIntent);
			}
		}


	}

}
