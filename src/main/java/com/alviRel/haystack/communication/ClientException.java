/*
 * Checked exception for client communication failures that reports Error as its log severity; the
 * constructors pass message and cause straight to Exception.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.utils.Logger;

public class ClientException extends Exception {
    public ClientException() {
        super();
    }

    /**
     * Returns Error for every instance; a subclass can override this to log at another level.
     */
    public Logger.LogLevel getLogLevel() {
        return Logger.LogLevel.Error;
    }

    public ClientException(String detailMessage) {
        super(detailMessage);
    }

    public ClientException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }
}
