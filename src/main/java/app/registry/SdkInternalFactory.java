package app.registry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Returns whatever Cleaner.create() yields and never consults the container.
 */
public final class SdkInternalFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return com.google.mlkit.common.sdkinternal.Cleaner.create();
    }
}
