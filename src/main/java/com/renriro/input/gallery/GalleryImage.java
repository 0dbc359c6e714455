/*
 * Holds fixed metadata for one gallery item that may be an image or a video: names, MIME type,
 * file and thumbnail paths, pixel size and rotation. Instances are normally made through the
 * nested Builder, which turns unset strings into empty strings before the constructor runs. equals
 * and hashCode call methods on the string fields directly, so they rely on those fields being
 * non-null. The class is Parcelable, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.renriro.input.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class GalleryImage implements Parcelable {

    private final String displayName;
    private final String mimeType;
    private final String filePath;
    private final String thumbnailPath;
    private final String bucketName;
    private final int width;
    private final int height;
    private final int rotation;
    private final boolean video;

    /**
     * Package-private and with no null handling of its own, so code outside the package gets
     * instances through Builder or CREATOR.
     */
    GalleryImage(String displayName,
                 String mimeType,
                 String filePath,
                 String thumbnailPath,
                 String bucketName,
                 int width,
                 int height,
                 int rotation,
                 boolean video) {
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.bucketName = bucketName;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.video = video;
    }

    /**
     * A new File object is made on every call, and the path is not checked for existence.
     */
    public File getFile() {
        return new File(filePath);
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getRotation() {
        return rotation;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares the exact class instead of using instanceof, so an instance of a subclass never
        // equals a GalleryImage and equals stays symmetric.
        if (o == null || GalleryImage.class != o.getClass()) return false;

        GalleryImage that = (GalleryImage) o;

        // All nine fields take part, and each string is compared by calling equals on this
        // object's field.
        return width == that.width
                && height == that.height
                && rotation == that.rotation
                && video == that.video
                && displayName.equals(that.displayName)
                && mimeType.equals(that.mimeType)
                && filePath.equals(that.filePath)
                && thumbnailPath.equals(that.thumbnailPath)
                && bucketName.equals(that.bucketName);
    }

    public int getWidth() {
        return width;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int hashCode() {
        // Combines the same nine fields as equals, with the usual multiplier of 31, so equal
        // objects get equal hashes. Any int overflow simply wraps around.
        int result = displayName.hashCode();
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + filePath.hashCode();
        result = 31 * result + thumbnailPath.hashCode();
        result = 31 * result + bucketName.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + rotation;
        // The boolean adds 1 when true and 0 when false.
        result = 31 * result + (video ? 1 : 0);
        return result;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.mimeType);
        dest.writeString(this.filePath);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.bucketName);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.rotation);
        // Stored as 1 or 0 because the Parcel constructor reads it back by comparing with 1.
        dest.writeInt(this.video ? 1 : 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either method
     * shifts every later field.
     */
    protected GalleryImage(Parcel in) {
        this.displayName = in.readString();
        this.mimeType = in.readString();
        this.filePath = in.readString();
        this.thumbnailPath = in.readString();
        this.bucketName = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.rotation = in.readInt();
        // Any stored value other than 1 reads back as false.
        this.video = in.readInt() == 1;
    }

    /**
     * The Parcelable mechanism needs this static CREATOR to rebuild instances and typed arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<GalleryImage> CREATOR = new Parcelable.Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel source) {
            return new GalleryImage(source);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    /**
     * Mutable and chainable, since each setter returns the builder. If a setter is never called,
     * the int fields stay 0 and video stays false. build can be called more than once, and each
     * call makes a new object from the current values.
     */
    public static final class Builder {

        private String displayName;
        private String filePath;
        private String thumbnailPath;
        private String bucketName;
        private String mimeType;

        private int width;
        private int height;
        private int rotation;
        private boolean video;

        public Builder setBucketName(String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setVideo(boolean video) {
            this.video = video;
            return this;
        }

        /**
         * Strings that were never set become empty here. For example, a builder given only a file
         * path produces a display name, MIME type, thumbnail path and bucket name that are all
         * empty.
         */
        public GalleryImage build() {
            return new GalleryImage(emptyIfNull(displayName),
                    emptyIfNull(mimeType),
                    emptyIfNull(filePath),
                    emptyIfNull(thumbnailPath),
                    emptyIfNull(bucketName),
                    width,
                    height,
                    rotation,
                    video);
        }

        private static String emptyIfNull(String str) {
            return str == null ? "" : str;
        }
    }
}
