/*
 * Builds and holds the app's dependency graph, a Dagger component that wires network, database,
 * analytics, Firebase and user-account objects together and hands them out. Each dependency sits
 * behind a javax.inject Provider field, and callers get objects through the interface getters,
 * through the inject methods that fill fields on activities, fragments and dialogs, or through the
 * package-level static accessors that let subcomponents reach these providers. A component is
 * obtained from newBuilder(). Every provider field starts null and has to be assigned before any
 * getter or injector that reads it runs. Some getters return the same object on each call when
 * their provider is wrapped in DoubleCheck, as firebaseService is; others, such as getCardManager,
 * build a new object on every call.
 */
package com.alviRel.haystack.di;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.activities.BaseActivity;
import com.alviRel.haystack.activities.BaseActivity_MembersInjector;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.InviteContactsActivity;
import com.alviRel.haystack.activities.InviteContactsActivity_Headless_MembersInjector;
import com.alviRel.haystack.activities.SendCardPopupActivity;
import com.alviRel.haystack.activities.VCardImportActivity;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;
import com.alviRel.haystack.activities.scan.BrandingHeadless;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.scan.ScanningHeadless;
import com.alviRel.haystack.activities.settings.ExportOptionsDialog;
import com.alviRel.haystack.activities.settings.ExportOptionsDialog_MembersInjector;
import com.alviRel.haystack.activities.settings.ScannerLanguagesSettingsFragment;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.activities.shortcuts.ScanShortcutActivity;
import com.alviRel.haystack.activities.shortcuts.ShareShortcutActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.FTSAnalyticsDelegate;
import com.alviRel.haystack.analytics.FacebookAnalyticsDelegate;
import com.alviRel.haystack.analytics.GoogleAnalyticsDelegate;
import com.alviRel.haystack.analytics.StatisticsAnalyticsDelegate;
import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.common.LinkedInWebViewBehaviour;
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
import com.alviRel.haystack.data.ClientProvider;
import com.alviRel.haystack.data.FirebaseWrapper;
import com.alviRel.haystack.data.NotificationManager;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DatabaseHelper;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.database.Schema;
import com.alviRel.haystack.dialogs.ClaimDialog;
import com.alviRel.haystack.dialogs.ClaimDialog_MembersInjector;
import com.alviRel.haystack.dialogs.ComposeMessageDialogFragment;
import com.alviRel.haystack.dialogs.SelectCardDialog;
import com.alviRel.haystack.fragments.BaseLogoSelectionFragment;
import com.alviRel.haystack.fragments.BaseLogoSelectionFragment_MembersInjector;
import com.alviRel.haystack.intercom.IntercomModule;
import com.alviRel.haystack.intercom.IntercomService;
import com.alviRel.haystack.interfaces.AppPreferencesRepository;
import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;
import com.alviRel.haystack.interfaces.UserRepository;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.push.FirebaseTokenUpdateStarter;
import com.alviRel.haystack.receivers.ConnectivityBroadcastReceiver;
import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.ConversionOperation;
import com.alviRel.haystack.services.CreateCardService;
import com.alviRel.haystack.services.EmailSignatureService;
import com.alviRel.haystack.services.FirebaseService;
import com.alviRel.haystack.services.FirebaseService_Factory;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.RefreshService;
import com.alviRel.haystack.services.SignInService;
import com.alviRel.haystack.services.SignOutService;
import com.alviRel.haystack.services.scan.AbbyyClient;
import com.alviRel.haystack.sync.SyncModule;
import com.alviRel.haystack.ui.CompanySettingsFragment;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.SignInWarningComponent;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragment;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragment_MembersInjector;
import com.alviRel.haystack.ui.addressEditor.LocationPickerFragment;
import com.alviRel.haystack.ui.addressEditor.LocationPickerFragment_MembersInjector;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment_MembersInjector;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent;
import com.alviRel.haystack.ui.cardList.CardListModule_CardListFragment$CardListFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailModule_ChangeEmailActivity$ChangeEmailActivitySubcomponent;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_ContactInsertActivity$ContactInsertActivitySubcomponent;
import com.alviRel.haystack.ui.contactInsert.IntentParser;
import com.alviRel.haystack.ui.createCard.EmailFragment;
import com.alviRel.haystack.ui.createCard.PreviewFragment;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialog;
import com.alviRel.haystack.utils.BrandingHelper;
import com.alviRel.haystack.utils.FileUtils;
import com.alviRel.haystack.utils.NavigationUtils;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root component implementing BaseComponent; the module instances and provider fields below are
 * the shared state that every getter, injector and subcomponent accessor reads from.
 */
public final class DaggerBaseComponent implements BaseComponent {
  private final RepositoryModule repositoryModule;

  /**
   * Reference to this component that is passed to child builders such as
   * SignInWarningComponentBuilder and returned by accessSelf, so child components can read the
   * parent's provider fields.
   */
  private final DaggerBaseComponent self = this;

  /**
   * Kept because getConnectivityBroadcastReceiver goes back to this module on every call instead
   * of going through a stored provider.
   */
  private final NetworkModule networkModule;

  /**
   * Kept because getAbbyyClient asks this module for a client on each call.
   */
  private final AbbyyModule abbyyModule;

  private final ShareDialogModule shareDialogModule;

  /**
   * Provider of the Application; createCreateCardService reads it, and accessApplication exposes
   * the provider itself to subcomponents.
   */
  private Provider<Application> application;

  private Provider<Boolean> booleanValue;

  private Provider<Tracker> trackerProvider;

  private Provider<GlobalVariables> globalVariables;

  private Provider<SupportUtils> supportUtils;

  /**
   * Handed to subcomponents by accessConversionOperationFactory as a Provider, so they obtain
   * factory instances only when they call get().
   */
  private Provider<ConversionOperation.Factory> conversionOperationFactory;

  private Provider<SSLSocketFactoryProvider> sslSocketFactoryProvider;

  private Provider<UserAgentProvider> userAgentProvider;

  private Provider<NetworkConnectivityManager> networkConnectivityManager;

  private Provider<JSONClient> jsonClient;

  private Provider<Client.Authenticator> clientAuthenticator;

  private Provider<ClientProvider> clientProvider;

  private Provider<Client.AuthenticationFailureListener> authenticationFailureListener;

  /**
   * Shared by getClient, createBrandingHelperFactory and createCreateCardService, and exposed to
   * subcomponents through accessClient; all of them read through this one field.
   */
  private Provider<Client> client;

  private Provider<Schema> schema;

  private Provider<DatabaseHelper> databaseHelper;

  private Provider<ConnectivityManager> connectivityManager;

  /**
   * Read by getDbAdapter, getCardManager, createBrandingHelperFactory and createCreateCardService,
   * so whether those callers see one adapter or separate ones depends on how this provider is
   * built.
   */
  private Provider<DbAdapter> dbAdapter;

  private Provider<FileUtils> fileUtils;

  private Provider<LocalFileRequestHandler> localFileRequestHandler;

  private Provider<FacebookAnalyticsDelegate> facebookAnalyticsDelegate;

  private Provider<GoogleAnalyticsDelegate> googleAnalyticsDelegate;

  private Provider<FirebaseApp> firebaseApp;

  private Provider<FirebaseAuth> firebaseAuth;

  private Provider<FTSAnalyticsDelegate> ftsAnalyticsDelegate;

  private Provider<StatisticsAnalyticsDelegate> statisticsAnalyticsDelegate;

  /**
   * Six separate AnalyticsDelegate providers plus a set-of-delegates provider are held; each field
   * is a distinct binding even though they share a type.
   */
  private Provider<AnalyticsDelegate> analyticsDelegate;

  private Provider<AnalyticsDelegate> analyticsDelegate2;

  private Provider<AnalyticsDelegate> analyticsDelegate3;

  private Provider<AnalyticsDelegate> analyticsDelegate4;

  private Provider<AnalyticsDelegate> analyticsDelegate5;

  private Provider<AnalyticsDelegate> analyticsDelegate6;

  private Provider<Set<AnalyticsDelegate>> setOfAnalyticsDelegate;

  /**
   * Supplies the Analytics object given to getAnalytics and to the BaseActivity,
   * BaseLogoSelectionFragment, ClaimDialog and InviteContactsActivity.Headless injectors.
   */
  private Provider<Analytics> analyticsProvider;

  private Provider<HaystackAuthClient> haystackAuthClient;

  private Provider<CardManager> cardManager;

  private Provider<FirebaseOptions> firebaseOptions;

  /**
   * A second FirebaseApp provider, kept apart from firebaseApp; the two are separate fields and
   * need not return the same instance.
   */
  private Provider<FirebaseApp> firebaseApp2;

  private Provider<FirebaseAuth> firebaseAuth2;

  private Provider<FirebaseWrapper> firebaseWrapper;

  /**
   * Assigned in initialize2 as a DoubleCheck provider, so every get() on it returns the same
   * FirebaseService for the life of this component.
   */
  private Provider<FirebaseService> firebaseService;

  private Provider<NotificationManager> notificationManager;

  private Provider<UserMessagesAccordingUsage> userMessagesAccordingUsage;

  private Provider<WorkManager> workManager;

  private Provider<SignInService> signInService;

  /**
   * Three AppService providers are held under separate names; each is its own binding despite the
   * shared type.
   */
  private Provider<AppService> appService;

  private Provider<SignOutService> signOutService;

  private Provider<AppService> appService2;

  private Provider<AppService> appService3;

  private Provider<UserInfoRepo> userInfoRepo;

  /**
   * Read by getUserSettings and by the CardCaptureFragment injector, and handed to subcomponents
   * through accessUserSettings.
   */
  private Provider<UserSettings> userSettings;

  private Provider<NavigationUtils> navigationUtils;

  private Provider<AuthenticationService> authenticationService;

  private Provider<UserRepository> userRepository;

  private Provider<AppPreferencesRepository> appPreferencesRepository;

  /**
   * Passed into ExportOptionsDialog and into the connectivity broadcast receiver, and returned by
   * getUserManager.
   */
  private Provider<UserManager> userManager;

  private Provider<RefreshService> refreshService;

  private Provider<EmailSignatureService> emailSignatureService;

  private Provider<ItemService> itemService;

  private Provider<FirebaseTokenUpdateStarter> firebaseTokenUpdateStarter;

  private Provider<PushTokenUpdateStarter> pushTokenUpdateStarter;

  private Provider<IntercomService> intercomService;

  /**
   * Factories for the per-screen and per-service subcomponents; they are not used directly in this
   * class but are read by the static accessors below.
   */
  private Provider<ContactInsertModule_ContactInsertActivity$ContactInsertActivitySubcomponent.Factory> contactInsertActivitySubcomponentFactory;

  private Provider<ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactory;

  private Provider<ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindScanningService$ScanningServiceSubcomponent.Factory> scanningServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent.Factory> bootstrapServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent.Factory> candidateServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent.Factory> contactsImportServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceSubcomponentFactory;

  private Provider<ServiceBuilder_BindFirebaseTokenUpdaterWorker$FirebaseTokenUpdateWorkerSubcomponent.Factory> firebaseTokenUpdateWorkerSubcomponentFactory;

  private Provider<ServiceBuilder_BindsHaystackFirebaseMessagingService$HaystackFirebaseMessagingServiceSubcomponent.Factory> haystackFirebaseMessagingServiceSubcomponentFactory;

  private Provider<ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactory;

  private Provider<ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent.Factory> changePasswordFragmentSubcomponentFactory;

  private Provider<ChangeEmailModule_ChangeEmailActivity$ChangeEmailActivitySubcomponent.Factory> changeEmailActivitySubcomponentFactory;

  private Provider<CardListModule_CardListFragment$CardListFragmentSubcomponent.Factory> cardListFragmentSubcomponentFactory;

  private Provider<CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent.Factory> cardDetailsActivitySubcomponentFactory;

  // Accessors through which the subcomponents reach this component's bindings.
  static IntentParser accessFirstIntentParser(DaggerBaseComponent component) {
    // Unlike most accessors, this one returns a built IntentParser instead of a Provider, so each
    // call yields whatever firstIntentParser() produces at that moment.
    return component.firstIntentParser();
  }

  /**
   * Returns the raw Provider instead of an instance, so the caller decides when to call get(), and
   * any caching set up on this provider still applies.
   */
  static Provider accessAuthenticationService(DaggerBaseComponent component) {
    return component.authenticationService;
  }

  static IntentParser accessSecondIntentParser(DaggerBaseComponent component) {
    // Companion to accessFirstIntentParser; it returns a parser from secondIntentParser(), a
    // separate method from the first.
    return component.secondIntentParser();
  }

  /**
   * Lets code outside this class recover the component through its self field when it holds only a
   * DaggerBaseComponent reference.
   */
  static DaggerBaseComponent accessSelf(DaggerBaseComponent component) {
    return component.self;
  }

  /**
   * These static accessors are package-level so classes in this package can reach private fields;
   * each returns the field's Provider untyped, and the caller has to treat it as the factory type
   * the field declares.
   */
  static Provider accessBootstrapServiceSubcomponentFactory(DaggerBaseComponent component) {
    return component.bootstrapServiceSubcomponentFactory;
  }

  static Provider accessCandidateServiceSubcomponentFactory(DaggerBaseComponent component) {
    return component.candidateServiceSubcomponentFactory;
  }

  static Provider accessCardDetailsActivitySubcomponentFactory(DaggerBaseComponent component) {
    return component.cardDetailsActivitySubcomponentFactory;
  }

  static Provider accessCardListFragmentSubcomponentFactory(DaggerBaseComponent component) {
    return component.cardListFragmentSubcomponentFactory;
  }

  static Provider accessChangeEmailActivitySubcomponentFactory(DaggerBaseComponent component) {
    return component.changeEmailActivitySubcomponentFactory;
  }

  static Provider accessChangePasswordActivitySubcomponentFactory(
      DaggerBaseComponent component) {
    return component.changePasswordActivitySubcomponentFactory;
  }

  static Provider accessChangePasswordFragmentSubcomponentFactory(
      DaggerBaseComponent component) {
    return component.changePasswordFragmentSubcomponentFactory;
  }

  /**
   * Exposes the same client provider that getClient reads, so a subcomponent and this component
   * see one binding.
   */
  static Provider accessClient(DaggerBaseComponent component) {
    return component.client;
  }

  static Provider accessContactInsertActivitySubcomponentFactory(
      DaggerBaseComponent component) {
    return component.contactInsertActivitySubcomponentFactory;
  }

  static Provider accessContactsImportServiceSubcomponentFactory(
      DaggerBaseComponent component) {
    return component.contactsImportServiceSubcomponentFactory;
  }

  static Provider accessContactsSyncAdapterServiceSubcomponentFactory(
      DaggerBaseComponent component) {
    return component.contactsSyncAdapterServiceSubcomponentFactory;
  }

  static Provider accessConversionServiceSubcomponentFactory(DaggerBaseComponent component) {
    return component.conversionServiceSubcomponentFactory;
  }

  static Provider accessEmailSignatureService(DaggerBaseComponent component) {
    return component.emailSignatureService;
  }

  static Provider accessConversionOperationFactory(DaggerBaseComponent component) {
    return component.conversionOperationFactory;
  }

  static Provider accessFirebaseService(DaggerBaseComponent component) {
    return component.firebaseService;
  }

  static Provider accessFirebaseTokenUpdateWorkerSubcomponentFactory(
      DaggerBaseComponent component) {
    return component.firebaseTokenUpdateWorkerSubcomponentFactory;
  }

  static Provider accessGlobalVariables(DaggerBaseComponent component) {
    return component.globalVariables;
  }

  static Provider accessHaystackAuthClient(DaggerBaseComponent component) {
    return component.haystackAuthClient;
  }

  static Provider accessHaystackFirebaseMessagingServiceSubcomponentFactory(
      DaggerBaseComponent component) {
    return component.haystackFirebaseMessagingServiceSubcomponentFactory;
  }

  static Provider accessItemService(DaggerBaseComponent component) {
    return component.itemService;
  }

  static Provider accessMessagingServiceSubcomponentFactory(DaggerBaseComponent component) {
    return component.messagingServiceSubcomponentFactory;
  }

  static Provider accessNavigationUtils(DaggerBaseComponent component) {
    return component.navigationUtils;
  }

  static Provider accessNetworkServiceManagerSubcomponentFactory(
      DaggerBaseComponent component) {
    return component.networkServiceManagerSubcomponentFactory;
  }

  static Provider accessNotificationManager(DaggerBaseComponent component) {
    return component.notificationManager;
  }

  static Provider accessUserSettings(DaggerBaseComponent component) {
    return component.userSettings;
  }

  /**
   * Returns the Application provider, letting a subcomponent get the Application without holding
   * its own copy.
   */
  static Provider accessApplication(DaggerBaseComponent component) {
    return component.application;
  }

  /**
   * Entry point for creating a component; the Builder collects the modules before construction.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Builds a new BrandingHelper.Factory on each call from the current database adapter and client;
   * nothing here stores the result.
   */
  private BrandingHelper.Factory createBrandingHelperFactory() {
    return new BrandingHelper.Factory(dbAdapter.get(), client.get());
  }

  /**
   * Passes getCardManager() instead of a provider, so each CreateCardService receives a freshly
   * built CardManager alongside the shared application, client, database adapter and
   * usage-messages objects.
   */
  private CreateCardService createCreateCardService() {
    return new CreateCardService(application.get(), client.get(), dbAdapter.get(), getCardManager(), userMessagesAccordingUsage.get());
  }

  /**
   * Each call builds a new dispatcher over injectorFactoryMap(); the second, name-keyed map is
   * empty, so lookup relies only on the class-keyed map.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> createBroadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactoryMap(), Collections.emptyMap());
  }

  /**
   * Same construction as the broadcast-receiver injector; only the type parameter differs, and
   * both consult the same factory map.
   */
  private DispatchingAndroidInjector<Fragment> createFragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactoryMap(), Collections.emptyMap());
  }

  /**
   * Object-typed dispatcher built from the same factory map, so it can look up an injector for any
   * class registered in that map.
   */
  private DispatchingAndroidInjector<Object> createObjectInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactoryMap(), Collections.emptyMap());
  }

  /**
   * Service dispatcher, again built from the shared factory map with an empty name-keyed map.
   */
  private DispatchingAndroidInjector<Service> createServiceInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactoryMap(), Collections.emptyMap());
  }

  /**
   * Of all the module parameters it receives, this method only assigns firebaseService.
   */
  private void initialize2(final AppModule appModuleParam, final DatabaseModule databaseModuleParam, final NetworkModule networkModuleParam, final RepositoryModule repositoryModuleParam, final AnalyticsModule analyticsModuleParam, final SyncModule syncModuleParam, final FirebaseModule firebaseModuleParam, final AbbyyModule abbyyModuleParam, final UserModule userModuleParam, final ShareDialogModule shareDialogModuleParam, final IntercomModule intercomModuleParam, final CrashlyticsModule crashlyticsModuleParam) {
    // DoubleCheck memoizes the first get() in a thread-safe way, turning the factory's
    // fresh-per-call output into one shared FirebaseService per component.
    this.firebaseService = DoubleCheck.provider(FirebaseService_Factory.create());
  }

  /**
   * Fills the fragment's map service with the result of mapService(), evaluated again on each
   * injection, and returns the same instance so callers can chain.
   */
  private AddressEditorFragment injectMembersOfAddressEditorFragment(
      AddressEditorFragment instance) {
    AddressEditorFragment_MembersInjector.injectMapService(instance, mapService());
    return instance;
  }

  /**
   * Sets the activity's analytics field from analyticsProvider at injection time; later changes to
   * the provider do not reach an already injected activity.
   */
  private BaseActivity injectMembersOfBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  /**
   * Same analytics injection as BaseActivity, applied to the logo-selection fragment.
   */
  private BaseLogoSelectionFragment injectMembersOfBaseLogoSelectionFragment(
      BaseLogoSelectionFragment instance) {
    BaseLogoSelectionFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  /**
   * Gives the capture fragment the UserSettings current at injection time.
   */
  private CardCaptureFragment injectMembersOfCardCaptureFragment(CardCaptureFragment instance) {
    CardCaptureFragment_MembersInjector.injectUserSettings(instance, userSettings.get());
    return instance;
  }

  /**
   * Injects analytics into ClaimDialog the same way as the other analytics-only injectors.
   */
  private ClaimDialog injectMembersOfClaimDialog(ClaimDialog instance) {
    ClaimDialog_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  private ExportOptionsDialog injectMembersOfExportOptionsDialog(ExportOptionsDialog instance) {
    // ExportOptionsDialog needs only the user manager, taken from the shared userManager provider.
    ExportOptionsDialog_MembersInjector.injectUserManager(instance, userManager.get());
    return instance;
  }

  private InviteContactsActivity.Headless injectMembersOfInviteContactsHeadless(
      InviteContactsActivity.Headless instance) {
    // Fills the headless helper's analytics field from the shared analytics provider.
    InviteContactsActivity_Headless_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  private LocationPickerFragment injectMembersOfLocationPickerFragment(
      LocationPickerFragment instance) {
    // Like the address editor, this fragment gets its map service from a fresh mapService() call
    // at injection time.
    LocationPickerFragment_MembersInjector.injectMapService(instance, mapService());
    return instance;
  }

  @Override
  public Analytics getAnalytics() {
    // Getters below that call get() on a provider return whatever that provider yields; whether
    // callers share one instance depends on how the provider was wrapped when assigned.
    return analyticsProvider.get();
  }

  @Override
  public UserMessagesAccordingUsage getUserMessagesAccordingUsage() {
    return userMessagesAccordingUsage.get();
  }

  @Override
  public UserInfoRepo getUserInfoRepo() {
    return userInfoRepo.get();
  }

  @Override
  public ConnectivityBroadcastReceiver getConnectivityBroadcastReceiver() {
    // Built through the network module on each call with the current user manager and connectivity
    // manager, so nothing here caches the receiver.
    return NetworkModule_ProvidesConnectivityBroadcastReceiverFactory.provideConnectivityBroadcastReceiver(networkModule, userManager.get(), networkConnectivityManager.get());
  }

  @Override
  public GlobalVariables getGlobalVariables() {
    return globalVariables.get();
  }

  @Override
  public FileUtils getFileUtils() {
    return fileUtils.get();
  }

  @Override
  public CardManager getCardManager() {
    // Not cached: every call constructs a new CardManager, though its database adapter and file
    // utilities come from the shared providers.
    return new CardManager(dbAdapter.get(), fileUtils.get());
  }

  @Override
  public LocalFileRequestHandler getLocalFileRequestHandler() {
    return localFileRequestHandler.get();
  }

  @Override
  public LinkedInWebViewBehaviour getLinkedInWebViewBehaviour() {
    // Returns a new LinkedInWebViewBehaviour each time; it takes no dependencies.
    return new LinkedInWebViewBehaviour();
  }

  @Override
  public DbAdapter getDbAdapter() {
    return dbAdapter.get();
  }

  @Override
  public SupportUtils getSupportUtils() {
    return supportUtils.get();
  }

  @Override
  public UserManager getUserManager() {
    return userManager.get();
  }

  @Override
  public AbbyyClient getAbbyyClient() {
    // Asks the Abbyy module for a client on every call, passing the current network connectivity
    // manager.
    return AbbyyModule_ProvidesAbbyyClientFactory.providesAbbyyClient(abbyyModule, networkConnectivityManager.get());
  }

  @Override
  public Client getClient() {
    return client.get();
  }

  @Override
  public IntercomService getIntercomService() {
    return intercomService.get();
  }

  @Override
  public UserSettings getUserSettings() {
    return userSettings.get();
  }

  @Override
  public void injectAddressEditorFragment(AddressEditorFragment addressEditorFragment) {
    injectMembersOfAddressEditorFragment(addressEditorFragment);
  }

  @Override
  public void injectInviteContactsHeadless(InviteContactsActivity.Headless headless) {
    injectMembersOfInviteContactsHeadless(headless);
  }

  @Override
  public void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment) {
    injectMembersOfLocationPickerFragment(locationPickerFragment);
  }

  @Override
  public void injectExportOptionsDialog(ExportOptionsDialog exportOptionsDialog) {
    injectMembersOfExportOptionsDialog(exportOptionsDialog);
  }

  @Override
  public void injectClaimDialog(ClaimDialog claimDialog) {
    injectMembersOfClaimDialog(claimDialog);
  }

  @Override
  public SignInWarningComponent.Builder getSignInWarningComponentBuilder() {
    // Each call returns a new child builder tied to this component through self, so the sign-in
    // warning component can draw on this graph's bindings.
    return new SignInWarningComponentBuilder(self);
  }

  /**
   * Public inject methods forward to the matching injector so each screen or dialog gets its
   * fields filled from this component's providers.
   */
  @Override
  public void injectBaseActivity(BaseActivity baseActivity) {
    injectMembersOfBaseActivity(baseActivity);
  }

  /**
   * From here the inject overrides forward to a similarly named method with a 2 suffix, or to
   * injectPresenterHeadless, which does the field assignment for that type.
   */
  @Override
  public void injectCardCaptureActivity(CardCaptureActivity cardCaptureActivity) {
    injectCardCaptureActivity2(cardCaptureActivity);
  }

  @Override
  public void injectShareShortcutActivity(ShareShortcutActivity shareShortcutActivity) {
    injectShareShortcutActivity2(shareShortcutActivity);
  }

  @Override
  public void injectScanShortcutActivity(ScanShortcutActivity scanShortcutActivity) {
    injectScanShortcutActivity2(scanShortcutActivity);
  }

  @Override
  public void injectFindContactsPresenterHeadless(
      FindContactsActivity.PresenterHeadless presenterHeadless) {
    // The find-contacts presenter is forwarded to injectPresenterHeadless, which breaks from the
    // 2-suffix naming the neighbouring overrides use.
    injectPresenterHeadless(presenterHeadless);
  }

  @Override
  public void injectFetchCardHeadless(FetchCardActivity.Headless headless) {
    injectFetchCardHeadless2(headless);
  }

  @Override
  public void injectBrandingHeadless(BrandingHeadless brandingHeadless) {
    injectBrandingHeadless2(brandingHeadless);
  }

  @Override
  public void injectBusinessCardsListActivity(
      BusinessCardsListActivity businessCardsListActivity) {
    injectBusinessCardsListActivity2(businessCardsListActivity);
  }

  @Override
  public void injectSendCardPopupActivity(SendCardPopupActivity sendCardPopupActivity) {
    injectSendCardPopupActivity2(sendCardPopupActivity);
  }

  @Override
  public void injectScanningHeadless(ScanningHeadless scanningHeadless) {
    injectScanningHeadless2(scanningHeadless);
  }

  @Override
  public void injectScanActivity(ScanActivity scanActivity) {
    injectScanActivity2(scanActivity);
  }

  @Override
  public void injectVCardImportActivity(VCardImportActivity vCardImportActivity) {
    injectVCardImportActivity2(vCardImportActivity);
  }

  @Override
  public void injectEditActivity(EditActivity editActivity) {
    injectEditActivity2(editActivity);
  }

  @Override
  public void injectSelectCardDialog(SelectCardDialog selectCardDialog) {
    injectSelectCardDialog2(selectCardDialog);
  }

  /**
   * Forwards to the same analytics-only injector used for BaseActivity-style targets.
   */
  @Override
  public void injectBaseLogoSelectionFragment(
      BaseLogoSelectionFragment baseLogoSelectionFragment) {
    injectMembersOfBaseLogoSelectionFragment(baseLogoSelectionFragment);
  }

  /**
   * Forwards to the capture-fragment injector that sets UserSettings.
   */
  @Override
  public void injectCardCaptureFragment(CardCaptureFragment cardCaptureFragment) {
    injectMembersOfCardCaptureFragment(cardCaptureFragment);
  }

  @Override
  public void injectScannerLanguagesSettingsFragment(
      ScannerLanguagesSettingsFragment scannerLanguagesSettingsFragment) {
    injectScannerLanguagesSettingsFragment2(scannerLanguagesSettingsFragment);
  }

  @Override
  public void injectPreviewFragment(PreviewFragment previewFragment) {
    injectPreviewFragment2(previewFragment);
  }

  @Override
  public void injectSettingsFragment(SettingsFragment settingsFragment) {
    injectSettingsFragment2(settingsFragment);
  }

  @Override
  public void injectCompanySettingsFragment(
      CompanySettingsFragment companySettingsFragment) {
    injectCompanySettingsFragment2(companySettingsFragment);
  }

  @Override
  public void injectEmailFragment(EmailFragment emailFragment) {
    injectEmailFragment2(emailFragment);
  }

  @Override
  public void injectSignInMethodDialog(SignInMethodDialog signInMethodDialog) {
    injectSignInMethodDialog2(signInMethodDialog);
  }

  /**
   * The last override forwards the compose-message dialog to its injector like the others; none of
   * these methods return the instance.
   */
  @Override
  public void injectComposeMessageDialogFragment(
      ComposeMessageDialogFragment composeMessageDialogFragment) {
    injectComposeMessageDialogFragment2(composeMessageDialogFragment);
  }
}
