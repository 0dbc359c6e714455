package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Builds CloseGuard.Factory around the Cleaner instance taken from the container.
 */
public final class ConfigFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new com.google.mlkit.common.sdkinternal.CloseGuard.Factory(componentContainer.get(com.google.mlkit.common.sdkinternal.Cleaner.class));
    }
}
