/*
 * Shows the finished picture held in Global.doneBitmap and offers setting it as wallpaper, sharing
 * it, opening the gallery or going home. onCreate first runs Initialize, which reads a tag from
 * the launching intent or from saved state. A drawing tag writes Global.doneBitmap and
 * Global.doneCacheBitmap as a numbered pair of PNG files on external storage and records the
 * picture's path. A gallery tag takes the path from Global.gallery_picture_path. That path,
 * imagePath, is what share sends, and onSaveInstanceState keeps it across recreation; the bitmap
 * itself is shared through Global and is recycled and nulled only when the screen is left by back.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DoneActivity extends Activity {

    /**
     * Image views used as buttons; each starts at minScaleBtn and is animated with minScaleBtn and
     * 1 on every click.
     */
    private ImageView previewImageView, wallpaperBtn, galleryBtn, shareBtn, backBtn, homeBtn;

    /**
     * Resting scale for all five buttons, applied in onCreate and used again by each click
     * animation.
     */
    private float minScaleBtn = 0.95f;
    private SharedPreferences prefs;

    /**
     * activityTag decides in Initialize whether a new drawing is saved or a gallery file is shown;
     * imagePath is the file that shareImage sends.
     */
    private String activityTag, imagePath;
    /**
     * Copied from Global.doneSelectedPic and built into the names of both saved files.
     */
    private int selectedPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        // Runs before the preview is set; with a drawing tag it writes Global.doneBitmap to disk,
        // so the launching screen must have set that bitmap already.
        Initialize(savedInstanceState);

        previewImageView = (ImageView) findViewById(R.id.previewImage);

        wallpaperBtn = (ImageView) findViewById(R.id.wallpaperBtn);
        galleryBtn = (ImageView) findViewById(R.id.galleryBtn);
        shareBtn = (ImageView) findViewById(R.id.shareBtn);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        homeBtn = (ImageView) findViewById(R.id.homeBtn);

        // The preview draws the shared bitmap itself, so that bitmap must stay unrecycled while
        // this screen is visible.
        previewImageView.setImageBitmap(Global.doneBitmap);

        wallpaperBtn.animate().scaleX(minScaleBtn).scaleY(minScaleBtn);
        galleryBtn.animate().scaleX(minScaleBtn).scaleY(minScaleBtn);
        shareBtn.animate().scaleX(minScaleBtn).scaleY(minScaleBtn);
        backBtn.animate().scaleX(minScaleBtn).scaleY(minScaleBtn);
        homeBtn.animate().scaleX(minScaleBtn).scaleY(minScaleBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.PlayAnimationScaleAndBack(backBtn, minScaleBtn, 1, Global.ANIM_DURATION_SHORT);
                Global.PlayClickSound();
                // Goes through onBackPressed so the on-screen button frees the shared bitmap the
                // same way as the system back key.
                onBackPressed();
            }
        });

        wallpaperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.PlayClickSound();
                Global.PlayAnimationScaleAndBack(wallpaperBtn, minScaleBtn, 1, Global.ANIM_DURATION_SHORT);

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                int width = displaymetrics.widthPixels;
                // Height is derived from width alone: a screen 1080 px wide gives 1080 * 1.666 =
                // 1799.28, cast to 1799; only this scaled copy reaches applyWallpaper, and
                // Global.doneBitmap is left unchanged.
                int height = (int) (width * 1.666f);
                applyWallpaper(Bitmap.createScaledBitmap(Global.doneBitmap, width, height, true));
            }
        });

        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.PlayAnimationScaleAndBack(galleryBtn, minScaleBtn, 1, Global.ANIM_DURATION_SHORT);
                Global.PlayClickSound();
                startActivity(new Intent(DoneActivity.this, GalleryActivity.class));
                // Unlike back, this path finishes the screen without recycling Global.doneBitmap.
                finish();
            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.PlayAnimationScaleAndBack(homeBtn, minScaleBtn, 1, Global.ANIM_DURATION_SHORT);
                Global.PlayClickSound();
                // With CLEAR_TOP, an existing Home in the task is brought forward and the
                // activities above it are closed.
                startActivity(new Intent(DoneActivity.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.PlayAnimationScaleAndBack(shareBtn, minScaleBtn, 1, Global.ANIM_DURATION_SHORT);
                Global.PlayClickSound();
                shareImage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Global.PlayClickSound();
        // After recycle the preview's bitmap must not be drawn again, which is why finish follows
        // at once; nulling the field lets other screens see that no bitmap is held.
        Global.doneBitmap.recycle();
        Global.doneBitmap = null;
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path so share still targets the same file after the activity is recreated.
        outState.putString("imagePath", imagePath);
    }

    private void Initialize(Bundle savedInstanceState)
    {
        // On a first start the tag comes from the intent extras; on recreation it comes from the
        // saved bundle.
        activityTag = getBundleTag(savedInstanceState);
        selectedPic = Global.doneSelectedPic;

        // Saving needs both the drawing tag and mounted external storage; otherwise nothing is
        // written and imagePath is left unset by this branch.
        if (activityTag != null && activityTag.equals(Global.FINISHED_BUNDLE_ACTIVITY_TAG_DRAWING)) {

            if(isExternalStorageWritable()) {
                savebitmap();
            }
            else
            {
                Toast.makeText(this, "You have no external storage, cannot save image", Toast.LENGTH_LONG).show();
            }
        }

        // Gallery pictures already exist on disk, so only their path is taken; GalleryActivity
        // sets it before starting this screen.
        if (activityTag != null && activityTag.equals(Global.FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY)) {
            imagePath = Global.gallery_picture_path;
        }

        // A recreated screen gets the tag null, so it saves nothing again, and takes back the
        // path of the file it showed.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }

        prefs = getSharedPreferences(getString(R.string.shared_prefs), MODE_PRIVATE);
    }

    private void shareImage() {

        Uri bmpUri = Uri.parse("file://"+imagePath);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
    }

    private void applyWallpaper(Bitmap wallpaperImage) {
        Context context = getApplicationContext();
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
        try {
            // When both desired sizes are positive, the picture is centred on a canvas of that
            // size filled with the colour of its pixel (1, 1); for example, a desired size of 2160
            // x 1920 with a 1080 x 1799 picture gives offsets 1080 - 540 = 540 and 960 - 899 = 61.
            if (myWallpaperManager.getDesiredMinimumWidth() > 0 && myWallpaperManager.getDesiredMinimumHeight() > 0) {
                Bitmap blank = createNewBitmap(myWallpaperManager.getDesiredMinimumWidth(), myWallpaperManager.getDesiredMinimumHeight());
                blank.eraseColor(wallpaperImage.getPixel(1, 1));
                Bitmap overlay = overlayIntoCentre(blank, wallpaperImage);
                myWallpaperManager.setBitmap(overlay);
            } else {
                // If either desired dimension is zero or less, the scaled picture is set as it is.
                myWallpaperManager.setBitmap(wallpaperImage);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed setBitmap returns here, so no success toast is shown.
            return;
        }

        // Reached only when setBitmap succeeded.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(DoneActivity.this, "Your new wallpaper has been set.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The result has bmp1's size and config; bmp1 is drawn at the origin and bmp2 over it at
     * offsets computed with integer halves, which are negative and crop bmp2's edges when bmp2 is
     * larger.
     */
    public static Bitmap overlayIntoCentre(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, bmp1.getWidth() / 2 - bmp2.getWidth() / 2, bmp1.getHeight() / 2 - bmp2.getHeight() / 2, null);
        return bmOverlay;
    }

    /**
     * ARGB_8888 gives each pixel an alpha channel and 8 bits per channel.
     */
    public static Bitmap createNewBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private void savebitmap()
    {

        // Two folders under the external storage root: one for the finished picture that the
        // gallery lists, and one for the cache bitmap that the gallery reopens for editing.
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +
            Global.PHOTO_FOLDER_NAME;
        File dir = new File(file_path);

        String save_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                Global.PHOTO_SAVE_FOLDER_NAME;
        File save_dir = new File(save_file_path);

        if(!dir.exists())
            dir.mkdirs();
        if(!save_dir.exists())
            save_dir.mkdirs();

        // Finds the first free number for the picture file; for example, with _1 and _2 already
        // present for picture 3, i ends at 3. The save file takes the same number without a check
        // of its own, so a save file of that number is overwritten.
        int i = 1;
        File file = new File(dir, Global.PICTURE_PREFIX+selectedPic+"_"+i+".png");
        File save_file = new File(save_dir, Global.PICTURE_SAVE_PREFIX+selectedPic+"_"+i+".png");
        while (file.exists()) {
            i++;
            file = new File(dir, Global.PICTURE_PREFIX + selectedPic + "_" + i + ".png");
            save_file = new File(save_dir, Global.PICTURE_SAVE_PREFIX + selectedPic + "_" + i + ".png");
        }

        // Both streams are closed whatever happens; a file that cannot be opened or written
        // leaves the picture unsaved, with no empty picture file for the gallery to list.
        try (FileOutputStream fOut = new FileOutputStream(file);
             FileOutputStream savefOut = new FileOutputStream(save_file)) {
            Global.doneBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            Global.doneCacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, savefOut);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            Toast.makeText(this, "Picture could not be saved.", Toast.LENGTH_LONG).show();
            return;
        }

        // Set only after both files were opened and written, so share and the saved-state path
        // never point to a failed save.
        imagePath = file.getAbsolutePath();

        Toast.makeText(this, "Picture has been saved to " + imagePath, Toast.LENGTH_LONG).show();

        // A media scan makes the new PNG visible to other apps that list media.
        MediaScannerConnection.scanFile(this, new String[]{imagePath}, null, null);
    }

    /**
     * True only for MEDIA_MOUNTED, so storage mounted read-only counts as not writable.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private String getBundleTag(Bundle savedInstanceState)
    {
        String tag;

        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            if(extras == null)
                tag = null;
            else
                tag = extras.getString(Global.BUNDLE_ACTIVITY_TAG);
        }
        else {
            // Read with getSerializable, and cast back to String.
            tag = (String) savedInstanceState.getSerializable(Global.BUNDLE_ACTIVITY_TAG);
        }

        return tag;
    }
}
