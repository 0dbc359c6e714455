/*
 * Assigns the given sync adapter to the syncAdapter field of a ContactsSyncAdapterService
 * instance.
 */
package com.alviRel.haystack.sync;

import android.content.AbstractThreadedSyncAdapter;

public final class ContactsSyncAdapterService_MembersInjector {
  public static void injectSyncAdapter(ContactsSyncAdapterService instance, AbstractThreadedSyncAdapter syncAdapter) {
    instance.syncAdapter = syncAdapter;
  }
}
