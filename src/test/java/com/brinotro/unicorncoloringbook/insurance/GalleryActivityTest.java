/*
 * Exercises the gallery screen using pictures that the done screen writes into the mounted storage
 * folder. Each test first saves pictures through save(), which runs the done screen and then sets
 * each file's age so their order is fixed. It then builds the gallery and drives its grid, either
 * by clicks or by choose(), which long-presses the first cell and taps a context-menu item. The
 * assertions cover ordering by modification time, reopening with saved colours, view-only opening
 * when the save file is gone, the view, share and delete items, a failed delete and the empty
 * gallery.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    /**
     * Application returned by Host.start, used here to read colour values from resources.
     */
    private Global app;
    /**
     * Picture folder on the mounted external storage; finished pictures and the "saved" subfolder
     * holding save files live under it.
     */
    private File folder;

    @Before
    public void setUp() {
        app = Host.start();
        folder = Host.mountStorage();
    }

    /**
     * Colours and finishes picture picNum; the saved file gets the given age.
     */
    private File save(int picNum, int colorIndex, long modified) {
        Intent done = DoneActivityTest.finishPicture(new Intent().putExtra("picNum", picNum), colorIndex);
        Robolectric.buildActivity(DoneActivity.class, done).setup();
        // The finished picture is read from picture_<picNum>_1.png, so picture 4 lands at
        // picture_4_1.png; the tests depend on the done screen writing exactly this path.
        File picture = new File(folder, "picture_" + picNum + "_1.png");
        picture.setLastModified(modified);
        return picture;
    }

    @Test
    public void listsNewestFirstAndReopensAPictureWithItsColours() {
        // Picture 4 with colour index 6 gets the older time and picture 8 with colour index 2 the
        // newer, so the grid must list 8 before 4 although 4 was saved first.
        File older = save(4, 6, 1000000000000L);
        File newer = save(8, 2, 2000000000000L);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        // Adapter items are file paths as strings, compared with File.getPath.
        assertEquals(newer.getPath(), grid.getAdapter().getItem(0));
        assertEquals(older.getPath(), grid.getAdapter().getItem(1));

        // Position 1 is the older picture, so the started intent must carry picNum 4 and the
        // isLoading flag set to true.
        grid.performItemClick(null, 1, 1);
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(4, edit.getIntExtra("picNum", 0));
        assertTrue(edit.getBooleanExtra("isLoading", false));

        // Pressing done on the reopened drawing fills Global.doneCacheBitmap; its pixel at (200,
        // 280) must equal entry 6 of colorValues, the colour index picture 4 was saved with.
        Robolectric.buildActivity(DrawingActivity.class, edit).setup().get().findViewById(R.id.doneBtn).performClick();
        int color = app.getResources().getIntArray(R.array.colorValues)[6];
        assertEquals(color, Global.doneCacheBitmap.getPixel(200, 280));
    }

    @Test
    public void pictureWithoutItsSaveFileOpensToViewOnly() {
        File picture = save(4, 6, 1000000000000L);
        // Removing saved/save_4_1.png leaves only the finished picture, so a click must open the
        // done screen from the gallery instead of the drawing screen.
        new File(folder, "saved/save_4_1.png").delete();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ((GridView) gallery.findViewById(R.id.gallery_grid_view)).performItemClick(null, 0, 0);

        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("gallery", view.getStringExtra("activity"));
        // Global.doneBitmap is already loaded before the done screen starts, at a width of 240
        // pixels.
        assertEquals(240, Global.doneBitmap.getWidth());
        DoneActivity done = Robolectric.buildActivity(DoneActivity.class, view).setup().get();
        // Back from the done screen finishes it and clears Global.doneBitmap, while the picture
        // file stays on storage.
        done.onBackPressed();
        assertTrue(done.isFinishing());
        assertEquals(null, Global.doneBitmap);
        assertTrue(picture.exists());
    }

    @Test
    public void longPressViewsSharesAndDeletesBothFiles() {
        File picture = save(4, 6, 1000000000000L);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);

        // Menu item 0 views the picture: it opens the done screen and records the picture's path
        // in Global.gallery_picture_path.
        choose(grid, 0);
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(picture.getPath(), Global.gallery_picture_path);

        choose(grid, 1);
        // Item 1 starts an intent that wraps the share intent in EXTRA_INTENT; the inner intent's
        // EXTRA_STREAM Uri must point at the picture's path.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture).getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // Item 2 deletes both the picture and its save file, and the grid is left with no items.
        choose(grid, 2);
        assertFalse(picture.exists());
        assertFalse(new File(folder, "saved/save_4_1.png").exists());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void aDeleteThatFailsKeepsThePictureListedWhereTheGridShowsIt() {
        File older = save(4, 6, 1000000000000L);
        File newer = save(8, 2, 2000000000000L);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        // Deleting the newest file after the grid is built makes the menu delete on cell 0 fail,
        // since choose always long-presses child 0.
        newer.delete();

        choose(grid, 2);
        assertEquals("Remove unsuccessful.", ShadowToast.getTextOfLatestToast());
        // After the failed delete, position 1 must still be the older picture 4, so the list was
        // not shifted.
        grid.performItemClick(null, 1, 1);
        assertEquals(4, shadowOf(gallery).getNextStartedActivity().getIntExtra("picNum", 0));
        assertTrue(older.exists());
    }

    /**
     * Long-presses the first picture and picks the menu item at this index.
     */
    private static void choose(GridView grid, int item) {
        // Long-pressing child 0 opens the context menu as an alert dialog; index 0, 1 and 2 pick
        // view, share and delete as the tests above use them.
        grid.showContextMenuForChild(grid.getChildAt(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Idling the main looper lets any work posted by the menu click finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyGallerySaysSoAndHomeAndBackGoHome() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // With no saved pictures, the gallery shows this toast as soon as it starts.
        assertEquals("You don't have any pictures.", ShadowToast.getTextOfLatestToast());
        gallery.findViewById(R.id.homeBtn).performClick();
        assertEquals(Home.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // Back acts like the home button: it starts Home and finishes the gallery.
        gallery.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
