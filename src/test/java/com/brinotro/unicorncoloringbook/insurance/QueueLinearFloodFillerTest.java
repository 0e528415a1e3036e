/*
 * Checks the queue-based flood fill on a 6 by 6 white bitmap split by a black diagonal. Filling
 * from (5, 0) must turn the connected white area above the diagonal red, reaching around a black
 * pixel at (4, 1). The black pixels and the white area below must stay as they were, which shows
 * the fill moves only to side and vertical neighbours, never diagonally.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueueLinearFloodFillerTest {

    @Test
    public void fillFollowsTheRunsAroundCornersAndNotThroughDiagonalGaps() {
        // a diagonal line of black cuts the bitmap in two; the region above it bends around
        // a black pixel at (4, 1)
        Bitmap bitmap = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < 6; i++) {
            bitmap.setPixel(i, i, Color.BLACK);
        }
        bitmap.setPixel(4, 1, Color.BLACK);

        new QueueLinearFloodFiller(bitmap, Color.WHITE, Color.RED).floodFill(5, 0);
        // (1, 0) is the far end of the top row and (5, 4) the bottom of the right column, the two
        // far ends of the upper region.
        assertEquals(Color.RED, bitmap.getPixel(1, 0));
        assertEquals(Color.RED, bitmap.getPixel(5, 4));
        // (3, 1) sits left of the black pixel at (4, 1), so the fill reaches it only by going
        // around through row 0 or row 2.
        assertEquals(Color.RED, bitmap.getPixel(3, 1));
        assertEquals(Color.BLACK, bitmap.getPixel(4, 1));
        assertEquals(Color.BLACK, bitmap.getPixel(2, 2));
        // (0, 1) touches the red (1, 0) only at a corner, so staying white shows the fill took no
        // diagonal step.
        assertEquals(Color.WHITE, bitmap.getPixel(0, 1));
        assertEquals(Color.WHITE, bitmap.getPixel(0, 5));
    }
}
