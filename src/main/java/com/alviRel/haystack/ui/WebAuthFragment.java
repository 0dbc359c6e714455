/*
 * Shows a web sign-in page in a WebView and reports the result to its host activity. onCreateView
 * wires pull-to-refresh and the WebView, then loads the URL given to newInstance. The
 * WebViewClient watches navigations, and when one reaches the success path on the auth host,
 * handleAuthRedirect reads its query and calls the activity's AuthResultListener. The chrome
 * client drives the progress bar, which setLoadingVisible shows or fades out.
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

import app.resources3.AppResources;
import app.resources3.LayoutIds;

import app.util2.AppLogger;

import app.ui.binding.WebViewBinding;

public class WebAuthFragment extends Fragment {

  public interface AuthResultListener {
    void onAuthError(String code, String description);

    void onAuthSuccess(String code);
  }

  private WebViewBinding binding;

  public WebAuthFragment() {
    // The instance, with its arguments, is kept when the host activity is recreated.
    setRetainInstance(true);
  }

  /**
   * Uses the code parameter, falling back to token, and if neither exists passes error and
   * error_description, either possibly null. For example /success?token=xyz gives
   * onAuthSuccess("xyz"), while /success?error=denied gives onAuthError("denied", null). Nothing
   * is reported if the activity does not implement the listener.
   */
  private void handleAuthRedirect(String url) {
    Uri uri = Uri.parse(url);
    String code = uri.getQueryParameter("code");
    if (code == null) {
      code = uri.getQueryParameter("token");
    }

    AppLogger.debug("Code received:" + (code != null));
    if (code == null) {
      // auth failed
      String error = uri.getQueryParameter("error");
      String description = uri.getQueryParameter("error_description");
      if (getActivity() instanceof AuthResultListener) {
        ((AuthResultListener) getActivity()).onAuthError(error, description);
      }

    } else if (getActivity() instanceof AuthResultListener) {
      ((AuthResultListener) getActivity()).onAuthSuccess(code);
    }
  }

  private void reloadPage() {
    binding.webView.reload();
  }

  public static WebAuthFragment newInstance(String url) {
    Bundle args = new Bundle();
    args.putString("authUrl", url);
    WebAuthFragment fragment = new WebAuthFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Starts from a blank state: all WebView cookies are removed, caching is off, and history and
   * cache are cleared, so no earlier sign-in session carries over. Both clients are set before
   * loadUrl so the first page already passes through them.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void configureWebView(final WebView webView, String url) {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
    webView.getSettings().setSupportMultipleWindows(false);
    webView.getSettings().setSupportZoom(false);
    CookieManager.getInstance().removeAllCookies(null);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.clearHistory();
    webView.clearCache(true);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setFocusable(true);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLogger.debug("Loading " + url);
      }

      @Override
      public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL on the auth host with the success path is handled here. Returning true stops the
        // WebView from loading it.
        Uri target = Uri.parse(url);
        String path = target.getPath();
        // Matches the host case-insensitively plus a path prefix, ignoring the query; any other
        // URL gets the default result and the WebView loads it.
        if ("auth.portal.example".equalsIgnoreCase(target.getHost())
            && path != null && path.startsWith("/success")) {
          handleAuthRedirect(url);
          return true;
        } else {
          return super.shouldOverrideUrlLoading(view, url);
        }
      }

    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int progress) {
        if (progress < 100) {
          setLoadingVisible(true);
        }
        // Scales 0–100 progress to the bar's maximum, e.g. progress 45 with a max of 1000 gives
        // 450.
        binding.progressBar.setProgress((int) (binding.progressBar.getMax() * ((float) progress / 100.0)));
        if (progress == 100) {
          setLoadingVisible(false);
        }
      }
    });

    webView.loadUrl(url);
  }

  private void configureRefresh(SwipeRefreshLayout swipeRefreshLayout) {
    // Pulling down reloads the current page; the spinner stops once progress reaches 100 and
    // setLoadingVisible(false) runs.
    swipeRefreshLayout.setOnRefreshListener(this::reloadPage);
    swipeRefreshLayout.setColorSchemeResources(AppResources.SWIPE_COLORS);
  }

  /**
   * Showing clears the kept fade and resets alpha to 1, because hiding fades it to 0.
   */
  private void setLoadingVisible(boolean visible) {
    if (visible) {
      binding.progressBar.clearAnimation();
      binding.progressBar.setVisibility(View.VISIBLE);
      binding.progressBar.setAlpha(1.0f);
    } else {
      // hide with a fade-out animation
      final Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0);
      fadeOutAnimation.setDuration(500);
      // FillAfter holds the bar at alpha 0 after the 500 ms fade, and the listener then sets it
      // GONE.
      fadeOutAnimation.setFillAfter(true);
      fadeOutAnimation.setAnimationListener(new BaseAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
          binding.progressBar.setVisibility(View.GONE);
        }
      });

      binding.progressBar.startAnimation(fadeOutAnimation);
      binding.swipeRefresh.setRefreshing(false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = WebViewBinding.inflate(inflater, container, false);
    inflater.inflate(LayoutIds.WEB_AUTH_FRAGMENT, container, false);
    configureRefresh(binding.swipeRefresh);

    // requireArguments throws without arguments, so build the fragment through newInstance; each
    // new view reloads the original URL from scratch.
    String url = requireArguments().getString("authUrl");
    configureWebView(binding.webView, url);

    return binding.getRoot();
  }

  // base animation listener with empty default implementations
  private abstract static class BaseAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

}
