package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.signIn.providers.Provider;

import java.util.Map;

public final class MergeUsersFragment_MembersInjector {
  public static void injectProviders(MergeUsersFragment instance,
      Map<String, Provider> providers) {
    // The map is assigned by reference with no copy, so later changes to it show through in the
    // fragment.
    instance.signInProviders = providers;
  }
}
