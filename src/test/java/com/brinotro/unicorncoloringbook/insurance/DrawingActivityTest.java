/*
 * Exercises the drawing screen on picture 1 and on a blank page. It covers fills bounded by
 * outlines, the margin, brush and eraser strokes, the pipette, clear and undo, panning, the
 * long-press reset, two-finger zoom and the leave dialog. Every result is read from the bitmap the
 * done button leaves in Global.doneCacheBitmap. Touches are given in picture pixels and turned
 * into screen pixels with the scale and paddings the screen holds, so the same picture point is
 * hit at any screen size until the picture is moved.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Colouring picture 1: its outlines are a frame, a line across it and a circle, so (200, 280)
 * lies below the line, (200, 100) above it and (99, 200) inside the circle; (20, 200) is on the
 * frame.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {
    private Global app;
    private DrawingActivity drawing;
    private View canvas;
    private int[] colors;

    @Before
    public void setUp() {
        app = Host.start();
        colors = app.getResources().getIntArray(R.array.colorValues);
    }

    private void open(int picNum) {
        drawing = Robolectric.buildActivity(DrawingActivity.class, new Intent().putExtra("picNum", picNum))
                .setup().get();
        drawing.onWindowFocusChanged(true);
        // The canvas is the first child of the dash board; every picture touch is sent to it.
        canvas = ((ViewGroup) drawing.findViewById(R.id.dashBoard)).getChildAt(0);
    }

    /**
     * Touches the canvas at the picture's point (x, y), as placed at the start.
     */
    private void touch(int action, float x, float y) {
        // Screen x is picture x times startScale plus paddingLeft, and screen y is picture y times
        // startScale minus paddingTop. With startScale 1.5 and paddings of 10 and 20, picture
        // (200, 280) becomes (310, 400).
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                x * drawing.startScale + drawing.paddingLeft, y * drawing.startScale - drawing.paddingTop, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void click(int id) {
        drawing.findViewById(id).performClick();
    }

    private void pickColor(int index) {
        ((ViewGroup) drawing.findViewById(R.id.colorLayout)).getChildAt(index).performClick();
    }

    /**
     * The coloured picture as the done button hands it on.
     */
    private Bitmap picture() {
        // Each read presses done again, so it reflects every step so far and also starts
        // DoneActivity.
        click(R.id.doneBtn);
        return Global.doneCacheBitmap;
    }

    private int selectedColor() {
        return app.getSharedPreferences(app.getString(R.string.shared_prefs), 0).getInt("SelectedColor", 0);
    }

    @Test
    public void tapFillsItsRegionWithinTheOutlinesAndUndoTakesItBack() {
        open(0);
        // The colour strip holds 21 colours.
        assertEquals(21, ((ViewGroup) drawing.findViewById(R.id.colorLayout)).getChildCount());
        pickColor(2);
        tap(200, 280);

        // Below the line the fill spreads as far as (30, 300). It stops at the frame, the line and
        // the circle, so (200, 100), (99, 200) and the margin corner (5, 5) stay white.
        Bitmap filled = picture();
        assertEquals(colors[2], filled.getPixel(200, 280));
        assertEquals(colors[2], filled.getPixel(30, 300));
        assertEquals(Color.BLACK, filled.getPixel(20, 200));
        assertEquals(Color.WHITE, filled.getPixel(200, 100));
        assertEquals(Color.WHITE, filled.getPixel(99, 200));
        assertEquals(Color.WHITE, filled.getPixel(5, 5));
        // Done also asks for DoneActivity.
        Intent done = shadowOf(drawing).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());

        // One undo takes back the one fill.
        click(R.id.undo);
        assertEquals(Color.WHITE, picture().getPixel(200, 280));
    }

    @Test
    public void outlinesAndTheMarginKeepTheirRules() {
        open(0);
        pickColor(4);
        // A tap on an outline pixel leaves it black.
        tap(20, 200);
        assertEquals(Color.BLACK, picture().getPixel(20, 200));

        // a fill outside the picture floods the margin from its corner
        tap(-30, -30);
        assertEquals(colors[4], picture().getPixel(5, 5));
        assertEquals(colors[4], picture().getPixel(0, 0));
        // The margin fill does not pass the frame into the region below the line.
        assertEquals(Color.WHITE, picture().getPixel(200, 280));
    }

    @Test
    public void brushPaintsAlongItsPathAndEraserPaintsWhiteThenGivesTheColourBack() {
        open(0);
        pickColor(0);
        // The stroke button shows the brush size choices; radio5 then sets the brush used below.
        click(R.id.stroke);
        assertEquals(View.VISIBLE, drawing.findViewById(R.id.brushSizeLayout).getVisibility());
        drawing.findViewById(R.id.radio5).performClick();
        // The stroke runs above the line from (40, 100) to (200, 100).
        touch(MotionEvent.ACTION_DOWN, 40, 100);
        touch(MotionEvent.ACTION_MOVE, 120, 100);
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        touch(MotionEvent.ACTION_UP, 200, 100);
        Bitmap stroked = picture();
        assertEquals(colors[0], stroked.getPixel(120, 100));
        // (120, 120) is 20 pixels below the path and is still painted, so the radio5 brush reaches
        // that far.
        assertEquals(colors[0], stroked.getPixel(120, 120));
        assertEquals(Color.WHITE, stroked.getPixel(200, 280));

        click(R.id.erase);
        // Erasing makes white the selected colour.
        assertEquals(Color.WHITE, selectedColor());
        touch(MotionEvent.ACTION_DOWN, 80, 100);
        touch(MotionEvent.ACTION_MOVE, 120, 100);
        touch(MotionEvent.ACTION_UP, 120, 100);
        // The eraser from (80, 100) to (120, 100) whitens (100, 100) and leaves the brush stroke
        // at (180, 100).
        assertEquals(Color.WHITE, picture().getPixel(100, 100));
        assertEquals(colors[0], picture().getPixel(180, 100));

        // Going back to the brush brings back the colour picked before erasing.
        click(R.id.stroke);
        assertEquals(colors[0], selectedColor());
    }

    @Test
    public void pipetteTakesTheColourUnderTheFinger() {
        open(0);
        pickColor(5);
        tap(200, 280);
        // Picking colour 9 after filling with 5 gives the pipette a different colour to replace.
        pickColor(9);
        click(R.id.pipette);
        tap(200, 280);
        // The pipette reads colour 5 under the finger and stays in pipette mode for another pick.
        assertEquals(colors[5], selectedColor());
        assertEquals(DrawingActivity.ModeEnum.Pipette, drawing.mode);

        // Picking a strip colour leaves pipette mode for fill and selects that colour.
        pickColor(9);
        assertEquals(DrawingActivity.ModeEnum.Fill, drawing.mode);
        assertEquals(colors[9], selectedColor());
    }

    @Test
    public void clearRestoresThePictureAndCanBeUndone() {
        open(0);
        pickColor(7);
        tap(200, 280);
        tap(200, 100);
        click(R.id.clear);
        // Clear whitens both filled regions.
        assertEquals(Color.WHITE, picture().getPixel(200, 280));
        assertEquals(Color.WHITE, picture().getPixel(200, 100));
        // One undo brings back the whole picture as it was before clear.
        click(R.id.undo);
        assertEquals(colors[7], picture().getPixel(200, 100));
    }

    @Test
    public void blankPageFillsWhole() {
        // picNum 999 opens a blank page. One tap fills it from (0, 0) to (239, 359), and the
        // number is passed on to the done screen.
        open(999);
        pickColor(3);
        tap(120, 180);
        Bitmap page = picture();
        assertEquals(colors[3], page.getPixel(0, 0));
        assertEquals(colors[3], page.getPixel(239, 359));
        assertEquals(999, Global.doneSelectedPic);
    }

    @Test
    public void panMovesThePictureAndLongPressPutsItBack() {
        open(0);
        pickColor(1);
        // In zoom mode a drag moves the picture instead of colouring it.
        click(R.id.zoom);
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        // The drag moves up by 180 picture pixels, from y 300 to y 120.
        touch(MotionEvent.ACTION_MOVE, 200, 120);
        // the move is applied by the next frame
        canvas.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        touch(MotionEvent.ACTION_UP, 200, 120);

        // the picture moved up by 180 of its pixels: where (200, 100) was, (200, 280) is now
        click(R.id.fill);
        tap(200, 100);
        assertEquals(colors[1], picture().getPixel(200, 280));
        // The region above the line is no longer under that point, so it stays white.
        assertEquals(Color.WHITE, picture().getPixel(200, 100));

        // Holding down for a second is a long press, which puts the picture back at its start
        // position. The same tap then reaches (200, 100) again.
        touch(MotionEvent.ACTION_DOWN, 200, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, 200, 100);
        click(R.id.fill);
        tap(200, 100);
        assertEquals(colors[1], picture().getPixel(200, 100));
    }

    @Test
    public void twoFingersZoomInAnyToolAndThenTheToolComesBack() {
        open(0);
        // Fingers start 100 apart, then spread to 180 and 280 apart; their centre stays at (160,
        // 300) throughout.
        pinch(MotionEvent.ACTION_DOWN, 1, 50);
        // The pointer index 1, shifted into the action, says which pointer went down.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 50);
        pinch(MotionEvent.ACTION_MOVE, 2, 90);
        pinch(MotionEvent.ACTION_MOVE, 2, 140);
        // Two fingers switch to zoom whatever the tool. Spreading from 100 to 280 apart raises the
        // scale factor above 1.1.
        assertEquals(DrawingActivity.ModeEnum.Zoom, drawing.mode);
        assertTrue(drawing.mScaleFactor > 1.1f);

        // When both fingers lift, fill comes back. The gesture has coloured nothing, so (200, 280)
        // stays white.
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 140);
        pinch(MotionEvent.ACTION_UP, 1, 140);
        assertEquals(DrawingActivity.ModeEnum.Fill, drawing.mode);
        assertEquals(Color.WHITE, picture().getPixel(200, 280));
    }

    /**
     * Fingers on the screen at (160 +- half, 300); the first stays on the lower part of picture 1.
     */
    private void pinch(int action, int fingers, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 160 + half : 160 - half;
            coords[i].y = 300;
        }
        // The arguments after the coords are meta state, button state, x and y precision of 1,
        // device id, edge flags, source and flags.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void homeAndBackAskBeforeLeaving() {
        open(0);
        click(R.id.home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and the screen stays open.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(drawing.isFinishing());

        click(R.id.home);
        // Ok goes to Home and finishes the drawing screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Intent home = shadowOf(drawing).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue(drawing.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        open(0);
        // Back opens the same leave dialog; Ok finishes the screen.
        drawing.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertTrue(drawing.isFinishing());
    }
}
