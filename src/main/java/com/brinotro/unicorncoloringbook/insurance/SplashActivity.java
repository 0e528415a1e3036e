/*
 * Shows a splash screen that reveals a start button after a timed animation and, on first launch,
 * schedules a reminder alarm. onCreate prepares an AdMob interstitial and an AppLovin one, then
 * starts a background thread. That thread waits three seconds, shows the layout and a spinning
 * image, waits three more seconds, hides the spinner and shows the start button. Pressing start
 * shows whichever ad is ready, AdMob first, and that ad's close callback opens Home and finishes
 * this screen; with no ad ready, Home opens at once. The back key is ignored, so the start button
 * is the only way forward.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

public class SplashActivity extends Activity {
	private ImageView animImg;
	private static  String IRON_SOURCE_INTERSTITIAL_ENTRANCE = "entrance";
	private SharedPreferences prefs;
	InterstitialAd mInterstitialAdEntrance;
	AdRequest adRequest1 ;
	private AppLovinInterstitialAdDialog appLovinEntrance;

	/**
	 * Fallback interstitial: when its ad is hidden, the user continues to Home exactly as after
	 * the AdMob ad.
	 */
	private void loadAppLovinEntrance() {
		appLovinEntrance = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
		appLovinEntrance.setAdDisplayListener( new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(final AppLovinAd ad) { }

			@Override
			public void adHidden(final AppLovinAd ad) {

				Intent openstartingpoint = new Intent(SplashActivity.this, Home.class);
				startActivity(openstartingpoint);
				finish();

			}
		} );
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, so these calls
		// come first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		setContentView(R.layout.splash);

		mInterstitialAdEntrance = new InterstitialAd(SplashActivity.this);
		mInterstitialAdEntrance.setAdUnitId(getResources().getString(R.string.admob_intersitial_id_1));
		mInterstitialAdEntrance.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Requests the next ad before handing over to Home and finishing this screen.
				mInterstitialAdEntrance.loadAd(adRequest1);
				Intent openstartingpoint = new Intent(SplashActivity.this, Home.class);
				startActivity(openstartingpoint);
				finish();

				super.onAdClosed();
			}
		});

		adRequest1 = new AdRequest.Builder().build();
		mInterstitialAdEntrance.loadAd(adRequest1);

		MobileAds.initialize(SplashActivity.this, getResources().getString(R.string.admob_app_id));
		AppLovinSdk.initializeSdk(SplashActivity.this);
		loadAppLovinEntrance();

		startNotificationAlarm();
		final PercentRelativeLayout ll_wrapper = (PercentRelativeLayout) findViewById(R.id.relativePercent);
		animImg = (ImageView) findViewById(R.id.animImg);

		animImg.setVisibility(View.INVISIBLE);

		final ImageView startBtn = (ImageView) findViewById(R.id.startBtn);
		startBtn.setVisibility(View.INVISIBLE);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mInterstitialAdEntrance.isLoaded()) {
					mInterstitialAdEntrance.show();
				} else if (appLovinEntrance.isAdReadyToDisplay()){
					appLovinEntrance.show();
				} else {
					Intent openstartingpoint = new Intent(SplashActivity.this, Home.class);
					startActivity(openstartingpoint);
					finish();
				}
			}
		});

		// The timing runs off the UI thread, and each view change is posted back to the main
		// thread because views may only be touched there.
		new Thread() {
			public void run() {
				try{
					// An interrupted sleep is swallowed, so the reveal simply comes earlier.
					sleep(3000);
				}catch (Exception e) {
				}

				// View.post also takes a view that was detached meanwhile (the activity was
				// recreated or closed); the change then never runs.
				ll_wrapper.post(new Runnable() {
					public void run() {
						ll_wrapper.setVisibility(View.VISIBLE);
					}
				});

				animImg.post(new Runnable() {
												  public void run() {
													  animImg.setVisibility(View.VISIBLE);
													  StartLoadAnim();
												  }
											  }
				);

				// The second wait puts the start button about six seconds after launch.
				try{
					sleep(3000);
				}catch (Exception e) {
				}

				animImg.post(new Runnable() {
					public void run() {
						// Clearing the animation stops the endless rotation set up by
						// StartLoadAnim before the spinner is removed.
						animImg.setAnimation(null);
						animImg.setVisibility(View.GONE);
					}
				});
				startBtn.post(new Runnable() {
					public void run() {
						startBtn.setVisibility(View.VISIBLE);
					}
				});
			};
		}.start();

	}

	/**
	 * Runs only while the "notification" flag is unset. The flag is committed before the alarm is
	 * scheduled, so later launches skip the whole block.
	 */
	public void startNotificationAlarm() {
		prefs = getSharedPreferences(getString(R.string.shared_prefs), MODE_PRIVATE);
		boolean started = prefs.getBoolean("notification", false);

		if(!started){
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("notification", true);
			edit.commit();
			alarmIntent = new Intent(this, AlarmReceiver.class);
			pendingIntent = PendingIntent.getBroadcast(this, 42, alarmIntent, 0);
			AlarmManager alarmManager=(AlarmManager)getSystemService(Context.ALARM_SERVICE);


			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			// Only the hour and minute are overwritten, so seconds and milliseconds keep their
			// current values. If 19:30 has already passed today, the target still counts from
			// today's 19:30. Example: launched at 21:00, the alarm fires at 19:30 three days
			// later, 70.5 hours on.
			cal.set(Calendar.HOUR_OF_DAY, 19);
			cal.set(Calendar.MINUTE, 30);

			// first reminder three days after today's 19:30
			edit = prefs.edit();
			edit.putLong("notification_time",cal.getTimeInMillis()+ 259200000L);
			edit.commit();

			// From KitKat on, set() may be delivered inexactly, so setExact keeps the 19:30
			// target. Before KitKat, set() itself fires at the given time.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, (cal.getTimeInMillis()+ 259200000L), pendingIntent);
			else
				alarmManager.set(AlarmManager.RTC_WAKEUP, (cal.getTimeInMillis()+ 259200000L), pendingIntent);


		}
	}
	private Intent alarmIntent;
	private PendingIntent pendingIntent;

	/**
	 * The empty body swallows the back key while the splash is showing.
	 */
	@Override
	public void onBackPressed() {

	} 

	public void StartLoadAnim()
	{
		// The pivot is at half the view's own width and height, so the image spins about its
		// centre, one full turn every 1000 ms, repeating until the animation is cleared.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setDuration(1000);
		animImg.startAnimation(rotate);
	}

}
