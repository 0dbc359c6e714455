/*
 * Holds one scan's timestamps and the text and rotation of its front and back sides, read and
 * changed per side through the Side enum. Empty side texts are stored as null. Rotations can be
 * changed at any time, but the upload time can be set only while it is still null.
 */
package com.alviRel.haystack.model;

import android.text.TextUtils;

/**
 * Scan
 *
 * Record for a scan, with the text and rotation of its front and back sides.
 */
public class Scan {

    Long uploadedAt;
    long capturedAt;
    long processedAt;
    String frontText;
    String backText;
    int frontRotation;
    int backRotation;

    public Scan(Long uploadedAt, long capturedAt, long processedAt, String frontText, String backText, int frontRotation, int backRotation) {
        this.uploadedAt = uploadedAt;
        this.capturedAt = capturedAt;
        this.processedAt = processedAt;
        // TextUtils.isEmpty is true for both null and zero length, so either becomes null and
        // getText never returns an empty string.
        this.frontText = TextUtils.isEmpty(frontText) ? null : frontText;
        this.backText = TextUtils.isEmpty(backText) ? null : backText;
        this.frontRotation = frontRotation;
        this.backRotation = backRotation;
    }

    public String getText(Side side) {
        // A null side throws NullPointerException from the switch; the default branch cannot be
        // reached with the two Side values.
        switch (side) {
            case FRONT:
                return frontText;
            case BACK:
                return backText;
            default:
                throw new IllegalArgumentException("Invalid side");
        }
    }

    public int getRotation(Side side) {
        switch (side) {
            case FRONT:
                return frontRotation;
            case BACK:
                return backRotation;
            default:
                throw new IllegalArgumentException("Invalid side");
        }
    }

    public void setUploadedAt(long uploadedAt) {
        // Throws when an upload time is already present, including one given to the constructor. A
        // null constructor value allows exactly one call.
        if (this.uploadedAt != null) {
            throw new IllegalArgumentException("Scan cannot be set more than once");
        } else {
            this.uploadedAt = uploadedAt;
        }
    }

    public void setRotation(Side side, int rotation) {
        switch (side) {
            case FRONT:
                frontRotation = rotation;
                break;

            case BACK:
                backRotation = rotation;
                break;

            default:
                throw new IllegalArgumentException("Invalid side");
        }
    }

    public String getBackText() {
        return backText;
    }

    public int getBackRotation() {
        return backRotation;
    }

    public long getCapturedAt() {
        return capturedAt;
    }

    public String getFrontText() {
        return frontText;
    }

    public int getFrontRotation() {
        return frontRotation;
    }

    public Long getUploadedAt() {
        return uploadedAt;
    }

    public long getProcessedAt() {
        return processedAt;
    }

    public enum Side {
        FRONT,
        BACK
    }
}
