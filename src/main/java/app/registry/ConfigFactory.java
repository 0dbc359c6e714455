package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Builds b_2 around the a_2 instance taken from the container.
 */
public final class ConfigFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new com.google.mlkit.common.sdkinternal.b_2(componentContainer.get(com.google.mlkit.common.sdkinternal.a_2.class));
    }
}
