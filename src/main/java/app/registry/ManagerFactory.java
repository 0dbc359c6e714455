package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.j_2;

/**
 * Builds d_2 from the container's e() result for j_2, not from a() as the other factories do.
 */
public final class ManagerFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new com.google.mlkit.common.sdkinternal.d_2(componentContainer.getProvider(j_2.class));
    }
}
