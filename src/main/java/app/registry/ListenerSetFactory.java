package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.registry2.ServiceRegistry;

import java.util.Set;

/**
 * Wraps the set of ServiceRegistry.Binding entries from the container in one ServiceRegistry.
 */
public final class ListenerSetFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set set = componentContainer.setOf(ServiceRegistry.Binding.class);
        return new ServiceRegistry(set);
    }
}
