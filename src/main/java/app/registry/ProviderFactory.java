package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.mlkit.SdkClientHolder;

import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * Each call wraps the container's MlKitContext instance in a new SdkClientHolder.
 */
public final class ProviderFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new SdkClientHolder(componentContainer.get(MlKitContext.class));
    }
}
