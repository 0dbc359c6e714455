/*
 * Assigns the injected push handler set to pushHandlers, which onMessageReceived iterates over.
 */
package com.alviRel.haystack.push;

import java.util.Set;

public final class PushListenerService_MembersInjector {
  public static void injectPushHandlers(PushListenerService instance, Set<PushHandler> pushHandlers) {
    instance.pushHandlers = pushHandlers;
  }
}
