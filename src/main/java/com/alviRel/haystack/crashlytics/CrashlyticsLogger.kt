/*
 * Forwards app log messages to Crashlytics and records serious exceptions. With USB logging on,
 * every message is logged with its level letter and tag. Without it, only messages at or above the
 * default level are logged, prefixed by the level letter but without the tag.
 */
package com.alviRel.haystack.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alviRel.haystack.utils.Logger

class CrashlyticsLogger(private val enableUsbLogging: Boolean) : Logger.Delegates {
    override fun onLog(level: Logger.LogLevel, tag: String, message: String, exception: Throwable?) {
        val levelLabel = level.toLevelLabel()
        // Example: Info, tag "Net", message "ok" becomes "I | ok" without USB logging and "I/Net:
        // ok" with it.
        val exMessage = if (!enableUsbLogging) {
            "$levelLabel | $message"
        } else {
            message
        }

        if (enableUsbLogging) {
            FirebaseCrashlytics.getInstance().log("$levelLabel/$tag: $exMessage")
        } else if (level >= defaultLevel) {
            // Without USB logging, only messages at or above the default level are forwarded
            FirebaseCrashlytics.getInstance().log(exMessage)
        }

        // Only throwables logged at Error level or higher are recorded as exceptions, whatever the
        // USB setting. A throwable passed at a lower level never reaches Crashlytics.
        if (exception != null && level >= Logger.LogLevel.Error) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    companion object {
        private val defaultLevel = Logger.LogLevel.Debug
    }
}

/**
 * Because this when is exhaustive over the enum with no else branch, a new log level will not
 * compile until it is given a label here.
 */
private fun Logger.LogLevel.toLevelLabel() = when (this) {
    Logger.LogLevel.Verbose -> "V"
    Logger.LogLevel.Debug -> "D"
    Logger.LogLevel.Info -> "I"
    Logger.LogLevel.Warning -> "W"
    Logger.LogLevel.Error -> "E"
}
