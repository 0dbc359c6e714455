/*
 * Binds the views of a scanning screen layout to fields of a ScanningFragment and wires three
 * click handlers, using ButterKnife's Utils lookups and DebouncingOnClickListener. The constructor
 * does every lookup once against the given root view and throws if a required id is absent or has
 * the wrong type. It also keeps the three clickable views so their listeners can be removed later.
 * unbind may be called at most once; afterwards the fragment's view fields are null and the
 * binding no longer refers to the fragment.
 */
package com.alviRel.haystack.activities.scan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class ScanningFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared, so a second unbind
   * throws.
   */
  private ScanningFragment target;

  /**
   * Clickable views are kept here, apart from the fragment fields, so unbind can detach their
   * listeners; the two confirm buttons have no field on the fragment at all.
   */
  private View confirmEmailButton;

  private View confirmPhoneButton;

  private View previewImageView;

  public ScanningFragment_ViewBinding(final ScanningFragment target, View source) {
    this.target = target;

    View view;
    target.previewContainer = Utils.findRequiredViewAsType(source, R.id.scanning_preview_container, "field 'previewContainer'", ViewGroup.class);
    // The preview image is both a field and a click target, so it is looked up untyped first and
    // then cast, letting the same view also get a listener.
    view = Utils.findRequiredView(source, R.id.scanning_preview_image_view, "field 'previewImageView' and method 'rotateImage'");
    target.previewImageView = Utils.castView(view, R.id.scanning_preview_image_view, "field 'previewImageView'", ImageView.class);
    previewImageView = view;
    // After one click, the debouncing listener ignores further clicks until the main thread runs
    // again, so a burst of taps on the preview calls rotateImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rotateImage();
      }
    });
    target.companyLabel = Utils.findRequiredView(source, R.id.companyLabel, "field 'companyLabel'");
    target.companySpinner = Utils.findRequiredViewAsType(source, R.id.companySpinner, "field 'companySpinner'", Spinner.class);
    target.linearProgressBar = Utils.findRequiredViewAsType(source, R.id.scanning_linear_progress, "field 'linearProgressBar'", ProgressBar.class);
    target.progressView = Utils.findRequiredView(source, R.id.scanning_progress_view, "field 'progressView'");
    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.scanning_progress_message, "field 'progressLabel'", TextView.class);
    target.actionContainer = Utils.findRequiredViewAsType(source, R.id.scanning_action_container, "field 'actionContainer'", ViewGroup.class);
    target.confirmEmailView = Utils.findRequiredView(source, R.id.scanning_confirm_email_view, "field 'confirmEmailView'");
    target.confirmEmailMessageView = Utils.findRequiredViewAsType(source, R.id.scanning_confirm_email_message, "field 'confirmEmailMessageView'", TextView.class);
    target.confirmEmailEditText = Utils.findRequiredViewAsType(source, R.id.scanning_confirm_email_edit_text, "field 'confirmEmailEditText'", EditText.class);
    target.confirmPhoneView = Utils.findRequiredView(source, R.id.scanning_confirm_phone_view, "field 'confirmPhoneView'");
    target.confirmPhoneEditText = Utils.findRequiredViewAsType(source, R.id.scanning_confirm_phone_edit_text, "field 'confirmPhoneEditText'", EditText.class);
    // The confirm buttons are looked up only for their listeners; the description names the
    // handler method, so an error for a missing id says which handler lost its view.
    view = Utils.findRequiredView(source, R.id.scanning_confirm_email_button, "method 'confirmEmail'");
    confirmEmailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.scanning_confirm_phone_button, "method 'confirmPhone'");
    confirmPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmPhone();
      }
    });
  }

  @Override
  public void unbind() {
    ScanningFragment target = this.target;
    // The check and the clearing of this.target come before any nulling, so a second call fails
    // here instead of reaching the listener views, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewContainer = null;
    target.previewImageView = null;
    target.companyLabel = null;
    target.companySpinner = null;
    target.linearProgressBar = null;
    target.progressView = null;
    target.progressLabel = null;
    target.actionContainer = null;
    target.confirmEmailView = null;
    target.confirmEmailMessageView = null;
    target.confirmEmailEditText = null;
    target.confirmPhoneView = null;
    target.confirmPhoneEditText = null;

    // Removing the listeners drops the anonymous handlers' references to the fragment, which the
    // views could otherwise keep reachable.
    previewImageView.setOnClickListener(null);
    previewImageView = null;
    confirmEmailButton.setOnClickListener(null);
    confirmEmailButton = null;
    confirmPhoneButton.setOnClickListener(null);
    confirmPhoneButton = null;
  }
}
