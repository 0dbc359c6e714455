/*
 * Builds Bundles that report a worker outcome under the keys didSucceeded and reasonForFailure,
 * and maps ApiException types to integer failure codes.
 */
package app.haystack.edit;

import android.os.Bundle;

import java.net.HttpURLConnection;

import api.ApiException;
import api.HttpException;
import api.MaintenanceException;
import api.NetworkWarningException;
import api.NoInternetException;
import api.PasswordMismatchException;
import api.UnexpectedErrorException;

public class WorkerResults {

    public static Bundle successResult() {
        Bundle result = new Bundle();
        return markSuccess(result);
    }

    /**
     * Only sets didSucceeded to true. Any reasonForFailure already in the bundle stays.
     */
    public static Bundle markSuccess(Bundle result) {
        result.putBoolean("didSucceeded", true);
        return result;
    }

    public static Bundle failureResult(ApiException e) {
        Bundle result = new Bundle();
        result.putBoolean("didSucceeded", false);
        result.putInt("reasonForFailure", errorCode(e));
        return result;
    }

    public static Bundle withFailure(Bundle result, int errorCode) {
        result.putInt("reasonForFailure", errorCode);
        result.putBoolean("didSucceeded", false);
        return result;
    }

    /**
     * Branches are tested in order and the first match wins. Network-type exceptions give 1 and
     * PasswordMismatchException gives 4. HttpException gives 3 for 409, 7 for 500 and above, and 6
     * otherwise, so 404 gives 6 and 503 gives 7. MaintenanceException gives 5, and anything else
     * gives 6.
     */
    public static int errorCode(ApiException e) {
        if (e instanceof NoInternetException || e instanceof UnexpectedErrorException || e instanceof NetworkWarningException) {
            return 1;
        } else if (e instanceof PasswordMismatchException) {
            return 4;
        } else if (e instanceof HttpException) {
            HttpException ex = ((HttpException) e);
            if (ex.getResponseCode() == HttpURLConnection.HTTP_CONFLICT) {
                return 3;
            }
            return ex.getResponseCode() >= 500 ? 7 : 6;
        } else if (e instanceof MaintenanceException) {
            return 5;
        } else {
            return 6;
        }
    }
}
