/*
 * Adapts EditPresenterFactory to the EditViewModel.Factory interface: create(ItemKey) forwards
 * straight to the delegate, and the static create wraps one adapter in an InstanceFactory so every
 * Provider.get() returns that same instance.
 */
package com.alviRel.haystack.ui.edit;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.model.ItemKey;

import brinotix.EditPresenterFactory;

public final class EditPresenterFactoryImpl implements EditViewModel.Factory {
  private final EditPresenterFactory delegate;

  EditPresenterFactoryImpl(EditPresenterFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public EditViewModel create(ItemKey key) {
    return delegate.create(key);
  }

  public static Provider<EditViewModel.Factory> create(EditPresenterFactory delegate) {
    return InstanceFactory.create(new EditPresenterFactoryImpl(delegate));
  }
}
