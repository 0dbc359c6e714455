/*
 * Butter Knife binder that assigns the web view, progress bar and swipe-refresh container from a
 * fragment's layout to its fields, and clears them on unbind. The constructor must run before
 * unbind, and unbind may run only once per instance.
 */
package com.alviRel.haystack.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class IntegrationAuthFragment_ViewBinding implements Unbinder {
  private IntegrationAuthFragment target;

  public IntegrationAuthFragment_ViewBinding(IntegrationAuthFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or has a different type, so no
    // field is left null after construction.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IntegrationAuthFragment target = this.target;
    // A second unbind call fails here because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
  }
}
