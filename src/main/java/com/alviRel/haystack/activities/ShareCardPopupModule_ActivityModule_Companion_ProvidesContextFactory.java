/*
 * Provides ShareCardPopupActivity as a Context. get() takes the activity from its provider and
 * passes it to the module's asContext, and Preconditions.checkNotNullFromProvides throws if that
 * returns null instead of handing null on to dependents.
 */
package com.alviRel.haystack.activities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareCardPopupModule_ActivityModule_Companion_ProvidesContextFactory implements Factory<Context> {
  private final Provider<ShareCardPopupActivity> activityProvider;

  public ShareCardPopupModule_ActivityModule_Companion_ProvidesContextFactory(Provider<ShareCardPopupActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    return providesContext(activityProvider.get());
  }

  public static Context providesContext(ShareCardPopupActivity activity) {
    return Preconditions.checkNotNullFromProvides(ShareCardPopupModule.ActivityModule.Companion.asContext(activity));
  }
}
