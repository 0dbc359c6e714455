/*
 * Sets a ScanningService's dbAdapter field directly, performing that service's member injection.
 */
package com.alviRel.haystack.services.scan;

import com.alviRel.haystack.database.DbAdapter;

public final class ScanningService_MembersInjector {
  public static void injectDbAdapter(ScanningService instance, DbAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
