package com.google.mlkit.vision.common.internal;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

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
    return zzp.zzi(Component.builder(a_2.class).add(Dependency.setOf(a_2.a_3.class)).factory(b_2.INSTANCE)
    .build());
  }
}
