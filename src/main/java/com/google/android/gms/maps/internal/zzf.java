/*
 * Declares an interface, extending Android's IInterface, whose methods return map, camera-update
 * and Street View panorama delegates; the map and panorama view and fragment delegates are each
 * built from a b_2 argument.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.b_2;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface zzf extends IInterface {
    int zzd();

    ICameraUpdateFactoryDelegate zze();

    IMapFragmentDelegate zzf(b_2 objectWrapper);

    IMapViewDelegate zzg(b_2 objectWrapper, GoogleMapOptions googleMapOptions);

    IStreetViewPanoramaFragmentDelegate zzh(b_2 objectWrapper);

    IStreetViewPanoramaViewDelegate zzi(b_2 objectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions);

    com.google.android.gms.internal.maps.zzi zzj();

    /**
     * Only zzk, zzl and zzm declare RemoteException, so only their callers must handle that
     * checked exception.
     */
    void zzk(b_2 objectWrapper, int i) throws RemoteException;

    void zzl(b_2 objectWrapper, int i) throws RemoteException;

    void zzm(b_2 objectWrapper) throws RemoteException;
}
