/*
 * Carries a caller-supplied message as a ClientException and overrides its log level to Warning;
 * no cause is accepted.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.utils.Logger;

public class UnauthorisedException extends ClientException {
    public UnauthorisedException(String message)
    {
        super(message);
    }

    @Override
    public Logger.LogLevel getLogLevel() {
        return Logger.LogLevel.Warning;
    }
}
