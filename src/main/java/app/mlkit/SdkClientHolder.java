package app.mlkit;

import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.mlkit.common.sdkinternal.i_2;

public final class SdkClientHolder {
    private final i_2 sdk;
    /**
     * One logger per holder, obtained from zzss.zzb with the label "common".
     */
    private final zzsh logger = zzss.zzb("common");

    public SdkClientHolder(i_2 sdk) {
        this.sdk = sdk;
    }

}
