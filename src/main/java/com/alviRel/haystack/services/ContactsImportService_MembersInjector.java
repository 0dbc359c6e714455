/*
 * Static setters that put a Client and a DbAdapter into a ContactsImportService's fields after
 * construction.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.database.DbAdapter;

public final class ContactsImportService_MembersInjector {

  public static void injectClient(ContactsImportService instance, Client client) {
    instance.client = client;
  }

  public static void injectDbAdapter(ContactsImportService instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
