/*
 * A CoordinatorLayout behavior that lets the parent lay the child out normally, then applies a
 * stored offset through a ViewOffsetHelper created on the first layout. Offsets set before that
 * layout are kept as pending values and applied once the helper exists; until then the offset
 * reads as 0.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The Behavior for a View which applies offsets through a {@link ViewOffsetHelper}.
 *
 * @param <V> The View type.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewOffsetHelper offsetHelper;

    private int pendingTopOffset = 0;
    private int pendingLeftOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTopAndBottomOffset() {
        return offsetHelper != null ? offsetHelper.getOffsetTop() : 0;
    }

    /**
     * Subclasses can override this to place the child themselves; onLayoutChild always calls it
     * first.
     */
    protected void layoutChild(final CoordinatorLayout parent, final V child,
            final int layoutDirection) {
        // Let the parent lay it out by default
        parent.onLayoutChild(child, layoutDirection);
    }

    public boolean setTopAndBottomOffset(int offset) {
        if (offsetHelper != null) {
            return offsetHelper.setTopOffset(offset);
        }
        pendingTopOffset = offset;
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // First let lay the child out
        layoutChild(parent, child, layoutDirection);
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        offsetHelper.onViewLayout();
        // A pending value of 0 is skipped, so it leaves the helper's offset as it is.
        if (pendingTopOffset != 0) {
            offsetHelper.setTopOffset(pendingTopOffset);
            pendingTopOffset = 0;
        }
        if (pendingLeftOffset != 0) {
            offsetHelper.setLeftOffset(pendingLeftOffset);
            pendingLeftOffset = 0;
        }
        // Returning true tells CoordinatorLayout this behavior has laid out the child.
        return true;
    }
}
