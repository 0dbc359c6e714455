/*
 * Central logger that writes to logcat and passes each entry on to registered delegates. Every
 * public function funnels into log, which finds the calling frame to build a tag from its simple
 * class name and a "(File:line) | " prefix. It appends the throwable's stack trace when one is
 * given and prints with the level's Log priority. Delegates live in a lock-guarded list, which log
 * copies before calling them.
 */
package com.alviRel.haystack.utils

import android.os.Build
import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object Logger {
    interface Delegates {
        fun onLog(logLevel: LogLevel, tag: String, message: String, throwable: Throwable?)
    }

    /**
     * Each priority is the android.util.Log constant that Log.println takes.
     */
    enum class LogLevel(val priority: Int) {
        Verbose(Log.VERBOSE),
        Debug(Log.DEBUG),
        Info(Log.INFO),
        Warning(Log.WARN),
        Error(Log.ERROR)
    }

    private val delegates = arrayListOf<Delegates>()

    /**
     * Returns the frame at index numberOfLoggingFunctions + 3, or null when the trace has no more
     * than numberOfLoggingFunctions + 1 frames; log passes 2 for a public wrapper plus log itself,
     * so it reads index 5.
     */
    private fun getCallerStackTraceElement(numberOfLoggingFunctions: Int): StackTraceElement? {
        val stackTrace = Thread.currentThread().stackTrace

        return stackTrace.takeIf { stackTrace.size > numberOfLoggingFunctions + 1 }?.let {
            // Skips the stack-walking frames and the logging functions to reach the caller.
            stackTrace[numberOfLoggingFunctions + 3]
        }
    }

    /**
     * Captures the printStackTrace output, causes included, as one string.
     */
    private fun stackTraceToString(throwable: Throwable): String {
        val stringWriter = StringWriter(256)
        val printWriter = PrintWriter(stringWriter, false)
        throwable.printStackTrace(printWriter)
        printWriter.flush()
        return stringWriter.toString()
    }

    @JvmStatic
    fun addDelegate(logger: Delegates) = synchronized(this) {
        if (!delegates.contains(logger)) {
            delegates.add(logger)
        }
    }

    private fun log(logLevel: LogLevel, message: String?, exceptionToLog: Throwable?) {
        val stackTraceElement = getCallerStackTraceElement(2)

        // File and line of the caller, if known.
        val fileLine = stackTraceElement?.let {
            "(${it.fileName}:${it.lineNumber})"
        }

        // Getting some tag for the logcat.
        val tag = stackTraceElement?.className?.substringAfterLast(".") ?: "Haystack"

        // Limiting the tag if necessary
        val limitedTag = if (Build.VERSION.SDK_INT < 26 && tag.length > 23) tag.substring(0, 23) else tag

        // Building the message and appending line and exception if any.
        val fullMessage = StringBuilder().run {
            // For example, "(Retry.kt:12) | done"; a null message appends the text "null".
            if (fileLine != null) append(fileLine).append(" | ")
            append(message)
            if (exceptionToLog != null) {
                append("\n")
                append(stackTraceToString(exceptionToLog))
            }
            toString()
        }

        Log.println(logLevel.priority, limitedTag, fullMessage)
        // Iterating a snapshot outside the lock keeps concurrent addDelegate calls from changing
        // the list mid-loop.
        val currentDelegates = synchronized(this) { delegates.toList() }
        currentDelegates.forEach { it.onLog(logLevel, limitedTag, fullMessage, exceptionToLog) }
    }

    @JvmStatic
    fun debug(message: String?) = this.log(LogLevel.Debug, message, null)

    @JvmStatic
    fun error(message: String?) = this.log(LogLevel.Error, message, null)

    @JvmStatic
    fun errorWithThrowable(message: String?, throwable: Throwable?) =
            this.log(LogLevel.Error, message, throwable)

    @JvmStatic
    fun info(message: String?) = this.log(LogLevel.Info, message, null)

    @JvmStatic
    fun logWithLevel(logLevel: LogLevel, message: String?, throwable: Throwable?) =
            this.log(logLevel, message, throwable)

    @JvmStatic
    fun verbose(message: String?) = this.log(LogLevel.Verbose, message, null)

    @JvmStatic
    fun warning(message: String?) = this.log(LogLevel.Warning, message, null)

    @JvmStatic
    fun warningWithThrowable(message: String?, throwable: Throwable?) =
            this.log(LogLevel.Warning, message, throwable)

}
