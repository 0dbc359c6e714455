/*
 * Holds typed references to the views of the capture layout and builds them all in one pass.
 * inflate creates the layout and hands its root to bind, which looks up every view by id through
 * find and passes the results to the private constructor. Any missing id stops binding with a
 * NullPointerException that names the resource. The permission panel is bound by the nested
 * PermissionBinding from the panel view found under the root, so its grant button must sit inside
 * that panel. The root must be a FrameLayout and the panel a LinearLayout, or the casts in the two
 * bind methods fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

/**
 * Views of the landscape card capture screen (layout fragment_capture).
 */
public final class CameraBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that was passed to bind.
   */
  private final FrameLayout rootView;
  public final RelativeLayout previewContainer;
  public final FrameLayout cardFrame;
  public final View cornerTopLeft;
  public final View cornerTopRight;
  public final View cornerBottomLeft;
  public final View cornerBottomRight;
  public final ImageView guideImage;
  public final ImageView previewImage;
  public final ImageView overlayImage;
  public final View shutterOverlay;
  public final ImageButton closeButton;
  public final ImageButton galleryButton;
  public final ImageButton shutterButton;
  public final ImageButton torchButton;
  public final LinearLayout languageSelector;
  public final View progressView;
  /**
   * The panel's own binding rather than a raw view. Its getRoot returns the panel view.
   */
  public final PermissionBinding permissionLayout;

  /**
   * Private, so an instance comes only from bind, which has already checked that every view was
   * found.
   */
  private CameraBinding(FrameLayout rootView, RelativeLayout previewContainer, FrameLayout cardFrame,
      View cornerTopLeft, View cornerTopRight, View cornerBottomLeft, View cornerBottomRight,
      ImageView guideImage, ImageView previewImage, ImageView overlayImage, View shutterOverlay,
      ImageButton closeButton, ImageButton galleryButton, ImageButton shutterButton,
      ImageButton torchButton, LinearLayout languageSelector, View progressView,
      PermissionBinding permissionLayout) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.cardFrame = cardFrame;
    this.cornerTopLeft = cornerTopLeft;
    this.cornerTopRight = cornerTopRight;
    this.cornerBottomLeft = cornerBottomLeft;
    this.cornerBottomRight = cornerBottomRight;
    this.guideImage = guideImage;
    this.previewImage = previewImage;
    this.overlayImage = overlayImage;
    this.shutterOverlay = shutterOverlay;
    this.closeButton = closeButton;
    this.galleryButton = galleryButton;
    this.shutterButton = shutterButton;
    this.torchButton = torchButton;
    this.languageSelector = languageSelector;
    this.progressView = progressView;
    this.permissionLayout = permissionLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated with attachToRoot false because passing true would return the parent instead of the
   * inflated view, and bind needs the layout's own root. The view is then added by hand. With
   * attachToParent true and a null parent, addView throws NullPointerException.
   */
  public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The result type is inferred from the constructor parameter at each call. A view of another
   * class under that id therefore fails with ClassCastException in bind, not here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // The message ends with the id's full resource name.
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /**
   * Java evaluates the arguments left to right. When several ids are missing, the first one in
   * this list is the one reported.
   */
  public static CameraBinding bind(View rootView) {
    return new CameraBinding((FrameLayout) rootView,
        find(rootView, R.id.capture_preview_container),
        find(rootView, R.id.capture_card_frame),
        find(rootView, R.id.capture_corner_top_left),
        find(rootView, R.id.capture_corner_top_right),
        find(rootView, R.id.capture_corner_bottom_left),
        find(rootView, R.id.capture_corner_bottom_right),
        find(rootView, R.id.capture_guide_image),
        find(rootView, R.id.capture_preview_image),
        find(rootView, R.id.capture_overlay_image),
        find(rootView, R.id.capture_shutter_overlay),
        find(rootView, R.id.capture_close_button),
        find(rootView, R.id.capture_gallery_button),
        find(rootView, R.id.capture_shutter_button),
        find(rootView, R.id.capture_torch_button),
        find(rootView, R.id.capture_language_selector),
        find(rootView, R.id.capture_progress_view),
        PermissionBinding.bind(find(rootView, R.id.capture_permission_layout)));
  }

  /**
   * The camera permission panel shown over the preview.
   */
  public static final class PermissionBinding {
    /**
     * Cast from the view found under capture_permission_layout.
     */
    private final LinearLayout rootView;
    public final Button grantButton;

    private PermissionBinding(LinearLayout rootView, Button grantButton) {
      this.rootView = rootView;
      this.grantButton = grantButton;
    }

    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Searches only inside the panel view, not the whole capture layout.
     */
    public static PermissionBinding bind(View rootView) {
      return new PermissionBinding((LinearLayout) rootView, find(rootView, R.id.capture_grant_button));
    }
  }
}
