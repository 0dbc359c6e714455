/*
 * Four image kinds, as plain enum constants.
 */
package com.alviRel.haystack.common;

public enum ImageType {
    AVATAR, COVER, GALLERY, OCR
}
