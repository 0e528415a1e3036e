package com.brinotro.unicorncoloringbook.insurance;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

/**
 * Paints, in the bitmap itself, the 4-connected region of pixels of the target colour that holds
 * the start point. It works through a queue of horizontal runs; pixels of any other colour, such
 * as the black outlines, bound the region.
 */
public class QueueLinearFloodFiller {
    private final Bitmap image;
    private final int width, height, targetColor, fillColor;
    private int[] pixels;

    /**
     * Colours match only when the ARGB values are exactly equal; there is no tolerance.
     */
    public QueueLinearFloodFiller(Bitmap img, int targetColor, int newColor) {
        image = img;
        width = img.getWidth();
        height = img.getHeight();
        this.targetColor = targetColor;
        fillColor = newColor;
    }

    public void floodFill(int x, int y) {
        // The whole bitmap is copied into an array for each fill and written back once at the end.
        pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        // A region already of the new colour needs nothing, and painted pixels must stop matching.
        if (targetColor == fillColor || pixels[width * y + x] != targetColor) {
            return;
        }

        Queue<int[]> runs = new ArrayDeque<>();
        runs.add(fillRun(x, y));
        while (!runs.isEmpty()) {
            int[] run = runs.remove();
            // Each run is {left, right, row}: the rows above and below it are searched for more.
            for (int row = run[2] - 1; row <= run[2] + 1; row += 2) {
                if (row < 0 || row >= height) {
                    continue;
                }
                // A run found on a neighbour row may reach past this run's ends; fillRun extends
                // it both ways.
                for (int i = run[0]; i <= run[1]; i++) {
                    if (pixels[width * row + i] == targetColor) {
                        int[] found = fillRun(i, row);
                        runs.add(found);
                        // Painting happens before queueing, so found pixels stop matching; the
                        // scan skips to the run's right end and each pixel is queued once.
                        i = found[1];
                    }
                }
            }
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Paints the run of target pixels on row y that holds x.
     */
    private int[] fillRun(int x, int y) {
        int start = width * y;
        int left = x, right = x;
        // Growth stops at column 0 and at width - 1, so it never spills into the next row.
        while (left > 0 && pixels[start + left - 1] == targetColor) {
            left--;
        }
        while (right < width - 1 && pixels[start + right + 1] == targetColor) {
            right++;
        }
        // The end index of fill is exclusive, hence right + 1.
        Arrays.fill(pixels, start + left, start + right + 1, fillColor);
        return new int[]{left, right, y};
    }
}
