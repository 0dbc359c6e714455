/*
 * Saves and restores a PresenterBundle's map inside an Android Bundle under one fixed key, the
 * PresenterBundle class name.
 */
package com.alviRel.haystack.ui.common;

import android.os.Bundle;

import com.alviRel.haystack.utils.Logger;

import java.util.HashMap;

public class PresenterBundleUtils {
  private static final String KEY = PresenterBundle.class.getName();

  public static PresenterBundle getPresenterBundle(Bundle bundle) {
    PresenterBundle presenterBundle = null;

    HashMap<String, Object> map = null;
    try {
      // A null bundle or a missing key leaves map null, and a stored value of another type is
      // logged, so in each of these cases the method returns null.
      if (bundle != null) map = (HashMap<String, Object>) bundle.getSerializable(KEY);
    } catch (ClassCastException e) {
      Logger.errorWithThrowable("", e);
    }

    if (map != null) {
      presenterBundle = new PresenterBundle();
      presenterBundle.setValues(map);
    }

    return presenterBundle;
  }

  public static void putPresenterBundle(Bundle bundle, PresenterBundle presenterBundle) {
    bundle.putSerializable(KEY, presenterBundle.getValues());
  }
}
