/*
 * FrameLayout that stays square by passing the same measure spec for both sides. A measure-type
 * attribute, read from XML through the theme, picks which side drives the size: the width by
 * default, the height for any other value.
 */
package com.renriro.input.gallery.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renriro.input.gallery.R;

public class SquareLayout extends FrameLayout {

    /**
     * Starts at 0, the width value, so the constructor without attributes also sizes by width.
     */
    private int measureType;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureType == MeasureType.WIDTH) {
            // Using the width spec for the height too makes the layout as tall as it is wide, so
            // an exact 120 px width gives a 120 px height.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            // Any value other than 0 sizes both sides from the height spec.
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.intercom_composer_square_layout, 0,
                        0);

        try {
            measureType = attributes.getInteger(R.styleable
                            .intercom_composer_square_layout_intercom_composer_measure_type,
                    MeasureType.WIDTH);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            attributes.recycle();
        }
    }

    private interface MeasureType {
        int WIDTH = 0;
    }
}
