package com.alviRel.haystack.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alviRel.haystack.utils.RoundedBitmapDrawable;

/**
 * Apply circular crop on every bitmap that's
 * set on this view.
 *
 */

public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Non-null bitmaps are wrapped in a RoundedBitmapDrawable. Null passes through and clears the
        // image.
        if(bm != null)
            super.setImageDrawable(new RoundedBitmapDrawable(bm));
        else
            super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only BitmapDrawables are cropped; anything else, null included, is set as is. The super
        // call here means a RoundedBitmapDrawable is never wrapped twice.
        if(drawable instanceof BitmapDrawable) {
            super.setImageDrawable(new RoundedBitmapDrawable(((BitmapDrawable) drawable).getBitmap()));
        }
        else
            super.setImageDrawable(drawable);
    }

}
