package com.alviRel.haystack.utils;

public class ExceptionUtils {

    /**
     * Removes the newest frames from the given throwable's stack trace
     * @param e - the exception
     * @param elements - number of newest stack trace elements to remove
     */
    public static void trimStackTrace(Throwable e, int elements) {
        // Index 0 is the newest frame. elements must be between 0 and the trace length; a larger
        // value makes the size negative and throws NegativeArraySizeException. Example: with 10
        // frames and elements 1, frames 1 to 9 are kept.
        StackTraceElement[] trimmedStackTrace = e.getStackTrace();
        int stackSize = trimmedStackTrace.length - elements;
        StackTraceElement[] trimmedStackTraceNew = new StackTraceElement[stackSize];
        System.arraycopy(trimmedStackTrace, 0 + elements, trimmedStackTraceNew, 0, stackSize);
        e.setStackTrace(trimmedStackTraceNew);
    }
}
