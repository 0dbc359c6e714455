/*
 * A frame layout whose own size is forced to a width-to-height ratio, and whose children are
 * measured inside padding that also counts the foreground drawable's padding. The ratio comes from
 * the ratio attribute, defaulting to 1, or from setRatio. onMeasure asks ViewAspectRatioMeasurer
 * for a size and passes it to FrameLayout as exact specs. The foreground padding fields are
 * refreshed by every setForeground call, and the four padding getters read them when children are
 * measured.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources3.RatioStyleable;

import com.alviRel.haystack.utils.ViewAspectRatioMeasurer;

/**
 * A frame layout that maintains a specified ratio of width to height.
 * @see ViewAspectRatioMeasurer
 */

public class RatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height; 2 means twice as wide as tall. Any value of zero or less turns the
     * ratio off and measurement falls back to FrameLayout.
     */
    private float ratio = 1f;
    /**
     * Never changed in this class, so each padding getter takes the larger of the view's padding
     * and the foreground padding rather than their sum.
     */
    private boolean useForegroundPadding = true;
    /**
     * Filled from the foreground drawable's getPadding in setForeground, and zero when there is no
     * foreground or it reports no padding.
     */
    private int foregroundLeft, foregroundTop, foregroundRight, foregroundBottom;

    /**
     * The measurer will control measuring. This
     * gives us a nice separation of layout and measure code.
     */
    private ViewAspectRatioMeasurer measurer;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // set instance variables and parse attributes
        measurer = new ViewAspectRatioMeasurer();
        // This zeroes the fields after the superclass constructor has run. Passing the current
        // foreground back through setForeground below then recomputes them from that drawable.
        foregroundRight = foregroundBottom = foregroundLeft = foregroundTop = 0;
        final TypedArray a = context.obtainStyledAttributes(attrs,
                RatioStyleable.RatioFrameLayout, defStyleAttr, 0);
        // The ratio falls back to 1.0, a square, when the attribute is absent.
        this.ratio = a.getFloat(RatioStyleable.ratio, 1.0f);
        setForeground(getForeground());
        a.recycle();
    }

    // Padding that includes the foreground drawable's padding
    private int getPaddingBottomWithForeground() {
        // With view padding 4 and foreground padding 10, the max branch gives 10; the other branch
        // would give 14.
        return useForegroundPadding
                ? Math.max(getPaddingBottom(), foregroundBottom)
                : (getPaddingBottom() + foregroundBottom);
    }

    private int getPaddingTopWithForeground() {
        return useForegroundPadding
                ? Math.max(getPaddingTop(), foregroundTop)
                : (getPaddingTop() + foregroundTop);
    }

    int getPaddingLeftWithForeground() {
        return useForegroundPadding
                ? Math.max(getPaddingLeft(), foregroundLeft)
                : (getPaddingLeft() + foregroundLeft);
    }

    int getPaddingRightWithForeground() {
        return useForegroundPadding
                ? Math.max(getPaddingRight(), foregroundRight)
                : (getPaddingRight() + foregroundRight);
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // measure with the padding that includes the foreground's padding
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Horizontal space used is left and right padding plus margins plus widthUsed. For
        // example, padding 10 and 10, margins 4 and 4, and widthUsed 0 take 28 from the parent
        // width spec. The vertical spec works the same way.
        child.measure(
                getChildMeasureSpec(parentWidthMeasureSpec,
                        getPaddingLeftWithForeground() + getPaddingRightWithForeground() + lp.leftMargin
                                + lp.rightMargin + widthUsed,
                        lp.width),
                getChildMeasureSpec(parentHeightMeasureSpec,
                        getPaddingTopWithForeground() + getPaddingBottomWithForeground() + lp.topMargin
                                + lp.bottomMargin + heightUsed,
                        lp.height));
    }

    // we need to use the measurer to adhere to the dimension ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a positive ratio is used; otherwise the incoming specs go straight to FrameLayout.
        if (ratio > 0f) {
            measurer.measure(
                    widthMeasureSpec, heightMeasureSpec, 1d / ratio);
            int w, h;
            w = measurer.getMeasuredWidth();
            h = measurer.getMeasuredHeight();
            // getMode(EXACTLY) is EXACTLY, so both specs are exact. FrameLayout then measures
            // itself at exactly the size the measurer chose, for example 400 by 200 for a ratio of
            // 2.
            int mw = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY));
            int mh = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY));
            super.onMeasure(mw, mh);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // properly handle when the foreground changes
    @Override
    public void setForeground(Drawable d) {
        // Reset first so that a null drawable, or one whose getPadding returns false, leaves no
        // padding from the previous foreground.
        foregroundLeft = foregroundTop = foregroundRight = foregroundBottom = 0;
        Rect padding = new Rect();
        if (d != null && d.getPadding(padding)) {
            foregroundLeft = padding.left;
            foregroundTop = padding.top;
            foregroundRight = padding.right;
            foregroundBottom = padding.bottom;
        }
        super.setForeground(d);
    }

    public void setRatio(float ratio) {
        // Only stores the value. The new ratio takes effect at the next measure pass.
        this.ratio = ratio;
    }
}
