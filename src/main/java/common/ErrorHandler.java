/*
 * Maps a Throwable to an ErrorView call and returns whether it recognised the error.
 */
package common;

import com.alviRel.haystack.communication.NoConnectionException;
import com.alviRel.haystack.communication.ServerErrorException;
import com.alviRel.haystack.communication.TransportException;

public class ErrorHandler {
    public static boolean handle(Throwable t, ErrorView errorView) {
        if (t instanceof NoConnectionException) {
            errorView.showGenericError();
            return true;
        } else if (t instanceof ServerErrorException) {
            int statusCode = ((ServerErrorException) t).getStatusCode();
            // The server's status code, e.g. 503, is passed on to showErrorWithCount.
            errorView.showErrorWithCount(statusCode);
            return true;
        } else if (t instanceof TransportException) {
            errorView.showGenericError();
            return true;
        }
        // Any other throwable, including null, returns false and leaves the view untouched, so the
        // caller must handle it.
        return false;
    }
}
