/*
 * Routes log calls to a static list of listeners; the library writes nothing to logcat itself
 * except when closing a buffer fails. Each public entry point captures the caller's stack frame as
 * an "at Class.method(File:line)" string, then hands tag, level, location, message and optional
 * Throwable to logInternal. logInternal joins these into one line and calls every registered
 * listener in order. With no listener registered, messages are dropped.
 */
package com.alviRel.haystack.utils;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Forwards log messages, prefixed with the caller's location, to all registered listeners.
 */
public class Logger {

    /**
     * Receives the line already composed by logInternal, with the caller location and any stack
     * trace included, plus the original Throwable so a listener can handle it separately.
     */
    public interface LoggerInterface {
        void onLog(LogLevel logLevel, String tag, String message, Throwable error);
    }

    /**
     * Levels are ranked by priority from 0 (Verbose) to 5 (Error); shortName is a one-letter label
     * listeners can use.
     */
    public static enum LogLevel {
        Verbose(0, android.util.Log.VERBOSE, "V"),
        Debug(1, android.util.Log.DEBUG, "D"),
        Information(2, android.util.Log.INFO, "I"),
        Warning(3, android.util.Log.WARN, "W"),
        Failure(4, android.util.Log.WARN, "F"),
        Error(5, android.util.Log.ERROR, "E");

        private int priority;
        public String shortName;

        LogLevel(int priority, int logcatPriority, String shortName){
            this.priority = priority;
            this.shortName = shortName;
        }

        /**
         * Compares ranks, not identity: Error.isAtLeast(Warning) is true because 5 >= 3, while
         * Debug.isAtLeast(Information) is false because 1 < 2.
         */
        public boolean isAtLeast(LogLevel otherLevel){
            return this.priority >= otherLevel.priority;
        }
    }

    /**
     * Shared by every caller of the static methods. Iteration runs over a snapshot, so a listener
     * added while a message is being dispatched does not disturb that loop and only receives later
     * messages.
     */
    private static final List<LoggerInterface> listeners = new CopyOnWriteArrayList<>();

    private static final String DEFAULT_TAG = "Haystack";

    /**
     * Reads the current thread's stack and formats frame 3 + skipFrames. The public methods pass
     * 1, so they read frame 4, which is the frame beyond the public method itself.
     */
    private static String getCallerLocation(int skipFrames)
    {
        String stack = "";
        StackTraceElement[] stackTraceElements = Thread.currentThread().
                getStackTrace();

        // If the stack is shorter than this check requires, the location stays an empty string and
        // the message is still logged.
        if(stackTraceElements.length > 1 + skipFrames) {
            // skip the stack trace frames, this method and the public logging method
            stack = "at " + stackTraceElements[3 + skipFrames].getClassName() + "." +
                stackTraceElements[3 + skipFrames].getMethodName() + "(" + stackTraceElements[3 + skipFrames].getFileName() + ":" + stackTraceElements[3 + skipFrames].getLineNumber() + ")";
        }

        return stack;
    }

    /**
     * Every public wrapper calls getCallerLocation directly with 1, so the frame depth stays the
     * same for all of them; routing one through another wrapper would shift the reported location
     * by one frame.
     */
    public static void debug(String message){
        logInternal(DEFAULT_TAG, LogLevel.Debug, getCallerLocation(1), message, null);}

    public static void debug(String tag, String message){
        logInternal(tag, LogLevel.Debug, getCallerLocation(1), message, null);}

    public static void error(String message){
        logInternal(DEFAULT_TAG, LogLevel.Error, getCallerLocation(1), message, null);}

    public static void error(String tag, String message){
        logInternal(tag, LogLevel.Error, getCallerLocation(1), message, null);}

    public static void error(String tag, String message, Throwable error){
        logInternal(tag, LogLevel.Error, getCallerLocation(1), message, error);}

    public static void error(String message, Throwable error){
        logInternal(DEFAULT_TAG, LogLevel.Error, getCallerLocation(1), message, error);}

    public static void information(String message){
        logInternal(DEFAULT_TAG, LogLevel.Information, getCallerLocation(1), message, null);}

    public static void information(String tag, String message){
        logInternal(tag, LogLevel.Information, getCallerLocation(1), message, null);}

    /**
     * Duplicates are detected with equals, so registering the same listener twice still delivers
     * each message only once.
     */
    public static  void addListener(LoggerInterface loggerInterface){
        if (listeners.contains(loggerInterface) == false)
            listeners.add(loggerInterface);
    }

    public static void log(String tag, LogLevel logLevel, String message, Throwable error){
        logInternal(tag, logLevel, getCallerLocation(1), message, error);}

    @Deprecated
    public static  void log(LogLevel logLevel, String message){
        logInternal(DEFAULT_TAG, logLevel, getCallerLocation(1), message, null);
    }

    /**
     * Sends the passed message to the logging system and all listeners using the passed log level
     * @param message the string message that will be logged
     * @param exception an optional exception that will be displayed as stack trace after the message
     */
    public static void log(LogLevel logLevel, String message, Throwable exception){
        logInternal(DEFAULT_TAG, logLevel, getCallerLocation(1), message, exception);
    }

    /**
     * Builds "location | message", and with an exception adds " | " followed by the full printed
     * stack trace.
     */
    private static void logInternal(String tag, LogLevel level, String callLoc, String message, Throwable exception){

        String toLog = callLoc + " | " + message;
        if (exception != null){
            StringWriter ss = new StringWriter();
            PrintWriter writer = new PrintWriter(ss);
            exception.printStackTrace(writer);
            toLog += " | " + ss.toString();

            // The trace text has already been copied into toLog, so closing here cannot lose
            // output.
            try {
                ss.close();
            } catch (IOException e) {
                android.util.Log.e(tag, "Error when closing StringWriter", e);
            }
            writer.close();
        }

        // Listeners run synchronously on the logging thread in registration order; an exception
        // thrown by one escapes this loop, so later listeners miss that message.
        for (LoggerInterface li:listeners) {
            li.onLog(level, tag, toLog, exception);
        }
    }

    /**
     * Sends verbose-level strings to this library's logging mechanism.
     */
    public static void verbose(String message){
        logInternal(DEFAULT_TAG, LogLevel.Verbose, getCallerLocation(1), message, null);}

    public static void verbose(String tag, String message){
        logInternal(tag, LogLevel.Verbose, getCallerLocation(1), message, null);}

    public static void warning(String message){
        logInternal(DEFAULT_TAG, LogLevel.Warning, getCallerLocation(1), message, null);}

    public static void warning(String tag, String message){
        logInternal(tag, LogLevel.Warning, getCallerLocation(1), message, null);}

    /**
     * Like error with a Throwable: the stack trace is appended to the text and the Throwable is
     * also passed to listeners, only at Warning level.
     */
    public static void warning(String tag, String message, Throwable error){
        logInternal(tag, LogLevel.Warning, getCallerLocation(1), message, error);}

    public static void warning(String message, Throwable error){
        logInternal(DEFAULT_TAG, LogLevel.Warning, getCallerLocation(1), message, error);}
}
