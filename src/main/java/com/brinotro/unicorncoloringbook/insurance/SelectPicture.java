/*
 * Shows a grid of pictures to pick from and opens DrawingActivity for the chosen one, passing its
 * grid position as the "picNum" extra. A tap stores the position in selectedPic and then tries the
 * AdMob interstitial first and the AppLovin interstitial second. The drawing screen opens at once
 * only when neither ad is ready; otherwise the close callback of the ad that was shown opens it.
 * Both ad objects are built in onCreate, so a tap relies on onCreate having run. The home button
 * and the back key both return to Home and finish this screen.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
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

public class SelectPicture extends Activity
{
	private AdapterGridSelectFrame adapter;
	private GridView grid;
	private ImageView homeBtn;
	/**
	 * Grid position of the last tapped cell. The ad close callbacks read it later, so it must be
	 * written before any ad is shown.
	 */
	int selectedPic;
	InterstitialAd mInterstitialAdChoosePicture;
	AdRequest adRequest1 ;
	private AppLovinInterstitialAdDialog appLovinChoosePicture;

	/**
	 * Builds the fallback interstitial. Hiding it leads to the drawing screen just as closing the
	 * AdMob ad does, so the user gets there whichever ad ran.
	 */
	private void loadAppLovinChoosePicture(){
		appLovinChoosePicture = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
		appLovinChoosePicture.setAdDisplayListener( new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(final AppLovinAd ad) { }

			@Override
			public void adHidden(final AppLovinAd ad) {
				Intent intent = new Intent(SelectPicture.this,DrawingActivity.class);
				intent.putExtra("picNum", selectedPic);
				startActivity(intent);
			}
		} );

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_picture);
		
		grid = (GridView) findViewById(R.id.select_frame_gridview);
		homeBtn = (ImageView) findViewById(R.id.homeBtn);

		mInterstitialAdChoosePicture = new InterstitialAd(SelectPicture.this);
		mInterstitialAdChoosePicture.setAdUnitId(getResources().getString(R.string.admob_intersitial_id_2));

		// adRequest1 is assigned only after this listener is set, but the listener reads it when
		// the ad closes, and by then onCreate has filled it.
		mInterstitialAdChoosePicture.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				// Starts loading the next AdMob ad right away so that a later pick can show one.
				mInterstitialAdChoosePicture.loadAd(adRequest1);
				Intent intent = new Intent(SelectPicture.this,DrawingActivity.class);
				intent.putExtra("picNum", selectedPic);
				startActivity(intent);
				super.onAdClosed();
			}
		});

		adRequest1 = new AdRequest.Builder().build();
		mInterstitialAdChoosePicture.loadAd(adRequest1);

		MobileAds.initialize(SelectPicture.this, getResources().getString(R.string.admob_app_id));
		AppLovinSdk.initializeSdk(SelectPicture.this);
		loadAppLovinChoosePicture();
		
		adapter = new AdapterGridSelectFrame(getApplicationContext(), Global.picBackID);      
		grid.setAdapter(adapter);
		
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fly_in_from_center);
		grid.setAnimation(anim);
		anim.start();
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				selectedPic = position;
				// Example: tapping the third cell sets selectedPic to 2, and with no ad ready
				// DrawingActivity receives picNum 2 directly.
				if(mInterstitialAdChoosePicture.isLoaded()) {
					mInterstitialAdChoosePicture.show();
				} else if (appLovinChoosePicture.isAdReadyToDisplay()){
					appLovinChoosePicture.show();
				} else {
					Intent intent = new Intent(SelectPicture.this,DrawingActivity.class);
					intent.putExtra("picNum", selectedPic);
					startActivity(intent);
				}
			}
		});

		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.PlayClickSound();
				// With FLAG_ACTIVITY_CLEAR_TOP, a Home instance already in the task is brought
				// forward and the screens above it are closed, instead of a second Home being
				// stacked.
				startActivity(new Intent(SelectPicture.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
		
	}
	

	@Override
	public void onBackPressed() {
		Global.PlayClickSound();

		// Back does the same as the home button, click sound included, instead of the default pop
		// of this screen.
		startActivity(new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
}
