/*
 * Helpers for camera setup. They compute the preview display orientation from the camera's
 * mounting angle and the current screen rotation; calculateDisplayOrientation returns the value
 * and setDisplayOrientation applies it, using the same formula. Others set a focus mode only if
 * the camera supports it and pick the largest supported picture size.
 */
package com.alviRel.haystack.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {
    public static int calculateDisplayOrientation(Activity context, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int degrees = 0;

        // ROTATION_0 leaves degrees at 0.
        switch(context.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90;
                break;

            case Surface.ROTATION_180: degrees = 180;
                break;

            case Surface.ROTATION_270: degrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: with orientation 270 and screen rotation 0, this gives 270, and the
            // mirror step turns it into 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera: with orientation 90 and screen rotation 270, (90 - 270 + 360) % 360
            // gives 180.
            result = (info.orientation - degrees + 360) % 360;
        }

        return result;
    }

    public static void setDisplayOrientation(Activity context, int cameraId, Camera camera) {
        // A null camera leaves everything unchanged.
        if(camera == null)
            return;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int degrees = 0;

        switch(context.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90;
                break;

            case Surface.ROTATION_180: degrees = 180;
                break;

            case Surface.ROTATION_270: degrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(result);
    }

    public static boolean setFocusMode(Camera camera, String mode) {
        try {
            Camera.Parameters p = camera.getParameters();

            // An unsupported mode leaves the parameters untouched and returns false; an exception
            // from reading or writing the parameters is logged and also returns false.
            if (p.getSupportedFocusModes().contains(mode)) {
                p.setFocusMode(mode);
                camera.setParameters(p);

                return true;
            }
        }
        catch(Exception e) {
            Logger.logWithLevel(Logger.LogLevel.Error, "Exception setting flash mode", e);
        }

        return false;
    }

    public static Camera.Size setLargestPictureSize(Camera camera) {
        Camera.Parameters p = camera.getParameters();

        List<Camera.Size> picSizes = p.getSupportedPictureSizes();

        // Sorts by pixel area, largest first, so 4000x3000 (12,000,000) comes before 1920x1080
        // (2,073,600).
        Collections.sort(picSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return rhs.width * rhs.height - lhs.width * lhs.height;
            }
        });

        for (Camera.Size size : picSizes) {
            int height = size.height;
            int width = size.width;
        }

        // The first entry is the largest size; an empty size list would make get(0) throw.
        Camera.Size picSize = picSizes.get(0);
        p.setPictureSize(picSize.width, picSize.height);
        // Parameter changes take effect only once passed back through setParameters.
        camera.setParameters(p);

        return picSize;
    }
}
