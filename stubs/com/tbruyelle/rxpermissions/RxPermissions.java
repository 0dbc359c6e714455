// Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxJava 1 line; not served here). Own
// small implementation over the Android permission calls: ContextCompat.checkSelfPermission, and
// a runtime request through the activity's ActivityResultRegistry (RequestMultiplePermissions,
// which calls ActivityCompat.requestPermissions). Subscribe on the main thread.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    private final ComponentActivity activity;

    public RxPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits once, on subscription: true when every permission is held, asking the user for the
     * missing ones first; false when any is refused.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(permissions)) {
                return Observable.just(true);
            }
            final AsyncSubject<Boolean> result = AsyncSubject.create();
            final AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(activity.getActivityResultRegistry().register(
                    "RxPermissions#" + nextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> grants) -> {
                        launcher.get().unregister();
                        result.onNext(!grants.isEmpty() && !grants.containsValue(false));
                        result.onCompleted();
                    }));
            launcher.get().launch(permissions);
            return result;
        });
    }

    /** Each item of the source asks for the permissions, as request does, in turn. */
    public <T> Observable.Transformer<T, Boolean> ensure(final String... permissions) {
        return source -> source.concatMap(item -> request(permissions));
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
