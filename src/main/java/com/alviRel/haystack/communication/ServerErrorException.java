/*
 * Pairs a message with an int status code fixed at construction and read back through
 * getStatusCode; the log level is inherited.
 */
package com.alviRel.haystack.communication;

public class ServerErrorException extends ClientException {
    private final int statusCode;

    public ServerErrorException(int statusCode, String message)
    {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}
