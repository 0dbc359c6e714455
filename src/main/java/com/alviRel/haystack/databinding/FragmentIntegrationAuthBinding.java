/*
 * Binds the integration auth layout, rooted in a FrameLayout, to a ProgressBar, a
 * SwipeRefreshLayout and a WebView. inflate always inflates unattached, adds the root to the
 * parent only when asked, and delegates to bind. bind checks the three ids in order and reports
 * the first missing one by resource name in a NullPointerException. It does not configure the
 * WebView or refresh behaviour; it only collects references.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class FragmentIntegrationAuthBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final WebView webView;

  private FragmentIntegrationAuthBinding(FrameLayout rootView,
      ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout,
      WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentIntegrationAuthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes the inflater return the layout root itself, which is what bind
    // needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_integration_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentIntegrationAuthBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      // Looked up last, so if both the swipe layout and the WebView are missing, the error names
      // swipe_refresh_layout.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws even though all three children exist.
      return new FragmentIntegrationAuthBinding((FrameLayout) rootView, progressBar,
          swipeRefreshLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
