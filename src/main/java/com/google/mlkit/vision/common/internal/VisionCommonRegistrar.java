package com.google.mlkit.vision.common.internal;

import N6.c_2;
import N6.r;

import com.google.android.gms.internal.mlkit_vision_common.zzp;
import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Registrar for {@link a_2}, which is built from the set of all registered {@link a_2.a_3}
 * entries.
 */
public class VisionCommonRegistrar implements ComponentRegistrar {

  @Override
  public final List getComponents() {
    // A single entry for a_2, built by the shared b_2 instance from every registered a_2.a_3.
    return zzp.zzi(c_2.e(a_2.class).b(r.l(a_2.a_3.class)).f(b_2.a)
    .d());
  }
}
