/*
 * Draws one filled, anti-aliased circle of a fixed color, centered in whatever bounds the host
 * assigns. draw reads the current bounds on each call, and setAlpha and setColorFilter change the
 * single Paint that draw uses.
 */
package com.renriro.input.gallery;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {

    private final Paint paint = new Paint();

    public CircleDrawable(int color) {
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Integer division rounds odd sizes down: bounds 0,0,41,41 give center 20,20 and radius
        // 20.
        int cx = (bounds.left + bounds.right) / 2;
        int cy = (bounds.top + bounds.bottom) / 2;
        // The radius comes from the smaller of width and height. Example: bounds 0,0,40,40 give
        // center 20,20 and radius 20.
        int r = Math.min(bounds.right - bounds.left, bounds.bottom - bounds.top) / 2;

        canvas.drawCircle(cx, cy, r, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is never painted and
        // setAlpha can lower the paint's alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
