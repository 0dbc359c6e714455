/*
 * Looks up four child views of the card holder by id within a source view and stores them in the
 * holder's fields. unbind later nulls those fields, and it may run only once per binding.
 */
package com.alviRel.haystack.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.CardView;

public class CardAdapterDelegate$CardHolder_ViewBinding implements Unbinder {
  private CardAdapterDelegate.CardHolder target;

  public CardAdapterDelegate$CardHolder_ViewBinding(CardAdapterDelegate.CardHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has another type, naming the
    // quoted field in the error.
    target.cardContent = Utils.findRequiredViewAsType(source, R.id.card_outer_content, "field 'cardContent'", ViewGroup.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_list_card_view, "field 'cardView'", CardView.class);
    // This field takes the androidx CardView, not the imported widget CardView.
    target.notificationDropDown = Utils.findRequiredViewAsType(source, R.id.card_list_notification_dropdown, "field 'notificationDropDown'", androidx.cardview.widget.CardView.class);
    target.notificationArrow = Utils.findRequiredView(source, R.id.notification_arrow, "field 'notificationArrow'");
  }

  @Override
  public void unbind() {
    CardAdapterDelegate.CardHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardContent = null;
    target.cardView = null;
    target.notificationDropDown = null;
    target.notificationArrow = null;
  }
}
