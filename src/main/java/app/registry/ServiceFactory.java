package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.sdkinternal.j_2;

/**
 * Each call returns a fresh j_2 and reads nothing from the container.
 */
public final class ServiceFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new j_2();
    }
}
