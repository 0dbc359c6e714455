package app.registry;

import app.mlkit2.ModelPaths;

import com.google.mlkit.common.sdkinternal.i_2;

/**
 * Each call wraps the container's i_2 instance in a new ModelPaths.
 */
public final class TokenProviderFactory implements N6.h_2 {
    @Override
    public final Object a(N6.e_2 componentContainer) {
        return new ModelPaths(componentContainer.a(i_2.class));
    }
}
