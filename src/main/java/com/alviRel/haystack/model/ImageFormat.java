/*
 * Maps an image format to the Bitmap compression to use when re-encoding. GIF uses JPEG because
 * Bitmap.CompressFormat has no GIF, and Other yields null.
 */
package com.alviRel.haystack.model;

import android.graphics.Bitmap;

public enum ImageFormat {
    JPEG,
    PNG,
    GIF,
    Other;

    public Bitmap.CompressFormat getCompressFormat() {
        switch (this) {
            case JPEG:
                return Bitmap.CompressFormat.JPEG;
            case PNG:
                return Bitmap.CompressFormat.PNG;
            case GIF:
                return Bitmap.CompressFormat.JPEG;
            default:
                return null;
        }
    }
}
