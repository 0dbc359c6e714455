/*
 * Passes a message, a cause, or both unchanged to ClientException, adding no state and keeping the
 * inherited log level.
 */
package com.alviRel.haystack.communication;

public class ParsingException extends ClientException {
    public ParsingException(String string)
    {
        super(string);
    }
    public ParsingException(String string, Throwable throwable)
    {
        super(string, throwable);
    }

    public ParsingException(Throwable throwable)
    {
        super(throwable);
    }
}
