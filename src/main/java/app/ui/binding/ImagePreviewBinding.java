/*
 * Binds an image preview layout: a FrameLayout root containing a ratio layout, an image view and a
 * progress bar. Both inflate overloads end in bind, which requires all three children and throws
 * naming the first one it cannot find, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.widget.RatioFrameLayout;

public final class ImagePreviewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioFrameLayout ratioLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private ImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull RatioFrameLayout ratioLayout,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ratioLayout = ratioLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment, so the caller must add
    // getRootView to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so the returned
    // root is always the preview layout; passing true with a null parent throws.
    View root = inflater.inflate(LayoutIds.image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.ratio_layout;
      RatioFrameLayout ratioLayout = (RatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratioLayout == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The progress bar is looked up by image_progress_bar, an id distinct from the progress_bar
      // id that PreviewBinding uses.
      id = ResourceIds.image_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ImagePreviewBinding((FrameLayout) rootView, ratioLayout, imageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
