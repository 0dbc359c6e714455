/*
 * Cover image metadata parsed from one JSON object, identified by imageId alone.
 */
package com.alviRel.haystack.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long ownerId;
    private final String path;

    public long getImageId() {
        return imageId;
    }

    private final long imageId;

    public String getPath() {
        return path;
    }

    /**
     * Height over width in float arithmetic, so 600 high by 800 wide gives 0.75. A zero width
     * yields infinity or NaN rather than an exception.
     */
    public float getAspectRatio() {
        return (float) height / width;
    }

    private final int height;
    private final int width;

    /**
     * Throws JSONException if any of the four keys is missing or has the wrong type; ownerId comes
     * from the caller.
     */
    public CoverImage(long ownerId, JSONObject json) throws JSONException {
        this.ownerId = ownerId;
        imageId = json.getLong("biCoverImageId");
        path = json.getString("CoverImagePath");
        width = json.getInt("CoverImageWidth");
        height = json.getInt("CoverImageHeight");
    }

    /**
     * Only imageId decides equality, so two images with different paths but the same id are equal.
     * hashCode folds the two halves of the same id to match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CoverImage)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        CoverImage coverImage = (CoverImage) o;
        return this.imageId == coverImage.imageId;
    }

    @Override
    public int hashCode() {
        return (int) (imageId ^ (imageId >>> 32));
    }
}
