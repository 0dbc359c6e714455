package com.alviRel.haystack.ui.edit;

import F9.f_2;
import F9.i_2;

import app.model.ItemKey;

import brinotix.EditPresenterFactory;

/**
 * Adapts EditPresenterFactory to EditViewModel.Factory by forwarding each key unchanged.
 */
public final class EditPresenterFactoryImpl implements EditViewModel.Factory {
  private final EditPresenterFactory delegate;

  EditPresenterFactoryImpl(EditPresenterFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public EditViewModel create(ItemKey key) {
    return delegate.create(key);
  }

  /**
   * Static entry that wraps a new adapter around the given delegate.
   */
  public static i_2<EditViewModel.Factory> create(EditPresenterFactory delegate) {
    return f_2.a(new EditPresenterFactoryImpl(delegate));
  }
}
