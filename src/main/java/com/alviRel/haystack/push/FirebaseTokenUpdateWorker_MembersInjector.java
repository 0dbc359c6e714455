/*
 * Assigns the given set of push token updaters to the worker's updaters field during member
 * injection.
 */
package com.alviRel.haystack.push;

import java.util.Set;

public final class FirebaseTokenUpdateWorker_MembersInjector {
  public static void injectPushTokenUpdaters(
      FirebaseTokenUpdateWorker instance, Set<PushTokenUpdater> pushTokenUpdaters) {
    instance.updaters = pushTokenUpdaters;
  }
}
