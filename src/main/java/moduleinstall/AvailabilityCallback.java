package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.v_2;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.internal.i_2;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Overrides only onAvailabilityResponse, so any other callback reaching it throws from the parent.
 */
final class AvailabilityCallback extends UnsupportedModuleInstallCallbacks {

    final TaskCompletionSource source;

    AvailabilityCallback(i_2 installer, TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public final void onAvailabilityResponse(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
        // Hands the status, the response and the task source to v_2.c.
        v_2.c(status, moduleAvailabilityResponse, this.source);
    }
}
