/*
 * Draws a bitmap clipped to an oval that fills the drawable's bounds, by painting that oval with a
 * shader backed by the bitmap. Bounds are copied on each change and read at draw time. The
 * intrinsic size is the bitmap's pixel size.
 */
package com.alviRel.haystack.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {

	private final Paint paint;
	private final RectF bounds;
	private final Bitmap bitmap;
	private final int height;
	private final int width;

	public RoundedBitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.bounds = new RectF();
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setDither(true);

		// The shader has no matrix, so bitmap pixels map one to one onto canvas coordinates. CLAMP
		// repeats the edge pixels into any part of the oval beyond the bitmap.
		this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
	}
	
	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);

		this.bounds.set(bounds);
	}

	@Override
	public void setAlpha(int alpha) {
		// Skips the redraw when the alpha is unchanged.
		if (this.paint.getAlpha() != alpha) {
			this.paint.setAlpha(alpha);

			invalidateSelf();
		}
	}

	@Override
	public void setDither(boolean dither) {
		this.paint.setDither(dither);

		invalidateSelf();
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		this.paint.setFilterBitmap(filter);

		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawOval(this.bounds, this.paint);
	}

	@Override
	public int getIntrinsicHeight() {
		return this.height;
	}

	@Override
	public int getIntrinsicWidth() {
		return this.width;
	}

	@Override
	public int getOpacity() {
		// Pixels outside the oval stay transparent, so the result is never opaque.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		this.paint.setColorFilter(cf);
	}
}
