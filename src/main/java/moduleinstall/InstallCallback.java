/*
 * Completes a TaskCompletionSource from an install reply by passing the status and
 * ModuleInstallResponse to TaskUtil.trySetResultOrApiException; the other three callbacks keep the
 * superclass behaviour and throw UnsupportedOperationException.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

final class InstallCallback extends UnsupportedModuleInstallCallbacks {

    /**
     * The task this callback completes, fixed at construction.
     */
    final TaskCompletionSource source;

    InstallCallback(zay installer, TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public final void onInstallResponse(Status status, ModuleInstallResponse moduleInstallResponse) {
        // Hands the status, the response and the task source to TaskUtil.trySetResultOrApiException.
        TaskUtil.trySetResultOrApiException(status, moduleInstallResponse, this.source);
    }
}
