package com.alviRel.haystack.ui.edit;

import F9.e_2;
import F9.h_2;

import androidx.lifecycle.h0_2;

import brinotix.EditViewModelBase;

public final class EditorProviderFactory implements e_2<EditViewModelBase> {
  @Override
  public EditViewModelBase get() {
    // Instance lookup is not supported; callers must go through provideEditor with an activity and
    // factory.
    throw new UnsupportedOperationException();
  }

  public static EditViewModelBase provideEditor(EditActivity activity,
      h0_2.c_2 factory) {
    return h_2.e(EditViewModelProviders.instance.createEditor(activity, factory));
  }
}
