package app.registry;

/**
 * Builds b_2 around the a_2 instance taken from the container.
 */
public final class ConfigFactory implements N6.h_2 {
    @Override
    public final Object a(N6.e_2 componentContainer) {
        return new com.google.mlkit.common.sdkinternal.b_2(componentContainer.a(com.google.mlkit.common.sdkinternal.a_2.class));
    }
}
