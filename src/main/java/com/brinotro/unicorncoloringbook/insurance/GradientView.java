package com.brinotro.unicorncoloringbook.insurance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker field. The top view, linked to a brightness view, shows hue across and
 * saturation down at full brightness; the brightness view shows the top's colour from black on
 * the left to full brightness on the right, and reports the resulting colour.
 */
public class GradientView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(GradientView observable, int color);
    }

    /**
     * Red sits at both ends so the field wraps round to hue 360. The seven colours are spread
     * evenly, 60 degrees apart, so x = 1/3 lands on green, 120 degrees.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    // hue, saturation and brightness of the colour under the pointer
    private final float[] mHsv = {0f, 0f, 1f};
    /**
     * One paint serves both the fills and the pointer rings, so onDraw sets its style and shader
     * on every pass.
     */
    private final Paint mPaint = new Paint();
    private GradientView mBrightnessGradientView;
    private boolean mIsBrightness;
    private OnColorChangedListener mListener;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width only affects the pointer rings.
        mPaint.setStrokeWidth(4f);
    }

    public void setBrightnessGradientView(GradientView brightnessView) {
        mBrightnessGradientView = brightnessView;
        // Only the brightness view reports colours; the top view just repaints.
        brightnessView.mIsBrightness = true;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /**
     * Puts the pointer on the colour; the top view hands it on to its brightness view.
     */
    public void setColor(int color) {
        // The whole HSV triple is replaced. The brightness view gets the same colour, so both
        // pointers agree.
        Color.colorToHSV(color, mHsv);
        if (mBrightnessGradientView != null) {
            mBrightnessGradientView.setColor(color);
        }
        colorChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to 0..1, so a drag past the edge keeps the pointer on the field.
        float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        float y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        if (mIsBrightness) {
            mHsv[2] = x;
        } else {
            // x = 1 gives 359.9 rather than 360, so the hue stays below a full turn.
            mHsv[0] = Math.min(x * 360f, 359.9f);
            // The top row is full saturation and the bottom row none.
            mHsv[1] = 1f - y;
            if (mBrightnessGradientView != null) {
                // The brightness view keeps its brightness and takes the new hue and saturation.
                mBrightnessGradientView.mHsv[0] = mHsv[0];
                mBrightnessGradientView.mHsv[1] = mHsv[1];
                mBrightnessGradientView.colorChanged();
            }
        }
        colorChanged();
        return true;
    }

    private void colorChanged() {
        invalidate();
        // The colour is reported only from the brightness view, with its own brightness applied.
        if (mIsBrightness && mListener != null) {
            mListener.onColorChanged(this, Color.HSVToColor(mHsv));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float pointerX, pointerY;
        mPaint.setStyle(Paint.Style.FILL);
        if (mIsBrightness) {
            // The strip ends at the same hue and saturation at full brightness. mHsv[2] = 0.5 puts
            // the pointer halfway across.
            int full = Color.HSVToColor(new float[]{mHsv[0], mHsv[1], 1f});
            mPaint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            pointerX = mHsv[2] * w;
            pointerY = h / 2f;
        } else {
            mPaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            // White fading in downwards lowers the saturation.
            mPaint.setShader(new LinearGradient(0, 0, 0, h, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            // This maps back the same way as the touch: hue 120 on a 300-wide field puts x at 100.
            pointerX = mHsv[0] / 360f * w;
            pointerY = (1f - mHsv[1]) * h;
        }
        // The shader is cleared so the rings draw in a plain colour.
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        // The black outer ring and white inner ring keep the pointer visible on both dark and
        // light colours.
        canvas.drawCircle(pointerX, pointerY, 14f, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(pointerX, pointerY, 10f, mPaint);
    }
}
