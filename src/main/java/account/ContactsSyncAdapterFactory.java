/*
 * Dagger factory that builds the contacts sync adapter. Each get() call pulls a value from each of
 * the three providers and passes them to SyncAdapterModule's provider method. Whether instances
 * are shared between calls depends on how those providers are scoped. A null from the module makes
 * checkNotNullFromProvides throw rather than return null.
 */
package account;

import app.model.AppPreferences;

import javax.inject.Provider;

import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.state.AccountStatus;

public final class ContactsSyncAdapterFactory  implements Factory<AbstractThreadedSyncAdapter> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppPreferences> syncSettingsProvider;

  private final Provider<AccountStatus> accountStatusProvider;

  @Override
  public AbstractThreadedSyncAdapter get() {
    return provideSyncAdapter(applicationProvider.get(), syncSettingsProvider.get(), accountStatusProvider.get());
  }

  public ContactsSyncAdapterFactory(
      Provider<Application> applicationProvider, 
      Provider<AppPreferences> syncSettingsProvider, 
      Provider<AccountStatus> accountStatusProvider) {
    this.applicationProvider = applicationProvider;
    this.syncSettingsProvider = syncSettingsProvider;
    this.accountStatusProvider = accountStatusProvider;
  }

  /**
   * Equivalent to calling the constructor; it exists as a static entry point.
   */
  public static ContactsSyncAdapterFactory create(
      Provider<Application> applicationProvider, 
      Provider<AppPreferences> syncSettingsProvider, 
      Provider<AccountStatus> accountStatusProvider) {
    return new ContactsSyncAdapterFactory(applicationProvider, syncSettingsProvider, 
        accountStatusProvider);
  }

  public static AbstractThreadedSyncAdapter provideSyncAdapter(Application context, 
      AppPreferences syncSettings, 
      AccountStatus accountStatus) {
    return Preconditions.checkNotNullFromProvides(SyncAdapterModule.Companion.provideSyncAdapter(context, syncSettings, accountStatus));
  }
}
