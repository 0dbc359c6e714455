/*
 * Binds the button_progress layout: a FrameLayout root holding a row of two buttons and a progress
 * bar. inflate creates the root detached and may attach it. bind fetches the four children by id
 * and returns them with the root, or throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ButtonProgressBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout buttonRow;

  private ButtonProgressBinding(@NonNull FrameLayout rootView, @NonNull Button primaryButton,
      @NonNull ProgressBar progressBar, @NonNull Button secondaryButton,
      @NonNull LinearLayout buttonRow) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
    this.buttonRow = buttonRow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps bind working on this layout's own root; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.button_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonProgressBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips the constructor, and id still holds the id that failed,
    // for the message below.
    missingId: {
      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.button_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; getRoot returns it with that
      // type.
      return new ButtonProgressBinding((FrameLayout) rootView, primaryButton, progressBar,
          secondaryButton, buttonRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
