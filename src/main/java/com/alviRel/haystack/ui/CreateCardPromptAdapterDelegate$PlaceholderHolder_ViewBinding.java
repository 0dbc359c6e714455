/*
 * Wires a placeholder row's holder to its views: the constructor looks up a button, a text view
 * and a floating action button by id inside the source view and stores them on the holder, and
 * unbind releases them.
 */
package com.alviRel.haystack.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.R;

public class CreateCardPromptAdapterDelegate$PlaceholderHolder_ViewBinding implements Unbinder {
  private CreateCardPromptAdapterDelegate.PlaceholderHolder target;

  public CreateCardPromptAdapterDelegate$PlaceholderHolder_ViewBinding(
      CreateCardPromptAdapterDelegate.PlaceholderHolder target, View source) {
    this.target = target;

    // Throws if the id is not found under source; button is kept as a plain View, with no type
    // cast.
    target.button = Utils.findRequiredView(source, R.id.business_list_view_me_placeholder_button, "field 'button'");
    target.text = Utils.findRequiredViewAsType(source, R.id.business_list_view_me_placeholder_text, "field 'text'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CreateCardPromptAdapterDelegate.PlaceholderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.text = null;
    target.fab = null;
  }
}
