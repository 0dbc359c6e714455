/*
 * Pages gallery images per bucket id, reporting load start and results to a listener, and exposes
 * permission status and requests.
 */
package com.renriro.input.gallery;

import java.util.List;

public interface GalleryInputDataSource {

    int getCount();

    void getImages(int page, String bucketId);

    void setListener(Listener listener);

    boolean isLoading();

    int getPermissionStatus();

    void requestPermission();

    interface Listener {

        void onLoadStarted();

        void onImagesLoaded(List<GalleryImage> images);
    }
}
