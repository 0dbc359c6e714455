/*
 * Callbacks through which the WebView login flow reports page loads, the auth code, cancellation
 * and errors.
 */
package com.alviRel.haystack.common;

public interface LinkedInWebViewListener {
    void onLoadStarted();

    void onAuthError(String errorDescription);

    void onAuthCancelled();

    void onRedirectMissed();

    void onAuthCodeReceived(String code);

    void onBlankPageLoaded();
}
