/*
 * Provides typed fields for the dialog_share_qr layout: a done Button, an ImageView for the QR
 * image and a LinearLayout of buttons, all under a LinearLayout root. inflate creates the tree,
 * and bind resolves the three children, throwing a NullPointerException with the resource name of
 * the first missing one.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class DialogShareQrBinding {
  private final LinearLayout rootView;

  public final Button doneButton;

  public final ImageView qrImage;

  public final LinearLayout buttonsLayout;

  private DialogShareQrBinding(LinearLayout rootView, Button doneButton,
      ImageView qrImage, LinearLayout buttonsLayout) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.qrImage = qrImage;
    this.buttonsLayout = buttonsLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogShareQrBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogShareQrBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShareQrBinding bind(View rootView) {
    int id;
    // Field names differ from the ids they are read from: doneButton comes from button_done,
    // qrImage from image_qr and buttonsLayout from layout_buttons. Renaming an id in the layout
    // means changing the constant here, not the field.
    missingId: {
      id = R.id.button_done;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.image_qr;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // Constructed only after all three lookups have succeeded.
      return new DialogShareQrBinding((LinearLayout) rootView, doneButton, qrImage, buttonsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
