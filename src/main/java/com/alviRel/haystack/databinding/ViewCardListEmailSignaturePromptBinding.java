/*
 * Binds an email-signature prompt card to its message text and its signature button. inflate
 * builds the card without attaching it, optionally adds it to parent, and then calls bind. bind
 * checks for the message and then the button, and throws with the resource name of the first
 * absent id.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewCardListEmailSignaturePromptBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button getSignatureButton;

  private ViewCardListEmailSignaturePromptBinding(@NonNull CardView rootView,
      @NonNull TextView message, @NonNull Button getSignatureButton) {
    this.rootView = rootView;
    this.message = message;
    this.getSignatureButton = getSignatureButton;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardListEmailSignaturePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the card the returned root; attaching afterwards
    // with a null parent would throw.
    View root = inflater.inflate(R.layout.view_card_list_email_signature_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardListEmailSignaturePromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The message field comes from the email signature message id, and the button from the
      // get-email-signature id.
      id = R.id.email_signature_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.get_email_signature;
      Button getSignatureButton = ViewBindings.findChildViewById(rootView, id);
      if (getSignatureButton == null) {
        break missingId;
      }

      // The root must be a CardView or the cast throws ClassCastException.
      return new ViewCardListEmailSignaturePromptBinding((CardView) rootView, message,
          getSignatureButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
