/*
 * Callback receiving the RecyclerView view holder of a clicked image.
 */
package com.renriro.input.gallery.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnImageClickListener {

    void onImageClicked(RecyclerView.ViewHolder holder);
}
