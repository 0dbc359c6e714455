/*
 * Wraps a cause throwable in a ClientException whose log level is overridden to Warning; only a
 * cause can be supplied.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.utils.Logger;

public class TimeoutException extends ClientException {
    public TimeoutException(Throwable throwable)
    {
        super(throwable);
    }

    @Override
    public Logger.LogLevel getLogLevel() {
        return Logger.LogLevel.Warning;
    }
}
