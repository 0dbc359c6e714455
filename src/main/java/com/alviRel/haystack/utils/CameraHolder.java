/*
 * Keeps one process-wide android.hardware.Camera and runs camera work on a dedicated handler
 * thread. Each posted task runs while holding the holder's monitor, as does runNow, so no two
 * tasks run at the same time. open opens the camera lazily and then runs a callback with it;
 * release runs a callback first and then releases and clears the camera. CameraTask can be
 * subclassed only inside this class: SafeCameraTask skips its work when no camera is open, and
 * UnsafeCameraTask always runs, even with null.
 */
package com.alviRel.haystack.utils;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

public class CameraHolder {
    private static CameraHolder instance;

    private Camera camera;
    private Handler handler;

    private CameraHolder() {
        // The thread is started once per process and never quit; every posted task runs on its
        // looper in posting order.
        HandlerThread ht = new HandlerThread("camera_thread");
        ht.start();
        this.handler = new Handler(ht.getLooper());
    }

    /*
    ================================================ Public Methods ================================================
     */

    public static synchronized CameraHolder getInstance() {
        // The synchronized getInstance creates at most one holder, and with it at most one camera
        // thread.
        if(instance == null)
            instance = new CameraHolder();

        return instance;
    }

    public void runOnCameraThread(final CameraTask task) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Tasks read the camera field only while holding the lock, so they see whatever
                // open or release stored.
                synchronized (CameraHolder.this) {
                    task.execute(CameraHolder.this.camera);
                }
            }
        });
    }

    public void runNow(CameraTask task) {
        synchronized (this) {
            // Runs on the caller's thread. Called from inside a camera-thread task, the lock is
            // already held, and Java monitors are reentrant.
            task.execute(this.camera);
        }
    }

    public synchronized void open(final CameraTask callback) {
        // The unsafe variant is needed because the camera is still null before it is opened.
        runOnCameraThread(new UnsafeCameraTask(){
            @Override
            public void runWithCamera(Camera camera) {
                try {
                    if (CameraHolder.this.camera == null) {
                        Logger.logWithLevel(Logger.LogLevel.Debug, "Opening camera", null);
                        // Camera.open() with no id opens the first back-facing camera.
                        CameraHolder.this.camera = Camera.open();
                    } else {
                        Logger.logWithLevel(Logger.LogLevel.Debug, "Camera already open", null);
                    }

                    if(callback != null) {
                        CameraHolder.this.runNow(callback);
                    }
                } catch(Exception ex) {
                    // An open failure is logged, and the callback is not run.
                    Logger.logWithLevel(Logger.LogLevel.Error, "Could not open camera", ex);
                }
            }
        });
    }

    public synchronized void release(final CameraTask callback) {
        // The safe variant makes release a no-op, callback included, when no camera is open.
        runOnCameraThread(new SafeCameraTask() {
            @Override
            public void runWithCamera(Camera camera) {
                if (callback != null) {
                    // The callback runs before release, while the camera is still usable.
                    runNow(callback);
                }

                Logger.logWithLevel(Logger.LogLevel.Debug, "Releasing camera", null);
                CameraHolder.this.camera.release();
                CameraHolder.this.camera = null;
            }
        });
    }

    /*
    ================================================ Tasks ================================================
     */

    public abstract static class CameraTask {
        /**
         * The private constructor limits subclasses to the two nested variants below.
         */
        private CameraTask() {}

        abstract void execute(Camera camera);
    }

    public abstract static class SafeCameraTask extends CameraTask {
        @Override
        protected void execute(Camera camera) {
            if(camera != null) {
                this.runWithCamera(camera);
            }
        }

        public abstract void runWithCamera(Camera camera);
    }

    public abstract static class UnsafeCameraTask extends CameraTask {
        @Override
        protected void execute(Camera camera) {
            this.runWithCamera(camera);
        }

        public abstract void runWithCamera(Camera camera);
    }
}
