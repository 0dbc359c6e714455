/*
 * Holds the static provideEditor, which builds an EditViewModelBase for the activity through the
 * shared EditViewModelProviders instance and the given ViewModelProvider.Factory; a null result
 * throws instead of being returned.
 */
package com.alviRel.haystack.ui.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.ViewModelProvider;

import brinotix.EditViewModelBase;

public final class EditorProviderFactory implements Factory<EditViewModelBase> {
  @Override
  public EditViewModelBase get() {
    throw new UnsupportedOperationException();
  }

  public static EditViewModelBase provideEditor(EditActivity activity,
      ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNullFromProvides(EditViewModelProviders.Companion.getInstance().createEditViewModel(activity, factory));
  }
}
