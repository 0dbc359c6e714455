/*
 * Reports a missing network connection, logged at Warning; the second constructor appends a
 * caller's detail to the fixed message.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.utils.Logger;

public class NoConnectionException extends ClientException {
    public NoConnectionException()
    {
        super("There is no internet connection");
    }

    @Override
    public Logger.LogLevel getLogLevel() {
        return Logger.LogLevel.Warning;
    }

    /**
     * A detail of "sync failed" yields "There is no internet connection and sync failed".
     */
    public NoConnectionException(String detail, long ignored)
    {
        super("There is no internet connection and " + detail);
    }
}
