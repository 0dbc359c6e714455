/*
 * Contributes a ServiceRegistry.Binding that pairs BindingModule with the container's provider of
 * SdkClientHolder, so the holder is resolved only when the provider is asked for it. The cast
 * adapts the provider to the type the binding takes.
 */
package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;

import app.mlkit.SdkClientHolder;
import app.registry2.BindingModule;
import app.registry2.ServiceRegistry;

public final class RegistrarFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ServiceRegistry.Binding(BindingModule.class, (Provider) componentContainer.getProvider(SdkClientHolder.class));
    }
}
