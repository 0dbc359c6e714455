/*
 * Wraps a cause throwable in a ClientException whose log level is overridden to Warning; no
 * message is passed directly.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.utils.Logger;

public class TransportException extends ClientException {
    public TransportException(Throwable throwable)
    {
        super(throwable);
    }

    @Override
    public Logger.LogLevel getLogLevel() {
        return Logger.LogLevel.Warning;
    }
}
