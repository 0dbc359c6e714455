/*
 * Binds a contact row's ViewHolder to its item view: the constructor fills its text, icon and
 * check box fields from the platform ids text1, icon1 and checkbox, so the row layout must contain
 * all three or the required lookup fails. unbind() nulls these fields again and throws if called
 * twice.
 */
package com.alviRel.haystack.activities.findContacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactSelectionFragment$ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactSelectionFragment.ContactAdapter.ViewHolder target;

  public ContactSelectionFragment$ContactAdapter$ViewHolder_ViewBinding(ContactSelectionFragment.ContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, android.R.id.icon1, "field 'imageView'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, android.R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ContactSelectionFragment.ContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() fail fast instead of repeating
    // work.
    this.target = null;

    target.textView = null;
    target.imageView = null;
    target.checkBox = null;
  }
}
