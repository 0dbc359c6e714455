/*
 * Answers isEnabled from PrefUtils.hasSignedInBefore; clear calls PrefUtils.setSignedInBefore.
 */
package com.alviRel.haystack.data;

import android.content.Context;

import com.alviRel.haystack.interfaces.AppPreferencesRepository;
import com.alviRel.haystack.utils.PrefUtils;

public class AppPreferencesRepositoryImpl implements AppPreferencesRepository {
  private final Context context;

  public AppPreferencesRepositoryImpl(Context context) {
    this.context = context;
  }

  @Override public void clear() {
    PrefUtils.setSignedInBefore(context);
  }

  @Override public boolean isEnabled() {
    return PrefUtils.hasSignedInBefore(context);
  }
}
