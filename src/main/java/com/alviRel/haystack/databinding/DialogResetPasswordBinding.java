/*
 * Collects the seven views of the dialog_reset_password layout: a buttons LinearLayout, the
 * cancel, ok and send-email buttons, the message and title TextViews, and a ProgressBar. The
 * single inflate overload makes callers state the parent and whether to attach, then passes the
 * new tree to bind. bind resolves each id in turn and fails fast on the first one that is absent.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class DialogResetPasswordBinding {
  private final LinearLayout rootView;

  public final LinearLayout buttonsLayout;

  public final Button cancelButton;

  public final TextView messageTextView;

  public final Button okButton;

  public final ProgressBar progressIndicator;

  public final Button sendEmailButton;

  public final TextView titleTextView;

  private DialogResetPasswordBinding(LinearLayout rootView,
      LinearLayout buttonsLayout, Button cancelButton,
      TextView messageTextView, Button okButton,
      ProgressBar progressIndicator, Button sendEmailButton,
      TextView titleTextView) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.messageTextView = messageTextView;
    this.okButton = okButton;
    this.progressIndicator = progressIndicator;
    this.sendEmailButton = sendEmailButton;
    this.titleTextView = titleTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent works only with attachToParent false; with true, parent.addView would be called
   * on null.
   */
  public static DialogResetPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogResetPasswordBinding bind(View rootView) {
    int id;
    // The checks run buttons_layout, cancel_button, message_text_view, ok_button,
    // progress_indicator, send_email_button, title_text_view. id is reassigned just before each
    // lookup and break leaves the block at once, so the exception reports the first of these that
    // is not found.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.send_email_button;
      Button sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded, so every public field of the returned
      // binding is non-null.
      return new DialogResetPasswordBinding((LinearLayout) rootView, buttonsLayout, cancelButton,
          messageTextView, okButton, progressIndicator, sendEmailButton, titleTextView);
    }
    // For example, a layout without ok_button stops at that check with id equal to R.id.ok_button,
    // and the message becomes the prefix plus that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
