/*
 * Wires the app's dependency graph behind the BaseComponent interface. A private constructor
 * receives twelve module objects, keeps four of them in final fields, and then calls initialize
 * and initialize2 with all twelve. Most of the remaining state is one javax.inject.Provider field
 * per binding, spanning application and database access, network clients, Firebase, Intercom push
 * handling, analytics delegates and factories for per-service and per-screen subcomponents. The
 * private inject methods take an object that already exists, pull each dependency from a provider
 * field with get(), hand it to a static MembersInjector method, and return the same object.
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
import com.alviRel.haystack.activities.BaseActivity_MembersInjector;
import com.alviRel.haystack.activities.SendCardPopupActivity;
import com.alviRel.haystack.activities.SendCardPopupActivity_MembersInjector;
import com.alviRel.haystack.activities.ShareCardPopupModule_ShareCardPopupActivity$ShareCardPopupActivitySubcomponent;
import com.alviRel.haystack.activities.VCardImportActivity;
import com.alviRel.haystack.activities.VCardImportActivity_MembersInjector;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity_PresenterHeadless_MembersInjector;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.scan.ScanActivity_MembersInjector;
import com.alviRel.haystack.activities.scan.ScanningHeadless;
import com.alviRel.haystack.activities.scan.ScanningHeadless_MembersInjector;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.activities.settings.SettingsFragment_MembersInjector;
import com.alviRel.haystack.activities.settings.SettingsModule_SettingsActivity$SettingsActivitySubcomponent;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.FTSAnalyticsDelegate;
import com.alviRel.haystack.analytics.FacebookAnalyticsDelegate;
import com.alviRel.haystack.analytics.GoogleAnalyticsDelegate;
import com.alviRel.haystack.analytics.StatisticsAnalyticsDelegate;
import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.HaystackAuthClient;
import com.alviRel.haystack.communication.JSONClient;
import com.alviRel.haystack.communication.LocalFileRequestHandler;
import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.communication.SSLSocketFactoryProvider;
import com.alviRel.haystack.communication.UserAgentProvider;
import com.alviRel.haystack.crashlytics.CrashlyticsModule;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.data.ClientProvider;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.data.FirebaseWrapper;
import com.alviRel.haystack.data.NotificationManager;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DatabaseHelper;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.database.Schema;
import com.alviRel.haystack.intercom.IntercomModule;
import com.alviRel.haystack.intercom.IntercomPushHandler;
import com.alviRel.haystack.intercom.IntercomPushTokenUpdater;
import com.alviRel.haystack.intercom.IntercomService;
import com.alviRel.haystack.interfaces.AppPreferencesRepository;
import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;
import com.alviRel.haystack.interfaces.UserRepository;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.push.FirebaseTokenUpdateStarter;
import com.alviRel.haystack.push.PushHandler;
import com.alviRel.haystack.push.PushTokenUpdater;
import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.ConversionOperation;
import com.alviRel.haystack.services.CreateCardService;
import com.alviRel.haystack.services.EditService;
import com.alviRel.haystack.services.EmailSignatureService;
import com.alviRel.haystack.services.ExportService;
import com.alviRel.haystack.services.FirebaseService;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.RefreshService;
import com.alviRel.haystack.services.ShareService;
import com.alviRel.haystack.services.SignInService;
import com.alviRel.haystack.services.SignOutService;
import com.alviRel.haystack.services.UserService;
import com.alviRel.haystack.sync.SyncModule;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent;
import com.alviRel.haystack.ui.cardList.CardListModule_CardListFragment$CardListFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailModule_ChangeEmailActivity$ChangeEmailActivitySubcomponent;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_ContactInsertActivity$ContactInsertActivitySubcomponent;
import com.alviRel.haystack.ui.createCard.PreviewFragment;
import com.alviRel.haystack.ui.createCard.PreviewFragment_MembersInjector;
import com.alviRel.haystack.ui.edit.EditAnalytics;
import com.alviRel.haystack.ui.edit.EditPresenter;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent;
import com.alviRel.haystack.ui.search.SearchModule_SearchFragment$SearchFragmentSubcomponent;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordModule_ResetPasswordDialogFragment$ResetPasswordDialogFragmentSubcomponent;
import com.alviRel.haystack.utils.FileUtils;
import com.alviRel.haystack.utils.NavigationUtils;

import io.intercom.android.sdk.push.IntercomPushClient;
import java.util.Set;

import javax.inject.Provider;

/**
 * Dependencies are held as Provider objects rather than as ready instances, so nothing is fetched
 * until an inject method calls get() on a field. Whether two get() calls on one field return the
 * same object or a new one is decided by the Provider stored there, not by the inject methods.
 */
public final class DaggerBaseComponent implements BaseComponent {
  private final DaggerBaseComponent self = this;

  /**
   * Only four modules are kept in fields after construction: repository, network, Abbyy and share
   * dialog. The other eight constructor arguments go only to the initialize calls, so later code
   * in this class cannot reach them through a field.
   */
  private final RepositoryModule repositoryModule;

  private final NetworkModule networkModule;

  private final AbbyyModule abbyyModule;

  private final ShareDialogModule shareDialogModule;

  /**
   * None of the Provider fields from here down gets a value in its declaration, and none is final.
   * Each must be assigned before an inject method reads it; a field that is still null when its
   * get() is called throws NullPointerException.
   */
  private Provider<Application> application;

  private Provider<NetworkConnectivityManager> networkConnectivityManager;

  private Provider<AppPreferencesRepository> appPreferencesRepository;

  private Provider<ConnectivityManager> connectivityManager;

  private Provider<UserManager> userManager;

  private Provider<GlobalVariables> globalVariables;

  private Provider<CardRepo> cardRepo;

  private Provider<CompanyRepo> companyRepo;

  private Provider<UserInfoRepo> userInfoRepo;

  private Provider<CardManager> cardManager;

  private Provider<SupportUtils> supportUtils;

  private Provider<DatabaseHelper> databaseHelper;

  private Provider<Schema> schema;

  private Provider<DbAdapter> dbAdapter;

  private Provider<NotificationManager> notificationManager;

  private Provider<GoogleAnalytics> googleAnalyticsProvider;

  private Provider<Tracker> trackerProvider;

  private Provider<GoogleAnalyticsDelegate> googleAnalyticsDelegate;

  private Provider<FTSAnalyticsDelegate> ftsAnalyticsDelegate;

  private Provider<FacebookAnalyticsDelegate> facebookAnalyticsDelegate;

  /**
   * FirebaseApp has two provider fields, this one and firebaseApp2, and FirebaseAuth likewise has
   * firebaseAuth and firebaseAuth2. Code picks one by field name, so changing which field a
   * consumer reads can change which binding it receives.
   */
  private Provider<FirebaseApp> firebaseApp;

  private Provider<FirebaseApp> firebaseApp2;

  private Provider<FirebaseOptions> firebaseOptions;

  private Provider<FirebaseAuth> firebaseAuth;

  private Provider<io.intercom.android.sdk.push.IntercomPushClient> intercomPushClient;

  private Provider<IntercomPushTokenUpdater> intercomPushTokenUpdater;

  private Provider<IntercomPushHandler> intercomPushHandler;

  private Provider<PushHandler> pushHandler;

  private Provider<FileUtils> fileUtils;

  private Provider<EmailSignatureService> emailSignatureService;

  private Provider<ClientProvider> clientProvider;

  private Provider<Client.Authenticator> clientAuthenticator;

  private Provider<Client.AuthenticationFailureListener> authenticationFailureListener;

  private Provider<Client> client;

  private Provider<HaystackAuthClient> haystackAuthClient;

  private Provider<JSONClient> jsonClient;

  private Provider<LocalFileRequestHandler> localFileRequestHandler;

  private Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider;

  private Provider<UserService> userService;

  private Provider<ItemService> itemService;

  private Provider<AbstractThreadedSyncAdapter> syncAdapterProvider;

  private Provider<EditService> editService;

  private Provider<RefreshService> refreshService;

  private Provider<ExportService> exportService;

  private Provider<ConversionOperation.Factory> conversionOperationFactory;

  private Provider<FirebaseWrapper> firebaseWrapper;

  private Provider<FirebaseAuth> firebaseAuth2;

  private Provider<FirebaseService> firebaseService;

  private Provider<Resources> resources;

  /**
   * AppService is bound three times, through appServiceProvider, appServiceAlt and
   * thirdAppService; as with the Firebase pairs, the fields share a type, so which one a consumer
   * reads matters.
   */
  private Provider<AppService> appServiceProvider;

  private Provider<AppService> appServiceAlt;

  private Provider<AppService> thirdAppService;

  private Provider<PushTokenUpdater> pushTokenUpdater;

  private Provider<UserSettings> userSettings;

  private Provider<FirebaseTokenUpdateStarter> firebaseTokenUpdateStarter;

  private Provider<AuthenticationService> authenticationService;

  private Provider<ShareService> shareService;

  private Provider<NavigationUtils> navigationUtils;

  private Provider<PushTokenUpdateStarter> pushTokenUpdateStarter;

  private Provider<WorkManager> workManager;

  private Provider<UserAgentProvider> userAgentProvider;

  private Provider<CreateCardService> createCardService;

  private Provider<SignInService> signInService;

  private Provider<SignOutService> signOutServiceProvider;

  private Provider<UserMessagesAccordingUsage> userMessagesAccordingUsage;

  private Provider<IntercomService> intercomService;

  private Provider<UserRepository> userRepository;

  private Provider<Boolean> booleanValue;

  private Provider<EditAnalytics> editAnalytics;

  private Provider<EditPresenter> editPresenter;

  private Provider<Analytics> analytics;

  /**
   * Six fields share the AnalyticsDelegate type, next to a provider for Set<AnalyticsDelegate> and
   * fields for the concrete Google, FTS, Facebook and Statistics delegate classes. None of the
   * inject methods reads these directly, since those methods only call analytics.get().
   */
  private Provider<AnalyticsDelegate> firstAnalyticsDelegateProvider;

  private Provider<AnalyticsDelegate> secondAnalyticsDelegateProvider;

  private Provider<AnalyticsDelegate> thirdAnalyticsDelegateProvider;

  private Provider<AnalyticsDelegate> fourthAnalyticsDelegateProvider;

  private Provider<AnalyticsDelegate> fifthAnalyticsDelegateProvider;

  private Provider<AnalyticsDelegate> sixthAnalyticsDelegateProvider;

  private Provider<Set<AnalyticsDelegate>> analyticsDelegates;

  private Provider<StatisticsAnalyticsDelegate> statisticsAnalyticsDelegate;

  /**
   * These eleven fields each provide a Factory type nested in a subcomponent, not the subcomponent
   * itself, for the services and the Firebase token update worker.
   */
  private Provider<ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactory;

  private Provider<ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindScanningService$ScanningServiceSubcomponent.Factory> scanningServiceFactory;

  private Provider<ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent.Factory> bootstrapServiceFactory;

  private Provider<ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent.Factory> candidateServiceFactory;

  private Provider<ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent.Factory> contactsImportServiceFactory;

  private Provider<ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent.Factory> messagingServiceFactory;

  private Provider<ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindPushListenerService$PushListenerServiceSubcomponent.Factory> pushListenerServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindsHaystackFirebaseMessagingService$HaystackFirebaseMessagingServiceSubcomponent.Factory> haystackFirebaseMessagingServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindFirebaseTokenUpdaterWorker$FirebaseTokenUpdateWorkerSubcomponent.Factory> firebaseTokenUpdateWorkerFactory;

  /**
   * The same pattern continues for screens: one factory provider each for contact insert,
   * settings, reauthenticate, change password activity and fragment, change email, reset password
   * dialog, card list, search, card details and the share card popup.
   */
  private Provider<ContactInsertModule_ContactInsertActivity$ContactInsertActivitySubcomponent.Factory> contactInsertActivityFactory;

  private Provider<SettingsModule_SettingsActivity$SettingsActivitySubcomponent.Factory> settingsActivitySubcomponentFactory;

  private Provider<ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent.Factory> reauthenticateActivitySubcomponentFactory;

  private Provider<ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent.Factory> changePasswordActivityFactory;

  private Provider<ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent.Factory> changePasswordFragmentFactory;

  private Provider<ChangeEmailModule_ChangeEmailActivity$ChangeEmailActivitySubcomponent.Factory> changeEmailActivityFactory;

  private Provider<ResetPasswordModule_ResetPasswordDialogFragment$ResetPasswordDialogFragmentSubcomponent.Factory> resetPasswordDialogFragmentSubcomponentFactory;

  private Provider<CardListModule_CardListFragment$CardListFragmentSubcomponent.Factory> cardListFragmentFactory;

  private Provider<SearchModule_SearchFragment$SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactory;

  private Provider<CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent.Factory> cardDetailsActivityFactory;

  private Provider<ShareCardPopupModule_ShareCardPopupActivity$ShareCardPopupActivitySubcomponent.Factory> shareCardPopupActivitySubcomponentFactory;

  /**
   * Private, so a DaggerBaseComponent can be made only by code inside this class. The module
   * parameters are not checked for null here; each one is stored or passed on exactly as given.
   */
  private DaggerBaseComponent(AppModule appModuleParam,
      DatabaseModule databaseModuleParam, NetworkModule networkModuleParam,
      RepositoryModule repositoryModuleParam, AnalyticsModule analyticsModuleParam,
      SyncModule syncModuleParam, FirebaseModule firebaseModuleParam, AbbyyModule abbyyModuleParam,
      UserModule userModuleParam, ShareDialogModule shareDialogModuleParam,
      IntercomModule intercomModuleParam, CrashlyticsModule crashlyticsModuleParam) {

    // The four module fields are assigned before either initialize call, so code running inside
    // initialize or initialize2 can already read them through the fields as well as through the
    // parameters.
    this.repositoryModule = repositoryModuleParam;
    this.networkModule = networkModuleParam;
    this.abbyyModule = abbyyModuleParam;
    this.shareDialogModule = shareDialogModuleParam;
    // initialize runs to completion before initialize2 starts, and both receive every module,
    // including the four just stored; anything initialize2 reads that initialize assigns is
    // already in place when it runs.
    initialize(appModuleParam, databaseModuleParam, networkModuleParam, repositoryModuleParam, analyticsModuleParam, syncModuleParam, firebaseModuleParam, abbyyModuleParam, userModuleParam, shareDialogModuleParam, intercomModuleParam, crashlyticsModuleParam);
    initialize2(appModuleParam, databaseModuleParam, networkModuleParam, repositoryModuleParam, analyticsModuleParam, syncModuleParam, firebaseModuleParam, abbyyModuleParam, userModuleParam, shareDialogModuleParam, intercomModuleParam, crashlyticsModuleParam);

  }

  /**
   * Sets three members on a PresenterHeadless that already exists. Each get() runs on every call,
   * so the values reflect what the providers hand out at that moment, not at construction time.
   */
  private FindContactsActivity.PresenterHeadless injectPresenterHeadless(FindContactsActivity.PresenterHeadless instance) {
    // analytics is read by all seven inject methods, so its binding is the one dependency every
    // type injected here shares.
    FindContactsActivity_PresenterHeadless_MembersInjector.injectAnalytics(instance, analytics.get());
    FindContactsActivity_PresenterHeadless_MembersInjector.injectUserMessagesAccordingUsage(instance, userMessagesAccordingUsage.get());
    FindContactsActivity_PresenterHeadless_MembersInjector.injectUserSettings(instance, userSettings.get());
    // The return value is the argument itself, which lets a caller inject and keep using the
    // instance in one expression.
    return instance;
  }

  /**
   * Injects five members in a fixed order. If one provider's get() throws, members set earlier
   * stay set on the fragment and later ones are left untouched, because each injector call
   * finishes before the next get() starts.
   */
  private PreviewFragment injectPreviewFragment2(PreviewFragment instance) {
    PreviewFragment_MembersInjector.injectAnalytics(instance, analytics.get());
    PreviewFragment_MembersInjector.injectItemService(instance, itemService.get());
    // CreateCardService comes from the stored createCardService provider field, like the other
    // dependencies in this method.
    PreviewFragment_MembersInjector.injectCreateCardService(instance, createCardService.get());
    // dbAdapter is read by four of the seven inject methods; each of them fetches it again from
    // this same field.
    PreviewFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    PreviewFragment_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  /**
   * Analytics goes through BaseActivity_MembersInjector before ScanActivity's own injector sets
   * user settings. SendCardPopupActivity and VCardImportActivity follow the same split, with the
   * BaseActivity call first.
   */
  private ScanActivity injectScanActivity2(ScanActivity instance) {
    BaseActivity_MembersInjector.injectAnalytics(instance, analytics.get());
    ScanActivity_MembersInjector.injectUserSettings(instance, userSettings.get());
    return instance;
  }

  /**
   * ScanningHeadless takes analytics through its own injector, third of five, rather than through
   * the BaseActivity injector used for the activities.
   */
  private ScanningHeadless injectScanningHeadless2(ScanningHeadless instance) {
    ScanningHeadless_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    // companyRepo is read here and in the SettingsFragment method, and by no other inject method.
    ScanningHeadless_MembersInjector.injectCompanyRepo(instance, companyRepo.get());
    ScanningHeadless_MembersInjector.injectAnalytics(instance, analytics.get());
    ScanningHeadless_MembersInjector.injectItemService(instance, itemService.get());
    ScanningHeadless_MembersInjector.injectUserSettings(instance, userSettings.get());
    return instance;
  }

  /**
   * After the BaseActivity analytics member, this sets the popup's own database adapter and share
   * service members; shareService is read by no other inject method.
   */
  private SendCardPopupActivity injectSendCardPopupActivity2(SendCardPopupActivity instance) {
    BaseActivity_MembersInjector.injectAnalytics(instance, analytics.get());
    SendCardPopupActivity_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    SendCardPopupActivity_MembersInjector.injectShareService(instance, shareService.get());
    return instance;
  }

  /**
   * All six members go through SettingsFragment_MembersInjector, with none routed through the
   * BaseActivity injector; exportService is read by no other inject method.
   */
  private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectCompanyRepo(instance, companyRepo.get());
    SettingsFragment_MembersInjector.injectAnalytics(instance, analytics.get());
    SettingsFragment_MembersInjector.injectUserManager(instance, userManager.get());
    SettingsFragment_MembersInjector.injectUserSettings(instance, userSettings.get());
    SettingsFragment_MembersInjector.injectExportService(instance, exportService.get());
    SettingsFragment_MembersInjector.injectUserMessagesAccordingUsage(instance, userMessagesAccordingUsage.get());
    return instance;
  }

  /**
   * Analytics comes through the BaseActivity injector first, then four members from this
   * activity's own injector. globalVariables is read by no other inject method, while itemService
   * and userSettings are shared with several others.
   */
  private VCardImportActivity injectVCardImportActivity2(VCardImportActivity instance) {
    BaseActivity_MembersInjector.injectAnalytics(instance, analytics.get());
    VCardImportActivity_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    VCardImportActivity_MembersInjector.injectGlobalVariables(instance, globalVariables.get());
    VCardImportActivity_MembersInjector.injectItemService(instance, itemService.get());
    VCardImportActivity_MembersInjector.injectUserSettings(instance, userSettings.get());
    return instance;
  }

}
