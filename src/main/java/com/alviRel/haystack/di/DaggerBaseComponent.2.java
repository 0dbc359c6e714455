/*
 * Builds the application's object graph by implementing BaseComponent as a set of javax.inject
 * Provider fields that initialize links together. Most bindings are wrapped in Dagger's
 * DoubleCheck, so each is constructed on its first get() and that one instance is then shared by
 * every consumer. A few bindings are left unwrapped and yield a new object on each get(). Nothing
 * is constructed while initialize runs: the factory create calls only store the providers they are
 * given, and objects appear when some get() is first called. The first block of initialize sets up
 * providers for the subcomponent factories, and each of those factories receives this component,
 * so child graphs draw on the same shared instances.
 */
package com.alviRel.haystack.di;

import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import androidx.work.WorkManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.activities.ShareCardPopupModule_ShareCardPopupActivity;
import com.alviRel.haystack.activities.settings.SettingsModule_SettingsActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.Analytics_Factory;
import com.alviRel.haystack.analytics.FTSAnalyticsDelegate;
import com.alviRel.haystack.analytics.FacebookAnalyticsDelegate;
import com.alviRel.haystack.analytics.FacebookAnalyticsDelegate_Factory;
import com.alviRel.haystack.analytics.GoogleAnalyticsDelegate;
import com.alviRel.haystack.analytics.StatisticsAnalyticsDelegate;
import com.alviRel.haystack.analytics.StatisticsAnalyticsDelegate_Factory;
import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.common.GlobalVariables_Factory;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.common.UserMessagesAccordingUsage_Factory;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.Client_Factory;
import com.alviRel.haystack.communication.HaystackAuthClient;
import com.alviRel.haystack.communication.HaystackAuthClient_Factory;
import com.alviRel.haystack.communication.JSONClient;
import com.alviRel.haystack.communication.JSONClient_Factory;
import com.alviRel.haystack.communication.LocalFileRequestHandler;
import com.alviRel.haystack.communication.LocalFileRequestHandler_Factory;
import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.communication.SSLSocketFactoryProvider;
import com.alviRel.haystack.communication.UserAgentProvider;
import com.alviRel.haystack.crashlytics.CrashlyticsModule;
import com.alviRel.haystack.crashlytics.CrashlyticsModule_ProvidesAnalyticsDelegateFactory;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.data.CardManager_Factory;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.data.ClientProvider;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.data.FirebaseWrapper;
import com.alviRel.haystack.data.FirebaseWrapper_Factory;
import com.alviRel.haystack.data.NotificationManager;
import com.alviRel.haystack.data.NotificationManager_Factory;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserInfoRepo_Factory;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DatabaseHelper;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.database.Schema;
import com.alviRel.haystack.intercom.IntercomModule;
import com.alviRel.haystack.intercom.IntercomModule_ProvidesAnalyticsDelegateFactory;
import com.alviRel.haystack.intercom.IntercomModule_ProvidesIntercomFirebaseTokenUpdaterFactory;
import com.alviRel.haystack.intercom.IntercomModule_ProvidesIntercomPushClientFactory;
import com.alviRel.haystack.intercom.IntercomModule_ProvidesIntercomServiceFactory;
import com.alviRel.haystack.intercom.IntercomModule_ProvidesPushHandlerFactory;
import com.alviRel.haystack.intercom.IntercomModule_ProvidesSupportUtilsFactory;
import com.alviRel.haystack.intercom.IntercomPushHandler;
import com.alviRel.haystack.intercom.IntercomPushHandler_Factory;
import com.alviRel.haystack.intercom.IntercomPushTokenUpdater;
import com.alviRel.haystack.intercom.IntercomPushTokenUpdater_Factory;
import com.alviRel.haystack.intercom.IntercomService_Factory;
import com.alviRel.haystack.interfaces.AppPreferencesRepository;
import com.alviRel.haystack.interfaces.UserRepository;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.push.FirebaseTokenUpdateStarter;
import com.alviRel.haystack.push.FirebaseTokenUpdateStarter_Factory;
import com.alviRel.haystack.push.PushHandler;
import com.alviRel.haystack.push.PushTokenUpdater;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.AuthenticationService_Factory;
import com.alviRel.haystack.services.ConversionOperation;
import com.alviRel.haystack.services.ConversionOperation_Factory_Factory;
import com.alviRel.haystack.services.CreateCardService;
import com.alviRel.haystack.services.CreateCardService_Factory;
import com.alviRel.haystack.services.EditService;
import com.alviRel.haystack.services.EmailSignatureService;
import com.alviRel.haystack.services.EmailSignatureService_Factory;
import com.alviRel.haystack.services.ExportService;
import com.alviRel.haystack.services.ExportService_Factory;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.ItemService_Factory;
import com.alviRel.haystack.services.RefreshService;
import com.alviRel.haystack.services.ShareService;
import com.alviRel.haystack.services.SignInService_Factory;
import com.alviRel.haystack.services.SignOutService_Factory;
import com.alviRel.haystack.services.UserService;
import com.alviRel.haystack.services.UserService_Factory;
import com.alviRel.haystack.sync.SyncModule;
import com.alviRel.haystack.sync.SyncModule_ProvidesSyncAdapterFactory;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListModule_CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailModule_ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_ContactInsertActivity;
import com.alviRel.haystack.ui.edit.EditAnalytics;
import com.alviRel.haystack.ui.edit.EditAnalytics_Factory;
import com.alviRel.haystack.ui.edit.EditPresenter;
import com.alviRel.haystack.ui.edit.EditPresenter_Factory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateModule_ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchModule_SearchFragment;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordModule_ResetPasswordDialogFragment;
import com.alviRel.haystack.utils.FileUtils;
import com.alviRel.haystack.utils.NavigationUtils;
import com.alviRel.haystack.utils.NavigationUtils_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import io.intercom.android.sdk.push.IntercomPushClient;
import java.util.Set;

import javax.inject.Provider;

/**
 * Every Provider field is assigned only in initialize and read afterwards by consumers and by the
 * subcomponents. Passing a field to a factory's create hands over the Provider object it holds at
 * that moment, so later reassigning the field would not reach dependents that are already wired.
 */
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Declared first but assigned at the end of the subcomponent block; only the order of assignment
   * inside initialize matters, never the order of these declarations.
   */
  private Provider<ContactInsertModule_ContactInsertActivity.ContactInsertActivitySubcomponent.Factory> contactInsertActivitySubcomponentFactoryProvider;

  /**
   * One shared CompanyRepo, built by RepositoryModule from the database adapter and the
   * authenticated Client, so it can be wired only after clientProvider2.
   */
  private Provider<CompanyRepo> providesCompanyRepoProvider;

  /**
   * Root of the graph: almost every other binding takes the Application, so it is the first
   * non-subcomponent provider assigned.
   */
  private Provider<Application> applicationProvider;

  private Provider<UserInfoRepo> userInfoRepoProvider;

  private Provider<GlobalVariables> globalVariablesProvider;

  private Provider<UserService> userServiceProvider;

  private Provider<UserAgentProvider> providesUserAgentProvider;

  /**
   * Shared UserSettings from UserModule, read by both the share service and the sync adapter, so
   * both work on one cached object.
   */
  private Provider<UserSettings> providerUserSettingsProvider;

  /**
   * Boolean from AppModule passed to both the SSL socket factory provider and the FTS analytics
   * wrapper; because it is cached, both always see the same value.
   */
  private Provider<Boolean> isDevProvider;

  private Provider<ShareService> providesShareServiceProvider;

  private Provider<SSLSocketFactoryProvider> providesSSLSocketFactoryProvider;

  private Provider<NavigationUtils> navigationUtilsProvider;

  private Provider<NetworkConnectivityManager> providesNetworkConnectivityManagerProvider;

  private Provider<AuthenticationService> authenticationServiceProvider;

  private Provider<JSONClient> jsonClientProvider;

  private Provider<SupportUtils> providesSupportUtilsProvider;

  /**
   * Android's platform ConnectivityManager, separate from the app's NetworkConnectivityManager;
   * HaystackAuthClient takes this one, while JSONClient and Client take the other.
   */
  private Provider<ConnectivityManager> providesConnectivityManagerProvider;

  private Provider<CreateCardService> createCardServiceProvider;

  private Provider<HaystackAuthClient> haystackAuthClientProvider;

  private Provider<EditService> editServiceProvider;

  /**
   * Holds the ClientProvider binding rather than a Client, which lives in clientProvider2. It is
   * not wrapped in DoubleCheck, so each get() runs the AppModule method again; UserManager, which
   * is cached, receives only the result of its own single call.
   */
  private Provider<ClientProvider> clientProvider;

  private Provider<EditAnalytics> editAnalyticsProvider;

  private Provider<UserRepository> providesUserRepositoryProvider;

  private Provider<EditPresenter> editPresenterProvider;

  private Provider<AppPreferencesRepository> providesAppPreferencesProvider;

  /**
   * One shared ConversionOperation.Factory built from the database adapter, the authenticated
   * Client, a CardManager and GlobalVariables.
   */
  private Provider<ConversionOperation.Factory> conversionOperationFactoryProvider;

  private Provider<FirebaseOptions> providesFirebaseOptionsProvider;

  private Provider<ExportService> exportServiceProvider;

  /**
   * This FirebaseApp and the one in providesFirebaseAppProvider are separate bindings with
   * separate caches. Only this pair, with its FirebaseAuth, feeds FirebaseWrapper and therefore
   * UserManager.
   */
  private Provider<FirebaseApp> providesFirebaseAppForUserManagerProvider;

  private Provider<LocalFileRequestHandler> localFileRequestHandlerProvider;

  private Provider<FirebaseAuth> providesFirebaseAuthForUserManagerProvider;

  private Provider<AbstractThreadedSyncAdapter> providesSyncAdapterProvider;

  private Provider<FirebaseWrapper> firebaseWrapperProvider;

  private Provider<IntercomPushTokenUpdater> intercomPushTokenUpdaterProvider;

  /**
   * Shared UserManager. The request authenticator and the authentication failure listener are
   * derived from it, and Client needs both, so UserManager has to be wired before clientProvider2.
   */
  private Provider<UserManager> userManagerProvider;

  private Provider<PushTokenUpdater> providesIntercomFirebaseTokenUpdaterProvider;

  private Provider<RefreshService> refreshServiceProvider;

  private Provider<IntercomPushClient> providesIntercomPushClientProvider;

  private Provider<Schema> providesSchemaProvider;

  private Provider<IntercomPushHandler> intercomPushHandlerProvider;

  private Provider<DatabaseHelper> providesDatabaseHelperProvider;

  private Provider<PushHandler> pushHandlerProvider;

  private Provider<FileUtils> providesFilesUtilsProvider;

  private Provider<Resources> providesResourcesProvider;

  private Provider<DbAdapter> providesDatabaseProvider;

  private Provider<CardRepo> cardRepoProvider;

  private Provider<GoogleAnalytics> providesGoogleAnalyticsProvider;

  private Provider<EmailSignatureService> emailSignatureServiceProvider;

  private Provider<Tracker> providesGoogleAnalyticsDefaultTrackerProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<GoogleAnalyticsDelegate> providesGoogleAnalyticsWrapperProvider;

  private Provider<FirebaseApp> providesFirebaseAppProvider;

  /**
   * This field and the other five Provider<AnalyticsDelegate> fields below it are told apart only
   * by field, not by type; all six are added to setOfAnalyticsDelegateProvider.
   */
  private Provider<AnalyticsDelegate> providesGoogleAnalyticsIntoAnalyticsDelegatesProvider;

  private Provider<FirebaseAuth> providesFirebaseAuthProvider;

  private Provider<FTSAnalyticsDelegate> providesFTSWrapperProvider;

  private Provider<AnalyticsDelegate> providesFTSWrapperIntoAnalyticsDelegateProvider;

  private Provider<FacebookAnalyticsDelegate> facebookAnalyticsDelegateProvider;

  private Provider<AnalyticsDelegate> providesFacebookAnalyticsDelegatesProvider;

  /**
   * The subcomponent factory fields, interleaved with the analytics fields from here down, are all
   * filled by the anonymous providers at the top of initialize.
   */
  private Provider<ServiceBuilder_BindNetworkServiceManager.NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactoryProvider;

  private Provider<StatisticsAnalyticsDelegate> statisticsAnalyticsDelegateProvider;

  private Provider<ServiceBuilder_BindConversionService.ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactoryProvider;

  private Provider<AnalyticsDelegate> providesStatisticsAnalyticsDelegateProvider;

  private Provider<ServiceBuilder_BindScanningService.ScanningServiceSubcomponent.Factory> scanningServiceSubcomponentFactoryProvider;

  private Provider<AnalyticsDelegate> providesIntercomAnalyticsDelegateProvider;

  private Provider<ServiceBuilder_BindBootstrapService.BootstrapServiceSubcomponent.Factory> bootstrapServiceSubcomponentFactoryProvider;

  private Provider<AnalyticsDelegate> providesCrashlyticsAnalyticsDelegateProvider;

  private Provider<ServiceBuilder_BindCandidateService.CandidateServiceSubcomponent.Factory> candidateServiceSubcomponentFactoryProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() builds a new Set from the six delegate providers;
   * since each of those is cached, the elements are the same objects each time.
   */
  private Provider<Set<AnalyticsDelegate>> setOfAnalyticsDelegateProvider;

  private Provider<ServiceBuilder_BindContactsImportService.ContactsImportServiceSubcomponent.Factory> contactsImportServiceSubcomponentFactoryProvider;

  private Provider<Analytics> providesAnalyticProvider;

  private Provider<ServiceBuilder_BindMessagingService.MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;

  /**
   * Produced by AppModule from UserManager and handed to Client, which ties request authentication
   * to the shared user state.
   */
  private Provider<Client.Authenticator> providesRequestAuthenticatorProvider;

  private Provider<ServiceBuilder_BindContactsSyncAdapterService.ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceSubcomponentFactoryProvider;

  private Provider<Client.AuthenticationFailureListener> providesAuthenticationFailureListenerProvider;

  private Provider<ServiceBuilder_BindFirebaseTokenUpdaterWorker.FirebaseTokenUpdateWorkerSubcomponent.Factory> firebaseTokenUpdateWorkerSubcomponentFactoryProvider;

  /**
   * The authenticated Client binding (unlike clientProvider, which holds a ClientProvider). Most
   * services and repositories below take it, so every one of them is assigned after it.
   */
  private Provider<Client> clientProvider2;

  private Provider<ServiceBuilder_BindPushListenerService.PushListenerServiceSubcomponent.Factory> pushListenerServiceSubcomponentFactoryProvider;

  private Provider<ItemService> itemServiceProvider;

  private Provider<ServiceBuilder_BindsHaystackFirebaseMessagingService.HaystackFirebaseMessagingServiceSubcomponent.Factory> haystackFirebaseMessagingServiceSubcomponentFactoryProvider;

  /**
   * Shared object built from the Application, UserManager and ItemService, and used by sign-in,
   * sign-out, card creation, sync and notifications.
   */
  private Provider<UserMessagesAccordingUsage> userMessagesAccordingUsageProvider;

  private Provider<SettingsModule_SettingsActivity.SettingsActivitySubcomponent.Factory> settingsActivitySubcomponentFactoryProvider;

  private Provider<WorkManager> providesWorkManagerProvider;

  private Provider<ReauthenticateModule_ReauthenticateActivity.ReauthenticateActivitySubcomponent.Factory> reauthenticateActivitySubcomponentFactoryProvider;

  private Provider<ChangePasswordModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactoryProvider;

  private Provider<ChangePasswordModule_ChangePasswordFragment.ChangePasswordFragmentSubcomponent.Factory> changePasswordFragmentSubcomponentFactoryProvider;

  private Provider<ChangeEmailModule_ChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory> changeEmailActivitySubcomponentFactoryProvider;

  private Provider<ResetPasswordModule_ResetPasswordDialogFragment.ResetPasswordDialogFragmentSubcomponent.Factory> resetPasswordDialogFragmentSubcomponentFactoryProvider;

  private Provider<CardListModule_CardListFragment.CardListFragmentSubcomponent.Factory> cardListFragmentSubcomponentFactoryProvider;

  private Provider<SearchModule_SearchFragment.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;

  private Provider<CardDetailsModule_CardDetailsActivity.CardDetailsActivitySubcomponent.Factory> cardDetailsActivitySubcomponentFactoryProvider;

  private Provider<ShareCardPopupModule_ShareCardPopupActivity.ShareCardPopupActivitySubcomponent.Factory> shareCardPopupActivitySubcomponentFactoryProvider;

  /**
   * Unwrapped, so each get() yields a new FirebaseTokenUpdateStarter. In initialize its only
   * consumer is the cached AppModule binding, which calls through it and caches the result.
   */
  private Provider<FirebaseTokenUpdateStarter> firebaseTokenUpdateStarterProvider;

  /**
   * Unwrapped: each consumer that asks for it (sign-out, card creation, editing, conversion) gets
   * its own CardManager built over the shared database adapter and file utilities.
   */
  private Provider<CardManager> cardManagerProvider;

  /**
   * Assignment order follows the dependency graph: each create call receives the Provider objects
   * held in the fields at that moment, so a dependency must be assigned before any binding that
   * takes it, or that binding would receive a null provider. Module arguments are handed to the
   * factories whose provides methods they back.
   */
  private void initialize(AppModule appModule, DatabaseModule databaseModule, NetworkModule networkModule,
      RepositoryModule repositoryModule, AnalyticsModule analyticsModule, SyncModule syncModule,
      FirebaseModule firebaseModule, AbbyyModule abbyyModule, UserModule userModule,
      ShareDialogModule shareDialogModule, IntercomModule intercomModule, CrashlyticsModule crashlyticsModule) {
    // Providers that create the subcomponent factories on demand
    this.networkServiceManagerSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindNetworkServiceManager.NetworkServiceManagerSubcomponent.Factory>() {
      // None of these anonymous providers is wrapped in DoubleCheck, so each get() builds a new
      // subcomponent factory instead of returning a cached one.
      @Override
      public ServiceBuilder_BindNetworkServiceManager.NetworkServiceManagerSubcomponent.Factory get() {
        // The new factory is given this component through baseComponentOf. Because get() runs only
        // when a subcomponent is requested, the factory sees provider fields that initialize has
        // already filled.
        return new NetworkServiceManagerSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.conversionServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindConversionService.ConversionServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindConversionService.ConversionServiceSubcomponent.Factory get() {
        return new ConversionServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.scanningServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindScanningService.ScanningServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindScanningService.ScanningServiceSubcomponent.Factory get() {
        return new ScanningServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.bootstrapServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindBootstrapService.BootstrapServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindBootstrapService.BootstrapServiceSubcomponent.Factory get() {
        return new BootstrapServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.candidateServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindCandidateService.CandidateServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindCandidateService.CandidateServiceSubcomponent.Factory get() {
        return new CandidateServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    // These anonymous providers read no other Provider field, only the enclosing instance, so they
    // can be created before applicationProvider without any ordering constraint.
    this.contactsImportServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindContactsImportService.ContactsImportServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindContactsImportService.ContactsImportServiceSubcomponent.Factory get() {
        return new ContactsImportServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.messagingServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindMessagingService.MessagingServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindMessagingService.MessagingServiceSubcomponent.Factory get() {
        return new MessagingServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.contactsSyncAdapterServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindContactsSyncAdapterService.ContactsSyncAdapterServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindContactsSyncAdapterService.ContactsSyncAdapterServiceSubcomponent.Factory get() {
        return new ContactsSyncAdapterServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.firebaseTokenUpdateWorkerSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindFirebaseTokenUpdaterWorker.FirebaseTokenUpdateWorkerSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindFirebaseTokenUpdaterWorker.FirebaseTokenUpdateWorkerSubcomponent.Factory get() {
        return new FirebaseTokenUpdateWorkerSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.pushListenerServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindPushListenerService.PushListenerServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindPushListenerService.PushListenerServiceSubcomponent.Factory get() {
        return new PushListenerServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.haystackFirebaseMessagingServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindsHaystackFirebaseMessagingService.HaystackFirebaseMessagingServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilder_BindsHaystackFirebaseMessagingService.HaystackFirebaseMessagingServiceSubcomponent.Factory get() {
        return new HaystackFirebaseMessagingServiceSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    // From here the same pattern covers the settings, account, card list, search, card details,
    // share and contact insert entries; adding one takes a new field and a block like these.
    this.settingsActivitySubcomponentFactoryProvider = new Provider<SettingsModule_SettingsActivity.SettingsActivitySubcomponent.Factory>() {
      @Override
      public SettingsModule_SettingsActivity.SettingsActivitySubcomponent.Factory get() {
        return new SettingsActivitySubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.reauthenticateActivitySubcomponentFactoryProvider = new Provider<ReauthenticateModule_ReauthenticateActivity.ReauthenticateActivitySubcomponent.Factory>() {
      @Override
      public ReauthenticateModule_ReauthenticateActivity.ReauthenticateActivitySubcomponent.Factory get() {
        return new ReauthenticateActivitySubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.changePasswordActivitySubcomponentFactoryProvider = new Provider<ChangePasswordModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory>() {
      @Override
      public ChangePasswordModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory get() {
        return new ChangePasswordActivitySubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.changePasswordFragmentSubcomponentFactoryProvider = new Provider<ChangePasswordModule_ChangePasswordFragment.ChangePasswordFragmentSubcomponent.Factory>() {
      @Override
      public ChangePasswordModule_ChangePasswordFragment.ChangePasswordFragmentSubcomponent.Factory get() {
        return new ChangePasswordFragmentSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.changeEmailActivitySubcomponentFactoryProvider = new Provider<ChangeEmailModule_ChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory>() {
      @Override
      public ChangeEmailModule_ChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory get() {
        return new ChangeEmailActivitySubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.resetPasswordDialogFragmentSubcomponentFactoryProvider = new Provider<ResetPasswordModule_ResetPasswordDialogFragment.ResetPasswordDialogFragmentSubcomponent.Factory>() {
      @Override
      public ResetPasswordModule_ResetPasswordDialogFragment.ResetPasswordDialogFragmentSubcomponent.Factory get() {
        return new ResetPasswordDialogFragmentSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.cardListFragmentSubcomponentFactoryProvider = new Provider<CardListModule_CardListFragment.CardListFragmentSubcomponent.Factory>() {
      @Override
      public CardListModule_CardListFragment.CardListFragmentSubcomponent.Factory get() {
        return new CardListFragmentSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.searchFragmentSubcomponentFactoryProvider = new Provider<SearchModule_SearchFragment.SearchFragmentSubcomponent.Factory>() {
      @Override
      public SearchModule_SearchFragment.SearchFragmentSubcomponent.Factory get() {
        return new SearchFragmentSubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.cardDetailsActivitySubcomponentFactoryProvider = new Provider<CardDetailsModule_CardDetailsActivity.CardDetailsActivitySubcomponent.Factory>() {
      @Override
      public CardDetailsModule_CardDetailsActivity.CardDetailsActivitySubcomponent.Factory get() {
        return new CardDetailsActivitySubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.shareCardPopupActivitySubcomponentFactoryProvider = new Provider<ShareCardPopupModule_ShareCardPopupActivity.ShareCardPopupActivitySubcomponent.Factory>() {
      @Override
      public ShareCardPopupModule_ShareCardPopupActivity.ShareCardPopupActivitySubcomponent.Factory get() {
        return new ShareCardPopupActivitySubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    this.contactInsertActivitySubcomponentFactoryProvider = new Provider<ContactInsertModule_ContactInsertActivity.ContactInsertActivitySubcomponent.Factory>() {
      @Override
      public ContactInsertModule_ContactInsertActivity.ContactInsertActivitySubcomponent.Factory get() {
        return new ContactInsertActivitySubcomponentFactory(DaggerBaseComponent.baseComponentOf(DaggerBaseComponent.this));
      }
    };
    // Assigned first among the real bindings because the factories that follow take
    // applicationProvider as an argument.
    this.applicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModule));
    this.globalVariablesProvider = DoubleCheck.provider(GlobalVariables_Factory.create(applicationProvider));
    // Needs both the Application and GlobalVariables, which is why globalVariablesProvider is
    // assigned just before it.
    this.providesUserAgentProvider = DoubleCheck.provider(NetworkModule_ProvidesUserAgentProviderFactory.create(networkModule, applicationProvider, globalVariablesProvider));
    this.isDevProvider = DoubleCheck.provider(AppModule_ProvidesIsDevFactory.create(appModule));
    // The SSL socket factory provider depends on isDevProvider, so that flag has to be assigned on
    // the line above; swapping the two lines would pass a null provider.
    this.providesSSLSocketFactoryProvider = DoubleCheck.provider(NetworkModule_ProvidesSSLSocketFactoryProviderFactory.create(networkModule, applicationProvider, isDevProvider));
    this.providesNetworkConnectivityManagerProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkConnectivityManagerFactory.create(networkModule, applicationProvider));
    // JSONClient combines the user agent, the SSL socket factory provider and
    // NetworkConnectivityManager, all three assigned above.
    this.jsonClientProvider = DoubleCheck.provider(JSONClient_Factory.create(providesUserAgentProvider, providesSSLSocketFactoryProvider, providesNetworkConnectivityManagerProvider));
    this.providesConnectivityManagerProvider = DoubleCheck.provider(NetworkModule_ProvidesConnectivityManagerFactory.create(networkModule, applicationProvider));
    // HaystackAuthClient sits on top of JSONClient and takes the platform ConnectivityManager, so
    // it shares JSONClient's cached instance instead of building its own.
    this.haystackAuthClientProvider = DoubleCheck.provider(HaystackAuthClient_Factory.create(jsonClientProvider, providesConnectivityManagerProvider));
    // No DoubleCheck here: ClientProvider is rebuilt on every get(), from the same five cached
    // dependencies each time.
    this.clientProvider = AppModule_ProvidesClientProviderFactory.create(appModule, jsonClientProvider, globalVariablesProvider, providesSSLSocketFactoryProvider, providesUserAgentProvider, providesNetworkConnectivityManagerProvider);
    this.providesUserRepositoryProvider = DoubleCheck.provider(AppModule_ProvidesUserRepositoryFactory.create(appModule, applicationProvider));
    this.providesAppPreferencesProvider = DoubleCheck.provider(AppModule_ProvidesAppPreferencesFactory.create(appModule, applicationProvider));
    // Firebase chain for UserManager: options from the Application, then a FirebaseApp from those
    // options, then FirebaseAuth from that app, then FirebaseWrapper over that auth; each step
    // needs the previous field already set.
    this.providesFirebaseOptionsProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseOptionsFactory.create(firebaseModule, applicationProvider));
    this.providesFirebaseAppForUserManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseAppForUserManagerFactory.create(firebaseModule, applicationProvider, providesFirebaseOptionsProvider));
    this.providesFirebaseAuthForUserManagerProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseAuthForUserManagerFactory.create(firebaseModule, providesFirebaseAppForUserManagerProvider));
    this.firebaseWrapperProvider = DoubleCheck.provider(FirebaseWrapper_Factory.create(providesFirebaseAuthForUserManagerProvider));
    // UserManager takes HaystackAuthClient, ClientProvider, the user repository, app preferences
    // and FirebaseWrapper, so all five are wired above it.
    this.userManagerProvider = DoubleCheck.provider(AppModule_ProvidesUserManagerFactory.create(appModule, haystackAuthClientProvider, clientProvider, providesUserRepositoryProvider, providesAppPreferencesProvider, firebaseWrapperProvider));
    this.refreshServiceProvider = DoubleCheck.provider(AppModule_ProvidesRefreshServiceFactory.create(appModule, applicationProvider));
    // Database chain: Schema, then DatabaseHelper from the Application and Schema, then file
    // utilities, then DbAdapter from the helper and file utilities; DbAdapter is the shared
    // database handle used by most services below.
    this.providesSchemaProvider = DoubleCheck.provider(DatabaseModule_ProvidesSchemaFactory.create(databaseModule));
    this.providesDatabaseHelperProvider = DoubleCheck.provider(DatabaseModule_ProvidesDatabaseHelperFactory.create(databaseModule, applicationProvider, providesSchemaProvider));
    this.providesFilesUtilsProvider = DoubleCheck.provider(DatabaseModule_ProvidesFilesUtilsFactory.create(databaseModule, applicationProvider));
    this.providesDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvidesDatabaseFactory.create(databaseModule, providesDatabaseHelperProvider, providesFilesUtilsProvider));
    // Google Analytics chain: the GoogleAnalytics instance, its default Tracker, a wrapper holding
    // both, and finally that wrapper exposed as one AnalyticsDelegate for the set.
    this.providesGoogleAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvidesGoogleAnalyticsFactory.create(analyticsModule, applicationProvider));
    this.providesGoogleAnalyticsDefaultTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesGoogleAnalyticsDefaultTrackerFactory.create(analyticsModule, providesGoogleAnalyticsProvider));
    this.providesGoogleAnalyticsWrapperProvider = DoubleCheck.provider(AnalyticsModule_ProvidesGoogleAnalyticsWrapperFactory.create(analyticsModule, providesGoogleAnalyticsProvider, providesGoogleAnalyticsDefaultTrackerProvider));
    this.providesGoogleAnalyticsIntoAnalyticsDelegatesProvider = DoubleCheck.provider(AnalyticsModule_ProvidesGoogleAnalyticsIntoAnalyticsDelegatesFactory.create(analyticsModule, providesGoogleAnalyticsWrapperProvider));
    // The FTS wrapper is built from the Application and the isDev flag, then republished as an
    // AnalyticsDelegate with its own cache.
    this.providesFTSWrapperProvider = DoubleCheck.provider(AnalyticsModule_ProvidesFTSWrapperFactory.create(analyticsModule, applicationProvider, isDevProvider));
    this.providesFTSWrapperIntoAnalyticsDelegateProvider = DoubleCheck.provider(AnalyticsModule_ProvidesFTSWrapperIntoAnalyticsDelegateFactory.create(analyticsModule, providesFTSWrapperProvider));
    // The inner Facebook delegate factory is unwrapped, but the AnalyticsModule binding on the
    // next line is cached, so consumers of that AnalyticsDelegate binding share whatever object it
    // returns. The statistics delegate below follows the same two-layer pattern.
    this.facebookAnalyticsDelegateProvider = FacebookAnalyticsDelegate_Factory.create(applicationProvider);
    this.providesFacebookAnalyticsDelegatesProvider = DoubleCheck.provider(AnalyticsModule_ProvidesFacebookAnalyticsDelegatesFactory.create(analyticsModule, facebookAnalyticsDelegateProvider));
    this.statisticsAnalyticsDelegateProvider = StatisticsAnalyticsDelegate_Factory.create(applicationProvider);
    this.providesStatisticsAnalyticsDelegateProvider = DoubleCheck.provider(AnalyticsModule_ProvidesStatisticsAnalyticsDelegateFactory.create(analyticsModule, statisticsAnalyticsDelegateProvider));
    // The Intercom and Crashlytics delegates depend only on their own modules, so these lines
    // could be placed anywhere before the set is built.
    this.providesIntercomAnalyticsDelegateProvider = DoubleCheck.provider(IntercomModule_ProvidesAnalyticsDelegateFactory.create(intercomModule));
    this.providesCrashlyticsAnalyticsDelegateProvider = DoubleCheck.provider(CrashlyticsModule_ProvidesAnalyticsDelegateFactory.create(crashlyticsModule));
    // The builder arguments 6 and 0 are the sizing hints for individual and collection
    // contributions; six addProvider calls follow and no collection providers, so a seventh
    // delegate means adding a call here and raising the first number.
    this.setOfAnalyticsDelegateProvider = SetFactory.<AnalyticsDelegate>builder(6, 0)
        .addProvider(providesGoogleAnalyticsIntoAnalyticsDelegatesProvider)
        .addProvider(providesFTSWrapperIntoAnalyticsDelegateProvider)
        .addProvider(providesFacebookAnalyticsDelegatesProvider)
        .addProvider(providesStatisticsAnalyticsDelegateProvider)
        .addProvider(providesIntercomAnalyticsDelegateProvider)
        .addProvider(providesCrashlyticsAnalyticsDelegateProvider)
        .build();
    // Analytics is cached, so it pulls the delegate set once, on its first get(); later calls
    // reuse the Analytics that already holds that set.
    this.providesAnalyticProvider = DoubleCheck.provider(Analytics_Factory.create(setOfAnalyticsDelegateProvider));
    // The request authenticator and the authentication failure listener are both derived from the
    // shared UserManager, which links Client's request handling to the user session.
    this.providesRequestAuthenticatorProvider = DoubleCheck.provider(AppModule_ProvidesRequestAuthenticatorFactory.create(appModule, userManagerProvider));
    this.providesAuthenticationFailureListenerProvider = DoubleCheck.provider(AppModule_ProvidesAuthenticationFailureListenerFactory.create(appModule, userManagerProvider));
    // Client takes seven providers, including JSONClient and the network pieces already shared
    // with it, plus the two UserManager-derived hooks, so none of them is built twice.
    this.clientProvider2 = DoubleCheck.provider(Client_Factory.create(jsonClientProvider, providesRequestAuthenticatorProvider, providesAuthenticationFailureListenerProvider, globalVariablesProvider, providesSSLSocketFactoryProvider, providesUserAgentProvider, providesNetworkConnectivityManagerProvider));
    // ItemService combines the Application, database, Analytics, UserManager and Client;
    // UserMessagesAccordingUsage and NotificationManager depend on it in turn.
    this.itemServiceProvider = DoubleCheck.provider(ItemService_Factory.create(applicationProvider, providesDatabaseProvider, providesAnalyticProvider, userManagerProvider, clientProvider2));
    this.userMessagesAccordingUsageProvider = DoubleCheck.provider(UserMessagesAccordingUsage_Factory.create(applicationProvider, userManagerProvider, itemServiceProvider));
    // WorkManager comes from AppModule with the Application; the unwrapped
    // FirebaseTokenUpdateStarter takes it, and AppModule then exposes that starter through its own
    // cached binding.
    this.providesWorkManagerProvider = DoubleCheck.provider(AppModule_ProvidesWorkManagerFactory.create(appModule, applicationProvider));
    this.firebaseTokenUpdateStarterProvider = FirebaseTokenUpdateStarter_Factory.create(providesWorkManagerProvider);
    this.providesPushTokenUpdateStarterProvider = DoubleCheck.provider(AppModule_ProvidesPushTokenUpdateStarterFactory.create(appModule, firebaseTokenUpdateStarterProvider));
    // The sign-in service is built from UserManager, RefreshService, UserMessagesAccordingUsage
    // and the push token update starter. AppModule then republishes it through a second cached
    // binding, and because both layers are cached its module method runs only once.
    this.signInServiceProvider = DoubleCheck.provider(SignInService_Factory.create(userManagerProvider, refreshServiceProvider, userMessagesAccordingUsageProvider, providesPushTokenUpdateStarterProvider));
    this.providesSignInServiceProvider = DoubleCheck.provider(AppModule_ProvidesSignInServiceFactory.create(appModule, signInServiceProvider));
    // Each CardManager is built from the shared database adapter and file utilities and keeps
    // nothing in common with other CardManagers except those two.
    this.cardManagerProvider = CardManager_Factory.create(providesDatabaseProvider, providesFilesUtilsProvider);
    // Sign-out uses the same two-layer pattern as sign-in, with its own CardManager instance
    // because cardManagerProvider is unwrapped.
    this.signOutServiceProvider = DoubleCheck.provider(SignOutService_Factory.create(applicationProvider, userManagerProvider, cardManagerProvider, providesDatabaseProvider, userMessagesAccordingUsageProvider));
    this.providesSignOutServiceProvider = DoubleCheck.provider(AppModule_ProvidesSignOutServiceFactory.create(appModule, signOutServiceProvider));
    // The Intercom service is built from the Application and UserManager, then exposed through
    // IntercomModule's cached binding.
    this.intercomServiceProvider = DoubleCheck.provider(IntercomService_Factory.create(applicationProvider, userManagerProvider));
    this.providesIntercomServiceProvider = DoubleCheck.provider(IntercomModule_ProvidesIntercomServiceFactory.create(intercomModule, intercomServiceProvider));
    this.providesCompanyRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesCompanyRepoFactory.create(repositoryModule, providesDatabaseProvider, clientProvider2));
    // UserInfoRepo and NavigationUtils take no dependencies; they are still cached, so one
    // instance is shared.
    this.userInfoRepoProvider = DoubleCheck.provider(UserInfoRepo_Factory.create());
    this.userServiceProvider = DoubleCheck.provider(UserService_Factory.create(clientProvider2));
    this.providerUserSettingsProvider = DoubleCheck.provider(UserModule_ProviderUserSettingsFactory.create(userModule, applicationProvider));
    // The share service draws on six cached bindings (Application, database, Analytics,
    // CompanyRepo, UserSettings, ItemService), so it can only follow all of them.
    this.providesShareServiceProvider = DoubleCheck.provider(UserModule_ProvidesShareServiceFactory.create(userModule, applicationProvider, providesDatabaseProvider, providesAnalyticProvider, providesCompanyRepoProvider, providerUserSettingsProvider, itemServiceProvider));
    this.navigationUtilsProvider = DoubleCheck.provider(NavigationUtils_Factory.create());
    this.authenticationServiceProvider = DoubleCheck.provider(AuthenticationService_Factory.create(haystackAuthClientProvider));
    this.providesSupportUtilsProvider = DoubleCheck.provider(IntercomModule_ProvidesSupportUtilsFactory.create(intercomModule));
    // The edit chain is unwrapped from here to EditPresenter: each get() on editPresenterProvider
    // builds a new presenter with a new EditService, a new CreateCardService, new CardManagers and
    // a new EditAnalytics, while database, Client, Analytics and UserManager stay the shared
    // instances.
    this.createCardServiceProvider = CreateCardService_Factory.create(applicationProvider, clientProvider2, providesDatabaseProvider, cardManagerProvider, userMessagesAccordingUsageProvider);
    this.editServiceProvider = RepositoryModule_ProvidesEditServiceFactory.create(repositoryModule, applicationProvider, providesDatabaseProvider, clientProvider2, cardManagerProvider, createCardServiceProvider);
    this.editAnalyticsProvider = EditAnalytics_Factory.create(providesAnalyticProvider);
    this.editPresenterProvider = EditPresenter_Factory.create(editServiceProvider, editAnalyticsProvider, userManagerProvider, userServiceProvider, userInfoRepoProvider);
    // Cached even though it takes the unwrapped cardManagerProvider, so the shared Factory holds
    // the single CardManager built on its first get().
    this.conversionOperationFactoryProvider = DoubleCheck.provider(ConversionOperation_Factory_Factory.create(providesDatabaseProvider, clientProvider2, cardManagerProvider, globalVariablesProvider));
    this.exportServiceProvider = DoubleCheck.provider(ExportService_Factory.create(clientProvider2));
    this.localFileRequestHandlerProvider = DoubleCheck.provider(LocalFileRequestHandler_Factory.create(providesFilesUtilsProvider));
    // The sync adapter is assembled by SyncModule from the Application, UserSettings and
    // UserMessagesAccordingUsage and exposed as the platform AbstractThreadedSyncAdapter type.
    this.providesSyncAdapterProvider = DoubleCheck.provider(SyncModule_ProvidesSyncAdapterFactory.create(syncModule, applicationProvider, providerUserSettingsProvider, userMessagesAccordingUsageProvider));
    // Push wiring: the unwrapped Intercom token updater is republished by IntercomModule as the
    // cached PushTokenUpdater, and the unwrapped IntercomPushHandler, built over the cached
    // IntercomPushClient, is republished as the cached PushHandler.
    this.intercomPushTokenUpdaterProvider = IntercomPushTokenUpdater_Factory.create(applicationProvider);
    this.providesIntercomFirebaseTokenUpdaterProvider = DoubleCheck.provider(IntercomModule_ProvidesIntercomFirebaseTokenUpdaterFactory.create(intercomModule, intercomPushTokenUpdaterProvider));
    this.providesIntercomPushClientProvider = DoubleCheck.provider(IntercomModule_ProvidesIntercomPushClientFactory.create(intercomModule));
    this.intercomPushHandlerProvider = IntercomPushHandler_Factory.create(applicationProvider, providesIntercomPushClientProvider);
    this.pushHandlerProvider = DoubleCheck.provider(IntercomModule_ProvidesPushHandlerFactory.create(intercomModule, intercomPushHandlerProvider));
    this.providesResourcesProvider = DoubleCheck.provider(AppModule_ProvidesResourcesFactory.create(appModule, applicationProvider));
    // CardRepo must be assigned before EmailSignatureService on the next line, which takes it
    // along with Client and the database.
    this.cardRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesCardRepoFactory.create(repositoryModule, applicationProvider, providesDatabaseProvider, providesAnalyticProvider));
    this.emailSignatureServiceProvider = DoubleCheck.provider(EmailSignatureService_Factory.create(clientProvider2, providesDatabaseProvider, cardRepoProvider));
    // NotificationManager needs ItemService, UserMessagesAccordingUsage and Resources, the last
    // being assigned just above it.
    this.notificationManagerProvider = DoubleCheck.provider(NotificationManager_Factory.create(itemServiceProvider, userMessagesAccordingUsageProvider, providesResourcesProvider));
    // A second FirebaseApp and FirebaseAuth pair built from FirebaseModule alone; no other binding
    // in initialize takes them, so their position at the end imposes no ordering constraint.
    this.providesFirebaseAppProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseAppFactory.create(firebaseModule));
    this.providesFirebaseAuthProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseAuthFactory.create(firebaseModule, providesFirebaseAppProvider));
  }
}
