package account;

import app.model.AppPreferences;

import S9.a_2;

import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;

import F9.e_2;
import F9.h_2;

import app.status.AccountStatus;

/**
 * Builds the adapter through SyncAdapterModule. It reads the application, preferences and account
 * status from the providers on each call to get.
 */
public final class ContactsSyncAdapterFactory  implements e_2<AbstractThreadedSyncAdapter> {
  private final a_2<Application> applicationProvider;

  private final a_2<AppPreferences> syncSettingsProvider;

  private final a_2<AccountStatus> accountStatusProvider;

  @Override
  public AbstractThreadedSyncAdapter get() {
    return provideSyncAdapter(applicationProvider.get(), syncSettingsProvider.get(), accountStatusProvider.get());
  }

  public ContactsSyncAdapterFactory(
      a_2<Application> applicationProvider, 
      a_2<AppPreferences> syncSettingsProvider, 
      a_2<AccountStatus> accountStatusProvider) {
    this.applicationProvider = applicationProvider;
    this.syncSettingsProvider = syncSettingsProvider;
    this.accountStatusProvider = accountStatusProvider;
  }

  /**
   * Same as the constructor, offered as a static entry point.
   */
  public static ContactsSyncAdapterFactory create(
      a_2<Application> applicationProvider, 
      a_2<AppPreferences> syncSettingsProvider, 
      a_2<AccountStatus> accountStatusProvider) {
    return new ContactsSyncAdapterFactory(applicationProvider, syncSettingsProvider, 
        accountStatusProvider);
  }

  /**
   * The static form builds the adapter from plain values, with no providers involved.
   */
  public static AbstractThreadedSyncAdapter provideSyncAdapter(Application context, 
      AppPreferences syncSettings, 
      AccountStatus accountStatus) {
    return h_2.e(SyncAdapterModule.INSTANCE.provideSyncAdapter(context, syncSettings, accountStatus));
  }
}
