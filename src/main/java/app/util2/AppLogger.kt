/*
 * Collects log calls at five severity levels and passes each one to every registered LogListener.
 * Each public entry point forwards to dispatch, which captures the current thread's stack, drops
 * the logger's own frames, and builds a tag from the class of the first remaining frame.
 * addLogListener registers each listener once, and the list is read under the object's lock, while
 * the listener calls run outside that lock.
 */
package app.util2

import android.os.Build

/**
 * Log implementation.
 */
object AppLogger {
    /** Severity of a log message from Verbose to Error. */
    enum class LogLevel {
        Verbose,
        Debug,
        Info,
        Warning,
        Error
    }

    private val loggers = mutableListOf<LogListener>()
    /**
     * Tags are cut to 23 characters below Android O; from O on no cut applies.
     */
    private val sdkLogLimit = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 23 else Int.MAX_VALUE

    @JvmStatic
    fun verbose(message: String?) = dispatch(LogLevel.Verbose, message, null, 1)
    @JvmStatic
    fun debug(message: String?) = dispatch(LogLevel.Debug, message, null, 1)
    @JvmStatic
    fun info(message: String?) = dispatch(LogLevel.Info, message, null, 1)
    @JvmStatic
    fun warn(message: String?) = dispatch(LogLevel.Warning, message, null, 1)
    @JvmStatic
    fun error(message: String?) = dispatch(LogLevel.Error, message, null, 1)
    @JvmStatic
    fun warnWithException(message: String?, exception: Throwable?) = dispatch(LogLevel.Warning, message, exception, 1)
    @JvmStatic
    fun errorWithException(message: String?, exception: Throwable?) = dispatch(LogLevel.Error, message, exception, 1)

    /**
     * Call if module wants to capture log messages.
     */
    @JvmStatic
    fun addLogListener(logger: LogListener) {
        // A listener equal to one already registered is ignored, so no listener receives a message
        // twice.
        synchronized(this) {
            if (!loggers.contains(logger)) {
                loggers.add(logger)
            }
        }
    }

    interface LogListener {
        fun onLog(
            level: LogLevel,
            tag: String,
            message: String,
            exception: Throwable?,
            logStackTrace: Array<StackTraceElement>
        )
    }

    private fun dispatch(
        logLevel: LogLevel,
        message: String?,
        exceptionToLog: Throwable?,
        @Suppress("SameParameterValue") loggingFunctionsToDrop: Int
    ) {
        // The extra one also drops dispatch itself, so with public callers passing 1 the first
        // kept frame is the code that called verbose, error, log and so on.
        val stack = captureStackTrace(loggingFunctionsToDrop + 1)
        val logSite = stack.firstOrNull()

        val tag = logSite?.let(::simpleClassName) ?: "UNKNOWN"

        // Iterating over a copy lets a listener be added during dispatch and keeps onLog calls
        // outside the lock; a listener that throws does not stop the others.
        for (logger in synchronized(this) { loggers.toList() }) {
            try {
                // A null message reaches listeners as the text "null".
                logger.onLog(logLevel, tag, message.toString(), exceptionToLog, stack)
            } catch (e: Exception) {
                // Logging didn't succeed; not much to do about it.
            }
        }
    }

    private fun captureStackTrace(loggingFunctionsToDrop: Int): Array<StackTraceElement> {
        val stack = Thread.currentThread().stackTrace
        val callerSite = 3 // remove stack frames required to get a stack trace.
        // When dropping 2, the first 5 frames are skipped: a 9-frame stack yields 4 elements, and
        // a stack of 5 or fewer yields an empty array, which gives the tag UNKNOWN.
        val resultSize = maxOf(0, stack.count() - (callerSite + loggingFunctionsToDrop))
        return Array(resultSize) { stack[it + (callerSite + loggingFunctionsToDrop)] }
    }

    private fun simpleClassName(logSite: StackTraceElement): String {
        // For example, a.b.Outer$Inner becomes Outer.
        return logSite.className.run {
            // Strip package name
            substringAfterLast(".")
                // Strip inner class suffix
                .substringBefore("$")
                .run {
                    // Limit the tag length
                    take(sdkLogLimit)
                }
        }
    }

    @JvmStatic
    fun log(
        level: LogLevel,
        message: String?,
        e: Throwable?
    ) {
        dispatch(level, message, e, 1)
    }
}
