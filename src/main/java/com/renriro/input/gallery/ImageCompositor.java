/*
 * Flattens drawn annotations onto a gallery image and saves the result as a new JPEG in outputDir.
 * composite draws the view's annotation layer over a copy of the view's loaded picture, clears the
 * view's drawing, writes the copy to a temp file and returns a GalleryImage pointing at it. With
 * no loaded bitmap, no drawn paths or a failed write, the original image is returned instead.
 */
package com.renriro.input.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.renriro.composer.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompositor {

    private final File outputDir;
    private final ImageLoader imageLoader;

    ImageCompositor(File outputDir, ImageLoader imageLoader) {
        this.outputDir = outputDir;
        this.imageLoader = imageLoader;
    }

    GalleryImage composite(AnnotatedImageView annotatedImageView, GalleryImage originalImage) {
        Bitmap annotationBitmap = annotatedImageView.getAnnotationsBitmap();
        Bitmap originalBitmap = imageLoader.getBitmapFromView(annotatedImageView);

        if (originalBitmap != null && annotatedImageView.getPathCount() != 0) {
            // The copy is made mutable because a Canvas can only draw into a mutable bitmap, and
            // the loaded bitmap stays untouched.
            Bitmap compositedBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

            Canvas canvas = new Canvas(compositedBitmap);
            // Both rects span their whole bitmap, so the layer is stretched to the picture; a
            // 540x960 layer over a 1080x1920 picture is drawn at double scale.
            Rect src = getBitmapBounds(annotationBitmap);
            Rect dst = getBitmapBounds(originalBitmap);
            canvas.drawBitmap(annotationBitmap, src, dst, null);

            // Clearing happens before the write, so the drawing is gone even when saving then
            // fails.
            annotatedImageView.clear();
            FileOutputStream outputStream = null;

            GalleryImage newImage;
            try {
                // createTempFile adds its own characters and the suffix, so the saved file's name
                // differs from newImageName, which is only kept as metadata.
                String newImageName = originalImage.getFileName() + "_anno_" + System.currentTimeMillis();
                File tempFile = File.createTempFile(newImageName, ".jpg", outputDir);
                outputStream = new FileOutputStream(tempFile);
                compositedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                newImage = new GalleryImage.Builder()
                        .withMimeType(originalImage.getMimeType())
                        .withImageWidth(originalImage.getImageWidth())
                        .withImageHeight(originalImage.getImageHeight())
                        .withFileSize(originalImage.getFileSize())
                        .withPreviewPath(originalImage.getPreviewPath())
                        .withPath(tempFile.getAbsolutePath())
                        .withFileName(newImageName)
                        .withAttribution(originalImage.getAttribution())
                        .withAnnotated(true)
                        .build();
            } catch (IOException e) {
                Log.e("Intercom", "Couldn't composite images: " + e.getMessage());
                newImage = originalImage;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e("Intercom", "Couldn't close stream: " + e.getMessage());
                    }
                }
            }
            return newImage;
        }
        return originalImage;
    }

    private static Rect getBitmapBounds(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
