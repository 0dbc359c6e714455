/*
 * Looks up the eight views of an integration prompt row under the source view and stores them on
 * IntegrationPromptViewHolder. These are the dismiss control, a company icon and message, and an
 * integration container with its own icon, message and prompt text, plus a setup control. The
 * constructor throws if any id is missing, and unbind() nulls all eight fields.
 */
package com.alviRel.haystack.ui.cardList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class IntegrationPromptAdapterDelegate$IntegrationPromptViewHolder_ViewBinding implements Unbinder {
  private IntegrationPromptAdapterDelegate.IntegrationPromptViewHolder target;

  public IntegrationPromptAdapterDelegate$IntegrationPromptViewHolder_ViewBinding(IntegrationPromptAdapterDelegate.IntegrationPromptViewHolder target, View source) {
    this.target = target;

    // dismissButton, integrationview and setupButton use the untyped lookup, so the holder sees
    // them only as View and no Button methods are assumed.
    target.dismissButton = Utils.findRequiredView(source, R.id.dismissButton, "field 'dismissButton'");
    target.companyIcon = Utils.findRequiredViewAsType(source, R.id.companyIcon, "field 'companyIcon'", ImageView.class);
    target.companyMessage = Utils.findRequiredViewAsType(source, R.id.companyMessage, "field 'companyMessage'", TextView.class);
    target.integrationview = Utils.findRequiredView(source, R.id.integrationView, "field 'integrationview'");
    target.integrationIcon = Utils.findRequiredViewAsType(source, R.id.integrationIcon, "field 'integrationIcon'", ImageView.class);
    target.integrationMessage = Utils.findRequiredViewAsType(source, R.id.integrationMessage, "field 'integrationMessage'", TextView.class);
    target.integrationPrompt = Utils.findRequiredViewAsType(source, R.id.integrationPrompt, "field 'integrationPrompt'", TextView.class);
    target.setupButton = Utils.findRequiredView(source, R.id.setupButton, "field 'setupButton'");
  }

  @Override
  public void unbind() {
    IntegrationPromptAdapterDelegate.IntegrationPromptViewHolder target = this.target;
    // Guards against a second unbind(): target becomes null on the first call, so any later call
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissButton = null;
    target.companyIcon = null;
    target.companyMessage = null;
    target.integrationview = null;
    target.integrationIcon = null;
    target.integrationMessage = null;
    target.integrationPrompt = null;
    target.setupButton = null;
  }
}
