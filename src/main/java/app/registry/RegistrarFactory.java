package app.registry;

import app.mlkit.SdkClientHolder;
import app.registry2.BindingModule;
import app.registry2.ServiceRegistry;

/**
 * Binds BindingModule to the container's e() result for SdkClientHolder.
 */
public final class RegistrarFactory implements N6.h_2 {
    @Override
    public final Object a(N6.e_2 componentContainer) {
        return new ServiceRegistry.Binding(BindingModule.class, componentContainer.e(SdkClientHolder.class));
    }
}
