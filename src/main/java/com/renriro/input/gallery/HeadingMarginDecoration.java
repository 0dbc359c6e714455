/*
 * Gives each item in a grid's first row a top margin; the row width comes from a column-count
 * integer resource and the margin from the dimension resource given at construction.
 */
package com.renriro.input.gallery;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeadingMarginDecoration extends RecyclerView.ItemDecoration {
    private final int topMarginResId;

    public HeadingMarginDecoration(int topMarginResId) {
        this.topMarginResId = topMarginResId;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int headings = parent.getResources().getInteger(R.integer.intercom_composer_expanded_column_count);
        int itemPosition = parent.f(view);
        // A negative result from f gets no offset; with three columns, values 0 to 2 get the
        // margin and later items keep zero offsets.
        if (itemPosition >= 0 && itemPosition < headings) {
            outRect.set(0, parent.getResources().getDimensionPixelOffset(topMarginResId), 0, 0);
        }
    }
}
