/*
 * Two kinds of helper: one decodes an image file at a reduced size, the other two read the
 * screen's size in pixels from the context's display metrics.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Utils {

    /**
     * Decodes the image file at path, sampled down by powers of two until it fits within width by
     * height.
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
        // no bitmap, so its result is dropped.
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // Example: a 1000 by 600 image into 240 by 360 goes from 1 to 2, 4 and 8, and stops there
        // because 1000 / 8 = 125 and 600 / 8 = 75 both fit.
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
