/*
 * Finds the required icon and label views under a source view and assigns them to an action row
 * holder; unbind later clears those references so the holder stops pointing at the views.
 */
package com.alviRel.haystack.ui.cardDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class CardDetailsFragment$ActionViewHolder_ViewBinding implements Unbinder {
  private CardDetailsFragment.ActionViewHolder target;

  public CardDetailsFragment$ActionViewHolder_ViewBinding(CardDetailsFragment.ActionViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    CardDetailsFragment.ActionViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.label = null;
  }
}
