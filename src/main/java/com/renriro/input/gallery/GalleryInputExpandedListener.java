/*
 * Callback fired when the gallery input is expanded.
 */
package com.renriro.input.gallery;

public interface GalleryInputExpandedListener {
    void onInputExpanded();
}
