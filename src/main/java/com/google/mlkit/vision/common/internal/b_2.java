/*
 * A single shared instance acts as the factory. It passes the container's set of every a_2.a_3
 * entry to the a_2 constructor, which keeps one provider per type.
 */
package com.google.mlkit.vision.common.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Creates {@link a_2} from all registered {@link a_2.a_3} entries.
 */
public final class b_2 implements ComponentFactory {
    public static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new a_2(componentContainer.setOf(a_2.a_3.class));
    }
}
