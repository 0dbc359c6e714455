/*
 * Sets the adapter that ContactsSyncAdapterService's onBind dereferences, so this must run before
 * the service is bound.
 */
package com.alviRel.haystack.sync;

import android.content.AbstractThreadedSyncAdapter;

public final class ContactsSyncAdapterServiceInjector {
  public static void injectSyncAdapter(ContactsSyncAdapterService instance,
      AbstractThreadedSyncAdapter syncAdapter) {
    instance.syncAdapter = syncAdapter;
  }
}
