package app.registry;

import com.google.mlkit.common.sdkinternal.j_2;

/**
 * Builds d_2 from the container's e() result for j_2, not from a() as the other factories do.
 */
public final class ManagerFactory implements N6.h_2 {
    @Override
    public final Object a(N6.e_2 componentContainer) {
        return new com.google.mlkit.common.sdkinternal.d_2(componentContainer.e(j_2.class));
    }
}
