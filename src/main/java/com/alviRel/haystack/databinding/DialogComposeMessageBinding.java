/*
 * Wraps the dialog_compose_message layout, a ScrollView holding a BasicCardView and an EditText,
 * in a binding with one field per child. inflate builds the layout and calls bind, which requires
 * both children and otherwise throws a NullPointerException naming the missing one.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.BasicCardView;

public final class DialogComposeMessageBinding {
  private final ScrollView rootView;

  public final BasicCardView composeCardView;

  public final EditText composeEditText;

  private DialogComposeMessageBinding(ScrollView rootView,
      BasicCardView composeCardView, EditText composeEditText) {
    this.rootView = rootView;
    this.composeCardView = composeCardView;
    this.composeEditText = composeEditText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static DialogComposeMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogComposeMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed here only for layout parameters; the view is added to it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_compose_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogComposeMessageBinding bind(View rootView) {
    int id;
    // The card is looked up first, so if both children are missing, the message names
    // compose_card_view rather than compose_edit_text.
    missingId: {
      id = R.id.compose_card_view;
      BasicCardView composeCardView = ViewBindings.findChildViewById(rootView, id);
      if (composeCardView == null) {
        break missingId;
      }

      id = R.id.compose_edit_text;
      EditText composeEditText = ViewBindings.findChildViewById(rootView, id);
      if (composeEditText == null) {
        break missingId;
      }

      // The ScrollView cast assumes the layout's root type; any other root throws
      // ClassCastException.
      return new DialogComposeMessageBinding((ScrollView) rootView, composeCardView,
          composeEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
