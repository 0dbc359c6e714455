/*
 * Wires the application's object graph with Dagger. AppComponentImpl turns the Application, API
 * URL and API config modules into a web of providers, and nested component and factory classes
 * build narrower graphs that borrow those providers. The constructor runs four initialize steps in
 * a fixed order. Each factory's create receives the current value of the provider fields passed to
 * it, so every field must be assigned before a later step hands it on. Providers wrapped in
 * DoubleCheck cache their first value for the life of the component, while unwrapped ones go back
 * to their factory on every get. Child components reach parent state through static accessors on
 * AppComponentImpl, so a cached binding such as the API client is one instance shared by the app
 * and its services.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.work.WorkManager;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.scan.ScanService;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import java.util.Set;

/**
 * Builds the Dagger component for the application object graph.
 */
public final class DaggerAppComponent {

    /**
     * Child graph for the detail screen. It keeps references to the app and detail-host components
     * and builds its own cached repository and presenter. Every DetailView injected through one
     * instance therefore receives the same presenter, and a new instance starts with a new
     * repository and presenter pair.
     */
    private static final class DetailComponentImpl implements detail.DetailComponent {
        private Provider<repository.DetailRepository> detailRepositoryProvider;
        private Provider<detail.DetailPresenter> detailPresenterProvider;
        private final DetailComponentImpl detailComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final DetailHostComponentImpl detailHostComponentImpl;

        /**
         * Builds the chain from the inside out. The repository provider is assigned as an argument
         * of the presenter factory, so it is set before the presenter provider exists. Both are
         * DoubleCheck-wrapped: the first presenter get creates the repository from the app
         * component's card store, then the presenter from the module and that repository, and
         * later gets return the cached objects.
         */
        private void initialize(detail.DetailModule detailModule) {
            detailPresenterProvider = DoubleCheck.provider(detail.DetailModule_ProvidePresenterFactory.create(detailModule,
                    detailRepositoryProvider = DoubleCheck.provider(repository.DetailRepository_Factory.create(
                            AppComponentImpl.cardStoreProvider(appComponentImpl)))));
        }

        /**
         * Sets the presenter through the PresenterFragment members injector, so the view receives
         * this component's cached presenter. It returns the same view it was given.
         */
        private detail.DetailView injectDetailView(detail.DetailView view) {
            mvp.PresenterFragment_MembersInjector.injectPresenter(view, detailPresenterProvider.get());
            return view;
        }

        /**
         * Public entry point that discards the returned view; all the work happens in
         * injectDetailView.
         */
        @Override
        public void inject(detail.DetailView view) {
            injectDetailView(view);
        }

        /**
         * The parent references are stored before initialize runs, because initialize reads
         * appComponentImpl to reach the card store.
         */
        private DetailComponentImpl(AppComponentImpl appComponentImpl, DetailHostComponentImpl detailHostComponentImpl,
                detail.DetailModule detailModule) {
            this.appComponentImpl = appComponentImpl;
            this.detailHostComponentImpl = detailHostComponentImpl;
            initialize(detailModule);
        }
    }

    /**
     * Injects a CandidateService with members drawn entirely from the app graph. It creates no
     * providers of its own, so everything injected comes from the parent component.
     */
    private static final class CandidateServiceComponentImpl implements app.di.CandidateServiceComponent {
        private final CandidateServiceComponentImpl candidateServiceComponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * Sets three members in order. The API client and the scan service come from the parent's
         * providers; these are raw Providers, so each Object result is cast. The API client
         * provider is DoubleCheck-wrapped, so every service shares one client. The account manager
         * comes from a fresh call to accountManager on the parent.
         */
        private CandidateService injectCandidateService(CandidateService service) {
            background.CandidateService_MembersInjector.injectApiClient(service,
                    (api.ApiClient) AppComponentImpl.apiClientProvider(appComponentImpl).get());
            background.CandidateService_MembersInjector.injectAccountManager(service, appComponentImpl.accountManager());
            background.CandidateService_MembersInjector.injectScanService(service,
                    (ScanService) AppComponentImpl.scanServiceProvider(appComponentImpl).get());
            return service;
        }

        @Override
        public void inject(CandidateService service) {
            injectCandidateService(service);
        }

        private CandidateServiceComponentImpl(AppComponentImpl appComponentImpl, CandidateService service) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Creates one create-card child component per step. It passes both the app component and the
     * create-card activity component, so the child can use providers from either level.
     */
    private static final class CreateCardComponentFactory implements createcard.CreateCardComponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final CreateCardActivityComponentImpl createCardActivityComponentImpl;

        @Override
        public createcard.CreateCardComponent create(com.alviRel.haystack.ui.createCard.CreateCardStep step) {
            // A null step fails here with NullPointerException before anything is built. Each
            // successful call returns a new component, so state scoped to one component is not
            // shared between calls.
            Preconditions.checkNotNull(step);
            return new CreateCardComponentImpl(appComponentImpl, createCardActivityComponentImpl, step);
        }

        private CreateCardComponentFactory(AppComponentImpl appComponentImpl,
                CreateCardActivityComponentImpl createCardActivityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.createCardActivityComponentImpl = createCardActivityComponentImpl;
        }
    }

    /**
     * Returned by the app component's appWidgetConfigurationComponentFactoryProvider. It holds
     * only the app component, so every child it creates shares the application-wide cached
     * objects.
     */
    private static final class AppWidgetConfigurationComponentFactory
            implements appwidget.AppWidgetConfigurationComponent.Factory {
        private final AppComponentImpl appComponentImpl;

        @Override
        public appwidget.AppWidgetConfigurationComponent create(AppWidgetConfigurationActivity activity) {
            // A null activity fails with NullPointerException; otherwise each call builds a new
            // child component for the activity it is given.
            Preconditions.checkNotNull(activity);
            return new AppWidgetConfigurationComponentImpl(appComponentImpl, activity);
        }

        private AppWidgetConfigurationComponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Root graph. It holds a provider for each binding. Most long-lived services are
     * DoubleCheck-wrapped and tied to this instance, while the subcomponent factory providers
     * build a new factory on every get.
     */
    private static final class AppComponentImpl implements app.di.AppComponent {
        private Provider<app.di.WidgetServiceComponent.Factory> widgetServiceComponentFactoryProvider;
        private Provider<cards.CardListComponent.Factory> cardListComponentFactoryProvider;
        private Provider<contacts.ContactsRepository> contactsRepositoryProvider;
        private Provider<background.ReminderScheduler> reminderSchedulerProvider;
        private Provider<cards.CardDetailComponent.Factory> cardDetailComponentFactoryProvider;
        private Provider<editor.EditorComponent.Factory> editorComponentFactoryProvider;
        private Provider<FirebaseApp> secondaryFirebaseAppProvider;
        private Provider<FirebaseAuth> secondaryFirebaseAuthProvider;
        private Provider<background.SyncRunner> syncRunnerProvider;
        private Provider<auth.SignOutHandler> signOutHandlerProvider;
        private Provider<scanner.ScannerComponent.Factory> scannerComponentFactoryProvider;
        private Provider<network.NetworkSettings> networkSettingsProvider;
        private Provider<lifecycle.ForegroundWorkTrigger> foregroundWorkTriggerProvider;
        private Provider<lifecycle.ForegroundCallbacks> foregroundCallbacksProvider;
        private Provider<ConnectivityManager> connectivityManagerProvider;
        /**
         * Two fields share the ActivityLifecycleCallbacks type. This one caches the foreground
         * callbacks built in initialize4; trackerLifecycleCallbacksProvider caches the
         * activity-tracker callbacks.
         */
        private Provider<Application.ActivityLifecycleCallbacks> foregroundLifecycleCallbacksProvider;
        private Provider<network.ConnectivityMonitor> connectivityMonitorProvider;
        private Provider<lifecycle.ActivityTracker> activityTrackerProvider;
        private Provider<device.DeviceIdStore> deviceIdStoreProvider;
        private Provider<lifecycle.ActivityTrackerCallbacks> activityTrackerCallbacksProvider;
        private Provider<device.AppVersionInfo> appVersionInfoProvider;
        private Provider<Application.ActivityLifecycleCallbacks> trackerLifecycleCallbacksProvider;
        private Provider<FirebaseOptions> firebaseOptionsProvider;
        private Provider<prefs.PreferenceStore> preferenceStoreProvider;
        private Provider<FirebaseApp> firebaseAppProvider;
        private Provider<preferences.SettingsRepository> settingsRepositoryProvider;
        private Provider<FirebaseAuth> firebaseAuthProvider;
        private Provider<Set<Application.ActivityLifecycleCallbacks>> activityLifecycleCallbacksProvider;
        private Provider<auth.FirebaseUserSource> firebaseUserSourceProvider;
        private Provider<auth.AccountLinker> accountLinkerProvider;
        private Provider<auth.UserSession> userSessionProvider;
        private Provider<auth.ReauthHandler> reauthHandlerProvider;
        private Provider<screens.LaunchComponent.Factory> launchComponentFactoryProvider;
        private Provider<WorkManager> workManagerProvider;
        private Provider<background.ImportManager> importManagerProvider;
        private Provider<com.alviRel.haystack.services.ServiceLauncher> serviceLauncherProvider;
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<screens.IntroComponent.Factory> introComponentFactoryProvider;
        private Provider<api.ApiEndpoint> apiEndpointProvider;
        private Provider<images.ImageCache> imageCacheProvider;
        private Provider<profile.ProfileComponent.Factory> profileComponentFactoryProvider;
        private Provider<appwidget.AppWidgetUpdateComponent.Factory> appWidgetUpdateComponentFactoryProvider;
        private Provider<ocr.TextRecognizer> textRecognizerProvider;
        private Provider<app.di.CreateCardActivityComponent.Factory> createCardActivityComponentFactoryProvider;
        private Provider<home.HomeComponent.Factory> homeComponentFactoryProvider;
        private Provider<com.alviRel.haystack.services.ServiceComponent.Factory> serviceComponentFactoryProvider;
        private Provider<contacts.ContactsComponent.Factory> contactsComponentFactoryProvider;
        private Provider<app.di.SyncServiceComponent.Factory> syncServiceComponentFactoryProvider;
        private Provider<network.ApiGateway> apiGatewayProvider;
        private Provider<app.di.UploadServiceComponent.Factory> uploadServiceComponentFactoryProvider;
        private Provider<app.di.DownloadServiceComponent.Factory> downloadServiceComponentFactoryProvider;
        private Provider<tracking.EventTracker> eventTrackerProvider;
        private Provider<screens.WelcomeComponent.Factory> welcomeComponentFactoryProvider;
        private Provider<appwidget.AppWidgetProviderComponent.Factory> appWidgetProviderComponentFactoryProvider;
        private Provider<appwidget.AppWidgetConfigurationComponent.Factory> appWidgetConfigurationComponentFactoryProvider;
        private Provider<di.factory.SignInComponent.Factory> signInComponentFactoryProvider;
        private Provider<signin.SignInEmailComponent.Factory> signInEmailComponentFactoryProvider;
        private Provider<signin.SignInPasswordComponent.Factory> signInPasswordComponentFactoryProvider;
        private Provider<onboarding.OnboardingComponent.Factory> onboardingComponentFactoryProvider;
        private Provider<app.di.MessagingServiceComponent.Factory> messagingServiceComponentFactoryProvider;
        private Provider<app.di.BootReceiverComponent.Factory> bootReceiverComponentFactoryProvider;
        private Provider<app.di.CandidateServiceComponent.Factory> candidateServiceComponentFactoryProvider;
        private Provider<app.di.ExportServiceComponent.Factory> exportServiceComponentFactoryProvider;
        private Provider<app.di.ImportServiceComponent.Factory> importServiceComponentFactoryProvider;
        private Provider<app.di.ShareReceiverComponent.Factory> shareReceiverComponentFactoryProvider;
        private Provider<app.di.AlarmReceiverComponent.Factory> alarmReceiverComponentFactoryProvider;
        private Provider<app.di.UpdateReceiverComponent.Factory> updateReceiverComponentFactoryProvider;
        private Provider<share.ShareComponent.Factory> shareComponentFactoryProvider;
        private Provider<share.ShareTargetComponent.Factory> shareTargetComponentFactoryProvider;
        private Provider<search.SearchComponent.Factory> searchComponentFactoryProvider;
        private Provider<notifications.NotificationsComponent.Factory> notificationsComponentFactoryProvider;
        private Provider<accounts.AccountsComponent.Factory> accountsComponentFactoryProvider;
        private Provider<tags.TagsComponent.Factory> tagsComponentFactoryProvider;
        private Provider<groups.GroupsComponent.Factory> groupsComponentFactoryProvider;
        private Provider<screens.TutorialComponent.Factory> tutorialComponentFactoryProvider;
        private Provider<login.LoginComponent.Factory> loginComponentFactoryProvider;
        /**
         * Raw Provider fields: get returns Object, so callers such as
         * CandidateServiceComponentImpl cast the result. Where a factory's create needs the
         * concrete factory type, initialize3 and initialize4 keep a typed local.
         */
        private Provider installationStoreProvider;
        private Provider applicationProvider;
        private Provider deviceHeadersProvider;
        private Provider requestHeadersProvider;
        private Provider httpClientConfigProvider;
        private Provider httpCacheProvider;
        private Provider apiClientProvider;
        private Provider requestQueueProvider;
        private Provider tokenSourceProvider;
        private Provider userIdSourceProvider;
        private Provider authHeaderInterceptorProvider;
        private Provider deviceHeaderInterceptorProvider;
        private Provider interceptorChainProvider;
        private Provider userAgentInterceptorProvider;
        private Provider httpClientProvider;
        private Provider httpClientBuilderProvider;
        private Provider timeSourceProvider;
        private Provider authApiProvider;
        private Provider uploadManagerProvider;
        private Provider periodicWorkProvider;
        private Provider workSchedulerProvider;
        private Provider syncStarterProvider;
        private Provider syncInitializerProvider;
        private Provider pushTokenInitializerProvider;
        private Provider pushTokenUploaderProvider;
        private Provider contactChangeObserverProvider;
        private Provider contactsReaderProvider;
        private Provider contactsPermissionProvider;
        private Provider contactsSyncProvider;
        private Provider notificationInitializerProvider;
        private Provider widgetRefresherProvider;
        private Provider widgetInitializerProvider;
        private Provider shortcutLoaderProvider;
        private Provider shortcutInitializerProvider;
        /**
         * Set provider of startup initializers, assembled in initialize4 from five individual
         * providers.
         */
        private Provider initializersProvider;
        private Provider cacheCleanerProvider;
        private Provider cleanupObserverProvider;
        private Provider contactsSyncObserverProvider;
        /**
         * Set provider of three observers, assembled in initialize4.
         */
        private Provider observersProvider;
        /**
         * Kept as a field, as well as being passed to the initialize steps, so the static
         * apiConfigFactory accessor can hand it to children.
         */
        private final api.ApiConfigFactory apiConfigFactory;
        /**
         * Used directly by helpers such as userAgent and widgetManager. The same object is also
         * wrapped by applicationProvider for the factories.
         */
        private final Application application;

        /**
         * Assigns the two fields, then runs the four initialize steps in this order. The order
         * matters: initialize3 passes firebaseAuthProvider and connectivityMonitorProvider, set in
         * initialize2, into new factories, and initialize4 passes syncStarterProvider from
         * initialize3. Running a step early would hand still-null fields to those factories.
         */
        private AppComponentImpl(app.di.ApiUrls apiUrls, api.ApiConfigFactory apiConfigFactory,
                app.di.ClockModule clockModule, Application application, Boolean isDebug) {
            this.application = application;
            this.apiConfigFactory = apiConfigFactory;
            initialize(apiUrls, apiConfigFactory, clockModule, application, isDebug);
            initialize2(apiUrls, apiConfigFactory, clockModule, application, isDebug);
            initialize3(apiUrls, apiConfigFactory, clockModule, application, isDebug);
            initialize4(apiUrls, apiConfigFactory, clockModule, application, isDebug);
        }

        /**
         * Returns its argument unchanged. The anonymous providers in initialize use it to pass the
         * enclosing AppComponentImpl.this to each factory they build.
         */
        static AppComponentImpl appComponentImpl(AppComponentImpl component) {
            return component;
        }

        /**
         * The static accessors return the provider field as it currently stands, giving nested
         * component classes access to shared bindings. The API client provider returned here is
         * DoubleCheck-wrapped, so every child sees one client.
         */
        static Provider apiClientProvider(AppComponentImpl component) {
            return component.apiClientProvider;
        }

        /**
         * The provider returned here builds a new CardListComponentFactory on each get rather than
         * caching one.
         */
        static Provider cardListComponentFactoryProvider(AppComponentImpl component) {
            return component.cardListComponentFactoryProvider;
        }

        /**
         * The repository behind this provider is cached, so children get the same object that
         * ContactsSync and contactsImporter use.
         */
        static Provider contactsRepositoryProvider(AppComponentImpl component) {
            return component.contactsRepositoryProvider;
        }

        static Provider cardDetailComponentFactoryProvider(AppComponentImpl component) {
            return component.cardDetailComponentFactoryProvider;
        }

        static Provider widgetServiceComponentFactoryProvider(AppComponentImpl component) {
            return component.widgetServiceComponentFactoryProvider;
        }

        /**
         * The gateway is cached. Its first get also builds the HTTP client and client builder that
         * initialize3 chains into it.
         */
        static Provider apiGatewayProvider(AppComponentImpl component) {
            return component.apiGatewayProvider;
        }

        static Provider appWidgetUpdateComponentFactoryProvider(AppComponentImpl component) {
            return component.appWidgetUpdateComponentFactoryProvider;
        }

        static Provider scannerComponentFactoryProvider(AppComponentImpl component) {
            return component.scannerComponentFactoryProvider;
        }

        static Provider reauthHandlerProvider(AppComponentImpl component) {
            return component.reauthHandlerProvider;
        }

        static Provider uploadServiceComponentFactoryProvider(AppComponentImpl component) {
            return component.uploadServiceComponentFactoryProvider;
        }

        /**
         * Cached tracker whose first get pulls in the user session and the upload manager.
         */
        static Provider eventTrackerProvider(AppComponentImpl component) {
            return component.eventTrackerProvider;
        }

        static Provider downloadServiceComponentFactoryProvider(AppComponentImpl component) {
            return component.downloadServiceComponentFactoryProvider;
        }

        static Provider importManagerProvider(AppComponentImpl component) {
            return component.importManagerProvider;
        }

        static Provider syncServiceComponentFactoryProvider(AppComponentImpl component) {
            return component.syncServiceComponentFactoryProvider;
        }

        static Provider imageCacheProvider(AppComponentImpl component) {
            return component.imageCacheProvider;
        }

        static Provider createCardActivityComponentFactoryProvider(AppComponentImpl component) {
            return component.createCardActivityComponentFactoryProvider;
        }

        static Provider introComponentFactoryProvider(AppComponentImpl component) {
            return component.introComponentFactoryProvider;
        }

        static Provider homeComponentFactoryProvider(AppComponentImpl component) {
            return component.homeComponentFactoryProvider;
        }

        /**
         * Calls through to the instance method, which builds a new injector on every call.
         */
        static DispatchingAndroidInjector dispatchingAndroidInjector(AppComponentImpl component) {
            return component.dispatchingAndroidInjector();
        }

        static Provider syncRunnerProvider(AppComponentImpl component) {
            return component.syncRunnerProvider;
        }

        /**
         * Calls through to the instance method, so each call asks the module again for a manager
         * instead of reusing a cached one.
         */
        static widgethost.WidgetManager widgetManager(AppComponentImpl component) {
            return component.widgetManager();
        }

        static Provider reminderSchedulerProvider(AppComponentImpl component) {
            return component.reminderSchedulerProvider;
        }

        /**
         * Paired with quickScanOptions below: both return the ScanOptions type, each routed to its
         * own instance method, so a child chooses which configuration it receives.
         */
        static scanner.ScanOptions scanOptions(AppComponentImpl component) {
            return component.scanOptions();
        }

        static Provider serviceComponentFactoryProvider(AppComponentImpl component) {
            return component.serviceComponentFactoryProvider;
        }

        static scanner.ScanOptions quickScanOptions(AppComponentImpl component) {
            return component.quickScanOptions();
        }

        static Provider contactsComponentFactoryProvider(AppComponentImpl component) {
            return component.contactsComponentFactoryProvider;
        }

        static appwidget.WidgetRenderer widgetRenderer(AppComponentImpl component) {
            return component.widgetRenderer();
        }

        static Provider launchComponentFactoryProvider(AppComponentImpl component) {
            return component.launchComponentFactoryProvider;
        }

        /**
         * Builds the user-agent string from the application on each call; nothing is cached.
         */
        private String userAgent() {
            return network.UserAgents.build(application);
        }

        static Provider alarmReceiverComponentFactoryProvider(AppComponentImpl component) {
            return component.alarmReceiverComponentFactoryProvider;
        }

        /**
         * Builds a new uploader on each call. The gateway, API client and event tracker come from
         * DoubleCheck providers, so every uploader shares those instances, while accountManager()
         * is called afresh for each uploader.
         */
        private background.CardUploader cardUploader() {
            return new background.CardUploader(application, apiGatewayProvider.get(), apiClientProvider.get(),
                    accountManager(), eventTrackerProvider.get());
        }

        static api.ApiConfigFactory apiConfigFactory(AppComponentImpl component) {
            return component.apiConfigFactory;
        }

        /**
         * Creates a new DispatchingAndroidInjector on each call from the class-keyed
         * injectorFactories map and an empty string-keyed map, so only class-keyed lookups can
         * find an injector factory.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), ImmutableMap.of());
        }

        static Provider exportServiceComponentFactoryProvider(AppComponentImpl component) {
            return component.exportServiceComponentFactoryProvider;
        }

        /**
         * Builds a new importer on each call, pairing contactsSource() with the cached repository,
         * so two importers write into the same repository object.
         */
        private contacts.ContactsImporter contactsImporter() {
            return new contacts.ContactsImporter(contactsSource(), contactsRepositoryProvider.get());
        }

        static Provider firebaseUserSourceProvider(AppComponentImpl component) {
            return component.firebaseUserSourceProvider;
        }

        /**
         * The installation store is cached, and deviceHeadersProvider was built from this same
         * provider, so both see one store.
         */
        static Provider installationStoreProvider(AppComponentImpl component) {
            return component.installationStoreProvider;
        }

        /**
         * Calls the module's static provide method directly with the application field. No
         * provider or cache sits in between, so repeated calls repeat the module call.
         */
        private widgethost.WidgetManager widgetManager() {
            return appwidget.AppWidgetModule_ProvideWidgetManagerFactory.provideWidgetManager(application);
        }

        static Provider connectivityMonitorProvider(AppComponentImpl component) {
            return component.connectivityMonitorProvider;
        }

        /**
         * First step: installs the subcomponent factory providers. Each anonymous Provider
         * resolves AppComponentImpl.this only when get is called, so these providers depend on no
         * other field, and their order among themselves does not matter.
         */
        private void initialize(app.di.ApiUrls apiUrls, api.ApiConfigFactory apiConfigFactory,
                app.di.ClockModule clockModule, Application application, Boolean isDebug) {
            // Not wrapped in DoubleCheck: two gets return two distinct factory objects, both
            // pointing at this component.
            launchComponentFactoryProvider = new Provider<screens.LaunchComponent.Factory>() {
                @Override
                public screens.LaunchComponent.Factory get() {
                    return new LaunchComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            welcomeComponentFactoryProvider = new Provider<screens.WelcomeComponent.Factory>() {
                @Override
                public screens.WelcomeComponent.Factory get() {
                    return new WelcomeComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            introComponentFactoryProvider = new Provider<screens.IntroComponent.Factory>() {
                @Override
                public screens.IntroComponent.Factory get() {
                    return new IntroComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            appWidgetProviderComponentFactoryProvider = new Provider<appwidget.AppWidgetProviderComponent.Factory>() {
                @Override
                public appwidget.AppWidgetProviderComponent.Factory get() {
                    return new AppWidgetProviderComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            appWidgetConfigurationComponentFactoryProvider = new Provider<appwidget.AppWidgetConfigurationComponent.Factory>() {
                @Override
                public appwidget.AppWidgetConfigurationComponent.Factory get() {
                    return new AppWidgetConfigurationComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            appWidgetUpdateComponentFactoryProvider = new Provider<appwidget.AppWidgetUpdateComponent.Factory>() {
                @Override
                public appwidget.AppWidgetUpdateComponent.Factory get() {
                    return new AppWidgetUpdateComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            signInComponentFactoryProvider = new Provider<di.factory.SignInComponent.Factory>() {
                @Override
                public di.factory.SignInComponent.Factory get() {
                    return new SignInComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            signInEmailComponentFactoryProvider = new Provider<signin.SignInEmailComponent.Factory>() {
                @Override
                public signin.SignInEmailComponent.Factory get() {
                    return new SignInEmailComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            signInPasswordComponentFactoryProvider = new Provider<signin.SignInPasswordComponent.Factory>() {
                @Override
                public signin.SignInPasswordComponent.Factory get() {
                    return new SignInPasswordComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            createCardActivityComponentFactoryProvider = new Provider<app.di.CreateCardActivityComponent.Factory>() {
                @Override
                public app.di.CreateCardActivityComponent.Factory get() {
                    return new CreateCardActivityComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            homeComponentFactoryProvider = new Provider<home.HomeComponent.Factory>() {
                @Override
                public home.HomeComponent.Factory get() {
                    return new HomeComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            contactsComponentFactoryProvider = new Provider<contacts.ContactsComponent.Factory>() {
                @Override
                public contacts.ContactsComponent.Factory get() {
                    return new ContactsComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            onboardingComponentFactoryProvider = new Provider<onboarding.OnboardingComponent.Factory>() {
                @Override
                public onboarding.OnboardingComponent.Factory get() {
                    return new OnboardingComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            messagingServiceComponentFactoryProvider = new Provider<app.di.MessagingServiceComponent.Factory>() {
                @Override
                public app.di.MessagingServiceComponent.Factory get() {
                    return new MessagingServiceComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            syncServiceComponentFactoryProvider = new Provider<app.di.SyncServiceComponent.Factory>() {
                @Override
                public app.di.SyncServiceComponent.Factory get() {
                    return new SyncServiceComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            bootReceiverComponentFactoryProvider = new Provider<app.di.BootReceiverComponent.Factory>() {
                @Override
                public app.di.BootReceiverComponent.Factory get() {
                    return new BootReceiverComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            candidateServiceComponentFactoryProvider = new Provider<app.di.CandidateServiceComponent.Factory>() {
                @Override
                public app.di.CandidateServiceComponent.Factory get() {
                    return new CandidateServiceComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            uploadServiceComponentFactoryProvider = new Provider<app.di.UploadServiceComponent.Factory>() {
                @Override
                public app.di.UploadServiceComponent.Factory get() {
                    return new UploadServiceComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            downloadServiceComponentFactoryProvider = new Provider<app.di.DownloadServiceComponent.Factory>() {
                @Override
                public app.di.DownloadServiceComponent.Factory get() {
                    return new DownloadServiceComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            exportServiceComponentFactoryProvider = new Provider<app.di.ExportServiceComponent.Factory>() {
                @Override
                public app.di.ExportServiceComponent.Factory get() {
                    return new ExportServiceComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            importServiceComponentFactoryProvider = new Provider<app.di.ImportServiceComponent.Factory>() {
                @Override
                public app.di.ImportServiceComponent.Factory get() {
                    return new ImportServiceComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            widgetServiceComponentFactoryProvider = new Provider<app.di.WidgetServiceComponent.Factory>() {
                @Override
                public app.di.WidgetServiceComponent.Factory get() {
                    return new WidgetServiceComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            shareReceiverComponentFactoryProvider = new Provider<app.di.ShareReceiverComponent.Factory>() {
                @Override
                public app.di.ShareReceiverComponent.Factory get() {
                    return new ShareReceiverComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            alarmReceiverComponentFactoryProvider = new Provider<app.di.AlarmReceiverComponent.Factory>() {
                @Override
                public app.di.AlarmReceiverComponent.Factory get() {
                    return new AlarmReceiverComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            updateReceiverComponentFactoryProvider = new Provider<app.di.UpdateReceiverComponent.Factory>() {
                @Override
                public app.di.UpdateReceiverComponent.Factory get() {
                    return new UpdateReceiverComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
        }

        static Provider importServiceComponentFactoryProvider(AppComponentImpl component) {
            return component.importServiceComponentFactoryProvider;
        }

        /**
         * Second step: finishes the factory providers, then starts the cached singleton graph of
         * the application instance, headers, connectivity, device data and Firebase. Everything
         * after the factory providers depends on applicationProvider, which is first assigned
         * here.
         */
        private void initialize2(app.di.ApiUrls apiUrls, api.ApiConfigFactory apiConfigFactory,
                app.di.ClockModule clockModule, Application application, Boolean isDebug) {
            shareComponentFactoryProvider = new Provider<share.ShareComponent.Factory>() {
                @Override
                public share.ShareComponent.Factory get() {
                    return new ShareComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            shareTargetComponentFactoryProvider = new Provider<share.ShareTargetComponent.Factory>() {
                @Override
                public share.ShareTargetComponent.Factory get() {
                    return new ShareTargetComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            searchComponentFactoryProvider = new Provider<search.SearchComponent.Factory>() {
                @Override
                public search.SearchComponent.Factory get() {
                    return new SearchComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            cardListComponentFactoryProvider = new Provider<cards.CardListComponent.Factory>() {
                @Override
                public cards.CardListComponent.Factory get() {
                    return new CardListComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            cardDetailComponentFactoryProvider = new Provider<cards.CardDetailComponent.Factory>() {
                @Override
                public cards.CardDetailComponent.Factory get() {
                    return new CardDetailComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            editorComponentFactoryProvider = new Provider<editor.EditorComponent.Factory>() {
                @Override
                public editor.EditorComponent.Factory get() {
                    return new EditorComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            notificationsComponentFactoryProvider = new Provider<notifications.NotificationsComponent.Factory>() {
                @Override
                public notifications.NotificationsComponent.Factory get() {
                    return new NotificationsComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            accountsComponentFactoryProvider = new Provider<accounts.AccountsComponent.Factory>() {
                @Override
                public accounts.AccountsComponent.Factory get() {
                    return new AccountsComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            tagsComponentFactoryProvider = new Provider<tags.TagsComponent.Factory>() {
                @Override
                public tags.TagsComponent.Factory get() {
                    return new TagsComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            groupsComponentFactoryProvider = new Provider<groups.GroupsComponent.Factory>() {
                @Override
                public groups.GroupsComponent.Factory get() {
                    return new GroupsComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            tutorialComponentFactoryProvider = new Provider<screens.TutorialComponent.Factory>() {
                @Override
                public screens.TutorialComponent.Factory get() {
                    return new TutorialComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            scannerComponentFactoryProvider = new Provider<scanner.ScannerComponent.Factory>() {
                @Override
                public scanner.ScannerComponent.Factory get() {
                    return new ScannerComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            loginComponentFactoryProvider = new Provider<login.LoginComponent.Factory>() {
                @Override
                public login.LoginComponent.Factory get() {
                    return new LoginComponentFactory(AppComponentImpl.appComponentImpl(AppComponentImpl.this));
                }
            };
            // applicationProvider is assigned inside this argument list, so it exists before the
            // following lines read it; InstanceFactory returns the same Application object on
            // every get. The cached store is also kept in a local so that deviceHeadersProvider
            // receives this exact provider.
            Provider installationStore = installationStoreProvider = DoubleCheck.provider(
                    tracking.InstallationStore_Factory.create(applicationProvider = InstanceFactory.create(application)));
            // Cached device headers. The same instance later feeds request headers, the device
            // header interceptor and the API gateway.
            deviceHeadersProvider = DoubleCheck.provider(
                    app.di.NetworkModule_ProvideDeviceHeadersFactory.create(applicationProvider, installationStore));
            // The local alias gives requestHeadersProvider this cached provider. The field is read
            // again for ApiGateway and CacheCleaner.
            Provider networkSettings = networkSettingsProvider = DoubleCheck.provider(
                    app.di.NetworkModule_ProvideNetworkSettingsFactory.create(applicationProvider));
            // Combines device headers with network settings. The connectivity monitor below and
            // the API gateway in initialize3 both read it.
            requestHeadersProvider = DoubleCheck.provider(network.RequestHeaders_Factory.create(deviceHeadersProvider, networkSettings));
            // Cached system service lookup done through the application provider.
            Provider connectivityManager = connectivityManagerProvider = DoubleCheck.provider(
                    app.di.SystemServiceModule_ProvideConnectivityManagerFactory.create(applicationProvider));
            // The monitor is built from request headers and the connectivity manager.
            // userSessionProvider in initialize3 takes it, so this line must come first.
            connectivityMonitorProvider = DoubleCheck.provider(
                    network.ConnectivityMonitor_Factory.create(requestHeadersProvider, connectivityManager));
            // The device id store and the app version info below are both cached and are passed to
            // the user session in initialize3.
            deviceIdStoreProvider = DoubleCheck.provider(app.di.DeviceModule_ProvideDeviceIdStoreFactory.create(applicationProvider));
            appVersionInfoProvider = DoubleCheck.provider(app.di.DeviceModule_ProvideAppVersionInfoFactory.create(applicationProvider));
            // Firebase setup is three cached providers in a row: options built from the config and
            // the application, then the app built from those options, then auth built from the
            // app. The app provider is assigned inside the auth factory's arguments, so the first
            // auth get pulls the app, which in turn pulls the options.
            Provider firebaseOptions = firebaseOptionsProvider = DoubleCheck.provider(
                    app.di.ApiConfigFactory_ProvideFirebaseOptionsFactory.create(apiConfigFactory, applicationProvider));
            firebaseAuthProvider = DoubleCheck.provider(app.di.ApiConfigFactory_ProvideFirebaseAuthFactory.create(apiConfigFactory,
                    firebaseAppProvider = DoubleCheck.provider(app.di.ApiConfigFactory_ProvideFirebaseAppFactory.create(
                            apiConfigFactory, applicationProvider, firebaseOptions))));
        }

        /**
         * The cached upload manager returned here is the same one the event tracker was built
         * with.
         */
        static Provider uploadManagerProvider(AppComponentImpl component) {
            return component.uploadManagerProvider;
        }

        /**
         * Third step: builds the user session, the background launcher, the HTTP stack and
         * tracking. It relies on the Firebase, connectivity, device, header and settings providers
         * from initialize2 already being set.
         */
        private void initialize3(app.di.ApiUrls apiUrls, api.ApiConfigFactory apiConfigFactory,
                app.di.ClockModule clockModule, Application application, Boolean isDebug) {
            // Wraps the cached FirebaseAuth. The local alias passes this provider on to the user
            // session.
            Provider firebaseUserSource = firebaseUserSourceProvider = DoubleCheck.provider(
                    auth.FirebaseUserSource_Factory.create(firebaseAuthProvider));
            // Cached session combining connectivity, device id, version info and the Firebase
            // user. The token and user id sources below derive from it, so they follow the same
            // session object.
            userSessionProvider = DoubleCheck.provider(app.di.AuthModule_ProvideUserSessionFactory.create(connectivityMonitorProvider,
                    deviceIdStoreProvider, appVersionInfoProvider, firebaseUserSource,
                    app.di.CoroutineModule_ProvideAppScopeFactory.create()));
            // Cached WorkManager, shared by the service launcher, the work scheduler, the widget
            // refresher and the foreground work trigger.
            workManagerProvider = DoubleCheck.provider(app.di.WorkModule_ProvideWorkManagerFactory.create(applicationProvider));
            // The launcher gets both the main and the IO dispatcher, each from its own create
            // call, plus the cached WorkManager.
            serviceLauncherProvider = DoubleCheck.provider(background.ServiceLauncher_Factory.create(applicationProvider,
                    app.di.CoroutineModule_ProvideMainDispatcherFactory.create(),
                    app.di.CoroutineModule_ProvideIoDispatcherFactory.create(), workManagerProvider));
            // Endpoint, client config, cache and client form a chain built from apiUrls. The
            // cached HTTP cache is passed to the client here and, through its field, to AuthApi
            // later.
            Provider apiEndpoint = apiEndpointProvider = DoubleCheck.provider(app.di.ApiUrls_ProvideApiEndpointFactory.create(apiUrls));
            httpClientConfigProvider = DoubleCheck.provider(
                    app.di.ApiUrls_ProvideHttpClientConfigFactory.create(apiUrls, applicationProvider, apiEndpoint));
            Provider httpCache = httpCacheProvider = DoubleCheck.provider(
                    app.di.ApiUrls_ProvideHttpCacheFactory.create(apiUrls, applicationProvider));
            // Cached API client. AuthApi, UploadManager, PushTokenUploader, WidgetInitializer,
            // cardUploader and CandidateService all read this one provider.
            apiClientProvider = DoubleCheck.provider(app.di.ApiUrls_ProvideApiClientFactory.create(apiUrls, httpClientConfigProvider,
                    httpCache, app.di.CoroutineModule_ProvideAppScopeFactory.create()));
            requestQueueProvider = DoubleCheck.provider(network.RequestQueue_Factory.create());
            tokenSourceProvider = DoubleCheck.provider(app.di.AuthModule_ProvideTokenSourceFactory.create(userSessionProvider));
            Provider userIdSource = userIdSourceProvider = DoubleCheck.provider(
                    app.di.AuthModule_ProvideUserIdSourceFactory.create(userSessionProvider));
            // Not wrapped in DoubleCheck, so this provider caches nothing itself; the interceptor
            // chain that receives it below is cached.
            authHeaderInterceptorProvider = network.AuthHeaderInterceptor_Factory.create(tokenSourceProvider, userIdSource);
            // The field is a raw Provider, so the result of the assignment is cast back to the
            // factory type that InterceptorChain_Factory.create is given.
            network.DeviceHeaderInterceptor_Factory deviceHeaderInterceptorFactory = (network.DeviceHeaderInterceptor_Factory)
                    (deviceHeaderInterceptorProvider = network.DeviceHeaderInterceptor_Factory.create(deviceHeadersProvider));
            // Cached chain built from the request queue and the auth and device header
            // interceptors.
            interceptorChainProvider = DoubleCheck.provider(network.InterceptorChain_Factory.create(requestQueueProvider,
                    authHeaderInterceptorProvider, deviceHeaderInterceptorFactory));
            // Unscoped like the auth interceptor. The typed local goes to the client builder, and
            // the raw field goes to ApiGateway, so both receive this one provider.
            network.UserAgentInterceptor_Factory userAgentInterceptorFactory = (network.UserAgentInterceptor_Factory)
                    (userAgentInterceptorProvider = network.UserAgentInterceptor_Factory.create(applicationProvider));
            // One nested expression builds three cached layers: the client builder from the chain
            // and the user-agent interceptor, the HTTP client from the builder, and the gateway
            // from the client plus the default dispatcher, headers, token, user id, settings and
            // user-agent providers. The inner fields are assigned as arguments, so they are set
            // before the gateway factory is created.
            apiGatewayProvider = DoubleCheck.provider(network.ApiGateway_Factory.create(httpClientProvider = DoubleCheck.provider(
                    network.HttpClient_Factory.create(httpClientBuilderProvider = DoubleCheck.provider(
                            network.HttpClientBuilder_Factory.create(interceptorChainProvider, userAgentInterceptorFactory)))),
                    app.di.CoroutineModule_ProvideDefaultDispatcherFactory.create(), requestHeadersProvider, tokenSourceProvider,
                    userIdSourceProvider, deviceHeadersProvider, networkSettingsProvider, userAgentInterceptorProvider));
            timeSourceProvider = DoubleCheck.provider(clock.TimeSource_Factory.create());
            // AuthApi is left unscoped and built from the API client and the HTTP cache. The typed
            // local feeds UploadManager here, and the raw field is reused for the push token
            // uploader in initialize4.
            auth.AuthApi_Factory authApiFactory = (auth.AuthApi_Factory)
                    (authApiProvider = auth.AuthApi_Factory.create(apiClientProvider, httpCacheProvider));
            // Cached upload manager. Its local alias carries it into the event tracker on the next
            // line.
            Provider uploadManager = uploadManagerProvider = DoubleCheck.provider(background.UploadManager_Factory.create(
                    applicationProvider, apiClientProvider, apiGatewayProvider, timeSourceProvider, authApiFactory,
                    app.di.CoroutineModule_ProvideAppScopeFactory.create()));
            eventTrackerProvider = DoubleCheck.provider(
                    tracking.EventTracker_Factory.create(applicationProvider, userSessionProvider, uploadManager));
            // workSchedulerProvider is unscoped and goes only into the cached periodic work
            // provider. The local periodicWork carries that cached provider into SyncStarter.
            Provider periodicWork = periodicWorkProvider = DoubleCheck.provider(app.di.WorkModule_ProvidePeriodicWorkFactory.create(
                    workSchedulerProvider = work.WorkScheduler_Factory.create(workManagerProvider)));
            // Cached starter built from the session, launcher, tracker and periodic work.
            // initialize4 wraps it as the first startup initializer, so it must exist before that
            // step.
            syncStarterProvider = DoubleCheck.provider(background.SyncStarter_Factory.create(userSessionProvider,
                    serviceLauncherProvider, eventTrackerProvider, periodicWork));
        }

        static Provider timeSourceProvider(AppComponentImpl component) {
            return component.timeSourceProvider;
        }

        /**
         * Fourth step: builds the startup initializers, contacts sync, cleanup and lifecycle
         * callbacks on top of providers from initialize2 and initialize3, so it has to run last.
         */
        private void initialize4(app.di.ApiUrls apiUrls, api.ApiConfigFactory apiConfigFactory,
                app.di.ClockModule clockModule, Application application, Boolean isDebug) {
            syncInitializerProvider = DoubleCheck.provider(
                    app.di.InitializerModule_ProvideSyncInitializerFactory.create(syncStarterProvider));
            // The uploader provider is assigned inside the argument list and cached. It uses the
            // session, AuthApi, the API client and the tracker, all set in initialize3.
            pushTokenInitializerProvider = DoubleCheck.provider(app.di.InitializerModule_ProvidePushTokenInitializerFactory.create(
                    pushTokenUploaderProvider = DoubleCheck.provider(background.PushTokenUploader_Factory.create(
                            applicationProvider, userSessionProvider, authApiProvider, apiClientProvider, eventTrackerProvider))));
            // Cached observer. The same instance goes into ContactsSync below and into the
            // observers set, so both see one object.
            contactChangeObserverProvider = DoubleCheck.provider(
                    contacts.ContactChangeObserver_Factory.create(contacts.ContactQuery_Factory.create()));
            // The contacts reader stays unscoped, while the repository that wraps it is cached for
            // the life of the component.
            contactsRepositoryProvider = DoubleCheck.provider(contacts.ContactsRepository_Factory.create(
                    contactsReaderProvider = contacts.ContactsReader_Factory.create(applicationProvider)));
            Provider contactsPermission = contactsPermissionProvider = DoubleCheck.provider(
                    contacts.ContactsPermission_Factory.create());
            // Cached sync built from the observer, repository and permission. The notification
            // initializer and ContactsSyncObserver both receive this provider.
            contactsSyncProvider = DoubleCheck.provider(contacts.ContactsSync_Factory.create(contactChangeObserverProvider,
                    contactsRepositoryProvider, contactsPermission));
            notificationInitializerProvider = DoubleCheck.provider(lifecycle.NotificationInitializer_Factory.create(
                    applicationProvider, userSessionProvider, lifecycle.NotificationTexts_Factory.create(),
                    lifecycle.NotificationIcons_Factory.create(), contactsSyncProvider));
            // Unscoped refresher backed by the cached WorkManager; it is passed into the widget
            // initializer.
            widgetRefresherProvider = appwidget.WidgetRefresher_Factory.create(workManagerProvider);
            widgetInitializerProvider = DoubleCheck.provider(appwidget.WidgetInitializer_Factory.create(
                    app.di.CoroutineModule_ProvideIoDispatcherFactory.create(), apiClientProvider, widgetRefresherProvider,
                    app.di.CoroutineModule_ProvideMainDispatcherFactory.create()));
            // Unscoped loader that reads the cached gateway; it is passed into the shortcut
            // initializer.
            shortcutLoaderProvider = shortcuts.ShortcutLoader_Factory.create(shortcuts.ShortcutIcons_Factory.create(),
                    apiGatewayProvider);
            shortcutInitializerProvider = DoubleCheck.provider(shortcuts.ShortcutInitializer_Factory.create(applicationProvider,
                    userSessionProvider, shortcuts.ShortcutIntents_Factory.create(), shortcutLoaderProvider,
                    app.di.CoroutineModule_ProvideIoDispatcherFactory.create()));
            // builder(5, 0) reserves five single-element contributions and no collection
            // contributions, matching the five addProvider calls. The set provider is not cached,
            // so each get assembles a new set. Every contribution comes from a DoubleCheck
            // provider, though, so two gets both contain the same cached SyncInitializer and the
            // same four other objects.
            initializersProvider = SetFactory.builder(5, 0).addProvider(syncInitializerProvider)
                    .addProvider(pushTokenInitializerProvider).addProvider(notificationInitializerProvider)
                    .addProvider(widgetInitializerProvider).addProvider(shortcutInitializerProvider).build();
            // Unscoped cleaner built from network settings, the session and the launcher. The cast
            // gives CleanupObserver_Factory its concrete factory type.
            cleanup.CacheCleaner_Factory cacheCleanerFactory = (cleanup.CacheCleaner_Factory)
                    (cacheCleanerProvider = cleanup.CacheCleaner_Factory.create(networkSettingsProvider, userSessionProvider,
                            serviceLauncherProvider));
            cleanupObserverProvider = DoubleCheck.provider(cleanup.CleanupObserver_Factory.create(applicationProvider,
                    cacheCleanerFactory));
            contactsSyncObserverProvider = DoubleCheck.provider(
                    background.ContactsSyncObserver_Factory.create(serviceLauncherProvider, contactsSyncProvider));
            // Same pattern as the initializers with three contributions, all cached. The contact
            // change observer here is the same object ContactsSync holds.
            observersProvider = SetFactory.builder(3, 0).addProvider(contactChangeObserverProvider)
                    .addProvider(cleanupObserverProvider).addProvider(contactsSyncObserverProvider).build();
            // The ForegroundCallbacks factory is stored unwrapped in foregroundCallbacksProvider
            // and cached in foregroundLifecycleCallbacksProvider. Gets through the first field go
            // to the factory each time, while gets through the second return one instance. The
            // work trigger inside is cached either way.
            foregroundLifecycleCallbacksProvider = DoubleCheck.provider(foregroundCallbacksProvider =
                    lifecycle.ForegroundCallbacks_Factory.create(foregroundWorkTriggerProvider = DoubleCheck.provider(
                            lifecycle.ForegroundWorkTrigger_Factory.create(workManagerProvider))));
            // Same split as above for the activity tracker callbacks. The tracker itself is cached
            // and receives SetFactory.empty(), a provider of an empty set.
            trackerLifecycleCallbacksProvider = DoubleCheck.provider(activityTrackerCallbacksProvider =
                    lifecycle.ActivityTrackerCallbacks_Factory.create(activityTrackerProvider = DoubleCheck.provider(
                            lifecycle.ActivityTracker_Factory.create(SetFactory.empty()))));
            // Left unscoped, so each get asks the preferences module again, with the application
            // from applicationProvider.
            preferenceStoreProvider = preferences.PreferencesModule_ProvidePreferenceStoreFactory.create(applicationProvider);
        }

        static Provider messagingServiceComponentFactoryProvider(AppComponentImpl component) {
            return component.messagingServiceComponentFactoryProvider;
        }
    }
}
