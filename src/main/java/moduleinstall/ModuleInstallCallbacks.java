/*
 * Callback contract for module-install replies, with one method per reply kind. Each receives the
 * Status and, except onStatus, a response object. AbstractModuleInstallCallbacks routes
 * transaction codes 1 to 4 to these methods in declaration order.
 */
package moduleinstall;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public interface ModuleInstallCallbacks extends IInterface {
    void onAvailabilityResponse(Status status, ModuleAvailabilityResponse response);

    void onInstallResponse(Status status, ModuleInstallResponse response);

    void onIntentResponse(Status status, ModuleInstallIntentResponse response);

    void onStatus(Status status);
}
