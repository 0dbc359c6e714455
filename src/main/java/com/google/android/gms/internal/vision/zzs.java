package com.google.android.gms.internal.vision;

import vision.Frame;

import parcel.AccountAuthenticator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class zzs extends AbstractSafeParcelable {
    /**
     * Field ids 2 to 6 written below must stay in step with the cases read in zzv.
     */
    public static final Parcelable.Creator<zzs> CREATOR = new zzv();
    // width
    public int zza;
    // height
    public int zzb;
    // format
    public int zzc;
    // timestamp
    public long zzd;
    // rotation
    public int zze;

    /**
     * Copies width, height, rotation, format and timestamp from the frame into a new object.
     */
    public static zzs zza(Frame frame) {
        zzs metadata = new zzs();
        metadata.zza = frame.c().f();
        metadata.zzb = frame.c().b();
        metadata.zze = frame.c().d();
        metadata.zzc = frame.c().c();
        metadata.zzd = frame.c().e();
        return metadata;
    }

    /**
     * All fields stay zero until set, which matches the defaults zzv uses for absent ids.
     */
    public zzs() {}

    public zzs(int width, int height, int format, long timestamp, int rotation) {
        this.zza = width;
        this.zzb = height;
        this.zzc = format;
        this.zzd = timestamp;
        this.zze = rotation;
    }

	/*
	
		Serializes this object to the specified parcel instance.
		@param out The parcel in which the object should be written.
		@param flags Additional flags about how the object should be written.
	 
	*/
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Ids must not be reused for other fields; only the timestamp is written as a long, so its
        // reader must match.
        int size = AccountAuthenticator.a(out);
        AccountAuthenticator.u(out, 2, this.zza);
        AccountAuthenticator.u(out, 3, this.zzb);
        AccountAuthenticator.u(out, 4, this.zzc);
        AccountAuthenticator.y(out, 5, this.zzd);
        AccountAuthenticator.u(out, 6, this.zze);
        AccountAuthenticator.b(out, size);
    }
}
