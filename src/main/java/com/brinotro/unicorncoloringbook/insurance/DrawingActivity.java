/*
 * Runs the coloring screen for one picture. A custom view draws the working bitmap under a fixed
 * outline layer through a single matrix. Depending on the current mode, touches flood-fill a
 * region, draw brush or eraser strokes, sample a color, or pan and zoom that matrix. onCreate
 * builds the toolbar, the color strip and the brush-size radio group, and their listeners change
 * the shared mode, paint color and brush width that the view reads on each touch. Fills, strokes
 * and clears push copies of the working bitmap onto a bounded undo stack that the undo button
 * pops. The picture is fitted to the screen once the window first has focus, because the fit needs
 * the measured heights of the panels and the ad.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Stack;

/**
 * The activity's listeners and its inner view MyView both read and write mode, tempMode,
 * tempColor, rotator and cacheBitmap, all on the UI thread.
 */
public class DrawingActivity extends Activity {

    private RelativeLayout dashBoard, footer;
    private LinearLayout colorLayout, topMenu, brushSizeLayout;

    protected SharedPreferences prefs;

    /**
     * Fill and Stroke paint, Pipette samples colors, and Zoom makes touches only pan and scale.
     * Zoom is also entered temporarily from the other modes, with the previous mode kept in
     * tempMode.
     */
    public enum ModeEnum {Fill, Stroke, Zoom, Pipette}

    /**
     * mScaleFactor is the zoom ratio still waiting for the next onDraw, reset to 1 at the start of
     * each touch event. startScale, paddingLeft and paddingTop describe the initial fit. They also
     * serve as the zoom-out limit and the long-press reset position.
     */
    public float mScaleFactor, startScale, paddingLeft, paddingTop, bottomPanelHeight, topPanelHeight;

    /**
     * tempColor holds the paint color stashed by the eraser, and 0 means nothing is stashed, so a
     * color value of 0 cannot be stashed. maxUndoSteps is recomputed from free heap in onCreate.
     * tempZoomTolerance is in screen pixels and is divided by the current scale before use.
     * brushSize is overwritten to 7 when radio2 is checked at startup.
     */
    private int tempColor = 0, maxUndoSteps = 1, screenWidth, screenHeight, imageHeight, imageWidth, tempZoomTolerance = 7,
            selectedPicture = 0, imageNum = 21, brushSize = 12;

    /**
     * Scales that mark state: a selected color icon grows to 1.15, inactive toolbar buttons shrink
     * to 0.9 and the active one returns to 1.0.
     */
    public float btnScaleAnimHigh = 1.15f, btnScaleAnimLow = 0.9f;


    private QueueLinearFloodFiller floodFiller;
    /**
     * Replaced by the resource array in onCreate. The color click loop reads one entry per icon,
     * so that array needs at least imageNum entries.
     */
    private int[] colorValues = new int[20];
    private ImageView[] colorViews = new ImageView[imageNum];
    /**
     * cacheBitmap is the working picture and the target of MyView's canvas. Whenever the field is
     * pointed at a new bitmap, the canvas must be rebuilt on it, or later strokes land on the old
     * object.
     */
    private Bitmap cacheBitmap, undoBitmap1;
    /**
     * Each undo cancels the toast still showing before making the next one, so messages do not
     * queue behind each other.
     */
    private static Toast toast;

    /**
     * Holds snapshots taken before each fill, stroke and clear. The oldest is dropped once the
     * size exceeds maxUndoSteps.
     */
    private Stack<Bitmap> undoStack = new Stack<>();

    public ModeEnum mode = ModeEnum.Fill;
    public ModeEnum tempMode;
    /**
     * Maps bitmap coordinates to screen coordinates. onDraw composes pending scale and pan into
     * it, and onTouchEvent uses its inverse to find the touched pixel.
     */
    private Matrix rotator = new Matrix();
    private MyView myView;


    public ImageView strokeBtn, fillBtn, zoomBtn, colorPicker, pipetteBtn, pipettePreview, closeBrushSize, brushSizeIcon,
            doneBtn, b_clear, undoBtn, homeBtn, eraseBtn;
    private HorizontalScrollView colorScrollView;
    private RadioGroup brushSizeRadioGroup;
    private RadioGroup.OnCheckedChangeListener radioListener;
    AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Read before MyView is built, because its constructor picks the bitmaps by this index.
        // The launching intent must carry extras; a missing picNum yields 0.
        selectedPicture = getIntent().getExtras().getInt("picNum");
        prefs = getSharedPreferences(getString(R.string.shared_prefs), Activity.MODE_PRIVATE);

        // Built before the layout work below because its constructor also sets screenWidth,
        // screenHeight, imageWidth, imageHeight and cacheBitmap, which later steps such as the
        // colorPicker offset read.
        myView = new MyView(this);
        setContentView(R.layout.drawing_activity);

        dashBoard = (RelativeLayout) findViewById(R.id.dashBoard);
        brushSizeLayout = (LinearLayout) findViewById(R.id.brushSizeLayout);
        colorLayout = (LinearLayout) findViewById(R.id.colorLayout);
        brushSizeRadioGroup = (RadioGroup) findViewById(R.id.brushSizeRadioGroup);
        topMenu = (LinearLayout) findViewById(R.id.topMenu);
        colorScrollView = (HorizontalScrollView) findViewById(R.id.colorScrollView);
        footer = (RelativeLayout) findViewById(R.id.footer);
        undoBtn = (ImageView) findViewById(R.id.undo);
        colorPicker = (ImageView) findViewById(R.id.colorPickerBtn);
        b_clear = (ImageView) findViewById(R.id.clear);
        fillBtn = (ImageView) findViewById(R.id.fill);
        strokeBtn = (ImageView) findViewById(R.id.stroke);
        zoomBtn = (ImageView) findViewById(R.id.zoom);
        doneBtn = (ImageView) findViewById(R.id.doneBtn);
        homeBtn = (ImageView) findViewById(R.id.home);
        eraseBtn = (ImageView) findViewById(R.id.erase);
        pipetteBtn = (ImageView) findViewById(R.id.pipette);
        pipettePreview = (ImageView) findViewById(R.id.pipettePreview);
        brushSizeIcon = (ImageView) findViewById(R.id.brushSizeIcon);

        // Every toolbar button shrinks first, then Fill, the starting mode, grows back to full
        // size.
        TopMenuResetBtnsScale();
        fillBtn.animate().scaleX(1.0F).scaleY(1.0F).setDuration(Global.ANIM_DURATION_LONG);

        closeBrushSize = (ImageView) findViewById(R.id.close_brush_size);
        brushSizeLayout.setVisibility(View.INVISIBLE);
        pipettePreview.setVisibility(View.INVISIBLE);
        colorLayout.setClipChildren(false);


        // screenHeight is already set by MyView's constructor. The integer division gives, for a
        // 1920-pixel screen, a 24-pixel upward shift.
        colorPicker.animate().translationY(-screenHeight / 80).setDuration(1);
        colorPicker.animate().scaleY(1.25F);

        // Initiate ads
        mAdView = (AdView) findViewById(R.id.adView);
        // The ad's measured height later enters the start scale and the bottom panel height used
        // by the pan limit.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        //Load color icons dynamically
        final TypedArray ids = getResources().obtainTypedArray(R.array.bucket_imgs);
        colorValues = getResources().getIntArray(R.array.colorValues);
        LinearLayout layout = (LinearLayout) findViewById(R.id.colorLayout);
        LinearLayout.MarginLayoutParams mParams;
        ImageView image;

        // Creates one icon per color from bucket_imgs, since Fill is the starting mode; a missing
        // entry gives resource id 0. Each view is kept in colorViews so the mode buttons can swap
        // its image later.
        for (int i = 0; i < imageNum; i++) {
            image = new SquareImageViewIcon(this);
            image.setImageResource(ids.getResourceId(i, 0));
            mParams = new LinearLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mParams.leftMargin = 10;
            mParams.rightMargin = 10;
            image.setLayoutParams(mParams);
            image.setAdjustViewBounds(true);
            layout.addView(image);
            colorViews[i] = image;
            image.setSoundEffectsEnabled(false);
        }
        ids.recycle();

        // Each listener captures its own color and view. A tap sets the paint color, returns every
        // icon to scale 1 and enlarges the tapped one. From Pipette it goes back to Fill. If the
        // eraser had stashed a color, it goes back to Stroke with the new color and drops the
        // stash, so the old color is never restored.
        for (int i = 0; i < colorViews.length; i++) {

            final int col = colorValues[i];
            final ImageView view = colorViews[i];

            colorViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Global.PlayClickSound();

                    myView.setPaintColor(col);

                    for (int i = 0; i < colorViews.length; i++) {
                        colorViews[i].animate().scaleX(1.0f).setDuration(Global.ANIM_DURATION_LONG);
                        colorViews[i].animate().scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);
                    }
                    view.animate().scaleX(btnScaleAnimHigh).scaleY(btnScaleAnimHigh).setDuration(Global.ANIM_DURATION_LONG);
                    // Shrinks the eraser button whenever a color is picked, marking it inactive.
                    eraseBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);

                    if (mode == ModeEnum.Pipette) {
                        pipettePreview.setVisibility(View.INVISIBLE);
                        pipetteBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
                        mode = ModeEnum.Fill;
                        fillBtn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);
                        SetColorIcons();
                    }

                    if (tempColor != 0) {
                        strokeBtn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);
                        mode = ModeEnum.Stroke;
                        SetColorIcons();
                        tempColor = 0;
                    }
                }
            });
        }
        colorViews[0].animate().scaleX(btnScaleAnimHigh).scaleY(btnScaleAnimHigh).setDuration(Global.ANIM_DURATION_LONG);

        colorScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Scrolling the color strip redraws the picture view, and onDraw in turn invalidates the
        // color strip.
        colorScrollView.getViewTreeObserver().addOnScrollChangedListener(

                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        myView.invalidate();
                    }
                });

        // Set listeners

        eraseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                TopMenuResetBtnsScale();
                mode = ModeEnum.Stroke;
                // The eraser is Stroke mode with white paint. The current color is stashed only
                // when nothing is stashed yet, so a second eraser tap does not stash white. A
                // later Fill or Stroke tap restores the stash, while a color tap discards it.
                if (tempColor == 0) {
                    tempColor = myView.getPaintColor();
                }
                myView.setPaintColor(Color.WHITE);
                brushSizeLayout.setVisibility(View.VISIBLE);

                // Shows the brush-size panel with its icon fully transparent. setImageAlpha exists
                // from Jelly Bean, so older versions fall back to setAlpha.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    brushSizeIcon.setImageAlpha(0);
                } else {
                    brushSizeIcon.setAlpha(0);
                }

                eraseBtn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);
            }
        });

        closeBrushSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                brushSizeLayout.setVisibility(View.INVISIBLE);
            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();

                // Confirmation dialog. OK recycles the bitmaps, starts Home with the activities
                // above it cleared, and finishes this screen; Cancel only dismisses.
                final Dialog dialog = new Dialog(DrawingActivity.this, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);

                ImageView okButton = (ImageView) dialog.findViewById(R.id.okBtn);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Global.PlayClickSound();
                        dialog.dismiss();
                        RecycleBitmaps();
                        final Intent intent = new Intent(DrawingActivity.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });

                ImageView cancelButton = (ImageView) dialog.findViewById(R.id.cancelBtn);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Global.PlayClickSound();
                        dialog.dismiss();
                    }
                });

                dialog.show();
                Global.PlayAnimationScaleAndBack(homeBtn, btnScaleAnimLow, 1.0f, Global.ANIM_DURATION_SHORT);
                dialog.getWindow().getAttributes().dimAmount = 0.7f;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        zoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                // In Zoom mode touches only pan and scale the picture until another mode button is
                // tapped.
                mode = ModeEnum.Zoom;
                TopMenuResetBtnsScale();
                zoomBtn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);
            }
        });

        b_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                // Clearing is undoable, so the current picture is saved first. The pan deltas are
                // zeroed so the redraw adds no leftover shift. The working bitmap is then replaced
                // by a fresh copy of the untouched background mBitmap.
                AddToUndoStack(cacheBitmap.copy(cacheBitmap.getConfig(), true));
                myView.moveDeltaX = 0;
                myView.moveDeltaY = 0;
                cacheBitmap = myView.mBitmap.copy(cacheBitmap.getConfig(), true);
                // The old canvas still points at the replaced bitmap, so a new one is made on the
                // current cacheBitmap.
                myView.myCanvas = new Canvas(cacheBitmap);
                myView.invalidate();
                Global.PlayAnimationScaleAndBack(b_clear, btnScaleAnimLow, 1.0f, Global.ANIM_DURATION_SHORT);
            }
        });

        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                // Zeroes the pending pan so the redraw does not shift the picture.
                myView.moveDeltaX = 0;
                myView.moveDeltaY = 0;

                // Pops the latest snapshot and makes a copy of it the working bitmap; on an empty
                // stack the picture stays as it is. The toast reports the count left after the
                // pop, e.g. "3 undo steps left" means three more undos can still change the
                // picture.
                if (undoStack.size() > 0) {
                    cacheBitmap = undoStack.pop().copy(cacheBitmap.getConfig(), true);
                }

                if (undoStack.size() > 0) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(getApplicationContext(), undoStack.size() + " undo steps left", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(getApplicationContext(), "No more undo steps left", Toast.LENGTH_SHORT);
                    toast.show();
                }

                // Rebuilt even when nothing was popped, so drawing always targets the current
                // cacheBitmap object.
                myView.myCanvas = new Canvas(cacheBitmap);
                myView.invalidate();
                Global.PlayAnimationScaleAndBack(undoBtn, btnScaleAnimLow, 1.0f, Global.ANIM_DURATION_SHORT);
            }
        });

        fillBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                // Switches to Fill and puts the bucket icons back. It also restores a color the
                // eraser stashed, so the fill uses that color instead of white.
                mode = ModeEnum.Fill;
                TypedArray ids1 = getResources().obtainTypedArray(R.array.bucket_imgs);

                for (int i = 0; i < colorViews.length; i++) {
                    colorViews[i].setImageResource(ids1.getResourceId(i, 0));
                }
                ids1.recycle();

                if (tempColor != 0) {
                    myView.setPaintColor(tempColor);
                    tempColor = 0;
                }

                TopMenuResetBtnsScale();
                fillBtn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);
            }
        });

        strokeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                // Switches to Stroke with brush icons and restores any stashed color. It then
                // opens the brush-size panel with its icon visible; the eraser opens the same
                // panel but hides the icon.
                mode = ModeEnum.Stroke;
                TypedArray ids1 = getResources().obtainTypedArray(R.array.brush_imgs);

                for (int i = 0; i < colorViews.length; i++) {
                    colorViews[i].setImageResource(ids1.getResourceId(i, 0));
                }
                ids1.recycle();

                if (tempColor != 0) {
                    myView.setPaintColor(tempColor);
                    tempColor = 0;
                }

                TopMenuResetBtnsScale();
                strokeBtn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);
                brushSizeLayout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    brushSizeIcon.setImageAlpha(255);
                } else {
                    brushSizeIcon.setAlpha(255);
                }

            }
        });

        pipetteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                // Clearing the stash here means a sampled color is not replaced later by a color
                // saved before erasing. No color icon stays enlarged while sampling.
                mode = ModeEnum.Pipette;
                tempColor = 0;
                TopMenuResetBtnsScale();

                for (int i = 0; i < colorViews.length; i++) {
                    colorViews[i].animate().scaleX(1.0f).setDuration(Global.ANIM_DURATION_LONG);
                    colorViews[i].animate().scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);

                }
                pipetteBtn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(Global.ANIM_DURATION_LONG);
                pipettePreview.setVisibility(View.VISIBLE);

            }
        });

        colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                // The dialog gets the current color, the preferences and the key SelectedColor.
                // When it closes, the paint takes whatever is stored under that key, or color1 if
                // nothing is.
                ColorPickerDialog cpd = new ColorPickerDialog(DrawingActivity.this, myView.getPaintColor(), prefs, "SelectedColor");

                cpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {

                        myView.setPaintColor(prefs.getInt("SelectedColor", getResources().getColor(R.color.color1)));
                    }
                });
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                // Global.doneBitmap is a new bitmap with the outline layer drawn over the working
                // picture. Global.doneCacheBitmap is the working bitmap object itself, not a copy.
                myView.buildDrawingCache();

                //Set global values for next activity
                Global.doneBitmap = overlay(cacheBitmap, myView.transBitmap);
                Global.doneCacheBitmap = cacheBitmap;
                Global.doneSelectedPic = selectedPicture;

                Intent intent = new Intent(DrawingActivity.this, DoneActivity.class);
                intent.putExtra(Global.BUNDLE_ACTIVITY_TAG, Global.FINISHED_BUNDLE_ACTIVITY_TAG_DRAWING);
                startActivity(intent);
                Global.PlayAnimationScaleAndBack(doneBtn, btnScaleAnimLow, 1.0f, Global.ANIM_DURATION_SHORT);
            }
        });

        // Maps each radio button to a stroke width in bitmap pixels: 3, 7, 15, 35 or 70. Every
        // button first gets its plain drawable, and only the checked one gets its pressed image.
        // An unknown id leaves brushSize unchanged but still reapplies it.
        radioListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Global.PlayClickSound();
                ResetBrushSizeImages();
                RadioButton rb = (RadioButton) group.findViewById(checkedId);

                switch (checkedId) {

                    case R.id.radio1:
                        brushSize = 3;
                        rb.setButtonDrawable(R.drawable.pencil_size_1_pressed);
                        break;
                    case R.id.radio2:
                        brushSize = 7;
                        rb.setButtonDrawable(R.drawable.pencil_size_2_pressed);
                        break;
                    case R.id.radio3:
                        brushSize = 15;
                        rb.setButtonDrawable(R.drawable.pencil_size_3_pressed);
                        break;
                    case R.id.radio4:
                        brushSize = 35;
                        rb.setButtonDrawable(R.drawable.pencil_size_4_pressed);
                        break;
                    case R.id.radio5:
                        brushSize = 70;
                        rb.setButtonDrawable(R.drawable.pencil_size_5_pressed);
                        break;
                }
                myView.strokePaint.setStrokeWidth(brushSize);
            }
        };

        brushSizeRadioGroup.setOnCheckedChangeListener(radioListener);
        // Checking radio2 fires the listener above. The starting width is therefore 7 rather than
        // the field default of 12, and the click sound plays once at startup.
        final RadioButton initialBrushSize = (RadioButton) findViewById(R.id.radio2);
        initialBrushSize.setChecked(true);

        dashBoard = (RelativeLayout) findViewById(R.id.dashBoard);
        dashBoard.addView(myView);

        // Sizes the undo history from free heap at one step per 10 MB, capped at 30. For example,
        // a 256 MB heap with 56 MB in use gives 200 / 10 = 20 steps, and under 10 MB free gives 0.
        final Runtime runtime = Runtime.getRuntime();
        // Calculate used memory
        final long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
        // Calculate available memory
        final long maxHeapSizeInMP = runtime.maxMemory() / 1048576L;
        final int availHeapSizeInMB = (int) (maxHeapSizeInMP - usedMemInMB);

        maxUndoSteps = availHeapSizeInMB / 10;
        if (maxUndoSteps > 30) {
            maxUndoSteps = 30;
        }
    }

    /**
     * Removes the oldest snapshot when the stack holds more than maxUndoSteps, then pushes, so up
     * to maxUndoSteps + 1 entries are kept. With maxUndoSteps 20, the 22nd push removes the first
     * and leaves 21. Callers pass a fresh copy, so later drawing on cacheBitmap does not change a
     * snapshot.
     */
    private void AddToUndoStack(Bitmap myBitmap) {

        if (undoStack.size() > maxUndoSteps) {
            undoStack.removeElementAt(0);
        }
        undoStack.add(myBitmap);
    }

    /**
     * Draws bmp2 over bmp1 at the origin on a new bitmap with bmp1's size and config. Any part of
     * bmp2 beyond that size is cut off, and neither input is changed.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {

        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);

        return bmOverlay;
    }

    /**
     * Fits the picture once, when focus first arrives after layout, because the fit reads the
     * panel and ad heights. paddingTop is 0 until then. It also stays below 1 for a bitmap 50
     * pixels tall, where 0.1 × 50 − 5 is 0, and then every focus change resets the view.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (paddingTop < 1.0f) {
            AdjustStartScaleAndPosition();
        }
    }

    /**
     * startScale fits the picture height plus 5 percent, plus the ad height, into the screen
     * height. paddingTop, applied as an upward shift, is startScale × (10 percent of the height −
     * 5), and paddingLeft centers the scaled width. Example: screen 1080 × 1920, picture 600 ×
     * 1000, ad 150: startScale = 1920 / 1200 = 1.6, paddingTop = 160 − 8 = 152, paddingLeft =
     * (1080 − 960) / 2 = 60.
     */
    private void AdjustStartScaleAndPosition() {

        bottomPanelHeight = footer.getHeight() + mAdView.getHeight();
        topPanelHeight = topMenu.getHeight();
        startScale = screenHeight / (1.05f * cacheBitmap.getHeight() + mAdView.getHeight());
        paddingTop = (0.1f * cacheBitmap.getHeight()) * startScale - startScale * 5.0f;
        paddingLeft = (screenWidth - imageWidth * startScale) / 2;
        rotator.setScale(startScale, startScale);
        rotator.postTranslate(paddingLeft, -paddingTop);
        mScaleFactor = 1.0f;
        myView.invalidate();
    }

    /**
     * Draws the working and outline bitmaps through rotator and turns touches into fills, strokes,
     * color samples or matrix changes according to mode. The gesture listeners do not touch the
     * matrix. They only store a pending ratio, focus point and deltas, which onDraw checks against
     * the limits and then composes into rotator.
     */
    public class MyView extends View {

        private Paint paint, strokePaint;
        /**
         * mBitmap is the untouched background, used for clearing and for restoring outlines.
         * transBitmap is drawn over the working picture on every frame and in the done image.
         */
        private Bitmap mBitmap, transBitmap;
        private Canvas myCanvas;
        private Path path;
        /**
         * basePixels holds mBitmap's pixels row by row, and luminosityArray holds one luma value
         * per pixel, both built once by PrepareForCorrectOutlines.
         */
        private int[] basePixels;
        private int[] luminosityArray;
        private Point p1 = new Point();


        /**
         * Bitmap coordinates of the previous in-picture event. Fill mode uses them to tell a drag
         * from a tap.
         */
        private float mLastTouchX;
        private float mLastTouchY;
        private float focusPointX = 0, focusPointY = 0;
        /**
         * moveDelta values are pending pan in screen pixels. minScaleFactor is compared with the
         * pending ratio, and maxScaleFactor with the matrix's absolute scale.
         */
        private float moveDeltaX = 0, moveDeltaY = 0, currentScale, minScaleFactor = 1.0f, maxScaleFactor = 7.0f;

        private ScaleGestureDetector mScaleDetector;
        private MoveGestureDetector mMoveDetector;
        private GestureDetector gestureDetector;
        /**
         * Set on ACTION_DOWN in Stroke mode and cleared by the first move. The undo snapshot is
         * therefore taken once per stroke, and only if the finger actually moves.
         */
        private boolean strokeAddToUndoPending = false;

        public MyView(Context context) {
            super(context);

            setDrawingCacheEnabled(true);

            // Define pixel filler paint
            paint = new Paint();
            paint.setColor(getResources().getColor(R.color.color1));
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            // onDraw blends both bitmaps with this paint, and its color is also the fill color.
            // Strokes use strokePaint on the bitmap canvas instead.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

            // Define stroke paint.
            strokePaint = new Paint();
            strokePaint.setColor(paint.getColor());
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);    // default: MITER
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeWidth(brushSize);

            // With isLoading set and a saved bitmap in Global, the working picture starts as a
            // copy of that save; otherwise it starts as a fresh decode of the background. Indexes
            // at or past Global.IMAGES_NUM_MAX use the blank white and blank transparent
            // drawables. Every result is copied to a mutable ARGB_8888 bitmap so it can be drawn
            // on and read pixel by pixel.
            boolean isLoading = getIntent().getExtras().getBoolean("isLoading");
            Log.d("Mire", "isLoading = " + isLoading);

            if (isLoading && Global.savedBitmap != null) {
                if (selectedPicture < Global.IMAGES_NUM_MAX) {
                    mBitmap = BitmapFactory.decodeResource(getResources(), Global.picBackID[selectedPicture]).copy(Bitmap.Config.ARGB_8888, true);
                    cacheBitmap = Global.savedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    transBitmap = BitmapFactory.decodeResource(getResources(), Global.picTransID[selectedPicture]).copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blank_white).copy(Bitmap.Config.ARGB_8888, true);
                    cacheBitmap = Global.savedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    transBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blank_trans).copy(Bitmap.Config.ARGB_8888, true);
                }
            } else {
                if (selectedPicture < Global.IMAGES_NUM_MAX) {
                    mBitmap = BitmapFactory.decodeResource(getResources(), Global.picBackID[selectedPicture]).copy(Bitmap.Config.ARGB_8888, true);
                    cacheBitmap = BitmapFactory.decodeResource(getResources(), Global.picBackID[selectedPicture]).copy(Bitmap.Config.ARGB_8888, true);
                    transBitmap = BitmapFactory.decodeResource(getResources(), Global.picTransID[selectedPicture]).copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blank_white).copy(Bitmap.Config.ARGB_8888, true);
                    cacheBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blank_white).copy(Bitmap.Config.ARGB_8888, true);
                    transBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blank_trans).copy(Bitmap.Config.ARGB_8888, true);
                }
            }

            // CorrectOutlines writes cacheBitmap at coordinates derived from mBitmap's width, so a
            // saved bitmap must share the background's dimensions.
            imageWidth = mBitmap.getWidth();
            imageHeight = mBitmap.getHeight();

            // A copy of the starting picture, released in RecycleBitmaps.
            undoBitmap1 = cacheBitmap.copy(cacheBitmap.getConfig(), true);
            myCanvas = new Canvas(cacheBitmap);

            mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureDetector = new GestureDetector(context, new GestureListener());
            mMoveDetector = new MoveGestureDetector(context, new MoveListener());

            // The display size sets screenWidth and screenHeight, which the fit and the pan limits
            // use.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;


            // Reads mBitmap, so it runs after the bitmaps are loaded.
            PrepareForCorrectOutlines();
        }

        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);

            // Reads scale from matrix values 0 and 4 and translation from 2 and 5. currentScale is
            // kept for Fill mode's drag tolerance.
            float[] f = new float[9];
            rotator.getValues(f);
            float scaleX = f[0];
            float scaleY = f[4];
            float transX = f[2];
            float transY = f[5];

            currentScale = scaleX;

            // Cancels this frame's zoom if the picture is already smaller than the starting fit
            // and still shrinking, or larger than 7 and still growing. The test uses the scale
            // before this step, so one step can pass a limit slightly: at 6.9, a ratio of 1.05
            // gives 7.245.
            if (((scaleX < startScale) && (mScaleFactor < minScaleFactor))
                    || ((scaleX > maxScaleFactor) && (mScaleFactor > 1.0f))) {
                mScaleFactor = 1.0f;
            }

            // Stops rightward pan once the left edge sits more than 2 × paddingLeft from the
            // screen's left. It stops leftward pan once the right edge is more than 2 ×
            // paddingLeft inside the screen's right. With paddingLeft 60, the left edge may reach
            // x = 120.
            if (((transX - 2.0f * paddingLeft) > 0) && (moveDeltaX > 0)
                    || (((transX - screenWidth + 2.0f * paddingLeft) < -imageWidth * scaleX) && (moveDeltaX) < 0)) {
                moveDeltaX = 0.0f;
            }

            // Vertically, the top edge may not move down past y = 0. The bottom edge may not rise
            // above the screen height minus both panel heights.
            if (((transY > 0) && (moveDeltaY > 0)
                    || (((transY - screenHeight + bottomPanelHeight + topPanelHeight) < -imageHeight * scaleY) && (moveDeltaY) < 0))) {
                moveDeltaY = 0.0f;
            }

            // Scales by the pending ratio around the pinch focus, then adds the pending pan, both
            // after the existing transform.
            rotator.postScale(mScaleFactor, mScaleFactor, focusPointX, focusPointY);
            rotator.postTranslate(moveDeltaX, moveDeltaY);

            // The outline layer is drawn second so the lines stay visible over any fill or stroke.
            canvas.drawBitmap(cacheBitmap, rotator, paint);
            canvas.drawBitmap(transBitmap, rotator, paint);

            colorLayout.invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Reset on every event so the scale listener's product covers only this event's
            // change.
            mScaleFactor = 1.0f;
            mMoveDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            mScaleDetector.onTouchEvent(event);

            // Map coordinates with matrix:
            // Get the inverse matrix
            Matrix inverse = new Matrix();
            rotator.invert(inverse);
            // Mapping touch coordinates with matrix
            float[] touch = new float[]{event.getX(), event.getY()};
            inverse.mapPoints(touch);
            float x = touch[0];
            float y = touch[1];
            // The int cast truncates toward zero, so a touch just left of or above the picture,
            // such as x = −0.4, maps to column 0 and counts as inside.
            p1.x = (int) x;
            p1.y = (int) y;

            // If you touch inside the picture, proceed with the relevant actions.
            // Otherwise, if you are out of bounds...
            if ((p1.x < cacheBitmap.getWidth() && p1.x >= 0)
                    && (p1.y < cacheBitmap.getHeight() && p1.y >= 0)) {

                // Zoom
                if ((event.getPointerCount() == 2) && (mode != ModeEnum.Zoom)) {
                    // A second finger on the picture stops the stroke sound and hands the gesture
                    // to pinch zoom. The saved mode comes back when the last finger lifts.
                    Global.StopStrokeSound();
                    TempZoom();
                }

                // Extra-finger down and up events carry other action codes and match no case here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int pixelColor = cacheBitmap.getPixel(p1.x, p1.y);
                        // Fill acts only on ACTION_UP; the down just clears pending pan.
                        if (mode == ModeEnum.Fill) {
                            moveDeltaX = 0;
                            moveDeltaY = 0;
                        } else if (mode == ModeEnum.Stroke) {

                            if (brushSizeLayout.getVisibility() == View.VISIBLE) {
                                brushSizeLayout.setVisibility(View.INVISIBLE);
                            }

                            // White paint, whether from the eraser or a picked white, plays the
                            // erase sound.
                            if (paint.getColor() == Color.WHITE) {
                                Global.PlayEraseSound();
                            } else {
                                Global.PlayStrokeSound();
                            }
                            // A tap alone draws nothing. The path reaches the bitmap only on
                            // ACTION_MOVE, which is also where the undo snapshot is taken.
                            strokeAddToUndoPending = true;
                            path = new Path();
                            path.moveTo(p1.x, p1.y);
                        } else if (mode == ModeEnum.Pipette) {

                            setPaintColor(pixelColor);
                            pipettePreview.setColorFilter(pixelColor, PorterDuff.Mode.MULTIPLY);
                        }

                        invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == ModeEnum.Fill) {
                            // A move larger than tempZoomTolerance screen pixels, converted to
                            // bitmap pixels by dividing by the scale, turns the gesture into a
                            // temporary zoom. Releasing it then pans instead of filling. At scale
                            // 1.6, 7 / 1.6 ≈ 4.4 bitmap pixels is enough.
                            if ((Math.abs(mLastTouchX - x) > (tempZoomTolerance / currentScale)) || (Math.abs(mLastTouchY - y) > (tempZoomTolerance / currentScale))) {
                                TempZoom();
                            }
                        } else if (mode == ModeEnum.Stroke) {
                            if (strokeAddToUndoPending) {
                                AddToUndoStack(cacheBitmap.copy(cacheBitmap.getConfig(), true));
                                strokeAddToUndoPending = false;
                            }
                            // Each move redraws the whole path from the down point onto the
                            // bitmap.
                            path.lineTo(p1.x, p1.y);
                            myCanvas.drawPath(path, strokePaint);

                        } else if (mode == ModeEnum.Pipette) {

                            setPaintColor(cacheBitmap.getPixel(p1.x, p1.y));
                            pipettePreview.setColorFilter(cacheBitmap.getPixel(p1.x, p1.y), PorterDuff.Mode.MULTIPLY);
                        }
                        invalidate();
                        break;

                    case MotionEvent.ACTION_UP:

                        moveDeltaX = 0;
                        moveDeltaY = 0;

                        if (mode == ModeEnum.Fill) {
                            // Outline pixels are exact black and are never filled from.
                            // setPaintColor stores a picked black as #ff010101, so areas filled
                            // with it still pass this test and can be refilled.
                            int srcColor = cacheBitmap.getPixel(p1.x, p1.y);
                            int trgColor = paint.getColor();

                            // If you try to paint black, ignore it.
                            if (srcColor != Color.BLACK) {

                                Global.PlayFillSound();
                                // Order matters. Dark outline pixels are first restored from the
                                // background, so strokes across a line cannot open a gap for the
                                // fill. The snapshot is taken next, then the fill replaces the
                                // touched color, and the edge fix runs last.
                                CorrectOutlines();
                                AddToUndoStack(cacheBitmap.copy(cacheBitmap.getConfig(), true));
                                floodFiller = new QueueLinearFloodFiller(cacheBitmap, srcColor, trgColor);
                                floodFiller.floodFill(p1.x, p1.y);
                                FixLeftAndUpPixels();
                            }
                        } else if (mode == ModeEnum.Pipette) {

                            setPaintColor(cacheBitmap.getPixel(p1.x, p1.y));
                            pipettePreview.setColorFilter(cacheBitmap.getPixel(p1.x, p1.y), PorterDuff.Mode.MULTIPLY);
                        } else if (mode == ModeEnum.Stroke) {
                            Global.StopStrokeSound();
                        }

                        // Returns to the mode saved by TempZoom once the last finger lifts, since
                        // a final ACTION_UP has a pointer count of 1.
                        if ((tempMode != null) && event.getPointerCount() == 1) {

                            if (tempMode == ModeEnum.Stroke) {
                                mode = ModeEnum.Stroke;
                            }
                            if (tempMode == ModeEnum.Fill) {
                                mode = ModeEnum.Fill;
                            }
                            if (tempMode == ModeEnum.Pipette) {
                                mode = ModeEnum.Pipette;
                            }
                            tempMode = null;
                        }
                        invalidate();
                        break;
                }
                // Updated on every in-picture event, so the Fill drag test compares with the
                // previous event, not the first down.
                mLastTouchX = x;
                mLastTouchY = y;
            } else if (mode == ModeEnum.Stroke) {

                // Outside the picture a stroke can still start and continue. The path holds bitmap
                // coordinates beyond the bounds, and the bitmap canvas keeps only the part inside.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (brushSizeLayout.getVisibility() == View.VISIBLE) {
                        brushSizeLayout.setVisibility(View.INVISIBLE);
                    }

                    strokeAddToUndoPending = true;
                    path = new Path();
                    path.moveTo(p1.x, p1.y);
                    path.lineTo(p1.x, p1.y);

                    if (paint.getColor() == Color.WHITE) {
                        Global.PlayEraseSound();
                    } else {
                        Global.PlayStrokeSound();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    if (strokeAddToUndoPending) {
                        AddToUndoStack(cacheBitmap.copy(cacheBitmap.getConfig(), true));
                        strokeAddToUndoPending = false;
                    }
                    path.lineTo(p1.x, p1.y);
                    myCanvas.drawPath(path, strokePaint);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Global.StopStrokeSound();
                }
            } else if (mode == ModeEnum.Fill) {
                // Releasing a Fill touch outside the picture fills the region connected to pixel
                // (1, 1). The color of that pixel is the one replaced.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int srcColor = cacheBitmap.getPixel(1, 1);
                    int trgColor = paint.getColor();
                    Global.PlayFillSound();
                    CorrectOutlines();
                    AddToUndoStack(cacheBitmap.copy(cacheBitmap.getConfig(), true));
                    floodFiller = new QueueLinearFloodFiller(cacheBitmap, srcColor, trgColor);
                    floodFiller.floodFill(1, 1);
                    FixLeftAndUpPixels();
                    invalidate();
                }
            } else if ((tempMode != null) && event.getAction() == MotionEvent.ACTION_UP) {
                // The last finger of a temporary zoom lifted outside the picture: the saved mode
                // comes back here too.
                mode = tempMode;
                tempMode = null;
            }
            // Every event is consumed so this view keeps receiving the rest of each gesture.
            return true;
        }

        public int getPaintColor() {

            return paint.getColor();
        }

        /**
         * Each color change is written under SelectedColor with a synchronous commit, the same key
         * the color-picker dismissal reads back. Both paints change together, so fills and strokes
         * use the same color.
         */
        public void setPaintColor(int color) {

            // Artificially create black with valid R,G,B values
            int newColor;

            if (color == Color.BLACK) {
                // Exact black marks outlines, which the fill refuses to start on, so a chosen
                // black is stored one step above it.
                newColor = Color.parseColor("#ff010101");
            } else {
                newColor = color;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("SelectedColor", newColor);
            editor.commit();
            paint.setColor(newColor);
            strokePaint.setColor(newColor);
        }

        /**
         * Runs once from the constructor. Clears and undos never change mBitmap, so the arrays
         * stay valid.
         */
        public void PrepareForCorrectOutlines() {
            // Create a base pixel array to check against black, for line pixels that are wrong
            basePixels = new int[mBitmap.getWidth() * mBitmap.getHeight()];
            mBitmap.getPixels(basePixels, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            
            // Generate luminance array
            luminosityArray = new int[basePixels.length];
            for (int i = 0; i < basePixels.length; i++) {

                int R = (basePixels[i] & 0x00FF0000) >> 16;
                int G = (basePixels[i] & 0x0000FF00) >> 8;
                int B = (basePixels[i] & 0x000000FF) >> 0;

                // Integer approximation of BT.601 luma
                luminosityArray[i] = (((66 * R + 129 * G + 25 * B + 128) >> 8) + 16);
            }
        }

        /**
         * Copies every background pixel with luma below 100 back into the working picture, wiping
         * any color painted over the lines. Index i is row-major with row length imageWidth, so
         * with a width of 600, i = 1205 is x = 5, y = 2.
         */
        public void CorrectOutlines() {
            for (int i = 0; i < basePixels.length; i++) {
                if (luminosityArray[i] < 100) {
                    cacheBitmap.setPixel(i % imageWidth, i / imageWidth, basePixels[i]);
                }
            }
        }

        /**
         * If the corner pixel (0, 0) differs from (1, 1) after a fill, the whole left column and
         * top row take the color of (1, 1); otherwise nothing changes.
         */
        private void FixLeftAndUpPixels() {
            int color1 = cacheBitmap.getPixel(1, 1);
            if (cacheBitmap.getPixel(0, 0) != color1) {
                for (int i = 0; i < imageHeight; i++) {
                    cacheBitmap.setPixel(0, i, color1);
                }
                for (int i = 0; i < imageWidth; i++) {
                    cacheBitmap.setPixel(i, 0, color1);
                }
            }
        }

        /**
         * Saves the current mode in tempMode and switches to Zoom. If the mode is already Zoom,
         * tempMode keeps its value, so a second call during one gesture does not overwrite the
         * saved mode.
         */
        private void TempZoom() {

            if (mode == ModeEnum.Stroke) {
                tempMode = ModeEnum.Stroke;
            }

            if (mode == ModeEnum.Fill) {
                tempMode = ModeEnum.Fill;
            }

            if (mode == ModeEnum.Pipette) {
                tempMode = ModeEnum.Pipette;
            }

            mode = ModeEnum.Zoom;
        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                // Only Zoom mode multiplies the ratio and moves the focus point. In other modes
                // the focus goes to the origin and the ratio stays 1 from onTouchEvent, so
                // onDraw's postScale has no effect.
                if (mode == ModeEnum.Zoom && detector.isInProgress()) {
                    mScaleFactor *= detector.getScaleFactor();
                    focusPointX = mScaleDetector.getFocusX();
                    focusPointY = mScaleDetector.getFocusY();
                    invalidate();
                } else {
                    focusPointX = 0;
                    focusPointY = 0;
                }
                return true;
            }
        }

        final class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

            @Override
            public boolean onMove(MoveGestureDetector detector) {

                final PointF d;

                // Stores the latest finger movement as pending pan, which onDraw clamps and
                // applies. Outside Zoom the pan is zeroed, so ordinary strokes and fills do not
                // move the picture.
                if (mode == ModeEnum.Zoom && detector.isInProgress()) {
                    d = detector.getFocusDelta();
                    moveDeltaX = d.x;
                    moveDeltaY = d.y;
                } else {

                    moveDeltaX = 0;
                    moveDeltaY = 0;
                }
                return true;
            }
        }

        /**
         * Only the long press is acted on; the other callbacks do nothing and return false.
         */
        private class GestureListener implements GestureDetector.OnGestureListener {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Reset zoom and position for the image

                TempZoom();
                // TempZoom switches to Zoom so the rest of this touch does not paint after the
                // reset. The saved mode returns on the final finger up.
                Global.StopStrokeSound();
                Global.PlayClickSound();
                // Rebuilds the matrix from the same start values that AdjustStartScaleAndPosition
                // set.
                rotator.setScale(startScale, startScale);
                rotator.postTranslate(paddingLeft, -paddingTop);
                invalidate();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        }
    }

    /**
     * This override does not call the superclass, so back opens the same confirmation dialog as
     * the home button. Only OK recycles the bitmaps and finishes.
     */
    @Override
    public void onBackPressed() {

        Global.PlayClickSound();

        final Dialog dialog = new Dialog(DrawingActivity.this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);

        ImageView okButton = (ImageView) dialog.findViewById(R.id.okBtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                dialog.dismiss();
                RecycleBitmaps();

                finish();
            }
        });

        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Global.PlayClickSound();
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Also releases the bitmaps when the activity is destroyed without going through a dialog.
        RecycleBitmaps();
    }

    /**
     * Recycles the starting copy, the working picture, every undo snapshot, the outline layer and
     * the background. A recycled bitmap cannot be drawn, so this runs only right before finishing.
     * Global.doneCacheBitmap refers to the same cacheBitmap object.
     */
    private void RecycleBitmaps() {

        undoBitmap1.recycle();
        cacheBitmap.recycle();

        while (undoStack.size() > 0) {
            undoStack.pop().recycle();
        }
        undoStack.removeAllElements();

        myView.transBitmap.recycle();
        myView.mBitmap.recycle();
    }

    /**
     * Sets every brush button back to its plain image, so only the one the listener marks next
     * shows as pressed.
     */
    private void ResetBrushSizeImages() {
        final RadioButton radioButton1 = (RadioButton) findViewById(R.id.radio1);
        final RadioButton radioButton2 = (RadioButton) findViewById(R.id.radio2);
        final RadioButton radioButton3 = (RadioButton) findViewById(R.id.radio3);
        final RadioButton radioButton4 = (RadioButton) findViewById(R.id.radio4);
        final RadioButton radioButton5 = (RadioButton) findViewById(R.id.radio5);

        radioButton1.setButtonDrawable(R.drawable.pencil_size_1);
        radioButton2.setButtonDrawable(R.drawable.pencil_size_2);
        radioButton3.setButtonDrawable(R.drawable.pencil_size_3);
        radioButton4.setButtonDrawable(R.drawable.pencil_size_4);
        radioButton5.setButtonDrawable(R.drawable.pencil_size_5);
    }

    /**
     * Shrinks every toolbar button to the inactive scale and hides the brush-size panel and
     * pipette preview. Callers then grow the chosen button back to 1.0.
     */
    private void TopMenuResetBtnsScale() {
        fillBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        strokeBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        homeBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        eraseBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        undoBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        b_clear.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        zoomBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        doneBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        pipetteBtn.animate().scaleX(btnScaleAnimLow).scaleY(btnScaleAnimLow).setDuration(Global.ANIM_DURATION_LONG);
        brushSizeLayout.setVisibility(View.INVISIBLE);
        pipettePreview.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks bucket icons in Fill mode and brush icons in every other mode, including Pipette and
     * Zoom. Icon i stays at the same index as color i.
     */
    private void SetColorIcons() {

        TypedArray ids;
        if (mode == ModeEnum.Fill) {
            ids = getResources().obtainTypedArray(R.array.bucket_imgs);
        } else {
            ids = getResources().obtainTypedArray(R.array.brush_imgs);
        }
        for (int i = 0; i < colorViews.length; i++) {
            colorViews[i].setImageResource(ids.getResourceId(i, 0));
        }
        ids.recycle();
    }
}
