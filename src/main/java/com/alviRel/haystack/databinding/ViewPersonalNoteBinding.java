/*
 * Abstract data-binding base for the personal-note layout, exposing its four views and the view
 * model that a subclass applies to them. Callers create it through inflate, which hands the layout
 * to the data-binding library and returns the binding it builds, cast to this type. A view model
 * is attached afterwards through setViewModel.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.cardDetails.PersonalNoteCardViewModel;

public abstract class ViewPersonalNoteBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemInformationNotesLayout;

  @NonNull
  public final TextView infoCardTitle;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final EditText noteText;

  /**
   * Set through setViewModel and read by the subclass whenever it binds or handles a click; it may
   * be null.
   */
  protected PersonalNoteCardViewModel mViewModel;

  protected ViewPersonalNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemInformationNotesLayout, TextView infoCardTitle, ImageButton actionButton,
      EditText noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemInformationNotesLayout = itemInformationNotesLayout;
    this.infoCardTitle = infoCardTitle;
    this.actionButton = actionButton;
    this.noteText = noteText;
  }

  /**
   * Accepts null, in which case the subclass binds with no note and ignores clicks.
   */
  public abstract void setViewModel(@Nullable PersonalNoteCardViewModel viewModel);

  @NonNull
  public static ViewPersonalNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPersonalNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_personal_note into root, attaching only if attachToRoot is
    // true, and returns the resulting binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_personal_note, root, attachToRoot, component);
  }
}
