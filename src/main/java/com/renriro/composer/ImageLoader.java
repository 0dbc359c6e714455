/*
 * Image loading contract that puts a GalleryImage into an ImageView, clears a view, and reads a
 * Bitmap back from a view.
 */
package com.renriro.composer;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renriro.input.gallery.GalleryImage;

public interface ImageLoader {

    void loadImageIntoView(GalleryImage galleryImage, ImageView imageView);

    void clear(ImageView imageView);

    Bitmap getBitmapFromView(ImageView imageView);
}
