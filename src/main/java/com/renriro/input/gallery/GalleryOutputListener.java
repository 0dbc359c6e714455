/*
 * Declares one callback that receives the GalleryImage produced by gallery input.
 */
package com.renriro.input.gallery;

public interface GalleryOutputListener {

    void onGalleryOutputReceived(GalleryImage galleryImage);
}
