package app.util2;

public class StackTraces {
  /** Removes the first {@code rootCount} frames of the stack trace. */
  public static void trimStackTrace(Throwable throwable, int rootCount) {
    final StackTraceElement[] stackTrace = throwable.getStackTrace();
    // rootCount must lie between 0 and the trace length; a larger value gives a negative array
    // size and throws.
    StackTraceElement[] newStack = new StackTraceElement[stackTrace.length - rootCount];
    System.arraycopy(stackTrace, rootCount, newStack, 0, newStack.length);
    throwable.setStackTrace(newStack);
  }
}
