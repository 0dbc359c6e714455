/*
 * Binds screen_content, a LinearLayout made of content and overlay frames, an image and three
 * included layouts. inflate builds the root detached, optionally attaches it and calls bind. bind
 * finds each child in turn and hands each included view to its own binding class, producing one
 * holder for the screen. The first id not found is reported by name in the exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ScreenContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FormBinding headerInclude;

  @NonNull
  public final FooterBinding bodyInclude;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressStatusBinding footerInclude;

  private ScreenContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull FormBinding headerInclude, @NonNull FooterBinding bodyInclude,
      @NonNull FrameLayout overlayFrame, @NonNull ImageView imageView,
      @NonNull ProgressStatusBinding footerInclude) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.headerInclude = headerInclude;
    this.bodyInclude = bodyInclude;
    this.overlayFrame = overlayFrame;
    this.imageView = imageView;
    this.footerInclude = footerInclude;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so bind works on this layout's own root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenContentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run content frame, header, body, overlay, image, footer; id tracks the lookup in
    // progress so the message names the first missing id.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.header_include;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Each include is bound as soon as its view is found, before the next lookup, so an error
      // from its bind surfaces before later ids here are checked.
      FormBinding binding_headerInclude = FormBinding.bind(headerInclude);

      id = R.id.body_include;
      View bodyInclude = ViewBindings.findChildViewById(rootView, id);
      if (bodyInclude == null) {
        break missingId;
      }
      FooterBinding binding_bodyInclude = FooterBinding.bind(bodyInclude);

      id = R.id.overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.footer_include;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // ProgressStatusBinding.bind requires the footer's root to be a LinearLayout containing both
      // progress bars and the status text, and throws with the missing child's name otherwise.
      ProgressStatusBinding binding_footerInclude = ProgressStatusBinding.bind(footerInclude);

      return new ScreenContentBinding((LinearLayout) rootView, contentFrame, binding_headerInclude,
          binding_bodyInclude, overlayFrame, imageView, binding_footerInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
