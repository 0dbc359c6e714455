/*
 * Signals server maintenance through ClientException with one fixed retry-later message, and asks
 * to be logged at Warning level.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.utils.Logger;

public class MaintenanceException extends ClientException {
    public MaintenanceException()
    {
        super("Server is currently undergoing maintenance. Please try again later.");
    }

    @Override
    public Logger.LogLevel getLogLevel() {
        return Logger.LogLevel.Warning;
    }
}
