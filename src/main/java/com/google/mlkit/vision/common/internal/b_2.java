package com.google.mlkit.vision.common.internal;

import N6.e_2;
import N6.h_2;

import java.util.Set;

/**
 * Creates {@link a_2} from all registered {@link a_2.a_3} entries.
 */
public final class b_2 implements h_2 {
    /**
     * Holds no state, so this one instance is shared by every container.
     */
    public static final b_2 a = new b_2();

    private b_2() {
    }

    @Override
    public final Object a(e_2 componentContainer) {
        Set set = componentContainer.c(a_2.a_3.class);
        return new a_2(set);
    }
}
