/*
 * Wires the app's object graph by keeping one Provider per dependency and per Android-injector
 * subcomponent factory, and uses them to fill the members of activities, fragments, dialogs, a
 * presenter and the application object. Each private inject method calls get() on the providers it
 * needs, passes the values to the matching static MembersInjector setter, and returns the same
 * instance it was given. Application injection brings the pieces together: it installs the object,
 * service, broadcast-receiver and fragment injectors and a set of AppService instances, while
 * injectorFactoryMap links Android class keys to their subcomponent factories. Static accessors
 * that take a DaggerBaseComponent hand private providers and a module to nested component code,
 * such as the SignInComponentImpl built with self. All shared state lives in the provider and
 * module fields, so these must be set before any inject method or accessor reads them.
 */
package com.alviRel.haystack.di;
import android.content.AbstractThreadedSyncAdapter;
import android.content.res.Resources;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.HaystackApplication_MembersInjector;
import com.alviRel.haystack.activities.BaseActivity_MembersInjector;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.BusinessCardsListActivity_MembersInjector;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.FetchCardActivity_Headless_MembersInjector;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.ShareCardPopupModule_ShareCardPopupActivity;
import com.alviRel.haystack.activities.scan.BrandingHeadless;
import com.alviRel.haystack.activities.scan.BrandingHeadless_MembersInjector;
import com.alviRel.haystack.activities.settings.ScannerLanguagesSettingsFragment;
import com.alviRel.haystack.activities.settings.ScannerLanguagesSettingsFragment_MembersInjector;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsModule_SettingsActivity;
import com.alviRel.haystack.activities.shortcuts.ScanShortcutActivity;
import com.alviRel.haystack.activities.shortcuts.ScanShortcutActivity_MembersInjector;
import com.alviRel.haystack.activities.shortcuts.ShareShortcutActivity;
import com.alviRel.haystack.activities.shortcuts.ShareShortcutActivity_MembersInjector;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.LocalFileRequestHandler;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.dialogs.ComposeMessageDialogFragment;
import com.alviRel.haystack.dialogs.ComposeMessageDialogFragment_MembersInjector;
import com.alviRel.haystack.dialogs.SelectCardDialog;
import com.alviRel.haystack.dialogs.SelectCardDialog_MembersInjector;
import com.alviRel.haystack.intercom.IntercomPushHandler;
import com.alviRel.haystack.intercom.IntercomPushTokenUpdater;
import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.push.PushHandler;
import com.alviRel.haystack.push.PushListenerService;
import com.alviRel.haystack.push.PushTokenUpdater;
import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionOperation;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.CreateCardService;
import com.alviRel.haystack.services.EditService;
import com.alviRel.haystack.services.ExportService;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.MapService;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.ShareService;
import com.alviRel.haystack.services.UserService;
import com.alviRel.haystack.services.messaging.MessagingService;
import com.alviRel.haystack.services.scan.ScanningService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.ui.CompanySettingsFragment;
import com.alviRel.haystack.ui.CompanySettingsFragment_MembersInjector;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity_MembersInjector;
import com.alviRel.haystack.ui.cardCapture.CardCapturePresenter;
import com.alviRel.haystack.ui.cardCapture.CardCapturePresenter_MembersInjector;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.cardList.CardListModule_CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailModule_ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_Companion_ProvidesDirectoryAndIntentParserFactory;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_Companion_ProvidesDirectoryIntentParserFactory;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_Companion_ProvidesItemIntentParserFactory;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_ContactInsertActivity;
import com.alviRel.haystack.ui.contactInsert.IntentParser;
import com.alviRel.haystack.ui.createCard.EmailFragment;
import com.alviRel.haystack.ui.createCard.EmailFragment_MembersInjector;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.edit.EditActivity_MembersInjector;
import com.alviRel.haystack.ui.edit.EditAnalytics;
import com.alviRel.haystack.ui.edit.EditPresenter;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateModule_ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.search.SearchModule_SearchFragment;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import com.alviRel.haystack.ui.signIn.SignInModule;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordModule_ResetPasswordDialogFragment;
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialog;
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialog_MembersInjector;
import com.alviRel.haystack.utils.NavigationUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import io.intercom.android.sdk.push.IntercomPushClient;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Every injected value is fetched through a Provider field at injection time, so whether two
 * injections share one instance depends on how each provider is scoped, not on this class.
 */
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Kept as a Provider of the factory rather than the factory itself, so building
   * injectorFactoryMap never creates the ContactInsertActivity subcomponent factory; that happens
   * only when someone calls get() on the map entry.
   */
  private Provider<ContactInsertModule_ContactInsertActivity.ContactInsertActivitySubcomponent.Factory> contactInsertActivitySubcomponentFactory;

  private Provider<CompanyRepo> companyRepo;

  private Provider<UserInfoRepo> userInfoRepo;

  private Provider<GlobalVariables> globalVariables;

  private Provider<UserService> userService;

  private Provider<UserSettings> userSettings;

  private Provider<ShareService> shareService;

  private Provider<NavigationUtils> navigationUtils;

  private Provider<AuthenticationService> authenticationService;

  private Provider<SupportUtils> supportUtils;

  private Provider<CreateCardService> createCardService;

  private Provider<EditService> editService;

  private Provider<EditAnalytics> editAnalytics;

  private Provider<EditPresenter> editPresenterProvider;

  private Provider<ConversionOperation.Factory> conversionOperationFactory;

  private Provider<ExportService> exportService;

  private Provider<LocalFileRequestHandler> localFileRequestHandler;

  private Provider<AbstractThreadedSyncAdapter> syncAdapter;

  private Provider<IntercomPushTokenUpdater> intercomPushTokenUpdater;

  /**
   * Read when injecting BusinessCardsListActivity and CompanySettingsFragment, and handed out
   * through getUserManagerProvider.
   */
  private Provider<UserManager> userManager;

  private Provider<PushTokenUpdater> pushTokenUpdater;

  private Provider<IntercomPushClient> intercomPushClient;

  private Provider<IntercomPushHandler> intercomPushHandler;

  private Provider<PushHandler> pushHandler;

  private Provider<Resources> resources;

  private Provider<DbAdapter> dbAdapter;

  private Provider<CardRepo> cardRepo;

  private Provider<GoogleAnalytics> googleAnalyticsProvider;

  private Provider<FirebaseApp> firebaseApp2;

  /**
   * Exposed to nested component code through getFirebaseAuthProvider.
   */
  private Provider<FirebaseAuth> firebaseAuth2;

  /**
   * Registered under NetworkServiceManager.class in injectorFactoryMap.
   */
  private Provider<ServiceBuilder_BindNetworkServiceManager.NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactory;

  private Provider<ServiceBuilder_BindConversionService.ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactory;

  /**
   * This and the service factory providers below are keyed by their service or worker class in
   * injectorFactoryMap.
   */
  private Provider<ServiceBuilder_BindScanningService.ScanningServiceSubcomponent.Factory> scanningServiceFactory;

  private Provider<ServiceBuilder_BindBootstrapService.BootstrapServiceSubcomponent.Factory> bootstrapServiceFactory;

  private Provider<ServiceBuilder_BindCandidateService.CandidateServiceSubcomponent.Factory> candidateServiceFactory;

  private Provider<ServiceBuilder_BindContactsImportService.ContactsImportServiceSubcomponent.Factory> contactsImportServiceFactory;

  /**
   * The most widely read provider here: BaseActivity_MembersInjector uses it for each activity,
   * several fragments, dialogs and the presenter also use it, and getAnalyticsProvider exposes it.
   */
  private Provider<Analytics> analytics;

  private Provider<ServiceBuilder_BindMessagingService.MessagingServiceSubcomponent.Factory> messagingServiceFactory;

  private Provider<ServiceBuilder_BindContactsSyncAdapterService.ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindFirebaseTokenUpdaterWorker.FirebaseTokenUpdateWorkerSubcomponent.Factory> firebaseTokenUpdateWorkerFactory;

  private Provider<Client> client;

  private Provider<ServiceBuilder_BindPushListenerService.PushListenerServiceSubcomponent.Factory> pushListenerServiceSubcomponentFactory;

  private Provider<ItemService> itemService;

  private Provider<ServiceBuilder_BindsHaystackFirebaseMessagingService.HaystackFirebaseMessagingServiceSubcomponent.Factory> haystackFirebaseMessagingServiceSubcomponentFactory;

  private Provider<UserMessagesAccordingUsage> userMessagesAccordingUsage;

  private Provider<SettingsModule_SettingsActivity.SettingsActivitySubcomponent.Factory> settingsActivitySubcomponentFactory;

  private Provider<ReauthenticateModule_ReauthenticateActivity.ReauthenticateActivitySubcomponent.Factory> reauthenticateActivitySubcomponentFactory;

  private Provider<ChangePasswordModule_ChangePasswordActivity.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactory;

  private Provider<PushTokenUpdateStarter> pushTokenUpdateStarter;

  private Provider<ChangePasswordModule_ChangePasswordFragment.ChangePasswordFragmentSubcomponent.Factory> changePasswordFragmentSubcomponentFactory;

  private Provider<ChangeEmailModule_ChangeEmailActivity.ChangeEmailActivitySubcomponent.Factory> changeEmailActivitySubcomponentFactory;

  /**
   * One of three separate AppService providers with the same type; appServices reads first, second
   * and third in that order to build the set given to the application.
   */
  private Provider<AppService> firstAppService;

  private Provider<ResetPasswordModule_ResetPasswordDialogFragment.ResetPasswordDialogFragmentSubcomponent.Factory> resetPasswordDialogFragmentSubcomponentFactory;

  private Provider<CardListModule_CardListFragment.CardListFragmentSubcomponent.Factory> cardListFragmentSubcomponentFactory;

  private Provider<SearchModule_SearchFragment.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactory;

  private Provider<AppService> secondAppService;

  private Provider<CardDetailsModule_CardDetailsActivity.CardDetailsActivitySubcomponent.Factory> cardDetailsActivitySubcomponentFactory;

  private Provider<ShareCardPopupModule_ShareCardPopupActivity.ShareCardPopupActivitySubcomponent.Factory> shareCardPopupActivitySubcomponentFactory;

  private Provider<AppService> thirdAppService;

  /**
   * Alias of this, handed to SignInComponentImpl so the nested component can reach the private
   * providers through the static accessors below.
   */
  private final DaggerBaseComponent self = this;

  /**
   * The module fields are final, so they are fixed once the component is built; repositoryModule
   * is passed to the map-service factory, and shareDialogModule is handed out by
   * getShareDialogModule.
   */
  private final RepositoryModule repositoryModule;

  private final NetworkModule networkModule;

  private final AbbyyModule abbyyModule;

  private final ShareDialogModule shareDialogModule;

  /**
   * The helper factory comes from a call to createBrandingHelperFactory on each injection rather
   * than from a stored provider; analytics is then fetched with get().
   */
  private BrandingHeadless injectBrandingHeadless2(BrandingHeadless headless) {
    BrandingHeadless_MembersInjector.injectBrandingHelperFactory(headless, createBrandingHelperFactory());
    BrandingHeadless_MembersInjector.injectAnalytics(headless, analytics.get());
    return headless;
  }

  /**
   * Injects the base-activity analytics first, then the activity's own members in the order
   * listed. If any get() throws, the setters that already ran stay applied, so the activity is
   * left partly injected.
   */
  private BusinessCardsListActivity injectBusinessCardsListActivity2(
      BusinessCardsListActivity activity) {
    BaseActivity_MembersInjector.injectAnalytics(activity, analytics.get());
    BusinessCardsListActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    BusinessCardsListActivity_MembersInjector.injectGlobalVariables(activity, globalVariables.get());
    BusinessCardsListActivity_MembersInjector.injectItemService(activity, itemService.get());
    BusinessCardsListActivity_MembersInjector.injectNavigationUtils(activity, navigationUtils.get());
    BusinessCardsListActivity_MembersInjector.injectUserManager(activity, userManager.get());
    BusinessCardsListActivity_MembersInjector.injectUserInfoRepo(activity, userInfoRepo.get());
    BusinessCardsListActivity_MembersInjector.injectUserService(activity, userService.get());
    BusinessCardsListActivity_MembersInjector.injectUserSettings(activity, userSettings.get());
    BusinessCardsListActivity_MembersInjector.injectAuthenticationService(activity, authenticationService.get());
    BusinessCardsListActivity_MembersInjector.injectUserMessagesAccordingUsage(activity, userMessagesAccordingUsage.get());
    BusinessCardsListActivity_MembersInjector.injectSupportUtils(activity, supportUtils.get());
    return activity;
  }

  /**
   * Needs only the base analytics plus the usage-based user messages.
   */
  private CardCaptureActivity injectCardCaptureActivity2(CardCaptureActivity activity) {
    BaseActivity_MembersInjector.injectAnalytics(activity, analytics.get());
    CardCaptureActivity_MembersInjector.injectUserMessagesAccordingUsage(activity, userMessagesAccordingUsage.get());
    return activity;
  }

  /**
   * Sets the presenter's analytics and user settings in place and returns the same presenter, so a
   * caller can inject and use it in one expression.
   */
  private CardCapturePresenter injectCardCapturePresenter2(CardCapturePresenter presenter) {
    CardCapturePresenter_MembersInjector.injectAnalytics(presenter, analytics.get());
    CardCapturePresenter_MembersInjector.injectUserSettings(presenter, userSettings.get());
    return presenter;
  }

  /**
   * Supplies the repositories, analytics, user manager and user service; each value comes from its
   * provider at the moment this method runs.
   */
  private CompanySettingsFragment injectCompanySettingsFragment2(CompanySettingsFragment fragment) {
    CompanySettingsFragment_MembersInjector.injectCompanyRepo(fragment, companyRepo.get());
    CompanySettingsFragment_MembersInjector.injectUserInfoRepo(fragment, userInfoRepo.get());
    CompanySettingsFragment_MembersInjector.injectAnalytics(fragment, analytics.get());
    CompanySettingsFragment_MembersInjector.injectUserManager(fragment, userManager.get());
    CompanySettingsFragment_MembersInjector.injectUserService(fragment, userService.get());
    return fragment;
  }

  /**
   * Gives the dialog fragment analytics and user settings; nothing else is set here.
   */
  private ComposeMessageDialogFragment injectComposeMessageDialogFragment2(
      ComposeMessageDialogFragment fragment) {
    ComposeMessageDialogFragment_MembersInjector.injectAnalytics(fragment, analytics.get());
    ComposeMessageDialogFragment_MembersInjector.injectUserSettings(fragment, userSettings.get());
    return fragment;
  }

  /**
   * Analytics and the database adapter are fetched at once with get(). The presenter is instead
   * passed as DoubleCheck.a built on editPresenterProvider, so it is not obtained through a direct
   * get() on that provider in this method.
   */
  private EditActivity injectEditActivity2(EditActivity activity) {
    BaseActivity_MembersInjector.injectAnalytics(activity, analytics.get());
    EditActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    EditActivity_MembersInjector.injectPresenter(activity, DoubleCheck.a(editPresenterProvider));
    return activity;
  }

  /**
   * Gives the email fragment analytics and the item service, both fetched at injection time.
   */
  private EmailFragment injectEmailFragment2(EmailFragment fragment) {
    EmailFragment_MembersInjector.injectAnalytics(fragment, analytics.get());
    EmailFragment_MembersInjector.injectItemService(fragment, itemService.get());
    return fragment;
  }

  /**
   * The four injectors and the AppService set are each built while this method runs, in the order
   * shown; appServices comes last, so the three AppService providers are resolved only after the
   * injectors have been set.
   */
  private HaystackApplication injectHaystackApplication2(HaystackApplication application) {
    HaystackApplication_MembersInjector.injectActivityInjector(application, createObjectInjector());
    HaystackApplication_MembersInjector.injectServiceInjector(application, createServiceInjector());
    HaystackApplication_MembersInjector.injectBroadcastReceiverInjector(application, createBroadcastReceiverInjector());
    HaystackApplication_MembersInjector.injectFragmentInjector(application, createFragmentInjector());
    HaystackApplication_MembersInjector.injectAppServices(application, appServices());
    return application;
  }

  /**
   * Fills the nested Headless type of FetchCardActivity with the database adapter and item
   * service; it gets no analytics.
   */
  private FetchCardActivity.Headless injectHeadless2(FetchCardActivity.Headless headless) {
    FetchCardActivity_Headless_MembersInjector.injectDbAdapter(headless, dbAdapter.get());
    FetchCardActivity_Headless_MembersInjector.injectItemService(headless, itemService.get());
    return headless;
  }

  @Override
  public SignInComponent createSignInComponent(SignInModule module) {
    // A null module throws at this point, before any nested component is created.
    Preconditions.checkNotNull(module);
    // The new component receives self so it can reach this component's providers through the
    // static accessors.
    return new SignInComponentImpl(self, module);
  }

  // Accessors for the providers and modules used by the nested subcomponents.
  static Provider getCardRepoProvider(DaggerBaseComponent component) {
    // Returns the Provider itself, not a value, so the caller decides when, and how often, get()
    // is called.
    return component.cardRepo;
  }

  static Provider getCompanyRepoProvider(DaggerBaseComponent component) {
    return component.companyRepo;
  }

  static Provider getDbAdapterProvider(DaggerBaseComponent component) {
    return component.dbAdapter;
  }

  static Provider getFirebaseAuthProvider(DaggerBaseComponent component) {
    return component.firebaseAuth2;
  }

  /**
   * The scan shortcut activity receives only analytics and is not injected through
   * BaseActivity_MembersInjector.
   */
  private ScanShortcutActivity injectScanShortcutActivity2(ScanShortcutActivity activity) {
    ScanShortcutActivity_MembersInjector.injectAnalytics(activity, analytics.get());
    return activity;
  }

  /**
   * Gives nested code the push-token updater provider; nothing is resolved here.
   */
  static Provider getPushTokenUpdaterProvider(DaggerBaseComponent component) {
    return component.pushTokenUpdater;
  }

  /**
   * Sets only the user settings on the scanner-language settings fragment.
   */
  private ScannerLanguagesSettingsFragment injectScannerLanguagesSettingsFragment2(
      ScannerLanguagesSettingsFragment fragment) {
    ScannerLanguagesSettingsFragment_MembersInjector.injectUserSettings(fragment, userSettings.get());
    return fragment;
  }

  /**
   * Gives nested code the push handler provider without calling get().
   */
  static Provider getPushHandlerProvider(DaggerBaseComponent component) {
    return component.pushHandler;
  }

  static Provider getPushTokenUpdateStarterProvider(DaggerBaseComponent component) {
    return component.pushTokenUpdateStarter;
  }

  /**
   * Sets only analytics on the card-selection dialog.
   */
  private SelectCardDialog injectSelectCardDialog2(SelectCardDialog dialog) {
    SelectCardDialog_MembersInjector.injectAnalytics(dialog, analytics.get());
    return dialog;
  }

  /**
   * Exposes the Android Resources provider to nested component code.
   */
  static Provider getResourcesProvider(DaggerBaseComponent component) {
    return component.resources;
  }

  static Provider getShareServiceProvider(DaggerBaseComponent component) {
    return component.shareService;
  }

  static Provider getSupportUtilsProvider(DaggerBaseComponent component) {
    return component.supportUtils;
  }

  /**
   * Like the scan shortcut, the share shortcut activity gets analytics through its own injector
   * only.
   */
  private ShareShortcutActivity injectShareShortcutActivity2(ShareShortcutActivity activity) {
    ShareShortcutActivity_MembersInjector.injectAnalytics(activity, analytics.get());
    return activity;
  }

  /**
   * Hands out the sync adapter provider, typed as the framework's AbstractThreadedSyncAdapter.
   */
  static Provider getSyncAdapterProvider(DaggerBaseComponent component) {
    return component.syncAdapter;
  }

  /**
   * Sets only analytics on the sign-in method dialog.
   */
  private SignInMethodDialog injectSignInMethodDialog2(SignInMethodDialog dialog) {
    SignInMethodDialog_MembersInjector.injectAnalytics(dialog, analytics.get());
    return dialog;
  }

  /**
   * Lets nested code read the user manager provider.
   */
  static Provider getUserManagerProvider(DaggerBaseComponent component) {
    return component.userManager;
  }

  /**
   * Exposes the push listener service's subcomponent factory provider, the same one stored in
   * injectorFactoryMap.
   */
  static Provider getPushListenerServiceFactoryProvider(DaggerBaseComponent component) {
    return component.pushListenerServiceSubcomponentFactory;
  }

  /**
   * Builds a map presized for 22 entries, which is exactly the number of put calls: eleven
   * services and workers first, then eleven activities, fragments and dialog fragments. Values
   * stay Providers, so no factory is created while the map is built. For example, looking up
   * SearchFragment.class returns searchFragmentSubcomponentFactory. Keys are exact Class objects,
   * so a plain get with a subclass's Class object would not find an entry.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoryMap() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(22).put(NetworkServiceManager.class, networkServiceManagerSubcomponentFactory)
        .put(ConversionService.class, conversionServiceSubcomponentFactory).put(ScanningService.class, scanningServiceFactory).put(BootstrapService.class, bootstrapServiceFactory)
        .put(CandidateService.class, candidateServiceFactory).put(ContactsImportService.class, contactsImportServiceFactory).put(MessagingService.class, messagingServiceFactory)
        .put(ContactsSyncAdapterService.class, contactsSyncAdapterServiceSubcomponentFactory).put(FirebaseTokenUpdateWorker.class, firebaseTokenUpdateWorkerFactory)
        .put(PushListenerService.class, pushListenerServiceSubcomponentFactory).put(HaystackFirebaseMessagingService.class, haystackFirebaseMessagingServiceSubcomponentFactory)
        .put(SettingsActivity.class, settingsActivitySubcomponentFactory).put(ReauthenticateActivity.class, reauthenticateActivitySubcomponentFactory).put(ChangePasswordActivity.class, changePasswordActivitySubcomponentFactory)
        .put(ChangePasswordFragment.class, changePasswordFragmentSubcomponentFactory).put(ChangeEmailActivity.class, changeEmailActivitySubcomponentFactory)
        .put(ResetPasswordDialogFragment.class, resetPasswordDialogFragmentSubcomponentFactory).put(CardListFragment.class, cardListFragmentSubcomponentFactory).put(SearchFragment.class, searchFragmentSubcomponentFactory)
        .put(CardDetailsActivity.class, cardDetailsActivitySubcomponentFactory).put(ShareCardPopupActivity.class, shareCardPopupActivitySubcomponentFactory).put(ContactInsertActivity.class, contactInsertActivitySubcomponentFactory)
        .build();
  }

  /**
   * Exposes the reauthentication activity's subcomponent factory provider to nested code.
   */
  static Provider getReauthenticateActivityFactoryProvider(DaggerBaseComponent component) {
    return component.reauthenticateActivitySubcomponentFactory;
  }

  /**
   * Fetches the client with get() on every call and passes it, together with repositoryModule, to
   * the module's factory method; this method keeps no result between calls.
   */
  private MapService mapService() {
    return RepositoryModule_MapServiceFactory.mapService(repositoryModule, client.get());
  }

  /**
   * Exposes the reset-password dialog fragment's subcomponent factory provider.
   */
  static Provider getResetPasswordDialogFragmentFactoryProvider(DaggerBaseComponent component) {
    return component.resetPasswordDialogFragmentSubcomponentFactory;
  }

  /**
   * Calls providesDirectoryAndIntentParser itself and wraps the result as the directory parser; it
   * does not reuse the value obtained in itemIntentParser.
   */
  private IntentParser directoryIntentParser() {
    return ContactInsertModule_Companion_ProvidesDirectoryIntentParserFactory.providesDirectoryIntentParser(ContactInsertModule_Companion_ProvidesDirectoryAndIntentParserFactory.providesDirectoryAndIntentParser());
  }

  /**
   * Exposes the scanning service's subcomponent factory provider.
   */
  static Provider getScanningServiceFactoryProvider(DaggerBaseComponent component) {
    return component.scanningServiceFactory;
  }

  /**
   * Works like directoryIntentParser, except that the shared directory-and-intent parser is
   * wrapped as the item parser.
   */
  private IntentParser itemIntentParser() {
    return ContactInsertModule_Companion_ProvidesItemIntentParserFactory.providesItemIntentParser(ContactInsertModule_Companion_ProvidesDirectoryAndIntentParserFactory.providesDirectoryAndIntentParser());
  }

  /**
   * Exposes the search fragment's subcomponent factory provider.
   */
  static Provider getSearchFragmentFactoryProvider(DaggerBaseComponent component) {
    return component.searchFragmentSubcomponentFactory;
  }

  /**
   * Calls get() on all three AppService providers each time it runs and adds the results in order;
   * because the result is a Set, equal instances collapse, so the set holds at most three
   * elements.
   */
  private Set<AppService> appServices() {
    return SetBuilder.<AppService>newSetBuilder(3).add(firstAppService.get()).add(secondAppService.get()).add(thirdAppService.get())
        .build();
  }

  /**
   * Exposes the settings activity's subcomponent factory provider.
   */
  static Provider getSettingsActivityFactoryProvider(DaggerBaseComponent component) {
    return component.settingsActivitySubcomponentFactory;
  }

  /**
   * Exposes the share-card popup activity's subcomponent factory provider.
   */
  static Provider getShareCardPopupActivityFactoryProvider(DaggerBaseComponent component) {
    return component.shareCardPopupActivitySubcomponentFactory;
  }

  /**
   * Returns the module instance itself, unlike the neighbouring accessors, which return providers.
   */
  static ShareDialogModule getShareDialogModule(DaggerBaseComponent component) {
    return component.shareDialogModule;
  }

  /**
   * Lets nested code read the user info repository provider.
   */
  static Provider getUserInfoRepoProvider(DaggerBaseComponent component) {
    return component.userInfoRepo;
  }

  /**
   * Lets nested code read the usage-based user messages provider.
   */
  static Provider getUserMessagesAccordingUsageProvider(DaggerBaseComponent component) {
    return component.userMessagesAccordingUsage;
  }

  /**
   * Delegates to createObjectInjector on every call, the same source injectHaystackApplication2
   * uses for the activity injector, so nested code can obtain a dispatching injector without
   * touching the application.
   */
  static DispatchingAndroidInjector getObjectInjector(DaggerBaseComponent component) {
    return component.createObjectInjector();
  }

  /**
   * Exposes the analytics provider that the inject methods above share.
   */
  static Provider getAnalyticsProvider(DaggerBaseComponent component) {
    return component.analytics;
  }
}
