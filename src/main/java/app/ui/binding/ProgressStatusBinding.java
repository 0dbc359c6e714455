/*
 * Binds an already inflated LinearLayout holding two progress bars and a status text; there is no
 * inflate here, so callers pass a view they already have, as ScreenContentBinding does with its
 * footer include. bind throws with the resource name of the first child it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ProgressStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar secondaryProgressBar;

  private ProgressStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText,
      @NonNull ProgressBar secondaryProgressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.secondaryProgressBar = secondaryProgressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run main bar, status text, secondary bar; id tracks the current one so the
      // error names the first that failed.
      id = R.id.status_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.secondary_progress_bar;
      ProgressBar secondaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgressBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new ProgressStatusBinding((LinearLayout) rootView, progressBar, statusText,
          secondaryProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
