/*
 * Completes a TaskCompletionSource from an availability reply by handing the status and
 * ModuleAvailabilityResponse to TaskUtil.trySetResultOrApiException; every other callback still
 * throws UnsupportedOperationException from the superclass.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

final class AvailabilityCallback extends UnsupportedModuleInstallCallbacks {

    /**
     * The task this callback completes, set once in the constructor and never replaced.
     */
    final TaskCompletionSource source;

    AvailabilityCallback(zay installer, TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public final void onAvailabilityResponse(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
        // Hands the status, the response and the task source to TaskUtil.trySetResultOrApiException.
        TaskUtil.trySetResultOrApiException(status, moduleAvailabilityResponse, this.source);
    }
}
