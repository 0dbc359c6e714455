// Stand-in for io.intercom.android.sdk.IntercomStatusCallback (Intercom Android SDK ~15.x, not served
// at that version): how the stand-in Intercom answers a login.
package io.intercom.android.sdk;

public interface IntercomStatusCallback {

    void onSuccess();

    void onFailure(IntercomError intercomError);
}
