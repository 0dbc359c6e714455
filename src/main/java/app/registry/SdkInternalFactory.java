package app.registry;

/**
 * Returns whatever a_2.a() yields and never consults the container.
 */
public final class SdkInternalFactory implements N6.h_2 {
    @Override
    public final Object a(N6.e_2 componentContainer) {
        return com.google.mlkit.common.sdkinternal.a_2.a();
    }
}
