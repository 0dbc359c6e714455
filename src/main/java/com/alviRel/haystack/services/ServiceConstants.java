/*
 * Builds Android Bundles that report whether a service operation succeeded and, on failure, an
 * integer reason code. A failed call's ClientException is mapped to a reason code by its exception
 * type and, for server errors, its HTTP status. The code is then stored under FAILURE_REASON, with
 * SUCCESSFUL_RESULT set to false. A success only sets SUCCESSFUL_RESULT to true.
 */
package com.alviRel.haystack.services;

import android.os.Bundle;

import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.communication.MaintenanceException;
import com.alviRel.haystack.communication.NoConnectionException;
import com.alviRel.haystack.communication.ServerErrorException;
import com.alviRel.haystack.communication.TimeoutException;
import com.alviRel.haystack.communication.TransportException;
import com.alviRel.haystack.communication.UnauthorisedException;

public class ServiceConstants {
    /**
     * These key strings must match wherever the bundles are read back, so renaming one silently
     * breaks readers still using the old key.
     */
    public final static String FAILURE_REASON = "reasonForFailure";
    public final static String SUCCESSFUL_RESULT = "didSucceeded";

    /**
     * Reason codes are plain ints stored in the bundle under FAILURE_REASON; the seven values are
     * distinct, so a reader can tell every case apart.
     */
    public final static int FAILURE_REASON_NO_CONNECTION = 1;
    public final static int FAILURE_REASON_USER_NOT_EXISTENT = 2;
    public final static int FAILURE_REASON_USER_DUPLICATE_EMAIL = 3;
    public final static int FAILURE_REASON_UNAUTHORISED = 4;
    public final static int FAILURE_REASON_WILL_BE_BACK = 5;
    public final static int FAILURE_REASON_SERVER_ERROR = 6;
    public final static int FAILURE_REASON_SERVER_5XX_ERROR = 7;

    /**
     * Writes into the given bundle and returns that same bundle so calls can be chained; any
     * success flag already in it is overwritten with false.
     */
    public static Bundle withFailureReason(Bundle bundle, int reason) {
        bundle.putInt(FAILURE_REASON, reason);
        bundle.putBoolean(SUCCESSFUL_RESULT, false);
        return bundle;
    }

    /**
     * Checks run in order: connection, transport and timeout errors first, then unauthorised, then
     * server errors by status, then maintenance; for example status 409 gives 3, 503 gives 7, 404
     * gives 6, and any unlisted ClientException subtype also falls back to 6.
     */
    public static int failureReasonOf(ClientException e) {
        int reason;
        if (e instanceof NoConnectionException || e instanceof TransportException
                || e instanceof TimeoutException) {
            reason = FAILURE_REASON_NO_CONNECTION;
        } else if (e instanceof UnauthorisedException) {
            reason = FAILURE_REASON_UNAUTHORISED;
        } else if (e instanceof ServerErrorException) {
            ServerErrorException serverError = (ServerErrorException) e;
            // A 409 conflict is checked before the 5xx test and reported as a duplicate email
            // rather than a general server error.
            if (serverError.getStatusCode() == 409) {
                reason = FAILURE_REASON_USER_DUPLICATE_EMAIL;
            } else {
                reason = serverError.getStatusCode() >= 500
                        ? FAILURE_REASON_SERVER_5XX_ERROR : FAILURE_REASON_SERVER_ERROR;
            }
        } else if (e instanceof MaintenanceException) {
            reason = FAILURE_REASON_WILL_BE_BACK;
        } else {
            reason = FAILURE_REASON_SERVER_ERROR;
        }
        return reason;
    }

    /**
     * Fresh bundle per call, so no earlier keys can leak into the failure result.
     */
    public static Bundle failureBundleFor(ClientException error) {
        return withFailureReason(new Bundle(), failureReasonOf(error));
    }

    /**
     * For failures with no exception to classify; it reports the same code 6 as an unrecognised
     * exception.
     */
    public static Bundle genericFailureBundle() {
        return withFailureReason(new Bundle(), FAILURE_REASON_SERVER_ERROR);
    }

    public static Bundle successBundle() {
        return withSuccess(new Bundle());
    }

    /**
     * Only sets the success flag; a FAILURE_REASON entry already present in the bundle is left in
     * place.
     */
    public static Bundle withSuccess(Bundle bundle) {
        bundle.putBoolean(ServiceConstants.SUCCESSFUL_RESULT, true);
        return bundle;
    }
}
