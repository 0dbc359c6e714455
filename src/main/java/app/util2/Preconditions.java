package app.util2;

public final class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not
     * null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws IllegalArgumentException if {@code reference} is null
     */
    public static <T> T requireNonNull(T reference, Object message) {
        // The message is turned into a string only when the check fails, and a null message falls
        // back to the default text.
        if (reference == null) {
            IllegalArgumentException exception =
                    new IllegalArgumentException(
                            message != null ? message.toString() : "Required value was null.");

            StackTraces.trimStackTrace(exception, 1);

            throw exception;
        }

        return reference;
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            IllegalArgumentException exception = new IllegalArgumentException(String.valueOf(message));

            StackTraces.trimStackTrace(exception, 1);

            throw exception;
        }
    }
}
