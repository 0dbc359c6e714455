package com.alviRel.haystack.utils;

import android.view.View;

/**
 * A {@link ViewAspectRatioMeasurer} measures such that the contents (or children) of a view can maintain an aspect ratio.
 * This is useful to assist an ImageView or video playback fill your space correctly.
 * <p>
 * Views can create an instance of {@link ViewAspectRatioMeasurer} inside their onMeasure, call
 * {@link #measure(int, int, double)} and then set the measured dimensions from
 * {@link #getMeasuredWidth()} and {@link #getMeasuredHeight()}.
 */
public class ViewAspectRatioMeasurer {
    /**
     * The aspect ratio given at construction.
     */
    private double aspectRatio;

    /**
     * Null until measure runs; the getters throw until then.
     */
    private Integer width = null;

    private Integer height = null;

    public ViewAspectRatioMeasurer(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public ViewAspectRatioMeasurer() {
        this(1);
    }

    public int getMeasuredHeight() {
        if (height == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return height;
    }

    public int getMeasuredWidth() {
        if (width == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return width;
    }

    /**
     * The ratio is width divided by height, e.g. 2.0 means twice as wide as tall; casts truncate
     * toward zero.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec, double aspectRatio) {
        // Get the specs passed in to the implementing view
        int widthSpecSize =
            View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : View.MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED becomes Integer.MAX_VALUE so that Math.min picks the ratio-derived size.
        int heightSpecSize =
            View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : View.MeasureSpec.getSize(
                heightMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);

        // When both sizes are exact the ratio is ignored.
        if (heightSpecMode == View.MeasureSpec.EXACTLY && widthSpecMode == View.MeasureSpec.EXACTLY) {
            width = widthSpecSize;
            height = heightSpecSize;
        } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
            // We are going to fill the height we have
            width = (int) Math.min(widthSpecSize, heightSpecSize * aspectRatio);
            // E.g. exact height 300, ratio 1.5, width at most 400 gives width min(400, 450) = 400
            // and height 266.
            height = (int) (width / aspectRatio);
        } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            // We are going to fill the width we have
            height = (int) Math.min(heightSpecSize, widthSpecSize / aspectRatio);
            // E.g. exact width 600, ratio 2, unspecified height gives height 300 and width 600.
            width = (int) (height * aspectRatio);
        } else {
            // We are free to choose any size so lets fit nicely into the space
            if (widthSpecSize > heightSpecSize * aspectRatio) {
                // With both sizes unspecified, one side ends up Integer.MAX_VALUE.
                height = heightSpecSize;
                width = (int) (height * aspectRatio);
            } else {
                width = widthSpecSize;
                height = (int) (width / aspectRatio);
            }
        }
    }
}
