/*
 * Lays out its visible children as a grid of equal square cells, filling each row left to right
 * before starting the next. During measuring, the inner width is split evenly by the column count
 * to size every child as a square, and the height is that cell size times the number of rows
 * needed. During layout, the same cell size places each visible child. Changing the column count
 * or gravity stores the new value and requests a fresh measure and layout pass.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;

import com.alviRel.haystack.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout for holding action icons
 */
public class ActionIconLayout extends ViewGroup {

    /**
     * Stays START | TOP unless the gravity attribute or setGravity changes it.
     */
    int gravity = Gravity.START | Gravity.TOP;
    /**
     * Divides the inner width in both onMeasure and onLayout, so setColumns keeps it at one or
     * more.
     */
    int columns = 4;

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public ActionIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.ActionIconLayout);

        // Attribute index 1 is read as the horizontal spacing and index 2 as the vertical spacing,
        // each in pixels and zero when absent.
        horizontalSpacing =
                a.getDimensionPixelSize(1, 0);
        verticalSpacing =
                a.getDimensionPixelSize(2, 0);

        // A missing gravity attribute yields -1, which leaves the default START | TOP in place.
        int index = a.getInt(0, -1);
        if (index >= 0) {
            setGravity(index);
        }

        // Recycled only after every attribute has been read, since the array must not be used
        // afterwards.
        a.recycle();
    }

    /**
     * Returns a list of all the visible children.
     */
    private List<View> getLayoutChildren() {
        ArrayList<View> layoutChildren = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                layoutChildren.add(child);
            }
        }
        return layoutChildren;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here y tracks the horizontal position and x the vertical one, matching the left and top
        // arguments passed to child.layout below.
        int x = getPaddingTop();
        int y = getPaddingLeft();

        // Each cell is width by width. For example, 400 pixels across with no padding and 4
        // columns gives 100-pixel cells.
        int width = ((r - l) - (getPaddingLeft() + getPaddingRight())) / columns;

        int col = 0;
        for (View child : getLayoutChildren()) {

            child.layout(y, x, y + width, x + width);

            // When a row fills up, the horizontal position goes back to the left padding and the
            // vertical position moves down one cell.
            col++;
            if (col < columns) {
                y += width;
            } else {
                y = getPaddingLeft();
                col = 0;
                x += width;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int requestedWidth = MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();

        int rows = 0;
        int visibleCount = getLayoutChildren().size();
        if (visibleCount > 0) {
            // Rounds up so a partial last row still counts. For example, 6 visible children in 4
            // columns give 2 rows.
            rows = (int) Math.ceil((double) visibleCount / columns);
        }

        // measure the child views
        int iconWidth;

        iconWidth = requestedWidth / columns;

        int size = MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY);

        // This measures every child, including gone ones, with the same exact square size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // force a square
            child.measure(size, size);
        }

        // With 100-pixel cells and 2 rows the content height is 200, and the vertical padding is
        // added below. An exact height spec overrides this value.
        int height = (requestedWidth / columns) * rows;

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                        : height + getVerticalPadding());

    }

    public void setColumns(int columns) {
        if (columns < 1) {
            throw new IllegalArgumentException("Columns must cannot be less than 1");
        }
        if (this.columns != columns) {
            this.columns = columns;
            requestLayout();
        }
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            // A gravity with no horizontal part gets START, and one with no vertical part gets
            // TOP. For example, BOTTOM alone becomes BOTTOM | START.
            if ((gravity & GravityCompat.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= GravityCompat.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.gravity = gravity;
            requestLayout();
        }
    }

    protected int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    protected int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }
}
