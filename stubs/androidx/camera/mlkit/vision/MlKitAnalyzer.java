// Stand-in for androidx.camera.mlkit.vision.MlKitAnalyzer (camera-mlkit-vision, not served here).
// Own code: a CameraX analyzer that hands each frame to the given ML Kit detectors (the served ML
// Kit libraries do the detecting) and passes their results to the consumer on the executor.
package androidx.camera.mlkit.vision;

import android.graphics.Matrix;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;
    @Nullable
    private volatile Matrix sensorToTarget;

    public MlKitAnalyzer(@NonNull List<Detector<?>> detectors, int targetCoordinateSystem,
            @NonNull Executor executor, @NonNull Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    /**
     * Runs every detector on the frame; the frame is closed once all are done. Outside the
     * original coordinate system a frame is skipped until CameraX has given the transform.
     */
    @Override
    public void analyze(@NonNull final ImageProxy imageProxy) {
        Matrix matrix = targetCoordinateSystem == ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL ? null : sensorToTarget;
        if (targetCoordinateSystem != ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL && matrix == null) {
            imageProxy.close();
            return;
        }
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        Image image = imageProxy.getImage();
        final List<Task<?>> tasks = new ArrayList<>();
        for (Detector<?> detector : detectors) {
            if (image == null) {
                tasks.add(detector.process(imageProxy.toBitmap(), rotation));
            } else if (matrix == null) {
                tasks.add(detector.process(image, rotation));
            } else {
                tasks.add(detector.process(image, rotation, matrix));
            }
        }
        Tasks.whenAllComplete(tasks).addOnCompleteListener(executor, done -> {
            Map<Detector<?>, Object> values = new HashMap<>();
            for (int i = 0; i < tasks.size(); i++) {
                Task<?> task = tasks.get(i);
                if (task.isSuccessful()) {
                    values.put(detectors.get(i), task.getResult());
                }
            }
            imageProxy.close();
            consumer.accept(new Result(values));
        });
    }

    @Override
    public int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    @Override
    public void updateTransform(@Nullable Matrix matrix) {
        sensorToTarget = matrix == null ? null : new Matrix(matrix);
    }

    /** The detectors' results for one frame. */
    public static final class Result {
        private final Map<Detector<?>, Object> values;

        Result(Map<Detector<?>, Object> values) {
            this.values = values;
        }

        /** The detector's result, or null when it failed on this frame. */
        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getValue(@NonNull Detector<T> detector) {
            return (T) values.get(detector);
        }
    }
}
