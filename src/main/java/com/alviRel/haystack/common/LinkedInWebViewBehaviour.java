/*
 * Runs a LinkedIn OAuth authorization-code login inside a WebView. loadAuthorizationPage
 * configures the view, installs a client that intercepts navigation to the redirect URI, clears
 * cookies, then loads the authorization URL with a fresh random state. The intercepted redirect is
 * checked against that state, and the result reaches the listener as a code, a cancellation or an
 * error. Page start and finish events are forwarded to the same listener.
 */
package com.alviRel.haystack.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

import java.net.URLEncoder;

public class LinkedInWebViewBehaviour {

    /**
     * Removes all cookies without a callback and flushes, so a previous LinkedIn session is not
     * reused by the next login.
     */
    private void clearCookies(Context context) {

        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadAuthorizationPage(WebView webView, final String redirectionUri, final LinkedInWebViewListener listener) {

        final String apiKey = webView.getContext().getResources().getString(R.string.linkedinApiKey);
        // A new state per call, captured by the client below; a redirect that does not echo it
        // back is reported as "Invalid state".
        final String state = GeneralUtils.randomToken();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setFocusable(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the query is left out of the log, it may carry the auth code
                Logger.info("WebView wants to load " + url.split("\\?")[0]);

                // handle the redirect ourselves instead of loading it
                if (url.startsWith(redirectionUri)) {
                    // Returning true keeps the WebView from loading the redirect URI itself.
                    handleRedirectUrl(url);
                    return true;
                }

                return false;
            }

            private void handleRedirectUrl(String url) {
                Logger.debug(url.split("\\?")[0]);

                Uri uri = Uri.parse(url);

                // Accessing parameters for query parameter
                String receivedState = uri.getQueryParameter("state");

                // Comparing from the stored state handles a redirect with no state parameter,
                // which reads as null, as a mismatch.
                if(state.equals(receivedState)){
                    String code = uri.getQueryParameter("code");
                    Logger.verbose("Auth code received: " + (code != null));
                    if(code != null){
                        listener.onAuthCodeReceived(code);
                    } else {
                        // authorization failed
                        String error = uri.getQueryParameter("error");
                        String errorDescription = uri.getQueryParameter("error_description");
                        Logger.error("Error: " + error + ", " + errorDescription);

                        // Only these two error codes count as cancellation; any other error, or a
                        // redirect with neither code nor error, goes to onAuthError with a
                        // description that may be null.
                        if("user_cancelled_login".equals(error) || "user_cancelled_authorize".equals(error)) {
                            listener.onAuthCancelled();
                        } else {
                            listener.onAuthError(errorDescription);
                        }
                    }
                } else {
                    Logger.warning("Oauth state (" + receivedState + ") does not match expected state (" + state + ")");
                    listener.onAuthError("Invalid state");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onLoadStarted();
            }

            // A finished URL that contains the redirect URI anywhere, not only as a prefix, is
            // treated as handled.
            @Override
            public void onPageFinished(WebView view, String url) {
                // detect redirection after load without shouldOverrideUrlLoading
                if(url.startsWith("data:text/html")) {
                    // blank page
                    listener.onBlankPageLoaded();
                } else if(!url.contains(redirectionUri)) {
                    // url wasn't handled by shouldOverrideUrlLoading
                    listener.onRedirectMissed();
                }
            }

        });

        // clear cookies before loading the authorization page
        clearCookies(webView.getContext());

        // Only the redirect URI is URL-encoded; the API key and state go into the query unchanged.
        String url = String.format("https://www.linkedin.com/oauth/v2/authorization?response_type=code&client_id=%s&state=%s&redirect_uri=%s", apiKey, state, URLEncoder.encode(redirectionUri));
        webView.loadUrl(url);
    }


}
