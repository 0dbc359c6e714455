package com.alviRel.haystack.ui.signIn;

import com.alviRel.haystack.communication.NoConnectionException;
import com.alviRel.haystack.communication.ServerErrorException;
import com.alviRel.haystack.communication.TransportException;
import com.alviRel.haystack.ui.common.ErrorDisplayingView;

public class ErrorDisplayingViewHelper {
    /**
     * Branches are checked in order, so an earlier match wins. Any other throwable returns false
     * and is left to the caller.
     */
    public static boolean handleError(Throwable t, ErrorDisplayingView errorDisplayingView) {
        if (t instanceof NoConnectionException) {
            errorDisplayingView.showError();
            return true;
        } else if (t instanceof ServerErrorException) {
            // Only server errors carry a status code into the message.
            int statusCode = ((ServerErrorException) t).getResponseCode();
            errorDisplayingView.showErrorMessage(statusCode);
            return true;
        } else if (t instanceof TransportException) {
            errorDisplayingView.showError();
            return true;
        }
        return false;
    }
}
