/*
 * Sets IntegrationPromptViewHolder's dismissButton, as a plain View, and its setupButton, as a
 * Button, from the row view passed in. Any missing id or wrong view type throws in the
 * constructor, and unbind() nulls both fields exactly once.
 */
package com.alviRel.haystack.ui.cardList;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class IntegrationErrorPromptAdapterDelegate$IntegrationPromptViewHolder_ViewBinding implements Unbinder {
  private IntegrationErrorPromptAdapterDelegate.IntegrationPromptViewHolder target;

  public IntegrationErrorPromptAdapterDelegate$IntegrationPromptViewHolder_ViewBinding(IntegrationErrorPromptAdapterDelegate.IntegrationPromptViewHolder target, View source) {
    this.target = target;

    target.dismissButton = Utils.findRequiredView(source, R.id.dismissButton, "field 'dismissButton'");
    target.setupButton = Utils.findRequiredViewAsType(source, R.id.setupButton, "field 'setupButton'", Button.class);
  }

  @Override
  public void unbind() {
    IntegrationErrorPromptAdapterDelegate.IntegrationPromptViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissButton = null;
    target.setupButton = null;
  }
}
