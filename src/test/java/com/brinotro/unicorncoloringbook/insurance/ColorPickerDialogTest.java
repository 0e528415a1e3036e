/*
 * Drives the drawing screen's colour picker dialog by touching its two gradient fields. It then
 * checks the preview swatch, the SelectedColor preference, and a fill made with the chosen colour.
 * The dialog is fetched after a click and a main looper idle. Touches are given as fractions of a
 * view's size, so they hold at any measured size.
 */
package com.brinotro.unicorncoloringbook.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerDialogTest {
    private Global app;
    private DrawingActivity drawing;
    private Dialog picker;

    @Before
    public void setUp() {
        app = Host.start();
        drawing = Robolectric.buildActivity(DrawingActivity.class, new Intent().putExtra("picNum", 0)).setup().get();
    }

    private void openPicker() {
        drawing.findViewById(R.id.colorPickerBtn).performClick();
        // Idling runs whatever the click posted, so the latest dialog is the picker when it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        picker = ShadowDialog.getLatestDialog();
    }

    /**
     * Touches the view at these fractions of its width and height.
     */
    private void touch(int id, float x, float y) {
        View view = picker.findViewById(id);
        // A single ACTION_DOWN is enough because GradientView handles every action alike and sets
        // its pointer from any event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                x * view.getWidth(), y * view.getHeight(), 0));
    }

    private int selectedColor() {
        return app.getSharedPreferences(app.getString(R.string.shared_prefs), 0).getInt("SelectedColor", 0);
    }

    @Test
    public void okTakesTheColourUnderThePointers() {
        openPicker();
        // a third of the way across the hues is green; the top row is fully saturated
        touch(R.id.top, 1 / 3f, 0f);
        // The right edge of the brightness field is value 1. Hue 120 with saturation 1 and value 1
        // gives exactly Color.GREEN.
        touch(R.id.bottom, 1f, 0.5f);
        assertEquals(Color.GREEN, ((ColorDrawable) picker.findViewById(R.id.color).getBackground()).getColor());
        // Halfway across the field gives value 0.5, while hue and saturation stay as the top field
        // set them.
        touch(R.id.bottom, 0.5f, 0.5f);
        int darkGreen = Color.HSVToColor(new float[]{120f, 1f, 0.5f});
        assertEquals(darkGreen, ((ColorDrawable) picker.findViewById(R.id.color).getBackground()).getColor());

        picker.findViewById(R.id.Ok).performClick();
        assertFalse(picker.isShowing());
        assertEquals(darkGreen, selectedColor());
        // Ok closes the dialog and stores the colour. Idling runs anything the click posted before
        // the canvas is touched.
        shadowOf(Looper.getMainLooper()).idle();

        View canvas = ((ViewGroup) drawing.findViewById(R.id.dashBoard)).getChildAt(0);
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 280, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 280, 0));
        drawing.findViewById(R.id.doneBtn).performClick();
        // The done button leaves the coloured picture in Global.doneCacheBitmap, so the fill at
        // (200, 280) can be read there.
        assertEquals(darkGreen, Global.doneCacheBitmap.getPixel(200, 280));
    }

    @Test
    public void cancelKeepsTheColourAndOkStoresBlackAsNearBlackAndEndsThePipette() {
        ((ViewGroup) drawing.findViewById(R.id.colorLayout)).getChildAt(4).performClick();
        // Strip colour 4 was picked just before, so old is a known colour that Cancel must keep.
        int old = selectedColor();
        openPicker();
        touch(R.id.top, 0.5f, 0.5f);
        picker.findViewById(R.id.Cancel).performClick();
        assertFalse(picker.isShowing());
        assertEquals(old, selectedColor());

        drawing.findViewById(R.id.pipette).performClick();
        openPicker();
        // The left edge of the brightness field is value 0, pure black.
        touch(R.id.bottom, 0f, 0.5f);
        picker.findViewById(R.id.Ok).performClick();
        // Black is stored as 0xff010101, one step above zero in each channel, not as Color.BLACK.
        assertEquals(0xff010101, selectedColor());
        // Ok also ends pipette mode and returns to fill.
        assertEquals(DrawingActivity.ModeEnum.Fill, drawing.mode);
    }
}
