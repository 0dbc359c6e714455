package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds vertical padding above every item and below the last one, and horizontal padding on both
 * sides. The checks are public methods so a subclass can narrow them.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final int horizontalPadding;
    final int verticalPadding;

    public SpacingItemDecoration(int horizontalPadding, int verticalPadding) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (!shouldDecorate(holder, parent)) {
            return;
        }

        if (hasTopSpacing(holder, parent)) {
            outRect.top += this.verticalPadding;
        }

        if (isLastItem(holder, parent)) {
            outRect.bottom += this.verticalPadding;
        }

        if (hasSideSpacing(holder, parent)) {
            outRect.left += this.horizontalPadding;
            outRect.right += this.horizontalPadding;
        }
    }

    public boolean isLastItem(RecyclerView.ViewHolder holder, RecyclerView parent) {
        // Uses the adapter position. While that position is pending (NO_POSITION, -1), this is
        // true only when the adapter holds no items.
        return holder.getAdapterPosition() == parent.getAdapter().getItemCount() - 1;
    }

    public boolean shouldDecorate(RecyclerView.ViewHolder holder, RecyclerView parent) {
        return true;
    }

    public boolean hasTopSpacing(RecyclerView.ViewHolder holder, RecyclerView parent) {
        return true;
    }

    public boolean hasSideSpacing(RecyclerView.ViewHolder holder, RecyclerView parent) {
        return true;
    }
}
