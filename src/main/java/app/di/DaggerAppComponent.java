package app.di;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.VCardImportActivity;
import com.alviRel.haystack.activities.VCardImportActivityMembersInjector;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.activities.findContacts.ContactsFragmentMembersInjector;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity;
import com.alviRel.haystack.appwidget.ShareAppWidgetProvider;
import com.alviRel.haystack.appwidget.UpdateShareAppWidgetWorker;
import com.alviRel.haystack.featureFlag.ui.FeatureFlagActivity;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.push.PushTokenManager;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.CardDownloader;
import com.alviRel.haystack.services.ContactExporter;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.FetchUserShareHashesWorker;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.RefreshWorker;
import com.alviRel.haystack.services.ShareHashRepository;
import com.alviRel.haystack.services.SyncStatisticsWorker;
import com.alviRel.haystack.services.messaging.SendMessagesEnqueuer;
import com.alviRel.haystack.services.messaging.SendMessagesWorker;
import com.alviRel.haystack.services.scan.ScanService;
import com.alviRel.haystack.sync.AccountAuthenticatorService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragment;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragmentMembersInjector;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CardCaptureResultFragment;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordFragment;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.createCard.CreateCardFragment;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchFragment;

import account.AccountAuthenticator;
import account.AccountAuthenticatorServiceInjector;
import account.AccountAuthenticatorServiceMembersInjector;
import account.AccountManagerFactory;
import api.AddressApi;
import api.ApiEnvironment;
import api.ApiErrorHandler;
import api.ApiService;
import api.ApiUrlSource;
import api.AuthApi;
import api.AuthTokenStore;
import api.HttpModule;
import api.SyncApi;
import api.UserAgentBuilder;
import appwidget.AppWidgetConfigurationActivitySubcomponent;
import appwidget.ShareAppWidgetProviderSubcomponent;
import app.brarefen.ShareAppWidgetUpdater;
import app.brarefen.UpdateShareAppWidgetScheduler;
import appwidget.UpdateShareAppWidgetWorkerSubcomponent;
import base.PresenterInjector;
import capture.CaptureProcessor;
import capture.CaptureQueue;
import capture.CaptureRepository;
import capture.CaptureUploader;
import capture.ImageFileStore;
import cardcapture.CardCaptureActivitySubcomponent;
import cardcapture.CardCaptureFeatureFlagsFactory;
import cardcapture.CardCaptureFragmentSubcomponent;
import cardcapture.CardCaptureResultFragmentSubcomponent;
import app.cardui.CardDesignFragment;
import carddetails.CardDetailsActivitySubcomponent;
import cardlist.CardListFragmentSubcomponent;
import changeemail.ChangeEmailActivitySubcomponent;
import changeemail.ChangeEmailSubcomponent;
import changepassword.ChangePasswordActivitySubcomponent;
import changepassword.ChangePasswordFragmentSubcomponent;
import checkemail.CheckEmailComponent;
import checkemail.CheckEmailFragment;
import checkemail.CheckEmailModule;
import checkemail.CheckEmailPresenter;
import checkemail.CheckEmailPresenterFactory;
import contactinsert.ContactFieldMapper;
import contactinsert.ContactInsertActivitySubcomponent;
import contactinsert.ContactLabelsFactory;
import contactinsert.EmailFieldMapperFactory;
import contactinsert.PhoneFieldMapperFactory;
import contacts.ContactFinder;
import contacts.VCardImporter;
import core.AddressLookupService;
import core.AnalyticsService;
import core.CandidateServiceMembersInjector;
import core.CardShareService;
import core.ContactSyncService;
import app.haystack.edit.CreateCardService;
import app.haystack.edit.ListingsRepository;
import core.LogoutService;
import core.PreferencesService;
import core.SettingsService;
import app.haystack.edit.Startable;
import core.SupportService;
import core.UserService;
import createcard.CreateCardActivitySubcomponent;
import app.di.CreateCardFragmentInjector2;
import createcard.CreateCardFragmentMembersInjector;
import auth.signin.RepositoryFactory;
import auth.signin.SignInProviderResolver;
import edit.EditActivitySubcomponent;
import featureflag.DefaultFeatureFlagsFactory;
import featureflag.FeatureFlag;
import featureflag.FeatureFlagActivitySubcomponent;
import featureflag.FeatureFlagRepository;
import featureflag.FeatureFlagStore;
import featureflag.LocalFeatureFlagSource;
import featureflag.RemoteFeatureFlagSource;
import format.PhoneNumberFormatter;
import http.HttpClient;
import image.ImageStore;
import image.ImageUploader;
import json.JsonParser;
import main.MainActivity;
import main.MainActivitySubcomponent;
import network.NetworkChangeNotifier;
import network.NetworkStateMonitor;
import network.NetworkStatus;
import notification.NotificationChannels;
import notification.NotificationPresenter;
import photo.PhotoPickerFragment;
import photo.PhotoPickerFragmentMembersInjector;
import photo.PhotoPickerPresenter;
import photo.PhotoPickerPresenterFactoryImpl;
import reauthenticate.ReauthenticateActivitySubcomponent;
import remote.RemoteFeatureFlagFactory;
import remote.RemoteMessageHandler;
import remote.RemoteMessageParser;
import remote.RemoteMessageStore;
import remote.RemoteNotifier;
import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigSettings;
import repository.CardDatabase;
import repository.CardStore;
import app.storage.ItemRepository;
import scan.ScanActivitySubcomponent;
import screen.FetchCardActivitySubcomponent;
import screen.PremiumActivitySubcomponent;
import screen.ShareCardPopupActivitySubcomponent;
import screen.YourNotAnAdminActivitySubcomponent;
import search.SearchFragmentSubcomponent;
import session.AccountStateStore;
import app.account.FirebaseAuthHelper;
import app.account.ItemSyncer;
import session.LoginManager;
import session.SessionManager;
import session.SignInManager;
import session.SignOutHandler;
import settings.ProfileSettingsFragment;
import settings.ProfileSettingsFragmentMembersInjector;
import settings.SettingsActivitySubcomponent;
import settings.SettingsFeatureFlagsFactory;
import settings.SettingsFragmentSubcomponent;
import sharing.CardSharer;
import sync.SyncScheduler;
import sync.SyncStatistics;
import time.Clock;
import tracking.EventTracker;
import tracking.ScreenTracker;
import tracking.Tracker;
import tracking.TrackingConsent;
import tracking.TrackingFeatureFlagFactory;
import tracking.TrackingLifecycle;
import tracking.TrackingSession;
import update.ForceUpdateChecker;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import io.intercom.android.sdk.push.IntercomPushClient;
import java.util.Map;
import java.util.Set;

// Generated dependency component that wires the application's object graph.
public final class DaggerAppComponent {

    /**
     * Subcomponent for CheckEmailFragment. Its presenter and sign-in resolver are scoped to this
     * instance, so every fragment injected through the same MessagingInjector gets the same
     * presenter.
     */
    private static final class MessagingInjector implements CheckEmailComponent {
        private final MessagingInjector self = this;
        private final AppComponentImpl component;
        private Provider<SignInProviderResolver> dataProvider;
        private Provider<CheckEmailPresenter> injectorProvider;
        private final SignInActivityInjector module;

        /**
         * Builds the resolver provider first because the presenter provider is built from it.
         * Reversing the two steps would hand CheckEmailModule.provide an unbuilt provider. The
         * parameter, not the module field, is what reaches CheckEmailModule.provide.
         */
        private void initialize(CheckEmailPresenterFactory module) {
            // DoubleCheck memoizes. The resolver is created on the first get() and reused after
            // that, even when get() is called from several threads. The listings repository's
            // provider is passed in, not a repository instance.
            Provider<SignInProviderResolver> dataWrapper = DoubleCheck.provider(RepositoryFactory
                    .create(AppComponentImpl.getListingsRepository(component)));
            // The field and the local refer to the same memoized provider, so both yield one
            // resolver.
            this.dataProvider = dataWrapper;
            // Also memoized, so repeated injections within this subcomponent share one presenter
            // instead of creating a new one each time.
            this.injectorProvider = DoubleCheck
                    .provider(CheckEmailModule.provide(module, dataWrapper));
        }

        private CheckEmailFragment injectMembers(CheckEmailFragment instance) {
            // get() builds the presenter on the first injection and returns the cached one
            // afterwards.
            PresenterInjector.inject(instance, injectorProvider.get());
            return instance;
        }

        @Override
        public void inject(CheckEmailFragment checkEmailFragment) {
            injectMembers(checkEmailFragment);
        }

        /**
         * component must be assigned before initialize runs, because initialize reads it to reach
         * the listings repository provider. Without that order it would pass null.
         */
        private MessagingInjector(final AppComponentImpl appComponentImpl,
                final SignInActivityInjector signInActivityInjector,
                CheckEmailPresenterFactory factory) {
            this.component = appComponentImpl;
            this.module = signInActivityInjector;
            initialize(factory);
        }
    }

    /**
     * Injector for one AccountAuthenticatorService instance. Nothing is cached here, so each
     * inject call builds a new authenticator and account manager.
     */
    private static final class AccountAuthenticatorInjector
            implements AccountAuthenticatorServiceInjector {
        private final AccountAuthenticatorInjector self = this;
        private final AppComponentImpl component;
        private final AccountAuthenticatorService service;

        /**
         * The app component's accessors return raw providers, hence the casts. A provider bound to
         * another type fails here with ClassCastException, not at compile time.
         */
        private AccountAuthenticator createAuthenticator() {
            // return service authenticator
            return new AccountAuthenticator(service, createAccountManager(),
                    (FirebaseAuthHelper) AppComponentImpl.getAccountProvider(component).get(),
                    (AuthApi) AppComponentImpl.getCredentialProvider(component).get());
        }

        /**
         * The AccountManager comes from the service being injected, not from the application, so
         * it is tied to that service instance.
         */
        private AccountManager createAccountManager() {
            // creates AccountManager
            return AccountManagerFactory.provideAccountManager(service);
        }

        /**
         * Returns the same instance it received, after setting its authenticator field.
         */
        private AccountAuthenticatorService injectAccountAuthenticatorService(
                final AccountAuthenticatorService instance) {
            // injects authenticator in account authenticator service instance
            AccountAuthenticatorServiceMembersInjector.injectAuthenticator(
                    instance, createAuthenticator());
            return instance;
        }

        @Override
        public void inject(AccountAuthenticatorService accountAuthenticatorService) {
            // injects dependencies in AccountAuthenticatorService
            injectAccountAuthenticatorService(accountAuthenticatorService);
        }

        /**
         * The service is kept so the authenticator and AccountManager can be built from it at
         * injection time.
         */
        private AccountAuthenticatorInjector(final AppComponentImpl appComponentImpl,
                final AccountAuthenticatorService accountAuthenticatorService1) {
            this.component = appComponentImpl;
            this.service = accountAuthenticatorService1;
        }
    }

    /**
     * Injects CandidateService from app-wide providers. Values are read at injection time, so
     * whatever each provider holds then is what the service receives.
     */
    private static final class CandidateServiceInjector implements CandidateServiceSubcomponent {
        private final CandidateServiceInjector self = this;
        private final AppComponentImpl component;

        private CandidateService injectCandidateService(final CandidateService instance) {
            // The raw provider is cast to ItemRepository. A mismatched binding only shows up here,
            // at runtime.
            CandidateServiceMembersInjector.injectSession(instance,
                    (ItemRepository) AppComponentImpl.getApiClientProvider(component).get());
            CandidateServiceMembersInjector.injectTracker(instance, component.getWebClient());
            CandidateServiceMembersInjector.injectScanService(instance,
                    (ScanService) AppComponentImpl.getScanServiceProvider(component).get());
            return instance;
        }

        @Override
        public void inject(final CandidateService candidateService) {
            injectCandidateService(candidateService);
        }

        /**
         * Only the component is stored. The service instance passed here is not kept.
         */
        private CandidateServiceInjector(final AppComponentImpl appComponentImpl,
                final CandidateService candidateService1) {
            this.component = appComponentImpl;
        }
    }

    /**
     * Creates the AccountAuthenticatorService injector. It is reached through
     * androidInjectorFactories under AccountAuthenticatorService.class.
     */
    private static final class AccountAuthenticatorInjectorFactory
            implements AccountAuthenticatorServiceInjector.Factory {
        private final AppComponentImpl component;

        private AccountAuthenticatorInjectorFactory(final AppComponentImpl appComponentImpl) {
            this.component = appComponentImpl;
        }

        @Override
        public AccountAuthenticatorServiceInjector create(
                final AccountAuthenticatorService accountAuthenticatorService) {
            // Fails fast with a NullPointerException, so the injector never holds a null service
            // that would only fail later, inside createAuthenticator.
            Preconditions.checkNotNull(accountAuthenticatorService);
            // creates the injector for the account authenticator service
            return new AccountAuthenticatorInjector(this.component, accountAuthenticatorService);
        }
    }

    /**
     * Builder for the change-email activity subcomponent. It lives inside
     * ChangeEmailSubcomponentImpl and keeps both that parent and the app component, so children
     * can reach bindings from both.
     */
    private static final class ChangeEmailBuilder
            implements ChangeEmailActivitySubcomponent.Builder {
        private final AppComponentImpl component;
        private final ChangeEmailSubcomponentImpl parentComponent;

        private ChangeEmailBuilder(final AppComponentImpl appComponentImpl,
                final ChangeEmailSubcomponentImpl changeEmailSubcomponentImpl) {
            this.component = appComponentImpl;
            this.parentComponent = changeEmailSubcomponentImpl;
        }

        @Override
        public ChangeEmailActivitySubcomponent create(final CreatePasswordFragment owner) {
            // A null owner is rejected here, before any subcomponent is built around it.
            Preconditions.checkNotNull(owner);
            // create components for change email activity
            return new ChangeEmailActivitySubcomponentImpl(this.component,
                    this.parentComponent, owner);
        }
    }

    /**
     * Builds the card design fragment injector under the create-card activity component. The
     * parent is passed on so the fragment can use activity-level bindings.
     */
    private static final class CardInjectorFactory
            implements CreateCardFragmentInjector2.Builder {
        private final AppComponentImpl component;
        private final CreateCardActivityComponent parentComponent;

        private CardInjectorFactory(final AppComponentImpl appComponentImpl,
                final CreateCardActivityComponent createCardActivityComponent) {
            this.component = appComponentImpl;
            this.parentComponent = createCardActivityComponent;
        }

        @Override
        public CreateCardFragmentInjector2 create(final CardDesignFragment instance) {
            // Rejects a null fragment before the injector captures it.
            Preconditions.checkNotNull(instance);
            // creates the card design fragment injector
            return new CardDesignInjector(this.component,
                    this.parentComponent, instance);
        }
    }

    /**
     * Each call returns a new factory. Each component it creates has its own graph, so memoized
     * bindings are shared only within one component, not across components.
     */
    public static AppComponent.Factory factory() {
        // creates new instance of the component factory
        return new DaggerAppComponent.ComponentFactory();
    }

    /**
     * Creates the root component. The three modules are new instances on every create call, so no
     * module state is shared between components.
     */
    private static final class ComponentFactory implements AppComponent.Factory {

        @Override
        public AppComponent create(final Application application,
                final boolean debugMode) {
            // Dagger's Preconditions.checkNotNull throws NullPointerException on null, so a
            // missing Application stops graph creation at once.
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(debugMode);
            // The application and the debug flag are passed to the component as bound instances.
            return new AppComponentImpl(new NetworkModule(), new FirebaseModule(),
                    new ServiceModule(), application, debugMode);
        }
    }

    /**
     * Root of the object graph. Provider fields marked as memoized give one instance per
     * AppComponentImpl. The private helper methods build a new object on every call.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider<SyncStatisticsWorkerSubcomponent.Factory> syncStatisticsWorkerFactoryProvider;
        private Provider<NetworkChangeNotifier> networkChangeNotifierProvider;
        private Provider<ScanService> scanServiceProvider;
        private Provider<SendMessagesWorkerSubcomponent.Factory> sendMessagesWorkerFactoryProvider;
        private Provider<PreferencesService> preferencesServiceProvider;
        private Provider<AbstractThreadedSyncAdapter> syncAdapterProvider;
        private Provider<FetchUserShareHashesWorkerSubcomponent.Factory> fetchUserShareHashesWorkerFactoryProvider;
        private Provider<Startable> pushStartableProvider;
        private Provider<RemoteNotifier> remoteNotifierProvider;
        private Provider<RefreshWorkerSubcomponent.Factory> refreshWorkerFactoryProvider;
        private Provider<SettingsService> settingsServiceProvider;
        private Provider<NotificationPresenter> notificationPresenterProvider;
        private Provider<SettingsActivitySubcomponent.Factory> settingsActivityFactoryProvider;
        private Provider<Startable> featureFlagStartableProvider;
        private Provider<IntercomPushClient> intercomPushClientProvider;
        private Provider<SettingsFragmentSubcomponent.Factory> settingsFragmentFactoryProvider;
        private Provider<FeatureFlagRepository> featureFlagRepositoryProvider;
        private Provider<RemoteMessageParser> remoteMessageParserProvider;
        private Provider<ReauthenticateActivitySubcomponent.Factory> reauthenticateActivityFactoryProvider;
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<NotificationChannels> notificationChannelsProvider;
        private Provider<ChangePasswordActivitySubcomponent.Factory> changePasswordActivityFactoryProvider;
        private Provider<FeatureFlagStore> featureFlagStoreProvider;
        private Provider<SupportService> supportServiceProvider;
        private Provider<ChangePasswordFragmentSubcomponent.Factory> changePasswordFragmentFactoryProvider;
        private Provider<RemoteFeatureFlagSource> remoteFeatureFlagSourceProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<ChangeEmailSubcomponent.Factory> changeEmailActivityFactoryProvider;
        private Provider<LocalFeatureFlagSource> localFeatureFlagSourceProvider;
        private Provider<RemoteConfig> remoteConfigBindingProvider;
        private Provider<MainActivitySubcomponent.Factory> mainActivityFactoryProvider;
        private Provider<Tracker> trackerProvider;
        private Provider<FirebaseAuth> firebaseAuthBindingProvider;
        private Provider<CardListFragmentSubcomponent.Factory> cardListFragmentFactoryProvider;
        private Provider<UpdateShareAppWidgetScheduler> updateShareAppWidgetSchedulerProvider;
        private Provider<SignInManager> signInManagerProvider;
        private Provider<SearchFragmentSubcomponent.Factory> searchFragmentFactoryProvider;
        private Provider<ShareAppWidgetUpdater> shareAppWidgetUpdaterProvider;
        private Provider<LogoutService> logoutServiceProvider;
        private Provider<CardDetailsActivitySubcomponent.Factory> cardDetailsActivityFactoryProvider;
        private Provider<RemoteMessageHandler> remoteMessageHandlerProvider;
        private Provider<SignOutHandler> signOutHandlerProvider;
        private Provider<ShareCardPopupActivitySubcomponent.Factory> shareCardPopupActivityFactoryProvider;
        private Provider<RemoteMessageStore> remoteMessageStoreProvider;
        private Provider<ContactInsertActivitySubcomponent.Factory> contactInsertActivityFactoryProvider;
        private Provider<Set<Startable>> startablesProvider;
        private Provider<AccountAuthenticatorServiceInjector.Factory> accountAuthenticatorServiceFactoryProvider;
        private Provider<SyncScheduler> syncSchedulerProvider;
        private Provider<Application> applicationProvider;
        private Provider<SyncStatistics> syncStatisticsProvider;
        private Provider<VCardImporter> vCardImporterProvider;
        private Provider<ContactSyncService> contactSyncServiceProvider;
        private Provider<ApiEnvironment> apiEnvironmentProvider;
        private Provider<Set<androidx.lifecycle.x_2>> lifecycleObserversProvider;
        private Provider<ApiUrlSource> apiUrlSourceProvider;
        private Provider<TrackingConsent> trackingConsentProvider;
        private Provider<AuthTokenStore> authTokenStoreProvider;
        private Provider<ScreenTracker> screenTrackerProvider;
        private Provider<ConnectivityManager> connectivityManagerProvider;
        private Provider<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacksProvider;
        private Provider<AuthApi> authApiProvider;
        private Provider<TrackingSession> trackingSessionProvider;
        private Provider<NetworkStateMonitor> networkStateMonitorProvider;
        private Provider<TrackingLifecycle> trackingLifecycleProvider;
        private Provider<NetworkStatus> networkStatusProvider;
        private Provider<Application.ActivityLifecycleCallbacks> trackingLifecycleCallbacksProvider;
        private Provider<RemoteConfigSettings> remoteConfigSettingsProvider;
        private Provider<Clock> clockProvider;
        private Provider<RemoteConfig> remoteConfigProvider;
        private Provider<ForceUpdateChecker> forceUpdateCheckerProvider;
        private Provider<FirebaseAuth> firebaseAuthProvider;
        private Provider<Set<Application.ActivityLifecycleCallbacks>> activityLifecycleCallbacksSetProvider;
        private Provider<FirebaseAuthHelper> firebaseAuthHelperProvider;
        private Provider<AccountStateStore> accountStateStoreProvider;
        private Provider<SessionManager> sessionManagerProvider;
        private Provider<LoginManager> loginManagerProvider;
        private Provider<FetchCardActivitySubcomponent.Factory> fetchCardActivityFactoryProvider;
        private Provider<androidx.work.E_2> workManagerProvider;
        private Provider<UserService> userServiceProvider;
        private Provider<PremiumActivitySubcomponent.Factory> premiumActivityFactoryProvider;
        private Provider<ShareHashRepository> shareHashRepositoryProvider;
        private Provider<SharedPreferences> defaultSharedPreferencesProvider;
        private Provider<YourNotAnAdminActivitySubcomponent.Factory> yourNotAnAdminActivityFactoryProvider;
        private Provider<CardDatabase> cardDatabaseProvider;
        private Provider<PhoneNumberFormatter> phoneNumberFormatterProvider;
        private Provider<ShareAppWidgetProviderSubcomponent.Factory> shareAppWidgetProviderFactoryProvider;
        private Provider<CardStore> cardStoreProvider;
        private PhotoPickerPresenterFactoryImpl photoPickerPresenterFactoryImpl;
        private Provider<AppWidgetConfigurationActivitySubcomponent.Factory> appWidgetConfigurationActivityFactoryProvider;
        private Provider<ImageStore> imageStoreProvider;
        private Provider<PhotoPickerPresenter.Factory> photoPickerPresenterFactoryProvider;
        private Provider<UpdateShareAppWidgetWorkerSubcomponent.Factory> updateShareAppWidgetWorkerFactoryProvider;
        private Provider<ItemRepository> itemRepositoryProvider;
        private Provider<ListingsRepository> listingsRepositoryProvider;
        private Provider<CardCaptureActivitySubcomponent.Factory> cardCaptureActivityFactoryProvider;
        private Provider<JsonParser> jsonParserProvider;
        private Provider<CaptureRepository> captureRepositoryProvider;
        private Provider<CardCaptureFragmentSubcomponent.Factory> cardCaptureFragmentFactoryProvider;
        private Provider<HttpModule.RequestHeaders> requestHeadersProvider;
        private Provider<CaptureUploader> captureUploaderProvider;
        private Provider<CardCaptureResultFragmentSubcomponent.Factory> cardCaptureResultFragmentFactoryProvider;
        private Provider<HttpModule.ResponseHandler> responseHandlerProvider;
        private Provider<CaptureProcessor> captureProcessorProvider;
        private Provider<CreateCardActivitySubcomponent.Factory> createCardActivityFactoryProvider;
        private Provider<ApiErrorHandler> apiErrorHandlerProvider;
        private Provider<CaptureQueue> captureQueueProvider;
        private Provider<EditActivitySubcomponent.Factory> editActivityFactoryProvider;
        private Provider<UserAgentBuilder> userAgentBuilderProvider;
        private Provider<ContactExporter.Factory> contactExporterFactoryProvider;
        private Provider<FeatureFlagActivitySubcomponent.Factory> featureFlagActivityFactoryProvider;
        private Provider<HttpClient> httpClientProvider;
        private Provider<EventTracker> eventTrackerProvider;
        private Provider<ScanActivitySubcomponent.Factory> scanActivityFactoryProvider;
        private Provider<String> baseUrlProvider;
        private Provider<SyncApi> syncApiProvider;
        private Provider<NetworkServiceManagerSubcomponent.Factory> networkServiceManagerFactoryProvider;
        private Provider<retrofit2.J> retrofitProvider;
        private Provider<CardDownloader> cardDownloaderProvider;
        private Provider<ConversionServiceSubcomponent.Factory> conversionServiceFactoryProvider;
        private Provider<ApiService> apiServiceProvider;
        private Provider<ClipboardManager> clipboardManagerProvider;
        private Provider<BootstrapServiceSubcomponent.Factory> bootstrapServiceFactoryProvider;
        private Provider<AddressApi> addressApiProvider;
        private Provider<CreateCardService> createCardServiceProvider;
        private Provider<CandidateServiceSubcomponent.Factory> candidateServiceFactoryProvider;
        private Provider<ImageUploader> imageUploaderProvider;
        private Provider<CardShareService> cardShareServiceProvider;
        private Provider<ContactsImportServiceSubcomponent.Factory> contactsImportServiceFactoryProvider;
        private Provider<ItemSyncer> itemSyncerProvider;
        private Provider<Set<FeatureFlag>> featureFlagsProvider;
        private Provider<ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceFactoryProvider;
        private Provider<AnalyticsService> analyticsServiceProvider;
        private Provider<SupportClient> supportClientProvider;
        private Provider<FirebaseTokenUpdateWorkerSubcomponent.Factory> firebaseTokenUpdateWorkerFactoryProvider;
        private Provider<ContactFinder> contactFinderProvider;
        private Provider<SupportIdentity> supportIdentityProvider;
        private Provider<HaystackFirebaseMessagingServiceSubcomponent.Factory> messagingServiceFactoryProvider;
        private Provider<PushTokenManager> pushTokenManagerProvider;
        private Provider<SupportMessenger> supportMessengerProvider;
        /**
         * Refers to this component. getSelf hands it to nested classes.
         */
        private final AppComponentImpl self = this;
        private final ServiceModule serviceModule;
        private final Application application;
        private final FirebaseModule dataModule;

        /**
         * The static get...Provider accessors let nested subcomponent classes read private
         * provider fields. They return raw Provider types, so callers must cast, as
         * createAuthenticator does. Each one returns the field as it stands. Read before
         * assignment, it yields null.
         */
        static Provider getNotificationPresenterProvider(AppComponentImpl component) {
            return component.notificationPresenterProvider;
        }

        /**
         * The address lookup service is new for each fragment, because addressLookupService is not
         * memoized.
         */
        private AddressEditorFragment injectAddressEditorFragment(AddressEditorFragment instance) {
            AddressEditorFragmentMembersInjector.injectAddressLookupService(instance, addressLookupService());
            return instance;
        }

        static Provider getNotificationChannelsProvider(AppComponentImpl component) {
            return component.notificationChannelsProvider;
        }

        /**
         * Both values come from providers at injection time, so each fragment receives whatever
         * those providers return then.
         */
        private FindContactsActivity.ContactsFragment injectContactsFragment(
                FindContactsActivity.ContactsFragment instance) {
            ContactsFragmentMembersInjector.injectContactFinder(instance, contactFinderProvider.get());
            ContactsFragmentMembersInjector.injectPhoneNumberFormatter(instance, phoneNumberFormatterProvider.get());
            return instance;
        }

        static Provider getNetworkChangeNotifierProvider(AppComponentImpl component) {
            return component.networkChangeNotifierProvider;
        }

        /**
         * Four fields are set one after another. The create-card service comes from a method call,
         * the rest from provider fields.
         */
        private CreateCardFragment injectCreateCardFragment(CreateCardFragment instance) {
            CreateCardFragmentMembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
            CreateCardFragmentMembersInjector.injectCreateCardService(instance, createSyncManager());
            CreateCardFragmentMembersInjector.injectItemRepository(instance, itemRepositoryProvider.get());
            CreateCardFragmentMembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
            return instance;
        }

        static Provider getResourcesProvider(AppComponentImpl component) {
            return component.resourcesProvider;
        }

        private ProfileSettingsFragment injectProfileSettingsFragment(ProfileSettingsFragment instance) {
            ProfileSettingsFragmentMembersInjector.injectPhoneNumberFormatter(instance,
                    phoneNumberFormatterProvider.get());
            return instance;
        }

        static Provider getCaptureQueueProvider(AppComponentImpl component) {
            return component.captureQueueProvider;
        }

        /**
         * The fragment gets the presenter factory, not a presenter. The factory is used later to
         * make presenters.
         */
        private PhotoPickerFragment injectPhotoPickerFragment(PhotoPickerFragment instance) {
            PhotoPickerFragmentMembersInjector.injectPresenterFactory(instance,
                    photoPickerPresenterFactoryProvider.get());
            return instance;
        }

        static Provider getSyncAdapterProvider(AppComponentImpl component) {
            return component.syncAdapterProvider;
        }

        /**
         * Sets the item repository, the vCard importer and the analytics service on the activity,
         * each read from its provider at injection time.
         */
        private VCardImportActivity injectVCardImportActivity(VCardImportActivity activity) {
            VCardImportActivityMembersInjector.injectItemRepository(activity, itemRepositoryProvider.get());
            VCardImportActivityMembersInjector.injectVCardImporter(activity, vCardImporterProvider.get());
            VCardImportActivityMembersInjector.injectAnalyticsService(activity, analyticsServiceProvider.get());
            return activity;
        }

        static Provider getAccountAuthenticatorServiceFactoryProvider(AppComponentImpl component) {
            return component.accountAuthenticatorServiceFactoryProvider;
        }

        static Provider getSessionManagerProvider(AppComponentImpl component) {
            return component.sessionManagerProvider;
        }

        // Injector factories for the Android classes injected through AndroidInjector
        private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            // The map stores providers, not factories. A factory is produced only when its class
            // is looked up. Every class injected through AndroidInjector needs an entry keyed by
            // its exact class, or it has no factory to look up. The casts are needed because each
            // field has a different Provider type parameter. The values are read from the fields
            // each time this method runs.
            return com.google.common.collect.u_2.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>f(38)
                    .f(FetchCardActivity.class, (javax.inject.Provider) fetchCardActivityFactoryProvider)
                    .f(PremiumActivity.class, (javax.inject.Provider) premiumActivityFactoryProvider)
                    .f(YourNotAnAdminActivity.class, (javax.inject.Provider) yourNotAnAdminActivityFactoryProvider)
                    .f(ShareAppWidgetProvider.class, (javax.inject.Provider) shareAppWidgetProviderFactoryProvider)
                    .f(AppWidgetConfigurationActivity.class,
                            (javax.inject.Provider) appWidgetConfigurationActivityFactoryProvider)
                    .f(UpdateShareAppWidgetWorker.class,
                            (javax.inject.Provider) updateShareAppWidgetWorkerFactoryProvider)
                    .f(CardCaptureActivity.class, (javax.inject.Provider) cardCaptureActivityFactoryProvider)
                    .f(CardCaptureFragment.class, (javax.inject.Provider) cardCaptureFragmentFactoryProvider)
                    .f(CardCaptureResultFragment.class,
                            (javax.inject.Provider) cardCaptureResultFragmentFactoryProvider)
                    .f(CreateCardActivity.class, (javax.inject.Provider) createCardActivityFactoryProvider)
                    .f(EditActivity.class, (javax.inject.Provider) editActivityFactoryProvider)
                    .f(FeatureFlagActivity.class, (javax.inject.Provider) featureFlagActivityFactoryProvider)
                    .f(ScanActivity.class, (javax.inject.Provider) scanActivityFactoryProvider)
                    .f(NetworkServiceManager.class, (javax.inject.Provider) networkServiceManagerFactoryProvider)
                    .f(ConversionService.class, (javax.inject.Provider) conversionServiceFactoryProvider)
                    .f(BootstrapService.class, (javax.inject.Provider) bootstrapServiceFactoryProvider)
                    .f(CandidateService.class, (javax.inject.Provider) candidateServiceFactoryProvider)
                    .f(ContactsImportService.class, (javax.inject.Provider) contactsImportServiceFactoryProvider)
                    .f(ContactsSyncAdapterService.class,
                            (javax.inject.Provider) contactsSyncAdapterServiceFactoryProvider)
                    .f(FirebaseTokenUpdateWorker.class,
                            (javax.inject.Provider) firebaseTokenUpdateWorkerFactoryProvider)
                    .f(HaystackFirebaseMessagingService.class,
                            (javax.inject.Provider) messagingServiceFactoryProvider)
                    .f(SyncStatisticsWorker.class, (javax.inject.Provider) syncStatisticsWorkerFactoryProvider)
                    .f(SendMessagesWorker.class, (javax.inject.Provider) sendMessagesWorkerFactoryProvider)
                    .f(FetchUserShareHashesWorker.class,
                            (javax.inject.Provider) fetchUserShareHashesWorkerFactoryProvider)
                    .f(RefreshWorker.class, (javax.inject.Provider) refreshWorkerFactoryProvider)
                    .f(SettingsActivity.class, (javax.inject.Provider) settingsActivityFactoryProvider)
                    .f(SettingsFragment.class, (javax.inject.Provider) settingsFragmentFactoryProvider)
                    .f(ReauthenticateActivity.class, (javax.inject.Provider) reauthenticateActivityFactoryProvider)
                    .f(ChangePasswordActivity.class, (javax.inject.Provider) changePasswordActivityFactoryProvider)
                    .f(ChangePasswordFragment.class, (javax.inject.Provider) changePasswordFragmentFactoryProvider)
                    .f(ChangeEmailActivity.class, (javax.inject.Provider) changeEmailActivityFactoryProvider)
                    .f(MainActivity.class, (javax.inject.Provider) mainActivityFactoryProvider)
                    .f(CardListFragment.class, (javax.inject.Provider) cardListFragmentFactoryProvider)
                    .f(SearchFragment.class, (javax.inject.Provider) searchFragmentFactoryProvider)
                    .f(CardDetailsActivity.class, (javax.inject.Provider) cardDetailsActivityFactoryProvider)
                    .f(ShareCardPopupActivity.class, (javax.inject.Provider) shareCardPopupActivityFactoryProvider)
                    .f(ContactInsertActivity.class, (javax.inject.Provider) contactInsertActivityFactoryProvider)
                    .f(AccountAuthenticatorService.class,
                            (javax.inject.Provider) accountAuthenticatorServiceFactoryProvider)
                    .a();
        }

        static Provider getAppWidgetConfigurationActivityFactoryProvider(AppComponentImpl component) {
            return component.appWidgetConfigurationActivityFactoryProvider;
        }

        static Provider getReauthenticateActivityFactoryProvider(AppComponentImpl component) {
            return component.reauthenticateActivityFactoryProvider;
        }

        /**
         * Builds a new lookup service on every call, reading the address API from its provider
         * each time.
         */
        private AddressLookupService addressLookupService() {
            return AddressLookupServiceFactory.provide(serviceModule, addressApiProvider.get());
        }

        static Provider getApplicationProvider(AppComponentImpl component) {
            return component.applicationProvider;
        }

        static Provider getShareHashRepositoryProvider(AppComponentImpl component) {
            return component.shareHashRepositoryProvider;
        }

        /**
         * Builds a new ImageFileStore on every call, and asks BackgroundExecutorFactory for an
         * executor each time. Callers never share one store.
         */
        private ImageFileStore imageFileStore() {
            return new ImageFileStore(application, BackgroundExecutorFactory.provide());
        }

        static Provider getListingsRepository(AppComponentImpl component) {
            return component.listingsRepositoryProvider;
        }

        static Provider getRefreshWorkerFactoryProvider(AppComponentImpl component) {
            return component.refreshWorkerFactoryProvider;
        }

        /**
         * The phone and email mappers each build their own labels from
         * ContactLabelsFactory.provide(). They share no instance.
         */
        private ContactFieldMapper phoneFieldMapper() {
            return PhoneFieldMapperFactory.provide(ContactLabelsFactory.provide());
        }

        /**
         * Static so nested classes can reach the component. It returns the same object passed in.
         */
        static AppComponentImpl getSelf(AppComponentImpl component) {
            return component.self;
        }

        static Provider getMainActivityFactoryProvider(AppComponentImpl component) {
            return component.mainActivityFactoryProvider;
        }

        private ContactFieldMapper emailFieldMapper() {
            return EmailFieldMapperFactory.provide(ContactLabelsFactory.provide());
        }

        static Provider getBootstrapServiceFactoryProvider(AppComponentImpl component) {
            return component.bootstrapServiceFactoryProvider;
        }

        static Provider getScanActivityFactoryProvider(AppComponentImpl component) {
            return component.scanActivityFactoryProvider;
        }

        /**
         * A new CardSharer on every call, with a new ImageFileStore each time. The item repository
         * is read from its provider.
         */
        private CardSharer cardSharer() {
            return new CardSharer(itemRepositoryProvider.get(), getMessagingService(),
                    ShareConfigFactory.provide(), imageFileStore());
        }

        static Provider getCandidateServiceFactoryProvider(AppComponentImpl component) {
            return component.candidateServiceFactoryProvider;
        }

        static Provider getScanServiceProvider(AppComponentImpl component) {
            return component.scanServiceProvider;
        }

        // Feature flags contributed by the individual modules
        private Set<FeatureFlag> featureFlags() {
            // Gathers the flags contributed by six factories into one Set. Every call builds the
            // set again. Under the Set contract, two flags that are equal count only once.
            return com.google.common.collect.v_2.<FeatureFlag>p(6)
                    .a(TrackingFeatureFlagFactory.provideFeatureFlag())
                    .j(CardCaptureFeatureFlagsFactory.provideFeatureFlags())
                    .j(DefaultFeatureFlagsFactory.provideFeatureFlags())
                    .a(RemoteFeatureFlagFactory.provideFeatureFlag())
                    .j(AppFeatureFlagsFactory.provideFeatureFlags())
                    .j(SettingsFeatureFlagsFactory.provideFeatureFlags()).l();
        }

        static Provider getCardCaptureActivityFactoryProvider(AppComponentImpl component) {
            return component.cardCaptureActivityFactoryProvider;
        }

        static Provider getSearchFragmentFactoryProvider(AppComponentImpl component) {
            return component.searchFragmentFactoryProvider;
        }

        /**
         * Unscoped, so each call wraps the current WorkManager provider value in a new scheduler.
         */
        private UpdateShareAppWidgetScheduler updateShareAppWidgetScheduler() {
            return new UpdateShareAppWidgetScheduler(workManagerProvider.get());
        }

        static Provider getCardCaptureFragmentFactoryProvider(AppComponentImpl component) {
            return component.cardCaptureFragmentFactoryProvider;
        }

        static Provider getSendMessagesWorkerFactoryProvider(AppComponentImpl component) {
            return component.sendMessagesWorkerFactoryProvider;
        }

        static Provider getCardCaptureResultFragmentFactoryProvider(AppComponentImpl component) {
            return component.cardCaptureResultFragmentFactoryProvider;
        }

        static Provider getFeatureFlagsProvider(AppComponentImpl component) {
            return component.featureFlagsProvider;
        }

        static Provider getCardDetailsActivityFactoryProvider(AppComponentImpl component) {
            return component.cardDetailsActivityFactoryProvider;
        }

        static Provider getSettingsActivityFactoryProvider(AppComponentImpl component) {
            return component.settingsActivityFactoryProvider;
        }

        static Provider getCardListFragmentFactoryProvider(AppComponentImpl component) {
            return component.cardListFragmentFactoryProvider;
        }

        static Provider getSettingsFragmentFactoryProvider(AppComponentImpl component) {
            return component.settingsFragmentFactoryProvider;
        }

        static Provider getItemSyncerProvider(AppComponentImpl component) {
            return component.itemSyncerProvider;
        }

        static Provider getShareAppWidgetProviderFactoryProvider(AppComponentImpl component) {
            return component.shareAppWidgetProviderFactoryProvider;
        }

        static Provider getChangeEmailActivityFactoryProvider(AppComponentImpl component) {
            return component.changeEmailActivityFactoryProvider;
        }

        static Provider getShareCardPopupActivityFactoryProvider(AppComponentImpl component) {
            return component.shareCardPopupActivityFactoryProvider;
        }
    }
}
