/*
 * Finds the icon, title, label and secondary icon views under a source view and stores them on a
 * detail row holder. It sends taps on the secondary icon, and taps and long presses on the row, to
 * the holder's methods. The clickable views are kept in fields so that unbind can later remove
 * those listeners and drop every reference, and unbind may run only once.
 */
package com.alviRel.haystack.ui.cardDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class CardDetailsFragment$DetailRowHolder_ViewBinding implements Unbinder {
  private CardDetailsFragment.DetailRowHolder target;

  private View view2131297113;

  private View view2131296777;

  public CardDetailsFragment$DetailRowHolder_ViewBinding(
      final CardDetailsFragment.DetailRowHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    View view;
    // Found untyped first so the same view can be cast into the holder field and also kept for
    // removing its listener later.
    view = Utils.findRequiredView(source, R.id.icon_secondary, "field 'secondaryIcon' and method 'onSecondaryClick'");
    target.secondaryIcon = Utils.castView(view, R.id.icon_secondary, "field 'secondaryIcon'", ImageView.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondaryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.row, "method 'onClick' and method 'onLongClick'");
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returns the holder's boolean result, which tells the platform whether the long press was
        // consumed.
        return target.onLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardDetailsFragment.DetailRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.label = null;
    target.secondaryIcon = null;

    // Listeners are removed before the view fields are nulled, because those fields are the only
    // handles to the views here.
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131297113.setOnClickListener(null);
    view2131297113.setOnLongClickListener(null);
    view2131297113 = null;
  }
}
