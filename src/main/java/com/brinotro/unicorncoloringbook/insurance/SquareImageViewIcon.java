package com.brinotro.unicorncoloringbook.insurance;

import android.content.Context;
import android.widget.ImageView;

/**
 * Colour icon of the drawing screen's strip: the strip gives it its height, and it makes its
 * width the same.
 */
public class SquareImageViewIcon extends ImageView {

    public SquareImageViewIcon(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once super has measured, both sides take the measured height, so the width follows the
        // height whatever its own spec asked.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }
}
