/*
 * Base type for objects that hand out a Throwable through getThrowable.
 */
package throwables;

public abstract class ThrowableSupplier {
    protected ThrowableSupplier() {
    }

    protected abstract Throwable getThrowable();
}
