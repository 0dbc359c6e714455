package com.renriro.input.gallery.adapter;

import android.support.v7.widget.RecyclerView;

public interface OnImageClickListener {

    /**
     * Receives the holder rather than a position, so the receiver looks up the item itself.
     */
    void onImageClicked(RecyclerView.ViewHolder holder);
}
