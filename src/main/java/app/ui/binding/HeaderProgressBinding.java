/*
 * Binds header_progress, a CoordinatorLayout holding a HeaderLayout, a progress bar and a toolbar.
 * inflate creates the root detached, optionally adds it to the parent, then calls bind. bind
 * resolves the three children in that order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.ui.signIn.HeaderLayout;

import com.alviRel.haystack.R;

public final class HeaderProgressBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private HeaderProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HeaderLayout headerLayout, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout's own root for bind; addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.header_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run header, progress bar, toolbar; id keeps the current one so the error names
      // whichever failed first.
      id = R.id.header_layout;
      HeaderLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast.
      return new HeaderProgressBinding((CoordinatorLayout) rootView, headerLayout, progressBar,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
