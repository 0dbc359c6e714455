/*
 * Supplies a ShareNavigator by asking the module for one, using a Context taken from the provider
 * on every get call.
 */
package com.alviRel.haystack.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareDialogModule_ProvidesShareDialogModuleFactory
    implements Factory<ShareNavigator> {
  private final ShareDialogModule module;

  private final Factory<Context> contextProvider;

  public ShareDialogModule_ProvidesShareDialogModuleFactory(ShareDialogModule module, Factory<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public ShareNavigator get() {
    return provideShareNavigator(module, contextProvider.get());
  }

  public static ShareNavigator provideShareNavigator(ShareDialogModule instance, Context context) {
    // Preconditions.checkNotNullFromProvides throws if the module returns null, so callers never
    // receive a null navigator.
    return Preconditions.checkNotNullFromProvides(instance.provideShareNavigator(context));
  }
}
