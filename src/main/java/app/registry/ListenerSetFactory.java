package app.registry;

import app.registry2.ServiceRegistry;

import java.util.Set;

/**
 * Wraps the set of ServiceRegistry.Binding entries from the container in one ServiceRegistry.
 */
public final class ListenerSetFactory implements N6.h_2 {
    @Override
    public final Object a(N6.e_2 componentContainer) {
        Set set = componentContainer.c(ServiceRegistry.Binding.class);
        return new ServiceRegistry(set);
    }
}
