/*
 * Connects an export dialog to its inflated layout: the constructor looks up six views by id into
 * the dialog's fields and routes clicks on the from and to edit buttons to the dialog's two picker
 * methods. unbind undoes all of this once.
 */
package com.alviRel.haystack.activities.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class ExportOptionsDialog_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live; unbind sets it to null.
   */
  private ExportOptionsDialog target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View editFromButton;

  private View editToButton;

  public ExportOptionsDialog_ViewBinding(ExportOptionsDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if its id is absent from source, and the quoted name
    // appears in the error.
    target.focusHolder = Utils.findRequiredView(source, R.id.focus_holder, "field 'focusHolder'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rangeEditorLayout = Utils.findRequiredViewAsType(source, R.id.range_editor_layout, "field 'rangeEditorLayout'", ViewGroup.class);
    target.fromTextView = Utils.findRequiredViewAsType(source, R.id.from_edit_text, "field 'fromTextView'", TextView.class);
    target.toTextView = Utils.findRequiredViewAsType(source, R.id.to_edit_text, "field 'toTextView'", TextView.class);
    target.csvInstructions = Utils.findRequiredViewAsType(source, R.id.csv_instructions, "field 'csvInstructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_from_button, "method 'showFromDataPicker'");
    editFromButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showFromDataPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_to_button, "method 'showToDatePicker'");
    editToButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showToDatePicker();
      }
    });
  }

  @Override
  public void unbind() {
    ExportOptionsDialog target = this.target;
    // Calling unbind a second time throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusHolder = null;
    target.radioGroup = null;
    target.rangeEditorLayout = null;
    target.fromTextView = null;
    target.toTextView = null;
    target.csvInstructions = null;

    // Removing the listeners stops later clicks from reaching a dialog whose view fields are now
    // null.
    editFromButton.setOnClickListener(null);
    editFromButton = null;
    editToButton.setOnClickListener(null);
    editToButton = null;
  }
}
