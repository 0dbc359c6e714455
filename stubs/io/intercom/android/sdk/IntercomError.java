// Stand-in for io.intercom.android.sdk.IntercomError (Intercom Android SDK ~15.x, not served at that
// version): the failure the stand-in Intercom reports to a login callback.
package io.intercom.android.sdk;

public final class IntercomError {

    private final int errorCode;
    private final String errorMessage;

    public IntercomError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "IntercomError(" + errorCode + ", " + errorMessage + ")";
    }
}
