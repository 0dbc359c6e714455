/*
 * Lets callers outside this package reach the protected getThrowable of a ThrowableSupplier.
 */
package throwables;

public final class ThrowableUnwrapper {

    public static Throwable unwrap(ThrowableSupplier supplier) {
        return supplier.getThrowable();
    }
}
