/*
 * Assigns the updater set straight to the service's package-visible field, so that field must not
 * become private.
 */
package com.alviRel.haystack.push;

import java.util.Set;

public final class FirebaseTokenUpdaterIntentService_MembersInjector {
  public static void injectUpdaters(
      FirebaseTokenUpdaterIntentService instance, Set<PushTokenUpdater> updaters) {
    instance.updaters = updaters;
  }
}
