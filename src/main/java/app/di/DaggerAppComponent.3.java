/*
 * Builds and holds the app's object graph and uses it to fill the fields of activities, fragments,
 * services and the Application. AppComponentImpl creates one Provider per binding in its
 * constructor. Providers wrapped in DoubleCheck create their value on the first get() and return
 * that same value afterwards; plain factories are asked again on each get(). The child components
 * hold a reference to the root and read its private providers through static access methods,
 * adding bindings cached per child instance: the splash ActivityComponent, the SignInComponent
 * below it, the dialog builder and the CandidateService injector. Wiring order matters because
 * each create call captures the provider reference a field holds at that moment.
 */
package app.di;

import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.HaystackApplicationInjector;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.BusinessCardsListInjector;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.FetchCardFragmentInjector;
import com.alviRel.haystack.activities.VCardImportActivity;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;
import com.alviRel.haystack.push.PushRegistrar;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactUploader;
import com.alviRel.haystack.services.ContactUploaderFactoryFactory;
import com.alviRel.haystack.services.ItemConverter;
import com.alviRel.haystack.services.WorkScheduler;
import com.alviRel.haystack.services.messaging.MessagingWorkScheduler;
import com.alviRel.haystack.services.scan.ScanService;
import com.alviRel.haystack.ui.addressEditor.AddressEditorDialog;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragment;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragmentInjector;
import com.alviRel.haystack.ui.createCard.CreateCardFragment;
import com.alviRel.haystack.ui.createCard.CreateCardScanFragment;
import com.alviRel.haystack.ui.signIn.SplashActivity;
import com.alviRel.haystack.ui.signIn.SplashActivityInjector;
import com.alviRel.haystack.ui.signIn.providers.EmailLinkProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import io.intercom.android.sdk.push.IntercomPushClient;
import java.util.Set;

import app.analytics.Analytics;
import app.analytics.AnalyticsLogger;
import api.Api;
import app.api.ApiService;
import api.AuthApi;
import app.api.ScanApi;
import app.api.ServerStatus;
import app.api.ServerStatusFactory;
import auth.signin.EmailSignInInteractor;
import app.auth.EmailSignInInteractorFactory;
import auth.signin.ListingRepository;
import auth.signin.SessionFactory;
import app.auth.SessionInitializer;
import auth.signin.SmartLockSignInResolver;
import app.auth.SmartLockSignInResolverFactory;
import app.base.BasePresenterFragmentInjector;
import app.cards.CardDetailsFragment;
import app.cards.CardDetailsFragmentInjector;
import app.cards.CardNotesFragment;
import app.cards.CardSummaryFragment;
import app.contacts.ContactSaver;
import app.contacts.ContactSaverFactory;
import app.contacts.ContactsFlagSourceFactory;
import app.contacts.ContactsImporter;
import app.editor.BaseCardEditorFragmentInjector;
import app.featureflag.DefaultFlagSourcesFactory;
import app.featureflag.FeatureFlagSource;
import app.featureflag.FeatureFlags;
import app.home.HomeSubcomponent;
import app.forceupdate.ForceUpdateCallbacks;
import app.lifecycle.ForceUpdateCallbacksFactory;
import app.lists.ListsFlagSourcesFactory;
import app.managers.AccountManager;
import app.managers.AccountManagerFactory;
import app.managers.AppInitializer;
import app.managers.AuthManager;
import app.managers.AuthManagerFactory;
import app.managers.CandidateServiceInjector;
import app.managers.CardManager;
import app.managers.ConfigManager;
import app.managers.ConfigManagerFactory;
import app.managers.ContactsExporter;
import app.haystack.edit.CredentialsClient;
import app.haystack.edit.ShareHelper;
import app.managers.ShareLinkBuilder;
import app.managers.ShareLinkBuilderFactory;
import app.managers.SyncManager;
import app.di.SyncManagerFactory;
import app.managers.WorkSchedulerFactory;
import app.model.AppPreferences;
import app.model.AppPreferencesFactory;
import app.notifications.NotificationHelper;
import app.notifications.PushHandler;
import app.push.AndroidNotificationHelper;
import app.push.AndroidNotificationHelperFactory;
import app.di.ClockFactory;
import app.push.IntercomPushClientFactory;
import app.push.IntercomPushHandler;
import app.push.IntercomPushHandlerFactory;
import app.push.NotificationSettings;
import app.push.PushFlagSourceFactory;
import app.repository.CardCache;
import app.repository.CardCacheFactory;
import app.repository.CardRepository;
import app.repository.CardShareUseCase;
import app.repository.CardShareUseCaseFactory;
import app.repository.ProfileRepository;
import app.repository.UsageTracker;
import app.repository.UserRepository;
import app.scan.ScanProcessor;
import app.scan.ScanProcessorFactory;
import app.scan.ScanQueue;
import app.scan.ScanQueueFactory;
import app.scan.ScanServiceFactory;
import app.scan.ScanUploader;
import app.scan.ScanUploaderFactory;
import app.session.Session;
import app.share.ShareActivitySubcomponent;
import app.share.ShareFlagSourcesFactory;
import app.share.ShareReceiverSubcomponent;
import app.share.ShareSheetFragment;
import di.factory.AuthProviderFactory;
import app.signin.EmailIdentityProviderFactory;
import app.signin.EmailLinkProviderFactory;
import app.signin.GoogleIdentityProviderFactory;
import di.factory.ProviderInjector;
import di.factory.SignInComponent;
import di.factory.SignInFragment;
import di.factory.SignInPresenter;
import app.signin.SignInPresenterFactory;
import app.signin.method.SignInMethodFragment;
import app.signin.method.SignInMethodModule;
import app.signin.method.SignInMethodViewModel;
import app.signin.method.SignInMethodViewModelFactoryImpl;
import app.splash.ActivityBinder;
import app.splash.ActivityComponent;
import app.splash.ActivityFactory;
import app.splash.ActivityModule;
import app.splash.OnboardingComponent;
import app.splash.ProvideListingRepositoryFactory;
import app.syncadapter.SyncAdapterFactory;
import app.ui.ActivityLauncher;
import app.ui.CardListFragment;
import app.di.CardListFragmentInjector;
import app.ui.DefaultItemCounter;
import app.ui.DefaultItemCounterFactory;
import app.ui.DialogComponent;
import app.ui.ItemCountPolicy;
import app.ui.ItemCountPolicyFactory;
import app.ui.ItemCountStore;
import app.ui.ItemCountStoreFactory;
import app.ui.ItemCountViewModel;
import app.ui.ItemCounter;
import app.util.ImageLoader;
import app.util.NetworkMonitor;
import app.util.TimeSource;

/**
 * Groups the component implementations as private static nested classes with private constructors,
 * so only code inside this class can create them.
 */
public final class DaggerAppComponent {

    /**
     * Member injector for CandidateService, built around one AppComponentImpl; it keeps no
     * bindings of its own and pulls every value from the parent at injection time.
     */
    private static final class CandidateServiceInjectorImpl implements CandidateServiceSubcomponent {
        private final CandidateServiceInjectorImpl self = this;
        private final AppComponentImpl component;

        /**
         * Sets three members on the given service and returns the same instance. The session and
         * scan service come from the parent's DoubleCheck providers, so every service injected
         * through one AppComponentImpl shares them; the raw Provider returned by the access
         * methods is why the casts are needed.
         */
        private CandidateService injectCandidateService(CandidateService service) {
            CandidateServiceInjector.injectSession(service, (Session) AppComponentImpl.accessSessionProvider(component).get());
            // usageTracker() constructs a new UsageTracker on each call, so each injected service
            // gets its own tracker built from the shared session and network monitor.
            CandidateServiceInjector.injectTracker(service, component.usageTracker());
            CandidateServiceInjector.injectScanService(service, (ScanService) AppComponentImpl.accessScanServiceProvider(component).get());
            return service;
        }

        /**
         * The helper's return value is dropped because injection works on the instance passed in.
         */
        @Override
        public void inject(CandidateService service) {
            injectCandidateService(service);
        }

        private CandidateServiceInjectorImpl(AppComponentImpl component, CandidateService service) {
            this.component = component;
        }
    }

    /**
     * Collects the navigator a DialogComponent needs, then builds it against the same
     * AppComponentImpl; each build() creates a new DialogComponentImpl with the navigator last
     * set.
     */
    private static final class DialogComponentBuilderImpl implements DialogComponent.Builder {
        private ItemCountViewModel.Navigator navigator;
        private final AppComponentImpl component;

        @Override
        public DialogComponentBuilderImpl setNavigator(ItemCountViewModel.Navigator navigator) {
            // checkNotNull throws a NullPointerException on null, so a null navigator fails here
            // rather than at build().
            this.navigator = Preconditions.checkNotNull(navigator);
            return this;
        }

        @Override
        public DialogComponent build() {
            // If setNavigator was never called this throws IllegalStateException instead of
            // building a component with a null navigator.
            Preconditions.checkBuilderRequirement(navigator, ItemCountViewModel.Navigator.class);
            return new DialogComponentImpl(component, navigator);
        }

        private DialogComponentBuilderImpl(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Root component: each field below holds either a DoubleCheck-wrapped provider, giving one
     * shared instance for the life of this component, or a plain factory that is asked again on
     * every get(); which one is decided where the field is assigned.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider<SyncServiceSubcomponent.Factory> syncServiceSubcomponentFactoryProvider;
        private Provider<ScanService> scanServiceProvider;
        private Provider<MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;
        private Provider<AbstractThreadedSyncAdapter> syncAdapterProvider;
        private Provider<ScanServiceSubcomponent.Factory> scanServiceSubcomponentFactoryProvider;
        private Provider<AndroidNotificationHelper> androidNotificationHelperProvider;
        private Provider<UploadServiceSubcomponent.Factory> uploadServiceSubcomponentFactoryProvider;
        private Provider<NotificationHelper> notificationHelperProvider;
        private Provider<ShareActivitySubcomponent.Factory> shareActivitySubcomponentFactoryProvider;
        private Provider<IntercomPushClient> intercomPushClientProvider;
        private Provider<ShareReceiverSubcomponent.Factory> shareReceiverSubcomponentFactoryProvider;
        private Provider<IntercomPushHandler> intercomPushHandlerProvider;
        private Provider<PushHandler> pushHandlerProvider;
        private Provider<ConfigManager> configManagerProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<FeatureFlags> featureFlagsProvider;
        private Provider<com.google.firebase.FirebaseApp> firebaseAppProvider;
        private Provider<FirebaseAuth> firebaseAuthProvider;
        private Provider<ProfileRepository> profileRepositoryProvider;
        private Provider<AccountManager> accountManagerProvider;
        private Provider<CardShareUseCase> cardShareUseCaseProvider;
        private Provider<NotificationSettings> notificationSettingsProvider;
        private Provider<Set<AppInitializer>> appInitializersProvider;
        private Provider<Application> applicationProvider;
        private Provider<Analytics> analyticsProvider;
        private Provider<Set<androidx.lifecycle.LifecycleObserver>> lifecycleObserversProvider;
        private Provider<Application.ActivityLifecycleCallbacks> sessionCallbacksProvider;
        private Provider<AuthApi> authApiProvider;
        private Provider<Application.ActivityLifecycleCallbacks> trackingCallbacksProvider;
        private Provider<com.google.android.play.core.appupdate.AppUpdateManager> updateManagerProvider;
        private Provider<ForceUpdateCallbacks> forceUpdateCallbacksProvider;
        private Provider<Set<Application.ActivityLifecycleCallbacks>> activityLifecycleCallbacksProvider;
        private Provider<CardRepository> cardRepositoryProvider;
        private Provider<UserRepository> userRepositoryProvider;
        private Provider<CardCache> cardCacheProvider;
        private Provider<androidx.work.WorkManager> workManagerProvider;
        private Provider<SyncManager> syncManagerProvider;
        private Provider<HomeSubcomponent.Factory> homeSubcomponentFactoryProvider;
        private Provider<ItemConverter> itemConverterProvider;
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<AppPreferences> appPreferencesProvider;
        /**
         * Kept as a field because the module instance is created inside initNetworkBindings while
         * building the sign-in method view model factory.
         */
        private SignInMethodModule signInMethodModule;
        private Provider<NetworkMonitor> networkMonitorProvider;
        private Provider<SignInMethodViewModel.Factory> signInMethodViewModelFactoryProvider;
        private Provider<Session> sessionProvider;
        private Provider<AuthManager> authManagerProvider;
        private Provider<ItemCountPolicy> itemCountPolicyProvider;
        private Provider<ItemCountStore> itemCountStoreProvider;
        private Provider<DefaultItemCounter> defaultItemCounterProvider;
        private Provider<ItemCounter> itemCounterProvider;
        private Provider<ContactUploader.Factory> contactUploaderFactoryProvider;
        private Provider<ContactSaver> contactSaverProvider;
        private Provider<ContactsImporter> contactsImporterProvider;
        private Provider<ServerStatus> serverStatusProvider;
        private Provider<retrofit2.Retrofit> retrofitProvider;
        private Provider<WorkScheduler> workSchedulerProvider;
        private Provider<ScanApi> scanApiProvider;
        private Provider<ClipboardManager> clipboardManagerProvider;
        private Provider<ApiService> apiServiceProvider;
        private Provider<ShareLinkBuilder> shareLinkBuilderProvider;
        private Provider<ImageLoader> imageLoaderProvider;
        private Provider<ShareHelper> shareHelperProvider;
        private Provider<UsageTracker> usageTrackerProvider;
        private Provider<Set<FeatureFlagSource>> featureFlagSourcesProvider;
        private Provider<CardManager> cardManagerProvider;
        private Provider<ScanUploader> scanUploaderProvider;
        private Provider<AnalyticsLogger> analyticsLoggerProvider;
        private Provider<ScanProcessor> scanProcessorProvider;
        private Provider<PushRegistrar> pushRegistrarProvider;
        private Provider<ScanQueue> scanQueueProvider;
        /**
         * This instance, handed to child components and builders so they can reach the root's
         * providers.
         */
        private final AppComponentImpl self = this;
        /**
         * Module and Application kept past construction for methods that use them directly, such
         * as contactsExporter() passing application.
         */
        private final ServiceModule serviceModule;
        private final Application application;
        private final FirebaseModule firebaseModule;

        /**
         * Wires repositories, preferences, item counting, contact upload and saving, sharing,
         * feature flag sources and the scan pipeline. It reads provider fields it does not assign,
         * such as featureFlagsProvider, sessionProvider and apiServiceProvider; each create call
         * captures the reference the field holds at that moment, so those fields must be set
         * before this runs or the factories keep null.
         */
        private void initNetworkBindings(NetworkModule networkModule, FirebaseModule firebaseModule, ServiceModule serviceModule, Application application, Boolean enabled) {
            // Not wrapped in DoubleCheck, so each get() asks the factory again. It is used only as
            // one element source of the callbacks set on the next line, and that set is assembled
            // from its three providers each time it is requested; two equal callbacks would
            // collapse into one element.
            forceUpdateCallbacksProvider = ForceUpdateCallbacksFactory.create(featureFlagsProvider, updateManagerProvider);
            // Three single callbacks, no collection contributions.
            activityLifecycleCallbacksProvider = SetFactory.<Application.ActivityLifecycleCallbacks>builder(3, 0).addProvider(sessionCallbacksProvider).addProvider(trackingCallbacksProvider).addProvider(forceUpdateCallbacksProvider).build();
            // One CardRepository for the life of this component, built from the session, the API
            // and an IO dispatcher factory created inline.
            cardRepositoryProvider = DoubleCheck.provider(ProvideCardRepositoryFactory.create(serviceModule, sessionProvider, (javax.inject.Provider) apiServiceProvider, ProvideIoDispatcherFactory.create()));
            cardCacheProvider = DoubleCheck.provider(CardCacheFactory.create());
            syncManagerProvider = DoubleCheck.provider(SyncManagerFactory.create((javax.inject.Provider) apiServiceProvider));
            // The assignment stores the factory in the field, and the cast keeps its concrete type
            // for the AppPreferences factory below; SharedPreferences itself stays unscoped while
            // the AppPreferences built on it is shared.
            ProvideSharedPreferencesFactory sharedPreferencesFactory = (ProvideSharedPreferencesFactory) (sharedPreferencesProvider = ProvideSharedPreferencesFactory.create(applicationProvider));
            appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(applicationProvider, sharedPreferencesFactory, featureFlagsProvider));
            // The assignment inside the argument fills signInMethodModule before the view model
            // factory provider is created from it.
            signInMethodViewModelFactoryProvider = SignInMethodViewModelFactoryImpl.createFactoryProvider(signInMethodModule = SignInMethodModule.create(featureFlagsProvider));
            // One AuthManager for the component; the splash and sign-in children reach this same
            // instance through accessAuthManagerProvider.
            authManagerProvider = DoubleCheck.provider(AuthManagerFactory.create(authApiProvider));
            // Unscoped policy built from a fresh clock factory and the notification settings
            // provider.
            itemCountPolicyProvider = ItemCountPolicyFactory.create(ClockFactory.create(), notificationSettingsProvider);
            ItemCountStoreFactory itemCountStoreFactory = (ItemCountStoreFactory) (itemCountStoreProvider = ItemCountStoreFactory.create(userRepositoryProvider));
            // Two views of one binding: defaultItemCounterProvider is the plain factory and
            // itemCounterProvider wraps it in DoubleCheck. itemCounter() and the list activity
            // both read the wrapped one and so get the one cached counter, while a direct get() on
            // defaultItemCounterProvider would go to the factory again.
            itemCounterProvider = DoubleCheck.provider((Provider) (defaultItemCounterProvider = DefaultItemCounterFactory.create(featureFlagsProvider, itemCountPolicyProvider, itemCountStoreFactory)));
            // One ContactUploader.Factory for the component, fed by the session, API, usage
            // tracker and analytics providers.
            contactUploaderFactoryProvider = DoubleCheck.provider(ContactUploaderFactoryFactory.create(sessionProvider, (javax.inject.Provider) apiServiceProvider, usageTrackerProvider, analyticsProvider));
            // The main and IO dispatcher factories and the application scope factory are created
            // inline for this binding.
            contactSaverProvider = DoubleCheck.provider(ContactSaverFactory.create(ProvideMainDispatcherFactory.create(), ProvideApplicationScopeFactory.create(), sessionProvider, ProvideIoDispatcherFactory.create()));
            // One ServerStatus per component, driven by the network monitor provider.
            serverStatusProvider = DoubleCheck.provider(ServerStatusFactory.create(networkMonitorProvider));
            // One WorkScheduler per component; workScheduler() and contactsExporter() both read
            // it.
            workSchedulerProvider = DoubleCheck.provider(WorkSchedulerFactory.create(workManagerProvider));
            // Unscoped, so each get() asks the factory for the clipboard service again;
            // contactsExporter() passes this provider itself rather than a value.
            clipboardManagerProvider = ProvideClipboardManagerFactory.create(applicationProvider);
            // Same store-and-cast pattern as the preferences: the field gets the factory, and the
            // concrete ShareLinkBuilderFactory is passed straight into the share helper binding.
            ShareLinkBuilderFactory shareLinkBuilderFactory = (ShareLinkBuilderFactory) (shareLinkBuilderProvider = ShareLinkBuilderFactory.create(applicationProvider, (javax.inject.Provider) apiServiceProvider, sessionProvider, usageTrackerProvider, analyticsLoggerProvider));
            // Unscoped ShareHelper binding; other components reach it through
            // accessShareHelperProvider.
            shareHelperProvider = ProvideShareHelperFactory.create(serviceModule, applicationProvider, sessionProvider, apiServiceProvider, usageTrackerProvider, shareLinkBuilderFactory);
            // Two single sources and four collections of sources.
            featureFlagSourcesProvider = SetFactory.<FeatureFlagSource>builder(2, 4).addProvider(ContactsFlagSourceFactory.create()).addCollectionProvider(ListsFlagSourcesFactory.create()).addCollectionProvider(DefaultFlagSourcesFactory.create()).addProvider(PushFlagSourceFactory.create()).addCollectionProvider(ModuleFlagSourcesFactory.create()).addCollectionProvider(ShareFlagSourcesFactory.create()).build();
            // Builds the scan pipeline inside out: an unscoped ScanUploader over the scan API, one
            // cached ScanProcessor using it, and an unscoped ScanQueue over that processor, so
            // every queue created here draws the same processor. The nested assignments also set
            // scanUploaderProvider and scanProcessorProvider.
            scanQueueProvider = ScanQueueFactory.create(scanProcessorProvider = DoubleCheck.provider(ScanProcessorFactory.create(scanUploaderProvider = ScanUploaderFactory.create(scanApiProvider))));
        }

        /**
         * The static accessors let the child classes read private provider fields; each returns
         * whatever the field holds at call time, as a raw Provider that callers cast after get().
         */
        static Provider accessCardShareUseCaseProvider(AppComponentImpl component) {
            return component.cardShareUseCaseProvider;
        }

        /**
         * Runs after initNetworkBindings and reads scanQueueProvider and appPreferencesProvider,
         * both assigned there. Swapping the two calls in the constructor would hand ScanService
         * and the sync adapter null references.
         */
        private void initServiceBindings(NetworkModule networkModule, FirebaseModule firebaseModule, ServiceModule serviceModule, Application application, Boolean enabled) {
            // One ScanService per component; CandidateService injection reaches it through
            // accessScanServiceProvider.
            scanServiceProvider = DoubleCheck.provider(ScanServiceFactory.create(applicationProvider, scanQueueProvider, cardManagerProvider));
            // One sync adapter per component, built from the application, the shared
            // AppPreferences and the analytics logger.
            syncAdapterProvider = DoubleCheck.provider(SyncAdapterFactory.create(applicationProvider, appPreferencesProvider, analyticsLoggerProvider));
            // Same two-level pattern as the item counter: the AndroidNotificationHelper factory
            // stays unscoped, and the NotificationHelper binding is its cached view.
            notificationHelperProvider = DoubleCheck.provider((Provider) (androidNotificationHelperProvider = AndroidNotificationHelperFactory.create(applicationProvider)));
            // The local raw variable holds the same DoubleCheck provider as the field, so the push
            // handler below uses the one IntercomPushClient.
            Provider pushClientProvider = intercomPushClientProvider = DoubleCheck.provider(IntercomPushClientFactory.create());
            pushHandlerProvider = DoubleCheck.provider((Provider) (intercomPushHandlerProvider = IntercomPushHandlerFactory.create(applicationProvider, pushClientProvider)));
            // One ConfigManager per component, built over the API provider.
            configManagerProvider = DoubleCheck.provider(ConfigManagerFactory.create((javax.inject.Provider) apiServiceProvider));
            // Cached, so the card share use case created below gets the same Resources instance on
            // every get().
            resourcesProvider = DoubleCheck.provider(ProvideResourcesFactory.create(applicationProvider));
            // The inner expression creates and caches FirebaseApp first, then FirebaseAuth is
            // built and cached on top of it; both use the same firebaseModule.
            firebaseAuthProvider = DoubleCheck.provider(ProvideFirebaseAuthFactory.create(firebaseModule, firebaseAppProvider = DoubleCheck.provider(ProvideFirebaseAppFactory.create(firebaseModule))));
            // Local copy of the cached provider, so the account manager uses the same repository
            // that accessProfileRepositoryProvider exposes.
            Provider profileRepository = profileRepositoryProvider = DoubleCheck.provider(ProvideProfileRepositoryFactory.create(serviceModule, applicationProvider, sessionProvider, itemConverterProvider));
            accountManagerProvider = DoubleCheck.provider(AccountManagerFactory.create((javax.inject.Provider) apiServiceProvider, sessionProvider, profileRepository));
            // resourcesProvider has to be assigned above this line, since the factory captures the
            // field's current reference.
            cardShareUseCaseProvider = DoubleCheck.provider(CardShareUseCaseFactory.create(cardManagerProvider, analyticsLoggerProvider, resourcesProvider));
        }

        static Provider accessHomeSubcomponentFactoryProvider(AppComponentImpl component) {
            return component.homeSubcomponentFactoryProvider;
        }

        /**
         * Fills the one member the address editor needs; addressLookupService() is called on each
         * injection.
         */
        private AddressEditorFragment injectAddressEditorFragment(AddressEditorFragment fragment) {
            AddressEditorFragmentInjector.injectAddressLookupService(fragment, addressLookupService());
            return fragment;
        }

        static Provider accessProfileRepositoryProvider(AppComponentImpl component) {
            return component.profileRepositoryProvider;
        }

        /**
         * Sets fourteen members from the component's providers. Values from DoubleCheck providers,
         * such as the card cache, sync manager, auth manager and item counter, are the same
         * instances other screens get; featureFlagIntentReader() is called on each injection.
         */
        private BusinessCardsListActivity injectBusinessCardsListActivity(BusinessCardsListActivity activity) {
            BusinessCardsListInjector.injectSession(activity, sessionProvider.get());
            BusinessCardsListInjector.injectAnalytics(activity, analyticsProvider.get());
            BusinessCardsListInjector.injectCardManager(activity, cardManagerProvider.get());
            BusinessCardsListInjector.injectImageLoader(activity, imageLoaderProvider.get());
            BusinessCardsListInjector.injectUserRepository(activity, userRepositoryProvider.get());
            BusinessCardsListInjector.injectCardCache(activity, cardCacheProvider.get());
            BusinessCardsListInjector.injectSyncManager(activity, syncManagerProvider.get());
            BusinessCardsListInjector.injectAppPreferences(activity, appPreferencesProvider.get());
            BusinessCardsListInjector.injectAuthManager(activity, authManagerProvider.get());
            BusinessCardsListInjector.injectAnalyticsLogger(activity, analyticsLoggerProvider.get());
            BusinessCardsListInjector.injectItemCounter(activity, itemCounterProvider.get());
            BusinessCardsListInjector.injectFeatureFlagIntentReader(activity, featureFlagIntentReader());
            BusinessCardsListInjector.injectItemConverter(activity, itemConverterProvider.get());
            BusinessCardsListInjector.injectFeatureFlags(activity, featureFlagsProvider.get());
            return activity;
        }

        static Provider accessCardRepositoryProvider(AppComponentImpl component) {
            return component.cardRepositoryProvider;
        }

        /**
         * The list fragment receives the same cached repository, card cache and sync manager as
         * the business cards activity, so state kept in them is shared between the two.
         */
        private CardListFragment injectCardListFragment(CardListFragment fragment) {
            CardListFragmentInjector.injectCardRepository(fragment, cardRepositoryProvider.get());
            CardListFragmentInjector.injectCardCache(fragment, cardCacheProvider.get());
            CardListFragmentInjector.injectUserRepository(fragment, userRepositoryProvider.get());
            CardListFragmentInjector.injectSyncManager(fragment, syncManagerProvider.get());
            return fragment;
        }

        static Provider accessSessionProvider(AppComponentImpl component) {
            return component.sessionProvider;
        }

        /**
         * linkHandler() is called on each injection; the preferences and contact saver are the
         * shared cached instances.
         */
        private CardDetailsFragment injectCardDetailsFragment(CardDetailsFragment fragment) {
            CardDetailsFragmentInjector.injectAppPreferences(fragment, appPreferencesProvider.get());
            CardDetailsFragmentInjector.injectLinkHandler(fragment, linkHandler());
            CardDetailsFragmentInjector.injectContactSaver(fragment, contactSaverProvider.get());
            return fragment;
        }

        static Provider accessShareHelperProvider(AppComponentImpl component) {
            return component.shareHelperProvider;
        }

        /**
         * Sets the card manager through the base editor's injector; no injector specific to
         * CreateCardFragment is called.
         */
        private CreateCardFragment injectCreateCardFragment(CreateCardFragment fragment) {
            BaseCardEditorFragmentInjector.injectCardManager(fragment, cardManagerProvider.get());
            return fragment;
        }

        static Provider accessFeatureFlagsProvider(AppComponentImpl component) {
            return component.featureFlagsProvider;
        }

        /**
         * The initializers, lifecycle observers and activity callbacks are passed as providers,
         * not sets, so each set is assembled when the application calls get() on it, not here.
         */
        private HaystackApplication injectHaystackApplication(HaystackApplication application) {
            HaystackApplicationInjector.injectAndroidInjector(application, dispatchingAndroidInjector());
            HaystackApplicationInjector.injectBuildConfig(application, ProvideBuildConfigFactory.provideBuildConfig());
            HaystackApplicationInjector.injectAppInitializers(application, appInitializersProvider);
            HaystackApplicationInjector.injectLifecycleObservers(application, lifecycleObserversProvider);
            HaystackApplicationInjector.injectActivityLifecycleCallbacks(application, activityLifecycleCallbacksProvider);
            return application;
        }

        static Provider accessFirebaseAuthProvider(AppComponentImpl component) {
            return component.firebaseAuthProvider;
        }

        /**
         * Session and card manager come from the root's providers; nothing is cached per fragment.
         */
        private FetchCardActivity.CardFragment injectFetchCardFragment(FetchCardActivity.CardFragment fragment) {
            FetchCardFragmentInjector.injectSession(fragment, sessionProvider.get());
            FetchCardFragmentInjector.injectCardManager(fragment, cardManagerProvider.get());
            return fragment;
        }

        /**
         * Each public inject method forwards to its private helper and drops the returned object,
         * because the helper works on the instance passed in.
         */
        @Override
        public void inject(VCardImportActivity activity) {
            injectVCardImportActivity(activity);
        }

        @Override
        public void inject(BusinessCardsListActivity activity) {
            injectBusinessCardsListActivity(activity);
        }

        @Override
        public NetworkMonitor networkMonitor() {
            return networkMonitorProvider.get();
        }

        /**
         * Returns a new child component on each call, bound to this root.
         */
        @Override
        public OnboardingComponent onboardingComponent() {
            return new OnboardingComponentImpl(self);
        }

        /**
         * Each call creates a new SplashComponentImpl with its own ActivityModule and its own
         * cached launcher, credentials client and listing repository, so two calls never share
         * those.
         */
        @Override
        public ActivityComponent activityComponent() {
            return new SplashComponentImpl(self);
        }

        @Override
        public void inject(FindContactsActivity.ContactsFragment fragment) {
            injectContactsFragment(fragment);
        }

        @Override
        public void inject(AddressEditorFragment fragment) {
            injectAddressEditorFragment(fragment);
        }

        @Override
        public void inject(CardSummaryFragment fragment) {}

        @Override
        public void inject(CreateCardFragment fragment) {
            injectCreateCardFragment(fragment);
        }

        /**
         * A new builder per call; setNavigator must be called before build().
         */
        @Override
        public DialogComponent.Builder dialogComponentBuilder() {
            return new DialogComponentBuilderImpl(self);
        }

        /**
         * Not cached: each call constructs a MessagingWorkScheduler from the WorkManager in
         * workManagerProvider and the main dispatcher.
         */
        @Override
        public MessagingWorkScheduler messagingWorkScheduler() {
            return new MessagingWorkScheduler(workManagerProvider.get(), ProvideMainDispatcherFactory.provideMainDispatcher());
        }

        @Override
        public void inject(SignInMethodFragment fragment) {
            injectSignInMethodFragment(fragment);
        }

        @Override
        public AnalyticsLogger analyticsLogger() {
            return analyticsLoggerProvider.get();
        }

        @Override
        public void inject(CardDetailsFragment fragment) {
            injectCardDetailsFragment(fragment);
        }

        @Override
        public void inject(AddressEditorDialog dialog) {
            injectAddressEditorDialog(dialog);
        }

        @Override
        public void inject(CardNotesFragment fragment) {}

        @Override
        public Session session() {
            return sessionProvider.get();
        }

        @Override
        public ContactSaver contactSaver() {
            return contactSaverProvider.get();
        }

        /**
         * Builds a new exporter on every call. The clipboard is passed as its provider, so it is
         * looked up when the exporter asks for it, and each exporter gets a new TimeSource.
         */
        public ContactsExporter contactsExporter() {
            return new ContactsExporter(application, sessionProvider.get(), appPreferencesProvider.get(), cardManagerProvider.get(), contactSaverProvider.get(), workSchedulerProvider.get(), new TimeSource(), clipboardManagerProvider, versionName());
        }

        @Override
        public void inject(CreateCardScanFragment fragment) {
            injectCreateCardScanFragment(fragment);
        }

        @Override
        public AppPreferences appPreferences() {
            return appPreferencesProvider.get();
        }

        /**
         * Constructs a new UsageTracker on each call from the current session and network monitor
         * rather than returning a cached one.
         */
        @Override
        public UsageTracker usageTracker() {
            return new UsageTracker(sessionProvider.get(), networkMonitorProvider.get());
        }

        @Override
        public UserRepository userRepository() {
            return userRepositoryProvider.get();
        }

        @Override
        public ServerStatus serverStatus() {
            return serverStatusProvider.get();
        }

        @Override
        public void inject(FetchCardActivity.CardFragment fragment) {
            injectFetchCardFragment(fragment);
        }

        @Override
        public ItemCounter itemCounter() {
            return itemCounterProvider.get();
        }

        @Override
        public void inject(ShareSheetFragment fragment) {
            injectShareSheetFragment(fragment);
        }

        /**
         * The API binding is typed as ApiService here and returned under the Api interface.
         */
        @Override
        public Api api() {
            return apiServiceProvider.get();
        }

        @Override
        public void inject(CardListFragment fragment) {
            injectCardListFragment(fragment);
        }

        @Override
        public void inject(HaystackApplication application) {
            injectHaystackApplication(application);
        }

        @Override
        public WorkScheduler workScheduler() {
            return workSchedulerProvider.get();
        }

        @Override
        public CardCache cardCache() {
            return cardCacheProvider.get();
        }

        @Override
        public ContactsImporter contactsImporter() {
            return contactsImporterProvider.get();
        }

        /**
         * Runs six init steps in a fixed order. initNetworkBindings and initServiceBindings read
         * provider fields they do not assign, and initServiceBindings also depends on providers
         * initNetworkBindings creates. The module and application fields are stored first so they
         * are set before any step runs.
         */
        private AppComponentImpl(NetworkModule networkModule, FirebaseModule firebaseModule, ServiceModule serviceModule, Application application, Boolean enabled) {
            this.serviceModule = serviceModule;
            this.application = application;
            this.firebaseModule = firebaseModule;
            initRepositoryBindings(networkModule, firebaseModule, serviceModule, application, enabled);
            initServiceFactories(networkModule, firebaseModule, serviceModule, application, enabled);
            initViewModelBindings(networkModule, firebaseModule, serviceModule, application, enabled);
            initDataBindings(networkModule, firebaseModule, serviceModule, application, enabled);
            initNetworkBindings(networkModule, firebaseModule, serviceModule, application, enabled);
            initServiceBindings(networkModule, firebaseModule, serviceModule, application, enabled);
        }
    }

    /**
     * Child component for the splash flow: holds three bindings cached per instance and reaches
     * the root through component for everything else.
     */
    private static final class SplashComponentImpl implements ActivityComponent {
        private Provider<ActivityLauncher> activityLauncherProvider;
        private Provider<CredentialsClient> credentialsClientProvider;
        private Provider<ListingRepository> listingRepositoryProvider;
        private final SplashComponentImpl self = this;
        private final AppComponentImpl component;
        private final ActivityModule activityModule;

        /**
         * Accessors for the sign-in child, which reads these private providers while wiring its
         * own bindings.
         */
        static Provider accessActivityLauncherProvider(SplashComponentImpl splashComponent) {
            return splashComponent.activityLauncherProvider;
        }

        static Provider accessListingRepositoryProvider(SplashComponentImpl splashComponent) {
            return splashComponent.listingRepositoryProvider;
        }

        static Provider accessCredentialsClientProvider(SplashComponentImpl splashComponent) {
            return splashComponent.credentialsClientProvider;
        }

        /**
         * The launcher is created first because the credentials client takes it; the local raw
         * variable is the same cached provider as the field.
         */
        private void initSplashBindings() {
            Provider activityLauncher = activityLauncherProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
            credentialsClientProvider = DoubleCheck.provider(ActivityBinder.create(activityModule, activityLauncher, AppComponentImpl.accessSignInOptionsProvider(component)));
            // The listing repository uses the root's auth manager provider, so it shares the
            // root's single cached AuthManager.
            listingRepositoryProvider = DoubleCheck.provider(ProvideListingRepositoryFactory.create(activityModule, AppComponentImpl.accessAuthManagerProvider(component)));
        }

        /**
         * The user repository and auth manager come from the root; the activity launcher is this
         * component's own cached one.
         */
        private SplashActivity injectSplashActivity(SplashActivity activity) {
            SplashActivityInjector.injectUserRepository(activity, (UserRepository) AppComponentImpl.accessUserRepositoryProvider(component).get());
            SplashActivityInjector.injectAuthManager(activity, (AuthManager) AppComponentImpl.accessAuthManagerProvider(component).get());
            SplashActivityInjector.injectActivityLauncher(activity, activityLauncherProvider.get());
            return activity;
        }

        /**
         * Each call creates a new sign-in component tied to both the root and this splash
         * component, so its Google provider uses this component's activity launcher.
         */
        @Override
        public SignInComponent signInComponent() {
            return new SignInProvidersComponentImpl(component, self);
        }

        @Override
        public void injectSplash(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        /**
         * The module is created before initSplashBindings because every splash binding takes it.
         */
        private SplashComponentImpl(AppComponentImpl component) {
            this.component = component;
            this.activityModule = new ActivityModule();
            initSplashBindings();
        }
    }

    /**
     * Sign-in child of the splash component: wires the identity providers, the smart lock resolver
     * and the presenter, each cached per instance, using providers from both parents.
     */
    private static final class SignInProvidersComponentImpl implements SignInComponent {
        private Provider<EmailSignInInteractor> emailSignInInteractorProvider;
        private Provider<SessionInitializer> sessionInitializerProvider;
        private Provider<GoogleProvider> googleProvider;
        private Provider<IdentityProvider> googleIdentityProvider;
        private Provider<EmailLinkProvider> emailLinkProvider;
        private Provider<IdentityProvider> emailIdentityProvider;
        private Provider<SmartLockSignInResolver> smartLockSignInResolverProvider;
        private Provider<SignInPresenter> signInPresenterProvider;
        private final SignInProvidersComponentImpl self = this;
        private final AppComponentImpl component;
        private final SplashComponentImpl parentComponent;

        /**
         * The email interactor, session initializer and both identity providers are assigned
         * before the resolver line, because the resolver takes all four and the presenter takes
         * the resolver.
         */
        private void initSignInBindings() {
            emailSignInInteractorProvider = DoubleCheck.provider(EmailSignInInteractorFactory.create(AppComponentImpl.accessAuthManagerProvider(component), AppComponentImpl.accessFirebaseAuthProvider(component), AppComponentImpl.accessUserRepositoryProvider(component), AppComponentImpl.accessAuthApiProvider(component)));
            sessionInitializerProvider = DoubleCheck.provider(SessionFactory.create(AppComponentImpl.accessFirebaseAuthProvider(component), AppComponentImpl.accessUserRepositoryProvider(component), AppComponentImpl.accessAuthApiProvider(component), ProvideApplicationScopeFactory.create(), ProvideDefaultDispatcherFactory.create()));
            // The inner assignment caches the GoogleProvider in its own field before wrapping it
            // as an IdentityProvider, so the fragment injection below and the identity provider
            // draw from the same cached provider.
            googleIdentityProvider = DoubleCheck.provider(GoogleIdentityProviderFactory.create(googleProvider = DoubleCheck.provider(AuthProviderFactory.create(AppComponentImpl.accessSignInOptionsProvider(component), SplashComponentImpl.accessActivityLauncherProvider(parentComponent)))));
            // Same pattern for email: emailLinkProvider is cached in its field and also wrapped as
            // the email IdentityProvider.
            emailIdentityProvider = DoubleCheck.provider(EmailIdentityProviderFactory.create(emailLinkProvider = DoubleCheck.provider(EmailLinkProviderFactory.create())));
            // The resolver is stored in its field while being passed to the presenter factory; the
            // presenter also gets the splash listing repository and the root user repository.
            signInPresenterProvider = DoubleCheck.provider(SignInPresenterFactory.create(smartLockSignInResolverProvider = DoubleCheck.provider(SmartLockSignInResolverFactory.create(AppComponentImpl.accessUserRepositoryProvider(component), SplashComponentImpl.accessCredentialsClientProvider(parentComponent), emailSignInInteractorProvider, sessionInitializerProvider, googleIdentityProvider, emailIdentityProvider)), SplashComponentImpl.accessListingRepositoryProvider(parentComponent), AppComponentImpl.accessUserRepositoryProvider(component)));
        }

        /**
         * Sets the presenter and four more members. googleProvider and emailLinkProvider are the
         * cached instances built in initSignInBindings, which the constructor has already run.
         */
        private SignInFragment injectSignInProviders(SignInFragment fragment) {
            BasePresenterFragmentInjector.injectPresenter(fragment, signInPresenterProvider.get());
            ProviderInjector.injectStore(fragment, (AuthManager) AppComponentImpl.accessAuthManagerProvider(component).get());
            ProviderInjector.injectAuthProvider(fragment, googleProvider.get());
            ProviderInjector.injectSignInProvider(fragment, emailLinkProvider.get());
            ProviderInjector.injectSession(fragment, (AnalyticsLogger) AppComponentImpl.accessAnalyticsLoggerProvider(component).get());
            return fragment;
        }

        @Override
        public void inject(SignInFragment target) {
            injectSignInProviders(target);
        }

        /**
         * Stores both parents before initSignInBindings, which reads providers from each.
         */
        private SignInProvidersComponentImpl(AppComponentImpl component, SplashComponentImpl parentComponent) {
            this.component = component;
            this.parentComponent = parentComponent;
            initSignInBindings();
        }
    }
}
