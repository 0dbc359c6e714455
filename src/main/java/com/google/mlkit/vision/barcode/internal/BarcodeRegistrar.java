/*
 * Declares two Firebase components. The second requires the first, so the component container must
 * create the first before it can create the second.
 */
package com.google.mlkit.vision.barcode.internal;

import B7.c_2;
import B7.d_2;
import B7.f_2;
import B7.h_2;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.sdkinternal.i_2;

import java.util.List;

/**
 * Registrar for the barcode scanning components.
 */
public class BarcodeRegistrar implements ComponentRegistrar {
  @Override
  public final List getComponents() {
    // Each component lists its required dependencies and its factory. Both require i_2, and the
    // second also requires sdkinternal.d_2.
    return zzcs.zzh(Component.builder(h_2.class).add(Dependency.required(i_2.class)).factory(new c_2()).build(), Component.builder(f_2.class).add(Dependency.required(h_2.class)).add(Dependency.required(com.google.mlkit.common.sdkinternal.d_2.class)).add(Dependency.required(i_2.class)).factory(new d_2()).build());
  }
}
