/*
 * On every scroll, asks its listener for more items once the list is near its end and the item
 * count is below the stored previous total.
 */
package com.renriro.input.gallery.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final EndlessScrollListener listener;

    /**
     * No count can be below this start value, so onLoadMore never fires until setPreviousTotal
     * stores a larger one.
     */
    private int previousTotal = Integer.MIN_VALUE;

    public EndlessRecyclerScrollListener(LinearLayoutManager layoutManager, EndlessScrollListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // With 50 items and 10 on screen, this is true once the first visible position reaches 40.
        boolean necessity = (totalItemCount - visibleItemCount) <= layoutManager.findFirstVisibleItemPosition();
        if (necessity && totalItemCount < previousTotal) {
            listener.onLoadMore();
        }
    }

    public void setPreviousTotal(int previousTotal) {
        this.previousTotal = previousTotal;
    }
}
