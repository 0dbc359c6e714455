/*
 * Builds one ServiceRegistry from the container's set of ServiceRegistry.Binding instances, so
 * bindings contributed by separate components all end up in a single registry.
 */
package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.registry2.ServiceRegistry;


public final class ListenerSetFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ServiceRegistry(componentContainer.setOf(ServiceRegistry.Binding.class));
    }
}
