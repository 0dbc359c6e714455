/*
 * Holds the MlKitContext passed to the constructor alongside a zzsh value that each instance gets
 * from zzss.zzb("common").
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.mlkit.common.sdkinternal.MlKitContext;

public final class SdkClientHolder {
    private final MlKitContext sdk;
    private final zzsh logger = zzss.zzb("common");

    public SdkClientHolder(MlKitContext sdk) {
        this.sdk = sdk;
    }

}
