/*
 * Writes each AppLogger message to Logcat at the matching Android priority. The message is
 * prefixed with the file and line of the first frame in the passed stack, and an exception's full
 * stack trace follows on a new line.
 */
package app.util2

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * AppLogger listener that dumps logs to the Android Logcat.
 */
object LogcatListener : AppLogger.LogListener {
    private fun stackTraceToString(t: Throwable): String {
        val sw = StringWriter(256)

        val pw = PrintWriter(sw, false)

        t.printStackTrace(pw)
        // The writer was created without auto-flush, so without this call the returned text could
        // be incomplete.
        pw.flush()
        return sw.toString()
    }

    private fun toAndroidPriority(level: AppLogger.LogLevel): Int {
        return when (level) {
            AppLogger.LogLevel.Verbose -> Log.VERBOSE
            AppLogger.LogLevel.Debug -> Log.DEBUG
            AppLogger.LogLevel.Info -> Log.INFO
            AppLogger.LogLevel.Warning -> Log.WARN
            AppLogger.LogLevel.Error -> Log.ERROR
        }
    }

    override fun onLog(
        level: AppLogger.LogLevel,
        tag: String,
        message: String,
        exception: Throwable?,
        logStackTrace: Array<StackTraceElement>
    ) {
        val callingElement = logStackTrace.firstOrNull()
        val origin = callingElement?.let { "(${it.fileName}:${it.lineNumber})" }
        val output = buildString {
            append(origin)
            append(" | ")
            append(message)

            if (exception != null) {
                append("\n")
                append(stackTraceToString(exception))
            }
        }

        Log.println(toAndroidPriority(level), tag, output)
    }
}
