package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.mlkit2.ModelPaths;

import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * Each call wraps the container's MlKitContext instance in a new ModelPaths.
 */
public final class TokenProviderFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ModelPaths(componentContainer.get(MlKitContext.class));
    }
}
