/*
 * Assigns the injected Client and DbAdapter straight onto a MessagingService's package-private
 * fields, with one static method per field.
 */
package com.alviRel.haystack.services.messaging;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.database.DbAdapter;

public final class MessagingService_MembersInjector {
  public static void injectClient(MessagingService instance, Client client) {
    instance.client = client;
  }

  public static void injectDbAdapter(MessagingService instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
