/*
 * Declares one callback through which gallery input asks its host screen to request permissions.
 */
package com.renriro.input.gallery;

public interface GalleryInputScreen {

    void requestPermissions(String[] permissions, int requestCode);
}
