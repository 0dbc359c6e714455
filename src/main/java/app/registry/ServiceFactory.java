package app.registry;

import com.google.mlkit.common.sdkinternal.j_2;

/**
 * Each call returns a fresh j_2 and reads nothing from the container.
 */
public final class ServiceFactory implements N6.h_2 {
    @Override
    public final Object a(N6.e_2 componentContainer) {
        return new j_2();
    }
}
