/*
 * Binds the camera preview screen: a LinearLayout root holding plain marker views, flash and grid
 * icons, a camera PreviewView, a Compose host, progress views, two ratio layouts and an included
 * button bar. inflate builds the tree detached and optionally attaches it, then bind resolves each
 * child in a fixed order. The included bar is found by its own id and then handed to
 * ButtonBarBinding.bind, so its button is checked too. Any missing view ends the lookup with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.widget.RatioFrameLayout;

public final class PreviewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * overlayView, hintView, footerView, footerSpacerView and shutterView are plain View fields.
   * Their lookups apply no cast, so they can fail only when the id is absent, never with
   * ClassCastException.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final View hintView;

  @NonNull
  public final View footerView;

  @NonNull
  public final View footerSpacerView;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView gridIconView;

  /**
   * Nested binding for the included button bar. It is created during bind from a view already in
   * this layout rather than by inflating its own.
   */
  @NonNull
  public final ButtonBarBinding includedButtonBinding;

  @NonNull
  public final RelativeLayout progressPanel;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final View shutterView;

  @NonNull
  public final RatioFrameLayout frontRatioLayout;

  @NonNull
  public final RatioFrameLayout viewfinderView;

  private PreviewBinding(@NonNull LinearLayout rootView, @NonNull View overlayView,
      @NonNull View hintView, @NonNull View footerView, @NonNull View footerSpacerView,
      @NonNull ImageView flashButton, @NonNull ImageView gridIconView,
      @NonNull ButtonBarBinding includedButtonBinding, @NonNull RelativeLayout progressPanel,
      @NonNull PreviewView cameraPreview, @NonNull ProgressBar progressSpinner,
      @NonNull ComposeView composeView, @NonNull View shutterView,
      @NonNull RatioFrameLayout frontRatioLayout, @NonNull RatioFrameLayout viewfinderView) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.hintView = hintView;
    this.footerView = footerView;
    this.footerSpacerView = footerSpacerView;
    this.flashButton = flashButton;
    this.gridIconView = gridIconView;
    this.includedButtonBinding = includedButtonBinding;
    this.progressPanel = progressPanel;
    this.cameraPreview = cameraPreview;
    this.progressSpinner = progressSpinner;
    this.composeView = composeView;
    this.shutterView = shutterView;
    this.frontRatioLayout = frontRatioLayout;
    this.viewfinderView = viewfinderView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null. id always holds the id of the lookup
    // just attempted, and that is the id the exception names.
    missingId: {
      id = ResourceIds.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = ResourceIds.hint_view;
      View hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ResourceIds.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ResourceIds.footer_spacer_view;
      View footerSpacerView = ViewBindings.findChildViewById(rootView, id);
      if (footerSpacerView == null) {
        break missingId;
      }

      id = ResourceIds.flash_icon;
      ImageView flashButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = ResourceIds.grid_icon;
      ImageView gridIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridIconView == null) {
        break missingId;
      }

      // The include is first found as a generic View under button_bar, so its absence reports
      // button_bar. Only then does ButtonBarBinding.bind look for bar_button inside it.
      id = ResourceIds.button_bar;
      View buttonBarView = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarView == null) {
        break missingId;
      }
      // If the included bar lacks its button, ButtonBarBinding.bind throws its own
      // NullPointerException naming bar_button, and that exception propagates out of this bind
      // instead of reaching the break path. The bar root must also be a LinearLayout.
      ButtonBarBinding includedButtonBinding = ButtonBarBinding.bind(buttonBarView);

      id = ResourceIds.progress_panel;
      RelativeLayout progressPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressPanel == null) {
        break missingId;
      }

      id = ResourceIds.camera_preview;
      PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = ResourceIds.compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // shutterView is read from divider_view. The field name and the id differ, so the layout
      // entry to change is divider_view.
      id = ResourceIds.divider_view;
      View shutterView = ViewBindings.findChildViewById(rootView, id);
      if (shutterView == null) {
        break missingId;
      }

      // front_ratio_layout and back_ratio_layout are two separate lookups, and the back one is
      // stored in viewfinderView.
      id = ResourceIds.front_ratio_layout;
      RatioFrameLayout frontRatioLayout = (RatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frontRatioLayout == null) {
        break missingId;
      }

      id = ResourceIds.back_ratio_layout;
      RatioFrameLayout viewfinderView = (RatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new PreviewBinding((LinearLayout) rootView, overlayView, hintView, footerView,
          footerSpacerView, flashButton, gridIconView, includedButtonBinding, progressPanel,
          cameraPreview, progressSpinner, composeView, shutterView, frontRatioLayout, viewfinderView);
    }
    // Example: with every earlier view present but compose_view missing, id is compose_view here
    // and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
