/*
 * Covers the picture chooser. Its grid lists IMAGES_NUM_MAX drawable resources, and tapping one
 * starts the drawing screen with that grid position as picNum. The home button and back both start
 * Home and finish the chooser.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SelectPictureTest {
    /**
     * Chooser screen, built after Host.start in setUp.
     */
    private SelectPicture select;

    @Before
    public void setUp() {
        Host.start();
        select = Robolectric.buildActivity(SelectPicture.class).setup().get();
    }

    @Test
    public void tappedPictureOpensForColouring() {
        GridView grid = select.findViewById(R.id.select_frame_gridview);
        assertEquals(Global.IMAGES_NUM_MAX, grid.getAdapter().getCount());
        // Position 6 holds image7_1, so grid positions count from zero while the resource names
        // count from one.
        assertEquals(R.drawable.image7_1, grid.getAdapter().getItem(6));

        grid.performItemClick(null, 6, 6);
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(DrawingActivity.class.getName(), intent.getComponent().getClassName());
        // picNum is the grid position, 6, not the resource id; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(6, intent.getIntExtra("picNum", -1));
    }

    @Test
    public void homeAndBackReturnHome() {
        select.findViewById(R.id.homeBtn).performClick();
        assertEquals(Home.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        select.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }
}
