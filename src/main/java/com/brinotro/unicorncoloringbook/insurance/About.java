/*
 * Shows the help and about screen. It gives each help label one typeface loaded from the app
 * assets, makes the privacy text's links clickable and requests a banner ad, removing its view if
 * loading fails. It also wires the home button, the back key and the licenses link. Home and back
 * both start the Home activity with FLAG_ACTIVITY_CLEAR_TOP, and the licenses link opens a dialog
 * that shows a bundled HTML page.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class About extends Activity {

	AdView adView;

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about);

		
		// Loaded once and shared by every label below, the privacy text included.
		Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/HoboStd.otf");

		// Home button
		ImageView homeBtn = (ImageView)findViewById(R.id.homeBtn);
		
		// Help texts
		TextView bucketTxt = (TextView)findViewById(R.id.bucketTxt);
		TextView brushTxt = (TextView)findViewById(R.id.brushTxt);
		TextView eraseTxt = (TextView)findViewById(R.id.eraseTxt);
		TextView undoTxt = (TextView)findViewById(R.id.undoTxt);
		TextView eyedropperTxt = (TextView)findViewById(R.id.eyedropperTxt);
		TextView clearTxt = (TextView)findViewById(R.id.clearTxt);
		
		TextView howToUseTxt = (TextView)findViewById(R.id.howToUseTitle);
		
		TextView holdTxt = (TextView)findViewById(R.id.holdTxt);
		TextView zoomTxt = (TextView)findViewById(R.id.zoomTxt);
		TextView zoomOtherTxt = (TextView)findViewById(R.id.zoomOtherTxt);
		// licences
		TextView licensesLink = (TextView)findViewById(R.id.licensesLink);

		
		bucketTxt.setTypeface(tf);
		brushTxt.setTypeface(tf);
		eraseTxt.setTypeface(tf);
		undoTxt.setTypeface(tf);
		eyedropperTxt.setTypeface(tf);
		clearTxt.setTypeface(tf);
		howToUseTxt.setTypeface(tf);
		zoomTxt.setTypeface(tf);
		zoomOtherTxt.setTypeface(tf);
		holdTxt.setTypeface(tf);
		licensesLink.setTypeface(tf);
		
        // privacy policy
        TextView privacyText = (TextView)findViewById(R.id.privacyLink);
        privacyText.setClickable(true);
		// LinkMovementMethod lets taps on links inside the privacy text be followed rather than
		// only displayed.
		privacyText.setMovementMethod(LinkMovementMethod.getInstance());
		privacyText.setTypeface(tf);
		
		adView = (AdView) this.findViewById(R.id.activity_about_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	        adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// On a failed load the ad view is taken out of its parent layout, so it no
					// longer takes up room on the screen.
					RelativeLayout rl = (RelativeLayout) findViewById(R.id.activity_about_main_linear_layout);
					rl.removeView(adView);
					super.onAdFailedToLoad(errorCode);
				}
			});
	        
		//Set Home button listener
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.PlayClickSound();
				// FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing Home, this
				// screen among them, rather than putting another Home on top.
				startActivity(new Intent(About.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		licensesLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.PlayClickSound();
				displayLicensesAlertDialog();
			}
		});
	}
	
	/**
	 * Back button listener.
	 * Returns to the home screen.
	 */
	@Override
	public void onBackPressed() 
	{
		// super is not called, so the default finish on back is replaced by the same navigation
		// the home button uses.
		Global.PlayClickSound();
		startActivity(new Intent(About.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
	
	private void displayLicensesAlertDialog() {
		// The inflated root is cast to WebView, so licence_dialog must have a WebView as its root;
		// the page is read from the app's assets folder.
		WebView view = (WebView) LayoutInflater.from(this).inflate(R.layout.licence_dialog, null);
		view.loadUrl("file:///android_asset/open_source_licenses.html");
		// A null listener on OK means the button only closes the dialog.
		new AlertDialog.Builder(this).setTitle("Licenses").setView(view)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
