/*
 * Sets LandscapeCardFragment's injectable fields directly from the values supplied: one static
 * method sets the presenter and one sets the share navigator.
 */
package com.alviRel.haystack.ui.landscapeCard;

import com.alviRel.haystack.ui.ShareNavigator;

public final class LandscapeCardFragment_MembersInjector {
  public static void injectPresenter(LandscapeCardFragment instance,
      LandscapeCardContract$UserActionListener presenter) {
    instance.presenter = presenter;
  }

  public static void injectShareNavigator(LandscapeCardFragment instance,
      ShareNavigator shareNavigator) {
    instance.shareNavigator = shareNavigator;
  }
}
