/*
 * View binding for a LinearLayout list row whose checkbox, icon and text carry platform ids
 * (android.R.id) rather than app ids; inflate passes the row to bind, which finds all three
 * children or throws naming the first one missing.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewInviteContactsListItemBinding {
  private final LinearLayout rootView;

  public final CheckBox checkBox;

  public final ImageView icon;

  public final TextView text;

  private ViewInviteContactsListItemBinding(LinearLayout rootView,
      CheckBox checkBox, ImageView icon, TextView text) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.icon = icon;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewInviteContactsListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.view_invite_contacts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewInviteContactsListItemBinding bind(View rootView) {
    int id;
    // Lookups run in the order checkbox, icon1, text1, and id keeps the one that failed for the
    // exception message.
    missingId: {
      id = android.R.id.checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = android.R.id.icon1;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewInviteContactsListItemBinding((LinearLayout) rootView, checkBox, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
