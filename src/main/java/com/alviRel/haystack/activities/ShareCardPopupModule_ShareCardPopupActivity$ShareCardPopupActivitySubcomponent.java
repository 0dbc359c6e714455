/*
 * Injector interface for ShareCardPopupActivity, with a nested Factory that creates injectors for
 * that activity.
 */
package com.alviRel.haystack.activities;

import dagger.android.AndroidInjector;

public interface ShareCardPopupModule_ShareCardPopupActivity$ShareCardPopupActivitySubcomponent extends AndroidInjector<ShareCardPopupActivity> {
  public interface Factory extends AndroidInjector.Factory<ShareCardPopupActivity> {
  }
}
