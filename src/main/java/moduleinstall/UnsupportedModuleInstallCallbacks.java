/*
 * Default ModuleInstallCallbacks in which all four callbacks throw UnsupportedOperationException.
 * A subclass overrides only the reply it expects, as InstallCallback does with onInstallResponse,
 * and any other reply arriving at it throws instead of being ignored.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public class UnsupportedModuleInstallCallbacks extends AbstractModuleInstallCallbacks {

    @Override
    public void onInstallResponse(Status status, ModuleInstallResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAvailabilityResponse(Status status, ModuleAvailabilityResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onIntentResponse(Status status, ModuleInstallIntentResponse response) {
        throw new UnsupportedOperationException();
    }
}
