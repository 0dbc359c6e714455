/*
 * Holds the views of the CSV-export dialog layout, found by id instead of through data binding.
 * inflate creates the layout without attaching it, optionally adds it to the parent, and then
 * calls bind. bind looks up each required child and either builds the binding or throws. The
 * included focus holder is wrapped in its own FocusHolderBinding, so callers reach it through that
 * object instead of a raw view.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class FragmentDialogCsvExportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView csvInstructions;

  @NonNull
  public final View editFromButton;

  @NonNull
  public final View editToButton;

  @NonNull
  public final FocusHolderBinding focusHolder;

  @NonNull
  public final TextView fromTextView;

  @NonNull
  public final RadioButton radioButton30Days;

  @NonNull
  public final RadioButton radioButtonAll;

  @NonNull
  public final RadioButton radioButtonCustom;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final GridLayout rangeEditorLayout;

  @NonNull
  public final TextView toTextView;

  private FragmentDialogCsvExportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView csvInstructions, @NonNull View editFromButton, @NonNull View editToButton,
      @NonNull FocusHolderBinding focusHolder, @NonNull TextView fromTextView,
      @NonNull RadioButton radioButton30Days, @NonNull RadioButton radioButtonAll,
      @NonNull RadioButton radioButtonCustom, @NonNull RadioGroup radioGroup,
      @NonNull GridLayout rangeEditorLayout, @NonNull TextView toTextView) {
    this.rootView = rootView;
    this.csvInstructions = csvInstructions;
    this.editFromButton = editFromButton;
    this.editToButton = editToButton;
    this.focusHolder = focusHolder;
    this.fromTextView = fromTextView;
    this.radioButton30Days = radioButton30Days;
    this.radioButtonAll = radioButtonAll;
    this.radioButtonCustom = radioButtonCustom;
    this.radioGroup = radioGroup;
    this.rangeEditorLayout = rangeEditorLayout;
    this.toTextView = toTextView;
  }

  /**
   * Returns the LinearLayout that bind was given, cast from the root view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCsvExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout params are not generated, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCsvExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added afterwards, so it keeps
    // parent-derived layout params while bind still runs on the view itself. The parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_dialog_csv_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCsvExportBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still names the view that
    // was missing.
    int id;
    // The block runs the lookups in order and leaves at the first one that returns null; only
    // reaching the end returns a binding.
    missingId: {
      id = R.id.csv_instructions;
      TextView csvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (csvInstructions == null) {
        break missingId;
      }

      id = R.id.edit_from_button;
      View editFromButton = ViewBindings.findChildViewById(rootView, id);
      if (editFromButton == null) {
        break missingId;
      }

      id = R.id.edit_to_button;
      View editToButton = ViewBindings.findChildViewById(rootView, id);
      if (editToButton == null) {
        break missingId;
      }

      id = R.id.focus_holder;
      View focusHolder = ViewBindings.findChildViewById(rootView, id);
      if (focusHolder == null) {
        break missingId;
      }
      // The include's root is found by the include id, then passed to FocusHolderBinding.bind; the
      // result is stored in place of the raw view.
      FocusHolderBinding binding_focusHolder = FocusHolderBinding.bind(focusHolder);

      id = R.id.from_text_view;
      TextView fromTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromTextView == null) {
        break missingId;
      }

      id = R.id.radio_button_30_days;
      RadioButton radioButton30Days = ViewBindings.findChildViewById(rootView, id);
      if (radioButton30Days == null) {
        break missingId;
      }

      id = R.id.radio_button_all;
      RadioButton radioButtonAll = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAll == null) {
        break missingId;
      }

      id = R.id.radio_button_custom;
      RadioButton radioButtonCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCustom == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.range_editor_layout;
      GridLayout rangeEditorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rangeEditorLayout == null) {
        break missingId;
      }

      id = R.id.to_text_view;
      TextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a layout with a different root type fails here with a
      // ClassCastException.
      return new FragmentDialogCsvExportBinding((LinearLayout) rootView, csvInstructions,
          editFromButton, editToButton, binding_focusHolder, fromTextView, radioButton30Days,
          radioButtonAll, radioButtonCustom, radioGroup, rangeEditorLayout, toTextView);
    }
    // getResourceName turns the failed id into its full package:type/entry name, so the message
    // says which view was absent. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
