/*
 * Contract for detectors that take an Android Image and return a Task of results; they are also
 * Closeable and lifecycle observers.
 */
package vision;

import android.graphics.Matrix;
import android.media.Image;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;

public interface ImageDetector<DetectionResultT> extends Closeable, LifecycleObserver {
    Task<DetectionResultT> detect(Image image, int rotationDegrees, Matrix inputToViewTransform);

    int getPreferredFormat();
}
