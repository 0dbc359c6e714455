/*
 * Stacks its children vertically from the bottom up: the last child sits lowest and each earlier
 * one goes above it, pressed against the top edge once room runs out. onMeasure records two
 * heights, the tallest single child plus padding and stackOffset as the collapsed height and all
 * children with spacing as the expanded height, and the expanded flag decides which one the view
 * asks for. layoutChildren gives each child a stack value from its distance below the top and
 * turns it into translation, scale and alpha, so crowded children shrink, lift and fade. drawChild
 * repaints the background from each child's visual top down before drawing it, hiding overlapping
 * parts of children drawn earlier.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import java.util.ArrayList;

import resources.StyleIds;
import com.alviRel.haystack.utils.MathUtils;

/**
 * Displays its child views as a stack that can be collapsed or expanded.
 */
public class StackLayout extends ViewGroup {
    /**
     * Both heights are stored on every measure pass, whichever one expanded selects, so callers
     * can read either through the getters.
     */
    int collapsedHeight;
    int expandedMeasuredHeight;

    boolean expanded;

    int childSpacing;
    int stackOffset;

    /**
     * Eases the parallax lift in layoutChildren; it is fed stackValue + 1.
     */
    final Interpolator interpolator;

    private final ArrayList<View> matchParentChildren = new ArrayList<>(1);

    public StackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ConstantConditions") 
    public StackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArray = context.getTheme() //
                .obtainStyledAttributes(attrs, StyleIds.StackLayout, defStyle, 0);
        try {
            // Attributes default to collapsed, no spacing and no offset; the TypedArray is
            // recycled even if reading fails.
            expanded = typedArray.getBoolean(StyleIds.StackLayout_expanded, false);
            childSpacing = typedArray.getDimensionPixelOffset(StyleIds.StackLayout_childSpacing, 0);
            stackOffset = typedArray.getDimensionPixelOffset(StyleIds.StackLayout_stackOffset, 0);
        } finally {
            typedArray.recycle();
        }
        interpolator = PathInterpolatorCompat.create(0.6f, 0.004f, 0.98f, 0.335f);
    }

    void layoutChildren(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        int layoutRight;
        int layoutLeft;
        int layoutBottom;
        int layoutTop;
        int offsetFromParent;

        layoutLeft = getPaddingLeft();
        layoutRight = r - l - getPaddingRight();

        // stackOffset is reserved above the padding; no child is placed higher than layoutTop.
        layoutTop = getPaddingTop() + stackOffset;
        layoutBottom = b - t - getPaddingBottom(); // for next child

        float stackValue = 1.0f;
        // Walks from the last child to the first, so later children are anchored at the bottom.
        // stackValue drops by 1 per visible child and is recomputed only while it is still at or
        // above 0; once below 0 it just keeps dropping.
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            stackValue -= 1.0f;

            final StackLayoutParams lp = (StackLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            final int childLeft;
            // Centers the child between the paddings, then shifts it by leftMargin - rightMargin;
            // e.g. a 480-wide child in a 600-wide area with no margins starts 60 past the left
            // padding.
            childLeft = layoutLeft + (layoutRight - layoutLeft - childWidth) / 2
                    + lp.leftMargin - lp.rightMargin;

            // Upper bound of the child, stacked above the children laid out so far.
            // If there are many children and we run out of room, this may go above the top.
            offsetFromParent = (layoutBottom - childHeight - lp.bottomMargin);
            // If we run out of room then allow the child view to be squeezed near the top
            final int childTop;
            childTop = Math.max(offsetFromParent, layoutTop);

            // stackValue counts how many slots of the next-higher child fit between this child and
            // layoutTop. Example with no padding, stackOffset 24, height 250, three 100px
            // children, spacing 8: the last child gets top 150 and value (150 - 24) / 108 ≈ 1.17;
            // the middle one starts at 0.17, lands at 42 and recomputes (42 - 24) / 108 ≈ 0.17;
            // the first is clamped to 24 and, with i == 0, keeps 0.17 - 1 = -0.83.
            if (stackValue >= 0 && i > 0) {
                // Non-first child, based on pixel offset vs. height of previous child
                stackValue = (childTop - layoutTop)
                        / (float) (getChildAt(i - 1).getMeasuredHeight() + childSpacing);
            }

            // Apply a parallax to the child view
            float translationValue = -stackOffset
                    * (1.0f - interpolator.getInterpolation((stackValue + 1.0f)));

            // The translation above is 0 when stackValue is 0 and moves toward -stackOffset as it
            // nears -1, lifting crowded children. A top-center pivot makes the scale below shrink
            // the child toward its top edge and equally on both sides.
            child.setPivotY(0);
            child.setPivotX(child.getMeasuredWidth() / 2f); // center so scaling directions are the same
            child.setTranslationY(translationValue);
            float sv = MathUtils.clampFloat(stackValue, -1.0f, 0.0f);
            // Scale falls linearly to 1 - stackOffset / childWidth at -1 and stays 1 at or above
            // 0; e.g. stackOffset 24 and width 480 give 0.95 at -1 and about 0.958 at -0.83.
            float scale = stackOffset / (float) childWidth * sv + 1.0f;

            child.setScaleX(scale);
            child.setScaleY(scale);

            // Fully opaque down to a value of -1, fading to transparent at -2 and below; e.g. -1.5
            // gives 0.5.
            final float a = MathUtils.clampFloat(stackValue + 2.0f, 0.0f, 1.0f);
            child.setAlpha(a);

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            // The next, earlier child must end childSpacing above this one's top.
            layoutBottom = childTop - childSpacing;

        }
    }

    /**
     * Params of another type are converted by generateLayoutParams when a child is added, so the
     * casts in measure and layout get StackLayoutParams.
     */
    @Override protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof StackLayoutParams;
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Clips to the area from the child's translated top down to the bottom and draws the
     * background there, covering whatever earlier children reach below this child's top; the child
     * itself is drawn after the clip is restored.
     */
    @Override protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final int save = canvas.save();
        canvas.clipRect(
                0,
                child.getTop() + child.getTranslationY(),
                getWidth(),
                getHeight());
        final Drawable drawable = getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        }
        canvas.restoreToCount(save);
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override protected LayoutParams generateDefaultLayoutParams() {
        return new StackLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Margins are kept when the source has them; plain params get zero margins.
     */
    @Override protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof StackLayoutParams) {
            return new StackLayoutParams((StackLayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new StackLayoutParams((MarginLayoutParams) p);
        }
        return new StackLayoutParams(p);
    }

    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new StackLayoutParams(getContext(), attrs);
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public int getExpandedMeasuredHeight() {
        return expandedMeasuredHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        // MATCH_PARENT children need a second pass only when a side is not EXACTLY, because their
        // first measurement used the parent's spec rather than this view's final size.
        final boolean measureMatchParentChildren = //
                MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ||
                        MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;

        matchParentChildren.clear();

        int maxWidth = 0;
        int maxHeight = 0;
        int collapsedHeight = 0; // the total height of all children and the spacing between them
        int stubSize = 0;
        int childState = 0;
        int visibleCount = 0;

        // Each visible child is measured against the full spec with nothing counted as used, so
        // children do not share the height.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Measure the child
            measureChildWithMargins(child, widthMeasureSpec, stubSize, heightMeasureSpec, 0);
            final StackLayoutParams lp = (StackLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth,
                    child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight,
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            // Spacing goes only between children; e.g. three 100px children with spacing 8 and no
            // margins sum to 316.
            if (visibleCount++ > 0) {
                collapsedHeight += childSpacing;
            }
            collapsedHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            childState = combineMeasuredStates(childState, child.getMeasuredState());
            if (measureMatchParentChildren) {
                if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                    matchParentChildren.add(child);
                }
            }
        }

        // Account for padding too
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        int expandedMeasuredHeight = collapsedHeight;

        // stackOffset is added whenever there are children, even if all of them are GONE.
        if (childCount > 0) {
            maxHeight += stackOffset;
            expandedMeasuredHeight += stackOffset;
        }

        expandedMeasuredHeight += getPaddingTop() + getPaddingBottom();
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        expandedMeasuredHeight = Math.max(expandedMeasuredHeight, getSuggestedMinimumHeight());

        // The collapsed height is the tallest child plus padding and stackOffset, not the summed
        // local collapsedHeight; e.g. the 316 example with stackOffset 24 and no padding gives 124
        // collapsed and 340 expanded.
        this.collapsedHeight = maxHeight;
        this.expandedMeasuredHeight = expandedMeasuredHeight;

        // Width is the same in both states; resolveSizeAndState lets the parent's spec cap or
        // override the chosen height and carries the children's too-small flags, shifted into the
        // height bits.
        if (expanded) {
            setMeasuredDimension(
                    resolveSizeAndState(
                            maxWidth, widthMeasureSpec,
                            childState),
                    resolveSizeAndState(
                            expandedMeasuredHeight, heightMeasureSpec,
                            childState << MEASURED_HEIGHT_STATE_SHIFT));
        } else {
            setMeasuredDimension(
                    resolveSizeAndState(
                            maxWidth, widthMeasureSpec,
                            childState),
                    resolveSizeAndState(
                            maxHeight, heightMeasureSpec,
                            childState << MEASURED_HEIGHT_STATE_SHIFT));
        }

        int matchParentCount = matchParentChildren.size();
        // Re-measured against the final size only when two or more such children exist; a single
        // one keeps its first measurement.
        if (matchParentCount > 1) {
            for (int i = 0; i < matchParentCount; i++) {
                final View child = matchParentChildren.get(i);
                final LayoutParams lp = child.getLayoutParams();
                int childWidthMeasureSpec;
                int childHeightMeasureSpec;
                final MarginLayoutParams marginLp = (MarginLayoutParams) lp;
                // A MATCH_PARENT side becomes an exact size equal to this view's measured size
                // minus padding and margins, never below 0; other sides are derived again from the
                // original spec.
                if (lp.width == LayoutParams.MATCH_PARENT) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                            Math.max(0,
                                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                                            - marginLp.leftMargin - marginLp.rightMargin),
                            MeasureSpec.EXACTLY);
                } else {
                    childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                            getPaddingLeft() + getPaddingRight() + marginLp.leftMargin
                                    + marginLp.rightMargin,
                            marginLp.width);
                }
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            Math.max(0,
                                    getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                                            - marginLp.topMargin - marginLp.bottomMargin),
                            MeasureSpec.EXACTLY);
                } else {
                    childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                            getPaddingTop() + getPaddingBottom() + marginLp.topMargin
                                    + marginLp.bottomMargin,
                            marginLp.height);
                }
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            requestLayout();
        }
    }

    /**
     * Pressed state on children shows at once rather than after the tap delay.
     */
    @Override public boolean shouldDelayChildPressedState() {
        return false;
    }

    public static class StackLayoutParams extends MarginLayoutParams {

        public StackLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public StackLayoutParams(int width, int height) {
            super(width, height);
        }

        public StackLayoutParams(LayoutParams source) {
            super(source);
        }

        public StackLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public StackLayoutParams(StackLayoutParams source) {
            super(source);
        }
    }
}
