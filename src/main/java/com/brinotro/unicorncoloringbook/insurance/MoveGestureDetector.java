package com.brinotro.unicorncoloringbook.insurance;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus of a drag, the mean position of the pointers down, and tells its listener on
 * each move how far the focus went since the previous event.
 */
public class MoveGestureDetector {

    /**
     * The default does nothing, and onTouchEvent never reads what onMove returns.
     */
    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private PointF mFocus;
    private boolean mInProgress;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag starts at zero, so a read before the first move gives no motion.
                mInProgress = true;
                mFocusDelta.set(0, 0);
                mFocus = focusOf(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The focus jumps when a finger comes or goes; that jump is no move.
                mFocus = focusOf(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress) {
                    PointF focus = focusOf(event);
                    // The delta runs between consecutive events, not from the drag's start: a
                    // focus going from 100 to 130 gives 30.
                    mFocusDelta.set(focus.x - mFocus.x, focus.y - mFocus.y);
                    mFocus = focus;
                    // The listener reads getFocusDelta during this call. The same PointF is
                    // overwritten on the next move.
                    mListener.onMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Moves after up or cancel are ignored until the next down.
                mInProgress = false;
                break;
        }
        // Every event is consumed.
        return true;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    /**
     * Mean position of the pointers that stay down; a pointer going up is left out.
     */
    private static PointF focusOf(MotionEvent event) {
        // On pointer up, the action index is the finger leaving. With fingers at 100 and 200 and
        // the second lifting, the focus is 100, not 150.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // count is at least 1: a pointer up always leaves a finger down, and other actions skip
        // none.
        return new PointF(sumX / count, sumY / count);
    }
}
