/*
 * Shows a live Camera preview in a TextureView and rescales that view so frames keep their aspect
 * ratio. setCamera picks a focus mode, works out from the sensor orientation and display rotation
 * whether a frame's width and height swap on screen, reads the preview size, and posts a relayout
 * that also starts the preview when the surface already exists. onSurfaceTextureAvailable starts
 * it when the camera came first, so whichever of the two is ready last starts the preview. The
 * global layout listener turns previewSize and swapDimensions into a scale, and while the surface
 * exists a finger press triggers a one-shot autofocus.
 */
package com.alviRel.haystack.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Locale;

import app.util2.AppLogger;
import com.alviRel.haystack.utils.CameraUtils;

public class CameraPreview extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * True when the sensor sits a quarter turn from the display (90 or 270 degrees), so a frame's
     * width runs vertically on screen; read by the layout listener.
     */
    boolean swapDimensions = false;

    TextureView textureView;

    Camera camera;
    Camera.Parameters cameraParameters;
    Camera.Size previewSize;

    public CameraPreview(Context context) {
        super(context);
        addView(textureView = new TextureView(context));
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Scale the texture so the preview is not distorted
                if (previewSize == null) {
                    // No camera size is known yet, so any earlier scale is undone.
                    textureView.setScaleX(1);
                    textureView.setScaleY(1);
                    return;
                }
                final float displayedHeight;
                final float displayedWidth;
                if (swapDimensions) {
                    displayedHeight = previewSize.width;
                    displayedWidth = previewSize.height;
                } else {
                    displayedHeight = previewSize.height;
                    displayedWidth = previewSize.width;
                }
                float scaleX = 1f, scaleY = 1f;
                // Stretches one axis so the frame ratio is kept. Example: a 1280x720 size with
                // swapDimensions shows as 720 wide by 1280 tall; in a 1080x1080 view 1280/720 ≈
                // 1.78 is not below 1, so scaleY = 1280 * (1080 / 720) / 1080 ≈ 1.78 and scaleX
                // stays 1.
                if (displayedHeight / displayedWidth < textureView.getHeight() / (float) textureView.getWidth()) {
                    // The preview is relatively wider than the view
                    scaleX = displayedWidth * (textureView.getHeight() / displayedHeight) / textureView.getWidth();
                } else {
                    // The preview is relatively taller than the view
                    scaleY = displayedHeight * (textureView.getWidth() / displayedWidth) / textureView.getHeight();
                }
                textureView.setScaleX(scaleX);
                textureView.setScaleY(scaleY);
            }
        });
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * Cancels any running focus pass, switches to FOCUS_MODE_AUTO when supported, which replaces a
     * continuous mode chosen in setCamera, then starts one autofocus whose result is only logged.
     * A RuntimeException from the camera is logged here rather than propagated.
     */
    private void autoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.cancelAutoFocus();
            if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(cameraParameters);
            }
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    AppLogger.debug("Focused: " + success);
                }
            });
        } catch (RuntimeException e) {
            AppLogger.errorWithException("Error focusing camera", e);
        }
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /**
     * Attaches the new surface if a camera is already set; otherwise the task posted by setCamera
     * starts the preview later. The touch listener lives only while a surface exists and is
     * removed in onSurfaceTextureDestroyed.
     */
    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        AppLogger.debug(String.format(Locale.US, "surface available size %d %d", width, height));
        if (camera != null) {
            try {
                camera.setPreviewTexture(surface);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                AppLogger.errorWithException("Could not start camera preview", e);
            }
        }
        textureView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for the press claims the gesture; the later move and up events
                // still reach this listener and return false.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    triggerAutoFocus(CameraPreview.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The preview is stopped but the camera is not released here; returning true lets TextureView
     * release the SurfaceTexture.
     */
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            if (camera != null) {
                camera.stopPreview();
            }
        } catch (RuntimeException e) {
            // eat it
        }
        textureView.setOnTouchListener(null);
        return true;
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        if (camera != null) {
            if (!CameraUtils.setFocusMode(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                if (!CameraUtils.setFocusMode(camera, Camera.Parameters.FOCUS_MODE_AUTO)) {
                    AppLogger.error("Phone does not support FOCUS_MODE_AUTO");
                }
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            // getContext() must be an Activity, or this cast throws ClassCastException.
            final Display display= ((Activity)getContext()).getWindowManager().getDefaultDisplay();
            final int angle;
            switch (display.getRotation()) {
                case Surface.ROTATION_0: // This is display orientation
                    angle = 0;
                    break;
                case Surface.ROTATION_90:
                    angle = 90;
                    break;
                case Surface.ROTATION_180:
                    angle = 180;
                    break;
                case Surface.ROTATION_270:
                    angle = 270;
                    break;
                default:
                    // Unknown angle
                    throw new IllegalStateException("Unknown rotation: " + display.getRotation());
            }
            // result is the angle between sensor and display; a front camera is mirrored, so its
            // sum is negated. Example: a back camera at 90 with ROTATION_0 gives (90 - 0 + 360) %
            // 360 = 90, so dimensions swap; a front camera at 270 with ROTATION_90 gives (360 - 0)
            // % 360 = 0, so they do not.
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + angle) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (info.orientation - angle + 360) % 360;
            }
            swapDimensions = (result == 90 || result == 270);

            cameraParameters = this.camera.getParameters();
            previewSize = cameraParameters.getPreviewSize();
            // Posted so it runs later on the UI thread; requestLayout makes the layout listener
            // apply the new scale, and the preview starts here only if the surface already exists.
            post(new Runnable() {
                @Override public void run() {
                    requestLayout();
                    try {
                        // camera is read again because setCamera(null) may have run before this
                        // task.
                        if (CameraPreview.this.camera != null && textureView.getSurfaceTexture() != null) {
                            CameraPreview.this.camera.setPreviewTexture(textureView.getSurfaceTexture());
                            CameraPreview.this.camera.startPreview();
                        }
                    } catch (IOException | RuntimeException e) {
                        AppLogger.errorWithException("Could not start camera preview", e);
                    }
                }
            });
        }
    }

    /**
     * A disabled view does not pass touches to its OnTouchListener, so this turns tap-to-focus off
     * or on.
     */
    public void setFocusOnTouch(boolean focusOnTouch) {
        textureView.setEnabled(focusOnTouch);
    }

    static void triggerAutoFocus(CameraPreview preview) {
        preview.autoFocus();
    }
}
