/*
 * Shows a list of gallery images in a RecyclerView with a single row type. Each row is inflated
 * from a compact or expanded layout chosen once at construction, handed the click listener through
 * its holder, filled by the image loader on bind and cleared by it on recycle. The adapter keeps
 * the list it is given rather than a copy, so changes to it show once the adapter is notified.
 */
package com.renriro.input.gallery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renriro.composer.ImageLoader;
import com.renriro.input.gallery.GalleryImage;
import com.renriro.input.gallery.R;

import java.util.List;

public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final List<GalleryImage> images;
    private final boolean expanded;
    private final OnImageClickListener clickListener;
    private final ImageLoader imageLoader;

    public GalleryRecyclerViewAdapter(LayoutInflater inflater, List<GalleryImage> images, boolean expanded,
                                      OnImageClickListener clickListener, ImageLoader imageLoader) {
        this.inflater = inflater;
        this.images = images;
        this.expanded = expanded;
        this.clickListener = clickListener;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view type is passed on but not used, since every row uses the same holder.
        return createImageViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because every holder here comes from createImageViewHolder.
        bindImage((ImageViewHolder) holder, i);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleImage(((ImageViewHolder) holder));
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        int layoutId = expanded ?
                R.layout.intercom_composer_expanded_image_list_item :
                R.layout.intercom_composer_image_list_item;
        View row = inflater.inflate(layoutId, parent, false);
        return new ImageViewHolder(row, clickListener);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        GalleryImage galleryImage = images.get(position);
        ImageView imageView = holder.getImageView();
        imageLoader.loadImageIntoView(galleryImage, imageView);
    }

    public void recycleImage(ImageViewHolder holder) {
        // Calls the base onViewRecycled directly; this class's override calls recycleImage, so
        // going through super avoids looping back.
        super.onViewRecycled(holder);
        imageLoader.clear(holder.getImageView());
    }

    /**
     * index must lie inside the list, or List.get throws.
     */
    public GalleryImage getImage(int index) {
        return images.get(index);
    }
}
