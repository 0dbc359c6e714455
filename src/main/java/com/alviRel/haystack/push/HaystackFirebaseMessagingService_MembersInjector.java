/*
 * Stores the given PushTokenUpdateStarter in the service's pushTokenUpdateStarter field, which
 * this direct assignment requires to be non-private.
 */
package com.alviRel.haystack.push;

import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;

public final class HaystackFirebaseMessagingService_MembersInjector {
  public static void injectTokenUpdateStarter(HaystackFirebaseMessagingService instance,
      PushTokenUpdateStarter tokenUpdateStarter) {
    instance.pushTokenUpdateStarter = tokenUpdateStarter;
  }
}
