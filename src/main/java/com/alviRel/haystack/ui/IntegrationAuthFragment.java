/*
 * Hosts a WebView that loads an authorization URL and waits for a redirect to one fixed host with
 * a /success path. newInstance puts the URL into the arguments, and onCreateView reads it back and
 * configures the WebView. The WebView's client intercepts the matching redirect and passes it to
 * handleRedirectUrl, which reports a code or an error to the hosting activity if that activity
 * implements Listener. A WebChromeClient drives a progress bar that fades out when loading
 * completes, and pulling to refresh reloads the page.
 */
package com.alviRel.haystack.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentIntegrationAuthBinding;
import com.alviRel.haystack.utils.Logger;

public class IntegrationAuthFragment extends Fragment {

  public interface Listener {
    void onAuthCodeReceived(String authCode);
    void onAuthError(String error, String errorDescription);
  }

  /**
   * Retaining the instance keeps this fragment object across configuration changes instead of
   * recreating it.
   */
  public IntegrationAuthFragment() {
    // Required empty public constructor
    this.setRetainInstance(true);
  }


  private FragmentIntegrationAuthBinding binding;

  /**
   * Handle authentication redirects
   * Reads the "code" or "token" query parameter, otherwise reports the error parameters
   */
  private void handleRedirectUrl(String url) {
    // A code parameter wins over token; the error and error_description parameters are read only
    // when both are missing, and either of them may be null.
    Uri uri = Uri.parse(url);
    String authorizationCode = uri.getQueryParameter("code");

    if (authorizationCode == null) {
      authorizationCode = uri.getQueryParameter("token");
    }

    // Logs only whether a code was found, never its value.
    Logger.debug("Code received:" + (authorizationCode != null));

    if (authorizationCode == null) {
      String error = uri.getQueryParameter("error");
      String errorDescription = uri.getQueryParameter("error_description");

      // The result reaches the activity only if it implements Listener; otherwise it is dropped
      // silently.
      if (getActivity() instanceof Listener) {
        ((Listener) getActivity()).onAuthError(error, errorDescription);
      }

      return;
    }

    if (getActivity() instanceof Listener) {
      ((Listener) getActivity()).onAuthCodeReceived(authorizationCode);
    }
  }

  /**
   * Create an IntegrationAuthFragment which will load authUrl and listen for a receiver url for authCode
   */
  public static IntegrationAuthFragment newInstance(String authUrl) {
    Bundle args = new Bundle();
    // The key must match the one onCreateView reads through requireArguments.
    args.putString("authUrl", authUrl);
    IntegrationAuthFragment fragment =  new IntegrationAuthFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Leaves only onAnimationEnd for subclasses to supply.
   */
  private abstract static class AnimationEndListener implements Animation.AnimationListener {

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void configureWebView(WebView webView, String authUrl) {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
    webView.getSettings().setSupportMultipleWindows(false);
    webView.getSettings().setSupportZoom(false);

    // Start from a clean state: no cookies, no cache, no history
    CookieManager.getInstance().removeAllCookies(null);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.getSettings().setAppCacheEnabled(false);
    webView.clearHistory();
    webView.clearCache(true);

    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);

    webView.setFocusable(true);

    // Set listener for url load events
    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.debug("Loading " + url);
      }

      // Matches the redirect by its host and path, not by text elsewhere in the URL.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        
        // Intercept the redirect that carries the auth result
        Uri redirectUri = Uri.parse(url);
        String redirectPath = redirectUri.getPath();
        // The host must match exactly and the path must be /success or lie beneath /success/, so
        // /successful, or the same path on another host, is not intercepted.
        if ("crm.auth.example".equals(redirectUri.getHost()) && redirectPath != null
            && (redirectPath.equals("/success") || redirectPath.startsWith("/success/"))) {
          IntegrationAuthFragment.this.handleRedirectUrl(url);
          // Returning true stops the WebView from loading the redirect itself.
          return true;
        }
        
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
      }
    });

    // Set listener for loading events for setting the progress indicator
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        // Below 100 the bar is shown and at exactly 100 it fades out, so each new load that
        // reports partial progress brings the bar back.
        if (newProgress < 100) {
          setProgressVisible(true);
        }

        // Scales the 0 to 100 progress to the bar's maximum; with a max of 1000 and progress 42,
        // the bar is set to 420.
        binding.progressBar.setProgress((int) (binding.progressBar
            .getMax() * ((float) newProgress / 100.0)));

        if (newProgress == 100) {
          setProgressVisible(false);
        }
      }
    });

    webView.loadUrl(authUrl);
  }

  private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
    // A pull-to-refresh gesture reloads the current page; the spinner stops once progress reaches
    // 100.
    swipeRefreshLayout.setOnRefreshListener(() -> IntegrationAuthFragment.this.reloadPage());
    swipeRefreshLayout.setColorSchemeResources(
        R.color.haystack_color);
  }

  private void setProgressVisible(boolean visible) {
    if (visible) {
      // Clearing the animation cancels a running fade so the bar is not left transparent, and the
      // alpha is reset to fully opaque.
      binding.progressBar.clearAnimation();
      binding.progressBar.setVisibility(View.VISIBLE);
      binding.progressBar.setAlpha(1f);
    } else {
      AlphaAnimation animation = new AlphaAnimation(1f, 0f);
      animation.setDuration(500);
      // Fill-after keeps the bar invisible after the fade until the end listener sets it to GONE.
      animation.setFillAfter(true);
      animation.setAnimationListener(new AnimationEndListener() {
        @Override public void onAnimationEnd(Animation animation) {
          binding.progressBar.setVisibility(View.GONE);
        }
      });
      binding.progressBar.startAnimation(animation);
      binding.swipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentIntegrationAuthBinding.inflate(inflater, container, false);
    inflater.inflate(R.layout.fragment_integration_auth, container, false);
    setupSwipeRefresh(binding.swipeRefreshLayout);
    // Reads the URL stored by newInstance; requireArguments throws if no arguments were set.
    configureWebView(binding.webView, requireArguments().getString("authUrl"));
    return binding.getRoot();
  }

  private void reloadPage() {
    binding.webView.reload();
  }

}
