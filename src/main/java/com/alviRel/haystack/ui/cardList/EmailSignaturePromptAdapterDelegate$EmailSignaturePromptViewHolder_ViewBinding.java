/*
 * Fills the message TextView and button Button of EmailSignaturePromptViewHolder from the row view
 * passed in. It throws at construction if either id is missing or has the wrong type, and unbind()
 * clears both fields.
 */
package com.alviRel.haystack.ui.cardList;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class EmailSignaturePromptAdapterDelegate$EmailSignaturePromptViewHolder_ViewBinding implements Unbinder {
  private EmailSignaturePromptAdapterDelegate.EmailSignaturePromptViewHolder target;

  public EmailSignaturePromptAdapterDelegate$EmailSignaturePromptViewHolder_ViewBinding(EmailSignaturePromptAdapterDelegate.EmailSignaturePromptViewHolder target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.email_signature_message, "field 'message'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.get_email_signature, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    EmailSignaturePromptAdapterDelegate.EmailSignaturePromptViewHolder target = this.target;
    // A second unbind() reaches this check with target already null and fails, so the holder's
    // fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.button = null;
  }
}
