/*
 * Binds views from a card capture layout onto a fragment's fields, wires three click handlers back
 * to fragment methods, and undoes both in unbind. The constructor looks up every view by id in the
 * given source view. Utils.findRequiredView throws if an id is absent, so a layout missing any of
 * these views fails at bind time, not on first use. The three clickable views are also kept in
 * this object's fields so unbind can detach their listeners after the fragment's own references
 * are cleared.
 */
package com.alviRel.haystack.ui.cardCapture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.R;

public class CardCaptureFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private CardCaptureFragment target;

  /**
   * Stored only so unbind can remove the click listener; the fragment may hold the same view under
   * its own field.
   */
  private View languageButtonView;

  private View flashButtonView;

  private View turnOnCameraView;

  public CardCaptureFragment_ViewBinding(final CardCaptureFragment target, View source) {
    this.target = target;

    View view;
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.card_capture_preview_container, "field 'mPreviewContainer'", ViewGroup.class);
    target.mTriggerButton = Utils.findRequiredViewAsType(source, R.id.card_capture_trigger_button, "field 'mTriggerButton'", FloatingActionButton.class);
    target.mViewFinderFrame = Utils.findRequiredViewAsType(source, R.id.card_capture_view_finder_frame, "field 'mViewFinderFrame'", FrameLayout.class);
    target.mPlaceholderImageView = Utils.findRequiredViewAsType(source, R.id.card_capture_placeholder_image_view, "field 'mPlaceholderImageView'", ImageView.class);
    target.mCameraPreviewImageView = Utils.findRequiredViewAsType(source, R.id.card_capture_camera_preview_image_view, "field 'mCameraPreviewImageView'", ImageView.class);
    target.mGalleryPreviewImageView = Utils.findRequiredViewAsType(source, R.id.card_capture_gallery_preview_image_view, "field 'mGalleryPreviewImageView'", ImageView.class);
    target.mShutterView = Utils.findRequiredView(source, R.id.card_capture_shutter_view, "field 'mShutterView'");
    target.permissionOverlay = Utils.findRequiredView(source, R.id.card_capture_permission_overlay, "field 'permissionOverlay'");
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.card_capture_back, "field 'mBackButton'", ImageButton.class);
    target.mGalleryButton = Utils.findRequiredViewAsType(source, R.id.card_capture_flip, "field 'mGalleryButton'", ImageButton.class);
    // This view is both a fragment field and a click target, so it is found once, cast for the
    // field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.card_capture_language_button, "field 'mLanguageButton' and method 'pickLanguages'");
    target.mLanguageButton = Utils.castView(view, R.id.card_capture_language_button, "field 'mLanguageButton'", ViewGroup.class);
    languageButtonView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so rapid taps trigger pickLanguages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pickLanguages();
      }
    });
    // Same pattern as the language button: one lookup serves the field, the click handler and the
    // later unbind.
    view = Utils.findRequiredView(source, R.id.card_capture_flash_button_icon, "field 'mFlashButton' and method 'toggleFlash'");
    target.mFlashButton = Utils.castView(view, R.id.card_capture_flash_button_icon, "field 'mFlashButton'", ImageView.class);
    flashButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleFlash();
      }
    });
    target.mProgressSpinner = Utils.findRequiredViewAsType(source, R.id.card_capture_progress_spinner, "field 'mProgressSpinner'", ProgressBar.class);
    // This view gets only a click handler and no fragment field, so this object's field is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.turnOnCamera, "method 'turnOnCamera'");
    turnOnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.turnOnCamera();
      }
    });
    // Four separate blinder views are gathered into one list. listFilteringNull drops null
    // entries, but findRequiredView has already thrown for any missing id, so the list holds all
    // four.
    target.mBlinders = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.card_capture_blinder1, "field 'mBlinders'"), 
        Utils.findRequiredView(source, R.id.card_capture_blinder2, "field 'mBlinders'"), 
        Utils.findRequiredView(source, R.id.card_capture_blinder3, "field 'mBlinders'"), 
        Utils.findRequiredView(source, R.id.card_capture_blinder4, "field 'mBlinders'"));
  }

  @Override
  public void unbind() {
    CardCaptureFragment target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the fragment keeps no references into the
    // unbound view hierarchy.
    target.mPreviewContainer = null;
    target.mTriggerButton = null;
    target.mViewFinderFrame = null;
    target.mPlaceholderImageView = null;
    target.mCameraPreviewImageView = null;
    target.mGalleryPreviewImageView = null;
    target.mShutterView = null;
    target.permissionOverlay = null;
    target.mBackButton = null;
    target.mGalleryButton = null;
    target.mLanguageButton = null;
    target.mFlashButton = null;
    target.mProgressSpinner = null;
    target.mBlinders = null;

    // Detaching the listeners stops the old views from calling into the fragment after unbind.
    languageButtonView.setOnClickListener(null);
    languageButtonView = null;
    flashButtonView.setOnClickListener(null);
    flashButtonView = null;
    turnOnCameraView.setOnClickListener(null);
    turnOnCameraView = null;
  }
}
