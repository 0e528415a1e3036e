/*
 * Lists the finished pictures in the picture folder on external storage in a grid, newest first,
 * and opens one either for editing or for viewing. A tap looks for a matching save file by
 * replacing "picture" with "saved/save" in the item's path. If that file exists, its bitmap goes
 * into Global.savedBitmap and DrawingActivity starts with the picture number; otherwise the
 * picture goes into Global.doneBitmap and DoneActivity starts with the gallery tag. A long press
 * gives view, share and delete. Leaving by home or back shows a loaded AdMob interstitial, else a
 * ready AppLovin one, else goes straight to Home, and both ad close handlers then start Home.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryActivity extends Activity {
	AdapterGridGallery adapter;

	GridView gridView;

	/**
	 * Absolute paths in display order; grid positions index straight into this list, so it and the
	 * adapter must change together.
	 */
	ArrayList<String> pathArray = new ArrayList<String>();
	File imageDir,mediaFiles[];
	private Context mContext;
	Global mGlobal;
	String previous_activity;
	AdView adView;
	AdRequest adRequest;
	boolean isDeleted;
	InterstitialAd mInterstitialAdGalleryBack;
	private ImageView homeBtn;
	private AppLovinInterstitialAdDialog appLovinGalleryBack;

	/**
	 * Navigation waits for the ad: only when the AppLovin interstitial is hidden is Home started
	 * and this screen finished, not when show is called.
	 */
	private void loadAppLovinGalleryBack() {
		appLovinGalleryBack = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
		appLovinGalleryBack.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd appLovinAd) {
			}

			@Override
			public void adHidden(AppLovinAd appLovinAd) {
				Intent intent = new Intent(GalleryActivity.this, Home.class);
				// NEW_TASK with CLEAR_TASK leaves Home as the only activity in a fresh task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				GalleryActivity.this.finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		imageDir = new File(Environment.getExternalStorageDirectory().toString()
				+ "/"+Global.PHOTO_FOLDER_NAME);
		mContext = this;
		isDeleted = false;
		mGlobal = (Global) getApplicationContext();
		previous_activity = getIntent().getStringExtra(Global.BUNDLE_ACTIVITY_TAG);

		setContentView(R.layout.activity_gallery);

		adView = (AdView) findViewById(R.id.activity_gallery_adview);
		AdRequest adRequest1=new AdRequest.Builder().build();
		adView.loadAd(adRequest1);
		// When the banner fails to load, it is removed from the layout so it takes up no space.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				LinearLayout rl = (LinearLayout) findViewById(R.id.activity_gallery_main_linear_layout);
				rl.removeView(adView);
				Log.d("baner", "" + errorCode);
				super.onAdFailedToLoad(errorCode);
			}
		});

		AppLovinSdk.initializeSdk(this);
		loadAppLovinGalleryBack();
		mInterstitialAdGalleryBack = new InterstitialAd(this);
		mInterstitialAdGalleryBack.setAdUnitId(getResources().getString(R.string.admob_intersitial_id_2));
		mInterstitialAdGalleryBack.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// adRequest is built further down in onCreate, before any ad can be shown and
				// closed, so it is already set here; a new interstitial is requested before Home
				// is started.
				mInterstitialAdGalleryBack.loadAd(adRequest);

				Intent intent = new Intent(GalleryActivity.this, Home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();

				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("adMob_error", errorCode + "");
				super.onAdFailedToLoad(errorCode);
			}
		});
		adRequest = new AdRequest.Builder().build();
		mInterstitialAdGalleryBack.loadAd(adRequest);

		homeBtn = (ImageView) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.PlayClickSound();

				// Fallback order is AdMob, then AppLovin, then direct navigation; the direct path
				// only clears the top, while the ad close paths clear the whole task.
				if (mInterstitialAdGalleryBack.isLoaded()) {
					mInterstitialAdGalleryBack.show();
				} else {
					if (appLovinGalleryBack.isAdReadyToDisplay()) {
						appLovinGalleryBack.show();
					} else {
						Intent intent = new Intent(GalleryActivity.this, Home.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
			}
		});

		// list() returns null when the path is not a directory or cannot be read; only regular
		// files are added, so subfolders never appear in the grid.
		if (imageDir.exists() && imageDir.list() != null) {
			mediaFiles = imageDir.listFiles();
			for (File f:mediaFiles)
				if (f.isFile())
					pathArray.add(f.getPath());
			// Newest files first
			Collections.sort(pathArray, new Comparator<String>() {
				public int compare(String f1, String f2) {
					File file1 = new File(f1);
					long fileDate1 = file1.lastModified();
					File file2 = new File(f2);
					long fileDate2 = file2.lastModified();
					// Larger lastModified sorts first: 2000 against 1000 returns -1. Equal times
					// return 0, and Collections.sort is stable, so those files keep their listing
					// order.
					return fileDate1 > fileDate2 ? -1 : fileDate1 < fileDate2 ? 1 : 0;
				}
			});
			
			gridView = (GridView) findViewById(R.id.gallery_grid_view);
			adapter = new AdapterGridGallery(pathArray, mContext);
			gridView.setAdapter(adapter);
			Animation animation_1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fly_in_from_center);
			gridView.setAnimation(animation_1);
			animation_1.start();

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Every occurrence of "picture" in the full path is replaced, so the mapping
					// depends on the folder and file names that DoneActivity builds.
					String path = pathArray.get(position).replace("picture", "saved/save");
					File file = new File(path);
					//If saved drawing data exists, reopen it for editing
					if(file.exists())
					{
						//Get SelectedPic
						String[] path_array_split = pathArray.get(position).split("_");

						// The picture number is the second-to-last underscore part: a name ending
						// "_3_2.png" splits into [..., "3", "2.png"], giving 3. A part that is not
						// an integer throws NumberFormatException.
						int selectedPic = Integer.parseInt(path_array_split[path_array_split.length-2]);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						//Set Saved Bitmap
						Global.savedBitmap = BitmapFactory.decodeFile(path, options);

						Intent intent = new Intent(GalleryActivity.this, DrawingActivity.class);
						intent.putExtra("picNum", selectedPic);
						intent.putExtra("isLoading", true);
						// The gallery finishes, so it is not left under the drawing screen.
						startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						finish();
					}
					else {
						Toast.makeText(GalleryActivity.this,
								"Cannot edit image. Saved data has been modified or the image was done before we added editing from the gallery",
								Toast.LENGTH_LONG).show();
						Global.PlayClickSound();
						// The path goes to Global so that DoneActivity can share the same file;
						// the gallery stays open beneath it.
						Global.gallery_picture_path = pathArray.get(position);
						Global.doneBitmap = Utils.loadBitmap(pathArray.get(position),
								Utils.getScreenWidth(GalleryActivity.this),
								Utils.getScreenHeight(GalleryActivity.this));
						Intent i = new Intent(GalleryActivity.this, DoneActivity.class);
						i.putExtra(Global.BUNDLE_ACTIVITY_TAG, Global.FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY);
						startActivity(i);
					}
				}
			});


			// A long press on a grid item opens the menu built in onCreateContextMenu.
			registerForContextMenu(gridView);
			
		} else if (!imageDir.exists() || imageDir.list() == null){
			// Shown when the folder is missing or cannot be listed.
			Toast.makeText(this, "You don't have any pictures.", Toast.LENGTH_SHORT).show();
		}	
		
		
	}

	@Override
	public void onBackPressed() {
		Global.PlayClickSound();

		if (mInterstitialAdGalleryBack.isLoaded()) {
			mInterstitialAdGalleryBack.show();
		} else {
			if (appLovinGalleryBack.isAdReadyToDisplay()) {
				appLovinGalleryBack.show();
			} else {
				Intent intent = new Intent(GalleryActivity.this, Home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Global.PlayClickSound();
        menu.setHeaderTitle("Selected Picture");
        // All four items share group 0, the view's id and order 0, so onContextItemSelected tells
        // them apart only by title.
        menu.add(0, v.getId(), 0, "View");
        menu.add(0, v.getId(), 0, "Share");
        menu.add(0, v.getId(), 0, "Delete");
        menu.add(0, v.getId(), 0, "Cancel");
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Global.PlayClickSound();
		if(item.getTitle()=="View"){
			// info.position is the grid position of the long-pressed item and the same index into
			// pathArray.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			Global.PlayClickSound();
			Global.gallery_picture_path = pathArray.get(info.position);
			Global.doneBitmap = Utils.loadBitmap(pathArray.get(info.position),
					Utils.getScreenWidth(GalleryActivity.this),
					Utils.getScreenHeight(GalleryActivity.this));
			Intent i = new Intent(GalleryActivity.this, DoneActivity.class);
			i.putExtra(Global.BUNDLE_ACTIVITY_TAG, Global.FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY);
			startActivity(i);
		}
		else if(item.getTitle()=="Delete"){
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			String deletePath = "file://" + pathArray.get(info.position);
			String deleteSavePath = deletePath.replace("picture", "saved/save");
			URI u = null;
			try {
				new URL(deletePath);
				u= URI.create(deletePath.replace(" ", "%20"));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			URI uSave = null;
			try {
				new URL(deleteSavePath);
				uSave= URI.create(deleteSavePath.replace(" ", "%20"));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// Only the picture's delete result decides what happens to the list; the save file's
			// result is ignored.
			boolean d = new File(u).delete();
			new File(uSave).delete();
			if (d){

				// The entry leaves the list only once its file is gone, and a new adapter is set so
				// the grid reflects the shortened list; a failed delete keeps both as they were.
				pathArray.remove(info.position);
				gridView.setAdapter(new AdapterGridGallery(pathArray, mContext));
			} else {
				Toast.makeText(this, "Remove unsuccessful.", Toast.LENGTH_SHORT).show();
			}
			isDeleted = true;
		}
		else if(item.getTitle()=="Share"){
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			String s = pathArray.get(info.position);
			Uri bmpUri = Uri.parse("file://" + s);
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/*");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			startActivity(Intent.createChooser(sharingIntent, "Share image using"));
		}
		else if(item.getTitle()=="Cancel"){

		}

		else{
			// Returning false for titles not recognised lets the default handling process the
			// item.
			return false;
		}
		return true;
	}
	
	
}
