package com.alviRel.haystack.sync;

import app.model.AppPreferences;

import account.AccountAuthenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;

import app.util2.AppLogger;

import app.di.ComponentLookupKt;
import dagger.android.AndroidInjection;

/**
 * A service that provides our synchronizer to syncing and creating contacts.
 */
@SuppressLint("UseSparseArrays")
public class ContactsSyncAdapterService extends Service {
  /**
   * Must be set before onBind runs, because onBind uses it without a null check.
   */
  AbstractThreadedSyncAdapter syncAdapter;

  /**
   * Schedule a delayed sync in 30 seconds.
   */
  public static void scheduleDelayedSync(final Context context) {
    AppLogger.info("Delayed sync requested");
    // The application context is captured so the caller's context is not held for the delay.
    final Context appContext = context.getApplicationContext();
    // Posting to the main looper lets this be called from any thread that has no looper.
    final Handler delayedHandler = new Handler(Looper.getMainLooper());
    delayedHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        requestSync(appContext);
      }
    }, 30000L);
  }

  /**
   * Requests an immediate sync of the contacts account.
   */
  public static void requestSync(final Context context) {
    final AppPreferences appPreferences = ComponentLookupKt.componentFor(context).getAppPreferences();

    AppLogger.warn("Requesting Sync");
    Account account = null;

    Bundle settingsBundle = new Bundle();
    // Marks the request as manual, so the sync framework treats it as user-initiated.
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

    boolean contactSync = appPreferences.isSyncContacts();
    // With contact sync off, a sync is still requested, but with remove_all set.
    if (!contactSync) {
      settingsBundle.putBoolean("remove_all", true);
    }

    Account[] accounts = AccountManager.get(context).getAccountsByType(
      AccountAuthenticator.ACCOUNT_TYPE);

    // Only the first account of this type is used. With no account, no sync is requested.
    if (accounts.length > 0) {
      account = accounts[0];
    }

    if (account != null) {
      ContentResolver
          .requestSync(account, ContactsContract.AUTHORITY, settingsBundle);
    } else {
      AppLogger.debug("User not setup yet, not requesting sync");
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Get the object that allows external processes
    // to call onPerformSync(). The object is created
    // in the base class code when the SyncAdapter
    // constructors call super()
    return syncAdapter.getSyncAdapterBinder();
  }

  @Override
  public void onCreate() {
    AndroidInjection.inject(this);
    super.onCreate();
  }
}
