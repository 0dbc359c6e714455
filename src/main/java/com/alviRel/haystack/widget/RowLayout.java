/*
 * Lays out visible children left to right in wrapping rows. onMeasure measures each child against
 * the size left after padding, starts a new row when the next child plus horizontal spacing would
 * exceed that width, and saves each row's width and height. The view's size is the widest row and
 * the summed row heights plus vertical spacing, unless a dimension is EXACTLY. onLayout must
 * follow onMeasure: it walks the children again, moving to the next saved row when a child would
 * pass the right padding edge, and offsets each row's start by the horizontal gravity. Spacing and
 * gravity come from the RowLayout styleable attributes.
 */
package com.alviRel.haystack.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alviRel.haystack.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RowLayout extends ViewGroup {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    int gravity = Gravity.TOP | Gravity.START;

    private List<RowMeasurement> measurements = Collections.emptyList();

    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RowLayout);

        // Attributes are read by index in the RowLayout styleable; both spacings default to 0 px.
        horizontalSpacing = typedArray.getDimensionPixelSize(1, 0);
        verticalSpacing = typedArray.getDimensionPixelSize(2, 0);
        // A missing gravity attribute yields -1, keeping the default TOP | START.
        int index = typedArray.getInt(0, -1);
        if (index >= 0) {
            setGravity(index);
        }

        // TypedArray instances are pooled and must be recycled after reading.
        typedArray.recycle();
    }

    /**
     * Returns the horizontal padding of this view: the left plus the right padding.
     */
    protected int getHorizontalPadding() {
        return getPaddingLeft()
                + getPaddingRight();
    }

    /**
     * Returns the vertical padding of this view: the top plus the bottom padding.
     */
    protected int getVerticalPadding() {
        return getPaddingTop()
                + getPaddingBottom();
    }

    /**
     * Transform a child LayoutParams value into a MeasureSpec value.
     *
     * @param childDimen    The child's desired size.
     * @param availableSize The size available to the child.
     * @param parentMode    The measure mode of this view in the same dimension.
     * @return The new measure spec.
     */
    private int makeChildMeasureSpec(int childDimen, int availableSize, int parentMode) {
        int specSize;
        int specMode;

        // MATCH_PARENT gets exactly the available size, and WRAP_CONTENT is capped by it unless
        // this view is itself UNSPECIFIED. Any other value is taken as a fixed pixel size,
        // measured exactly.
        switch (childDimen) {
            case LayoutParams.MATCH_PARENT:
                specMode = MeasureSpec.EXACTLY;
                specSize = availableSize;
                break;
            case LayoutParams.WRAP_CONTENT:
                specMode = (parentMode == MeasureSpec.UNSPECIFIED) ?
                        MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST;
                specSize = availableSize;
                break;
            default:
                specMode = MeasureSpec.EXACTLY;
                specSize = childDimen;
                break;
        }

        return MeasureSpec.makeMeasureSpec(specSize, specMode);
    }

    /**
     * Returns the x-coordinate where the content of a row should start
     * <p>
     * If the view is left aligned this is paddingLeft, otherwise the x-position depends on the width
     * of the row.
     *
     * @return the x-coordinate where the content of the row should start
     */
    private int computeStartX(RowMeasurement rowMeasurement, int left, int right) {
        int startX;
        // START and END are resolved against the layout direction first, so in a right-to-left
        // layout START aligns rows to the right.
        switch (Gravity.getAbsoluteGravity(gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK, getLayoutDirectionSafe())) {
            case Gravity.CENTER_HORIZONTAL: {
                // Example: l=0, r=300, a row width of 200 and paddings of 10 give 10 + 40 = 50.
                startX = getPaddingLeft() + (right - left - getHorizontalPadding() - rowMeasurement.lineWidth) / 2;
                break;
            }
            case Gravity.RIGHT: {
                // Example: l=0, r=300, a row width of 200 and paddings of 10 give 10 + 80 = 90, so
                // the row ends at 290, on the right padding edge.
                startX = getPaddingLeft() + (right - left - getHorizontalPadding() - rowMeasurement.lineWidth);
                break;
            }
            // default to left
            default: {
                startX = getPaddingLeft();
                break;
            }
        }
        return startX;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public int getLayoutDirectionSafe() {
        return super.getLayoutDirection();
    }

    /**
     * Returns the children of this ViewGroup that should be laid out
     *
     * @return all children that are not gone
     */
    private List<View> getLayoutChildren() {
        List<View> childrenToLayout = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                childrenToLayout.add(child);
            }
        }
        return childrenToLayout;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area; a child whose end would pass it starts the next row.
        int maxWidth = getMeasuredWidth() - getPaddingRight();

        Iterator<RowMeasurement> measureIterator = measurements.iterator();
        // Needs onMeasure to have run first: onMeasure always saves at least one row, while the
        // initial empty list has none and next() would throw.
        RowMeasurement rowMeasurement = measureIterator.next();

        int startX = computeStartX(rowMeasurement, l, r);

        int runningY = getPaddingTop();

        for (View child : getLayoutChildren()) {
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Check if this view fits in the current line.
            if ((startX + childWidth) > maxWidth) {
                // Move to the next line.
                runningY = runningY + rowMeasurement.lineHeight + verticalSpacing;
                // If no saved row is left, rowMeasurement stays on the last one and startX is not
                // reset.
                if (measureIterator.hasNext()) {
                    rowMeasurement = measureIterator.next();
                    startX = computeStartX(rowMeasurement, l, r);
                }
            }

            // Perform a layout of the child.
            child.layout(startX, runningY, startX + childWidth, runningY + childHeight);

            // Update the x coordinate of the next child.
            startX = startX + childWidth + horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int myHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Padding is removed up front, so row widths and child specs cover only the content area.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getVerticalPadding();

        List<RowMeasurement> measurements = new ArrayList<>();
        // A first row exists even with no visible children, giving a measured content size of
        // zero.
        RowMeasurement rowMeasurement = new RowMeasurement(availableWidth, myWidthMode);
        measurements.add(rowMeasurement);

        for (View child : getLayoutChildren()) {
            LayoutParams childLayoutParams = child.getLayoutParams();

            int childWidthMeasureSpec = makeChildMeasureSpec(
                    childLayoutParams.width,
                    availableWidth,
                    myWidthMode);

            int childHeightMeasureSpec = makeChildMeasureSpec(
                    childLayoutParams.height,
                    availableHeight,
                    myHeightMode);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            // Example: available width 100, spacing 8, three children 40 wide: the second gives 40
            // + 8 + 40 = 88 and fits, while the third would give 136 and opens a new row.
            if (rowMeasurement.wouldOverflow(measuredWidth)) {
                rowMeasurement = new RowMeasurement(availableWidth, myWidthMode);
                measurements.add(rowMeasurement);
            }

            rowMeasurement.addChild(measuredWidth, measuredHeight);
        }

        int maxWidth = 0;
        int height = 0;

        for (int i = 0; i < measurements.size(); i++) {
            RowMeasurement curMeasurement = measurements.get(i);
            height += curMeasurement.getLineHeight();

            // Spacing goes only between rows: rows 30 and 20 high with spacing 8 give 58.
            if (i < measurements.size() - 1) {
                height += verticalSpacing;
            }

            maxWidth = Math.max(maxWidth, curMeasurement.getLineWidth());
        }

        final int measuredWidth;
        // EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED use the content size plus
        // padding.
        if (myWidthMode == MeasureSpec.EXACTLY) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            measuredWidth = maxWidth + getHorizontalPadding();
        }

        final int measuredHeight;
        if (myHeightMode == MeasureSpec.EXACTLY) {
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            measuredHeight = height + getVerticalPadding();
        }

        setMeasuredDimension(measuredWidth, measuredHeight);

        // Kept for onLayout, which must place the children on the same rows.
        this.measurements = Collections.unmodifiableList(measurements);
    }


    public void setGravity(int gravity) {
        // An unchanged value skips the work; otherwise missing horizontal or vertical parts are
        // filled with START and TOP before the relayout request.
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;

            requestLayout();
        }
    }


    /**
     * Running width and height of one row during onMeasure, bounded by the available content
     * width.
     */
    private final class RowMeasurement {

        private final int maxWidth;
        private final int measureMode;
        private int lineWidth;
        private int lineHeight;

        public RowMeasurement(int maxWidth, int measureMode) {
            this.maxWidth = maxWidth;
            this.measureMode = measureMode;
        }

        public void addChild(int childWidth, int childHeight) {
            lineWidth = measuredWidthWithSpacing(childWidth);
            // Row height is the height of the tallest child in it.
            lineHeight = Math.max(lineHeight, childHeight);
        }

        private int measuredWidthWithSpacing(int childWidth) {
            // An empty row, detected by a width of zero, takes the child without leading spacing.
            return (lineWidth == 0 ? childWidth : lineWidth + horizontalSpacing + childWidth);
        }

        public int getLineHeight() {
            return lineHeight;
        }

        public int getLineWidth() {
            return lineWidth;
        }

        public boolean wouldOverflow(int childWidth) {
            // Never overflows when the width is UNSPECIFIED, so all children then share one row.
            return measureMode != MeasureSpec.UNSPECIFIED &&
                    measuredWidthWithSpacing(childWidth) > this.maxWidth;
        }
    }
}
