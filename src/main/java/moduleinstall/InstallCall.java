/*
 * Starts a module install. accept wraps the TaskCompletionSource in an InstallCallback and passes
 * it, with the stored ApiFeatureRequest and a null third argument, to the service obtained from
 * the client, so an onInstallResponse on that callback completes the task.
 */
package moduleinstall;

import com.google.android.gms.common.api.internal.q_2;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.i_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class InstallCall implements q_2 {

    public final i_2 installer;
    public final ApiFeatureRequest request;

    public InstallCall(i_2 installer, ApiFeatureRequest apiFeatureRequest) {
        this.installer = installer;
        this.request = apiFeatureRequest;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Both casts fail with ClassCastException if accept gets other types.
        com.google.android.gms.common.internal.c_2 client = (com.google.android.gms.common.moduleinstall.internal.j_2) obj;
        InstallCallback installCallback = new InstallCallback(this.installer, (TaskCompletionSource) obj2);
        ((com.google.android.gms.common.moduleinstall.internal.c_2) client.getService()).i0(installCallback, this.request, null);
    }
}
