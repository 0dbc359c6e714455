/*
 * Receives module-install progress as ModuleInstallStatusUpdate values;
 * AbstractModuleInstallStatusListener calls onUpdate for transaction code 1.
 */
package moduleinstall;

import android.os.IInterface;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public interface ModuleInstallStatusListener extends IInterface {
    void onUpdate(ModuleInstallStatusUpdate update);
}
