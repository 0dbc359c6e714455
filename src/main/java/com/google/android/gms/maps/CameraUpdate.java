/*
 * Stores the result of o_2.m on the given b_2 update and returns it from zza.
 */
package com.google.android.gms.maps;

import com.google.android.gms.common.internal.o_2;
import com.google.android.gms.dynamic.b_2;

/**
 * Holds the wrapped camera update object.
 */
public final class CameraUpdate {
    private final b_2 zza;

    CameraUpdate(b_2 update) {
        this.zza = o_2.m(update);
    }

    public final b_2 zza() {
        return this.zza;
    }
}
