/*
 * Dispatches incoming transaction code 1 to onUpdate with a ModuleInstallStatusUpdate obtained
 * from the parcel through zac.zaa; subclasses implement onUpdate.
 */
package moduleinstall;

import android.os.Parcel;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

public abstract class AbstractModuleInstallStatusListener extends zab implements ModuleInstallStatusListener {
    public AbstractModuleInstallStatusListener() {
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
    }

    @Override
    protected final boolean zaa(int code, Parcel parcel, Parcel reply, int flags) {
        // Only code 1 is handled; any other code returns false before the parcel is read, while
        // code 1 returns true after onUpdate.
        if (code != 1) {
            return false;
        }
        ModuleInstallStatusUpdate moduleInstallStatusUpdate = (ModuleInstallStatusUpdate) zac.zaa(parcel, ModuleInstallStatusUpdate.CREATOR);
        zac.zab(parcel);
        onUpdate(moduleInstallStatusUpdate);
        return true;
    }
}
