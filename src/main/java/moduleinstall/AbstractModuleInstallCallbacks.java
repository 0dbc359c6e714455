/*
 * Turns incoming transaction codes into calls on ModuleInstallCallbacks. zaa picks a callback by
 * code, then obtains the Status and any response object from the parcel through zac.zaa with the
 * matching CREATOR. It then calls zac.zab on the parcel and invokes the callback. Subclasses
 * supply the four callback methods.
 */
package moduleinstall;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

public abstract class AbstractModuleInstallCallbacks extends zab implements ModuleInstallCallbacks {
    public AbstractModuleInstallCallbacks() {
        // Passes the IModuleInstallCallbacks descriptor string to zab.
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
    }

    @Override
    protected final boolean zaa(int code, Parcel parcel, Parcel reply, int flags) {
        Status status;
        if (code == 1) {
            status = (Status) zac.zaa(parcel, Status.CREATOR);
            ModuleAvailabilityResponse moduleAvailabilityResponse = (ModuleAvailabilityResponse) zac.zaa(parcel, ModuleAvailabilityResponse.CREATOR);
            zac.zab(parcel);
            onAvailabilityResponse(status, moduleAvailabilityResponse);
        } else if (code == 2) {
            status = (Status) zac.zaa(parcel, Status.CREATOR);
            ModuleInstallResponse moduleInstallResponse = (ModuleInstallResponse) zac.zaa(parcel, ModuleInstallResponse.CREATOR);
            zac.zab(parcel);
            onInstallResponse(status, moduleInstallResponse);
        } else if (code == 3) {
            status = (Status) zac.zaa(parcel, Status.CREATOR);
            ModuleInstallIntentResponse moduleInstallIntentResponse = (ModuleInstallIntentResponse) zac.zaa(parcel, ModuleInstallIntentResponse.CREATOR);
            zac.zab(parcel);
            onIntentResponse(status, moduleInstallIntentResponse);
        } else if (code != 4) {
            return false;
        } else {
            status = (Status) zac.zaa(parcel, Status.CREATOR);
            zac.zab(parcel);
            onStatus(status);
        }
        return true;
    }
}
