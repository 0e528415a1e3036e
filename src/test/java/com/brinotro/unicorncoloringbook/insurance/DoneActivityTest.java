/*
 * Checks the screen shown after a picture is finished. It saves the finished picture, with its
 * outlines, into the picture folder and a second copy under saved/. It previews the finished
 * bitmap and offers wallpaper, share and gallery actions. finishPicture builds a drawing screen,
 * fills its lower region and returns the intent that leads to DoneActivity, which each test then
 * runs. File names count up per picture number. Missing storage, or a folder that cannot be
 * opened, ends in a toast and no saved file.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoneActivityTest {
    private Global app;
    private File folder;

    @Before
    public void setUp() {
        app = Host.start();
        // folder is where the tests expect DoneActivity to write its files.
        folder = Host.mountStorage();
    }

    /**
     * Fills the lower part of the picture with a colour of the strip and taps done; returns what
     * the drawing screen asks for.
     */
    static Intent finishPicture(Intent drawingIntent, int colorIndex) {
        // A fresh drawing screen for each call means each call yields exactly one finished
        // picture.
        DrawingActivity drawing = Robolectric.buildActivity(DrawingActivity.class, drawingIntent).setup().get();
        ((ViewGroup) drawing.findViewById(R.id.colorLayout)).getChildAt(colorIndex).performClick();
        View canvas = ((ViewGroup) drawing.findViewById(R.id.dashBoard)).getChildAt(0);
        // Down then up at (200, 280) fills the region there with the picked colour.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 280, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 280, 0));
        drawing.findViewById(R.id.doneBtn).performClick();
        // This is the intent the done button started, ready to build DoneActivity with.
        return shadowOf(drawing).getNextStartedActivity();
    }

    @Test
    public void doneSavesThePictureAndItsColoursAndOffersItsActions() {
        // Picture 3 is filled with strip colour 2; as the first save of picture 3, its files take
        // count 1.
        Intent done = finishPicture(new Intent().putExtra("picNum", 3), 2);
        ActivityController<DoneActivity> controller = Robolectric.buildActivity(DoneActivity.class, done).setup();
        DoneActivity activity = controller.get();

        // Names join the picture number and a count: picture_3_1 is the first finished copy of
        // picture 3.
        File picture = new File(folder, "picture_3_1.png");
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, "saved/save_3_1.png").getPath());
        int color = app.getResources().getIntArray(R.array.colorValues)[2];
        assertEquals(color, saved.getPixel(200, 280));
        Bitmap finished = BitmapFactory.decodeFile(picture.getPath());
        assertEquals(color, finished.getPixel(200, 280));
        // (20, 200) lies on an outline, which stays black in the finished file.
        assertEquals(Color.BLACK, finished.getPixel(20, 200));
        ImageView preview = activity.findViewById(R.id.previewImage);
        // assertSame requires the preview to show the very bitmap held in Global.doneBitmap.
        assertSame(Global.doneBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        activity.findViewById(R.id.wallpaperBtn).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper need not be 240 by 360, so the point (200, 280) is scaled by its width and
        // height. On a 480 by 720 wallpaper it becomes (400, 560).
        assertEquals(color, wallpaper.getPixel(wallpaper.getWidth() * 200 / 240, wallpaper.getHeight() * 280 / 360));

        activity.findViewById(R.id.shareBtn).performClick();
        // The started intent carries the send intent in EXTRA_INTENT; only the path of its stream
        // URI is compared with the file.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(picture).getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // Recreating the activity must not save a second copy, and share must still point at the
        // first file.
        activity = controller.recreate().get();
        assertFalse(new File(folder, "picture_3_2.png").exists());
        activity.findViewById(R.id.shareBtn).performClick();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture).getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // The gallery button opens GalleryActivity and finishes this screen.
        activity.findViewById(R.id.galleryBtn).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second finished copy of picture 3 takes count 2, both in the folder and under saved/.
        Robolectric.buildActivity(DoneActivity.class, finishPicture(new Intent().putExtra("picNum", 3), 4)).setup();
        assertTrue(new File(folder, "picture_3_2.png").exists());
        assertTrue(new File(folder, "saved/save_3_2.png").exists());
    }

    @Test
    public void withoutExternalStorageNothingIsSaved() {
        // With storage unmounted, only a toast appears and the folder is never made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildActivity(DoneActivity.class, finishPicture(new Intent().putExtra("picNum", 3), 2)).setup();
        assertEquals("You have no external storage, cannot save image", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());
    }

    @Test
    public void aPictureFolderThatCannotBeOpenedSavesNothing() throws IOException {
        // A plain file where the folder should be leaves no directory to write into, so saving
        // fails with its own toast.
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        Robolectric.buildActivity(DoneActivity.class, finishPicture(new Intent().putExtra("picNum", 3), 2)).setup();
        assertEquals("Picture could not be saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "saved/save_3_1.png").exists());
    }
}
