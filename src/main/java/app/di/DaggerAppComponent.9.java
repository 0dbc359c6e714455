/*
 * Wires dependencies into activities, fragments and services. Each nested class is bound to one
 * AppComponentImpl and, when its inject method is called, pulls values from that component through
 * static accessors and hands them to the matching members injector. The factory classes null-check
 * their target, then construct the matching injector. The ScanActivity injector is the parent of
 * three fragment subcomponents and passes itself to them so they can reach the activity. Injectors
 * that need chained or memoized providers build them in an initialize step run from the
 * constructor, so that step is finished before inject can be called.
 */
package app.di;

import account.AccountAuthenticator;
import account.AccountAuthenticatorServiceInjector;
import account.AccountAuthenticatorServiceMembersInjector;
import account.AccountManagerFactory;
import android.accounts.AccountManager;
import androidx.lifecycle.ViewModel;
import api.ApiClient;
import api.AuthApi;
import auth.signin.EmailSignInInteractor;
import auth.signin.SessionManagerFactory;
import base.BaseActivityMembersInjector;
import base.ViewModelFactory;
import capture.CaptureFragmentSubcomponent;
import carddesign.CardControllerMembersInjector;
import app.cardui.CardDesignFragment;
import carddesign.CardDesignFragmentMembersInjector;
import com.google.common.collect.ImmutableMap;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.scan.ScanActivityMembersInjector;
import com.alviRel.haystack.activities.scan.ScanningFragment;
import com.alviRel.haystack.activities.scan.ScanningFragmentMembersInjector;
import com.alviRel.haystack.activities.scan.ScanningViewModel;
import com.alviRel.haystack.activities.scan.ScanningViewModelAssistedFactory;
import com.alviRel.haystack.activities.scan.ScanningViewModelFactory;
import com.alviRel.haystack.activities.scan.ScanningViewModelFactoryImpl;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity;
import com.alviRel.haystack.appwidget.ShareAppWidget;
import com.alviRel.haystack.appwidget.UpdateShareAppWidgetWorker;
import com.alviRel.haystack.featureFlag.ui.FeatureFlagActivity;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.BootstrapServiceMembersInjector;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ContactsImportServiceMembersInjector;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.ConversionServiceMembersInjector;
import com.alviRel.haystack.services.FetchUserShareHashesWorker;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.NetworkServiceManagerMembersInjector;
import com.alviRel.haystack.services.RefreshCallbacks;
import com.alviRel.haystack.services.RefreshWorker;
import com.alviRel.haystack.services.ScanConverter;
import com.alviRel.haystack.services.SyncStatisticsWorker;
import com.alviRel.haystack.services.messaging.SendMessagesWorker;
import com.alviRel.haystack.services.scan.ScanService;
import com.alviRel.haystack.sync.AccountAuthenticatorService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.ui.cardCapture.CaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CaptureStateSetters;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.edit.EditFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchFragment;
import config.SettingsStore;
import core.DataStore;
import app.account.FirebaseAuthHelper;
import createcard.CardDesignSubcomponent;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import editor.EditFragmentMembers;
import editor.EditFragmentSubcomponent;
import app.featureflag.FeatureFlagManager;
import flags.FeatureFlagManagerFactory;
import flags.FeatureFlagSubcomponent;
import flags.FeatureFlags;
import flagsui.FeatureFlagActivityMembersInjector;
import app.featureflag.ui.FeatureFlagViewModel;
import flagsui.FeatureFlagViewModelFactory;
import java.util.Map;
import lookup.CachedSourceFactory;
import lookup.CachedSourceFactoryImpl;
import lookup.CardProcessor;
import lookup.CardProcessorFactory;
import lookup.CardProcessorFactoryImpl;
import lookup.RemoteSourceFactory;
import lookup.RemoteSourceFactoryImpl;
import main.MainFragment;
import mvp.MvpFragmentMembers;
import password.ChangePasswordActivitySubcomponent;
import app.model.AppPreferences;
import scanning.ScanActivitySubcomponent;
import scanning.ScanCardControllerProvider;
import scanning.ScanCardFragmentSubcomponent;
import scanning.ScanController;
import scanning.ScanHandler;
import scanning.ScanHandlerFactory;
import scanning.ScanHandlerFactoryImpl;
import scanning.ScanResultControllerProvider;
import scanning.ScanResultFragment;
import scanning.ScanResultFragmentSubcomponent;
import scanning.ScanningFragmentSubcomponent;
import app.signin.EmailSignInFragment;
import signin.EmailSignInFragmentSubcomponent;
import app.signin.EmailSignInPresenter;
import app.signin.EmailSignInPresenterFactory;
import signin.SignInModule;
import app.storage.ItemRepository;
import tasks.CandidateServiceMembersInjector;
import tasks.NetworkServiceManagerModule;
import tasks.UpdateShareHashes;
import tasks.UpdateShareHashesFactory;
import tasks.UpdateUserShareHashes;
import widget.AppWidgetConfigurationActivitySubcomponent;

/**
 * Holds only nested injector and factory types, and every one of them keeps the same
 * AppComponentImpl as its source of application-wide providers.
 */
public final class DaggerAppComponent  {
  /**
   * Injects EmailSignInFragment with a presenter. The presenter is built from the sign-in module,
   * a session helper and a session provider taken from the enclosing SignInActivityInjector.
   */
  private static final class PresenterMembersInjector
      implements EmailSignInFragmentSubcomponent {
    private final PresenterMembersInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private final DaggerAppComponent.SignInActivityInjector module;

    /**
     * Wrapped in DoubleCheck, so within this injector the session helper is built on the first get
     * and reused afterwards.
     */
    private Provider<EmailSignInInteractor> helperProvider;

    /**
     * Also wrapped in DoubleCheck, so repeated inject calls on the same injector hand out one
     * presenter instance instead of building a new one each time.
     */
    private Provider<EmailSignInPresenter> presenterProvider;

    private void initialize(final SignInModule helper) {
      // helperProvider is assigned inside the argument list, so it is set before
      // EmailSignInPresenterFactory.create receives it. Moving that assignment into a statement
      // after this one would pass null. The helper is built from four component providers:
      // Firebase auth, auth, data store and API client.
      this.presenterProvider = DoubleCheck.provider(EmailSignInPresenterFactory.create(helper, helperProvider=DoubleCheck.provider(SessionManagerFactory.create(
          AppComponentImpl.firebaseAuthProvider(component),
          AppComponentImpl.getAuthProvider(component),
          AppComponentImpl.dataStoreProvider(component),
          AppComponentImpl.getOrCreateApiClientProvider(component))),
          SignInActivityInjector.getSessionProvider(module)));
    }

    /**
     * Returns the same fragment it was given; inject ignores that return value.
     */
    private EmailSignInFragment injectFragment(EmailSignInFragment instance) {
      MvpFragmentMembers.injectPresenter(instance, presenterProvider.get());return instance;
    }

    /**
     * initialize runs last because the provider chain it builds reads both component and module,
     * which must already be assigned.
     */
    private PresenterMembersInjector(DaggerAppComponent.AppComponentImpl component0,
        DaggerAppComponent.SignInActivityInjector module0, SignInModule helper) {
      this.component = component0;
      this.module = module0;
      initialize(helper);
    }

    @Override
    public void inject(EmailSignInFragment instance) {
      injectFragment(instance);
    }
  }

  /**
   * Injects AccountAuthenticatorService with a newly assembled AccountAuthenticator. The service
   * given at construction serves as the authenticator's first argument and as the source of its
   * AccountManager.
   */
  private static final class AccountAuthenticatorInjector implements
      AccountAuthenticatorServiceInjector {
    private final AccountAuthenticatorInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private final AccountAuthenticatorService service;

    /**
     * Called on every inject, so each injection constructs its own AccountAuthenticator. The casts
     * narrow what the component accessors return to the constructor's parameter types.
     */
    private AccountAuthenticator createAuthenticator() {
      return new AccountAuthenticator(service, createAccountManager(), (FirebaseAuthHelper) AppComponentImpl.getFirebaseAuthHelperProvider(component).get(), (AuthApi) AppComponentImpl.getAuthApiProvider(component).get());
    }

    /**
     * Uses the service stored at construction, not the instance passed to inject, as the argument
     * to AccountManagerFactory. If the two differ, the manager comes from the stored one.
     */
    private AccountManager createAccountManager() {
      return AccountManagerFactory.provideAccountManager(service);
    }

    private AccountAuthenticatorService injectService(AccountAuthenticatorService instance) {
      // The authenticator is created at this point, after the component has been set in the
      // constructor. createAuthenticator reads both the component and the service field.
      AccountAuthenticatorServiceMembersInjector.injectAuthenticator(instance, createAuthenticator());return instance;
    }

    private AccountAuthenticatorInjector(DaggerAppComponent.AppComponentImpl component0,
        AccountAuthenticatorService service0) {
      this.component = component0;
      this.service = service0;
    }

    @Override
    public void inject(AccountAuthenticatorService service) {
      injectService(service);
    }
  }

  /**
   * Injects EditFragment with a view-model factory and a presenter. Both come from the parent
   * EditActivityComponent rather than being built here, so their lifetime follows that parent.
   */
  private static final class EditActivityInjector implements EditFragmentSubcomponent {
    private final EditActivityInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private final DaggerAppComponent.EditActivityComponent parentComponent;

    private EditFragment injectEditMembers(EditFragment instance) {
      // Sets the view-model factory first and the presenter second. Each one is read through a
      // static accessor on the parent component at the moment of injection.
      EditFragmentMembers.injectViewModelFactory(instance, EditActivityComponent.getViewModelFactory(parentComponent));EditFragmentMembers.injectPresenter(instance, EditActivityComponent.getPresenter(parentComponent));return instance;
    }

    private EditActivityInjector(DaggerAppComponent.AppComponentImpl component0,
        DaggerAppComponent.EditActivityComponent parentComponent0, EditFragment fragment) {
      this.component = component0;
      this.parentComponent = parentComponent0;
    }

    @Override
    public void inject(EditFragment instance) {
      injectEditMembers(instance);
    }
  }

  /**
   * Fills two state slots on a CaptureFragment from component-wide providers: the app preferences
   * and the feature flags.
   */
  private static final class CardCaptureFragmentInjector implements CaptureFragmentSubcomponent {
    private final CardCaptureFragmentInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private CaptureFragment injectCardCapture(CaptureFragment instance) {
      // setSecondaryItem receives the AppPreferences and setPrimaryItem receives the FeatureFlags.
      // Both gets happen at injection time, so the fragment holds whatever the component providers
      // yield then.
      CaptureStateSetters.setSecondaryItem(instance, (AppPreferences) AppComponentImpl.getAppPreferencesProvider(component).get());CaptureStateSetters.setPrimaryItem(instance, (FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(component).get());return instance;
    }

    private CardCaptureFragmentInjector(DaggerAppComponent.AppComponentImpl component0,
        CaptureFragment fragment) {
      this.component = component0;
    }

    @Override
    public void inject(CaptureFragment instance) {
      injectCardCapture(instance);
    }
  }

  /**
   * Creates one AccountAuthenticatorInjector per service instance, all sharing the same component.
   */
  private static final class AccountAuthenticatorInjectorFactory implements AccountAuthenticatorServiceInjector.Factory {
    private final DaggerAppComponent.AppComponentImpl component;

    private AccountAuthenticatorInjectorFactory(DaggerAppComponent.AppComponentImpl component0) {
      this.component = component0;
    }

    @Override
    public AccountAuthenticatorServiceInjector create(AccountAuthenticatorService buildType) {
      // Preconditions.checkNotNull throws NullPointerException for a null service, so a null
      // service never reaches the injector.
      Preconditions.checkNotNull(buildType);return new AccountAuthenticatorInjector(component, buildType);
    }
  }

  /**
   * Hands out one ChangePasswordInjector per activity, after the same null check the other
   * factories use.
   */
  private static final class ChangePasswordActivityBuilder implements
      ChangePasswordActivitySubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl component;

    private ChangePasswordActivityBuilder(DaggerAppComponent.AppComponentImpl component0) {
      this.component = component0;
    }

    @Override
    public ChangePasswordActivitySubcomponent create(ChangePasswordActivity buildType) {
      Preconditions.checkNotNull(buildType);return new ChangePasswordInjector(component, buildType);
    }
  }

  /**
   * Unlike the other factories, this one also carries a SignInProviderSubcomponentB parent, which
   * it forwards together with the component.
   */
  private static final class CardInjectorFactory implements CardDesignSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl component;

    private final DaggerAppComponent.SignInProviderSubcomponentB parentComponent;

    private CardInjectorFactory(DaggerAppComponent.AppComponentImpl component0,
        DaggerAppComponent.SignInProviderSubcomponentB parentComponent0) {
      this.component = component0;
      this.parentComponent = parentComponent0;
    }

    @Override
    public CardDesignSubcomponent create(CardDesignFragment buildType) {
      // The created CreateCardFragmentInjector2 receives the component, the parent and the
      // fragment. A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(buildType);return new CreateCardFragmentInjector2(component, parentComponent, buildType);
    }
  }

  /**
   * Null-checks the activity, then builds an AppWidgetConfigurationInjector around it and the
   * shared component.
   */
  private static final class AppWidgetConfigurationActivityFactory implements AppWidgetConfigurationActivitySubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl component;

    private AppWidgetConfigurationActivityFactory(DaggerAppComponent.AppComponentImpl component0) {
      this.component = component0;
    }

    @Override
    public AppWidgetConfigurationActivitySubcomponent create(AppWidgetConfigurationActivity buildType) {
      Preconditions.checkNotNull(buildType);return new AppWidgetConfigurationInjector(component, buildType);
    }
  }

  /**
   * Injects ContactsImportService with two members, each read from the component at injection
   * time.
   */
  private static final class ContactsImportServiceInjector implements ContactsImportServiceSubcomponent {
    private final ContactsImportServiceInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private ContactsImportService injectContactsImportService(ContactsImportService instance) {
      // The member named accountStore gets the ItemRepository and itemStore gets the ApiClient.
      // Keep this pairing if either injector method changes.
      ContactsImportServiceMembersInjector.injectAccountStore(instance, (ItemRepository) AppComponentImpl.getItemRepositoryProvider(component).get());ContactsImportServiceMembersInjector.injectItemStore(instance, (ApiClient) AppComponentImpl.getOrCreateApiClientProvider(component).get());return instance;
    }

    private ContactsImportServiceInjector(DaggerAppComponent.AppComponentImpl component0,
        ContactsImportService service) {
      this.component = component0;
    }

    @Override
    public void inject(ContactsImportService service) {
      injectContactsImportService(service);
    }
  }

  /**
   * Gives CandidateService its database, tracker and scan service.
   */
  private static final class CandidateServiceInjector implements CandidateServiceSubcomponent {
    private final CandidateServiceInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private CandidateService injectCandidateService(CandidateService instance) {
      // The tracker comes from an instance method on the component, while the other two come from
      // static provider accessors.
      CandidateServiceMembersInjector.injectDatabase(instance, (ItemRepository) AppComponentImpl.getItemRepositoryProvider(component).get());CandidateServiceMembersInjector.injectTracker(instance, component.tracker());CandidateServiceMembersInjector.injectScanService(instance, (ScanService) AppComponentImpl.getScanServiceProvider(component).get());return instance;
    }

    private CandidateServiceInjector(DaggerAppComponent.AppComponentImpl component0,
        CandidateService service) {
      this.component = component0;
    }

    @Override
    public void inject(CandidateService service) {
      injectCandidateService(service);
    }
  }

  /**
   * Injects BootstrapService with the item repository first and the data store second.
   */
  private static final class BootstrapServiceInjector implements BootstrapServiceSubcomponent {
    private final BootstrapServiceInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private BootstrapService injectBootstrapService(BootstrapService instance) {
      BootstrapServiceMembersInjector.setDatabase(instance, (ItemRepository) AppComponentImpl.getItemRepositoryProvider(component).get());BootstrapServiceMembersInjector.setDataStore(instance, (DataStore) AppComponentImpl.dataStoreProvider(component).get());return instance;
    }

    private BootstrapServiceInjector(DaggerAppComponent.AppComponentImpl component0,
        BootstrapService service) {
      this.component = component0;
    }

    @Override
    public void inject(BootstrapService service) {
      injectBootstrapService(service);
    }
  }

  /**
   * ConversionService needs only the ScanConverter factory from the component.
   */
  private static final class ConversionServiceInjector implements ConversionServiceSubcomponent {
    private final ConversionServiceInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private ConversionService injectConversionService(ConversionService instance) {
      ConversionServiceMembersInjector.injectConverterFactory(instance, (ScanConverter.Factory) AppComponentImpl.getScanConverterProvider(component).get());return instance;
    }

    private ConversionServiceInjector(DaggerAppComponent.AppComponentImpl component0,
        ConversionService service) {
      this.component = component0;
    }

    @Override
    public void inject(ConversionService service) {
      injectConversionService(service);
    }
  }

  /**
   * Builds a share-hash updater chain once per injector, then injects NetworkServiceManager with
   * nine members. One of those members is the updater provider itself rather than an instance.
   */
  private static final class NetworkServiceManagerInjector implements NetworkServiceManagerSubcomponent {
    private final NetworkServiceManagerInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    /**
     * Feeds the updater factory below and is not wrapped in DoubleCheck.
     */
    private Provider<UpdateUserShareHashes> shareHashesProvider;

    private Provider<UpdateShareHashes> shareHashesUpdaterProvider;

    /**
     * Order matters: shareHashesProvider is assigned first because the updater factory takes it as
     * its last argument. Swapping the two lines would hand UpdateShareHashesFactory a null.
     */
    private void initialize(final NetworkServiceManager service) {
      this.shareHashesProvider = NetworkServiceManagerModule.provideShareHashes(AppComponentImpl.getItemRepositoryProvider(component), AppComponentImpl.getOrCreateApiClientProvider(component));
      // Besides the share-hash provider built above, the updater draws on the application, API
      // client, file store and item repository providers.
      this.shareHashesUpdaterProvider = UpdateShareHashesFactory.create(AppComponentImpl.applicationProvider(component), AppComponentImpl.getOrCreateApiClientProvider(component), AppComponentImpl.getFileStoreProvider(component), AppComponentImpl.getItemRepositoryProvider(component), shareHashesProvider);
    }

    private NetworkServiceManager injectNetworkServiceManager(NetworkServiceManager instance) {
      // Members are filled in this order: data store into httpClient, item repository into
      // accountStore, API client into itemStore, auth API into settings, tracker into cardMapper,
      // then the settings store, the converter factory, the updater provider and the refresh
      // callbacks. Every value except the updater is resolved with get now; injectSyncProvider
      // receives the Provider, so the service obtains an updater when it calls get.
      NetworkServiceManagerMembersInjector.injectHttpClient(instance, (DataStore) AppComponentImpl.dataStoreProvider(component).get());NetworkServiceManagerMembersInjector.injectAccountStore(instance, (ItemRepository) AppComponentImpl.getItemRepositoryProvider(component).get());NetworkServiceManagerMembersInjector.injectItemStore(instance, (ApiClient) AppComponentImpl.getOrCreateApiClientProvider(component).get());NetworkServiceManagerMembersInjector.injectSettings(instance, (AuthApi) AppComponentImpl.getAuthApiProvider(component).get());NetworkServiceManagerMembersInjector.injectCardMapper(instance, component.tracker());NetworkServiceManagerMembersInjector.injectSettingsStore(instance, (SettingsStore) AppComponentImpl.getSettingsStoreProvider(component).get());NetworkServiceManagerMembersInjector.injectConverterFactory(instance, (ScanConverter.Factory) AppComponentImpl.getScanConverterProvider(component).get());NetworkServiceManagerMembersInjector.injectSyncProvider(instance, shareHashesUpdaterProvider);NetworkServiceManagerMembersInjector.injectCallbacks(instance, (RefreshCallbacks) AppComponentImpl.getRefreshServiceProvider(component).get());return instance;
    }

    private NetworkServiceManagerInjector(DaggerAppComponent.AppComponentImpl component0,
        NetworkServiceManager service) {
      this.component = component0;
      // initialize needs component already set, since every provider it builds is read from it.
      initialize(service);
    }

    @Override
    public void inject(NetworkServiceManager service) {
      injectNetworkServiceManager(service);
    }
  }

  /**
   * Parent of three fragment subcomponents. Also gives ScanActivity a dispatching injector that
   * covers the app-wide entries plus those three fragments.
   */
  private static final class ScanActivityInjector implements ScanActivitySubcomponent {
    /**
     * Each of these three providers returns a new fragment-subcomponent factory on every get,
     * built around the shared component and this injector.
     */
    private Provider<ScanningFragmentSubcomponent.Factory> scanCardBuilderProvider;

    private Provider<ScanResultFragmentSubcomponent.Factory> scanResultBuilderProvider;

    private Provider<ScanCardFragmentSubcomponent.Factory> scanBuilderProvider;

    private final ScanActivityInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private final ScanActivity activity;

    /**
     * These static accessors let the anonymous providers below and the fragment subcomponents read
     * this injector's private fields.
     */
    static DaggerAppComponent.AppComponentImpl component(ScanActivityInjector injector) {
      return injector.component;
    }

    static ScanActivity activity(ScanActivityInjector injector) {
      return injector.activity;
    }

    static ScanActivityInjector self(ScanActivityInjector injector) {
      return injector.self;
    }

    /**
     * Rebuilds the dispatching injector on each call from the class-keyed map and an empty
     * string-keyed map, so no injector is kept between injections.
     */
    private DispatchingAndroidInjector<Object> injector(
        ) {
      return DispatchingAndroidInjector_Factory.<Object>newInstance(injectorMap(), ImmutableMap.of());
    }

    /**
     * Must run before injectorMap is first called. The last three map entries are these fields,
     * and ImmutableMap rejects null values with NullPointerException.
     */
    private void initializeInjectors(final ScanActivity arg0) {
      // The provider assignments are chained with semicolons on the closing braces.
      // ScanningFragment is served by CardCaptureBindingFactory, ScanResultFragment by
      // ScanResultFactory, and CardDesignFragment by ScanCodeFactory.
      this.scanCardBuilderProvider = new Provider<ScanningFragmentSubcomponent.Factory>() {
        @Override
        public ScanningFragmentSubcomponent.Factory get(
            ) {
          // Factory creation is deferred until the dispatching injector asks for this fragment's
          // injector.
          return new CardCaptureBindingFactory(ScanActivityInjector.component(ScanActivityInjector.this), ScanActivityInjector.self(ScanActivityInjector.this));
        }
      };this.scanResultBuilderProvider = new Provider<ScanResultFragmentSubcomponent.Factory>() {
        @Override
        public ScanResultFragmentSubcomponent.Factory get(
            ) {
          return new ScanResultFactory(ScanActivityInjector.component(ScanActivityInjector.this), ScanActivityInjector.self(ScanActivityInjector.this));
        }
      };this.scanBuilderProvider = new Provider<ScanCardFragmentSubcomponent.Factory>() {
        @Override
        public ScanCardFragmentSubcomponent.Factory get(
            ) {
          return new ScanCodeFactory(ScanActivityInjector.component(ScanActivityInjector.this), ScanActivityInjector.self(ScanActivityInjector.this));
        }
      };
    }

    private ScanActivity injectScanActivity(ScanActivity instance) {
      // The dispatching injector is set before the capture checker, which receives the
      // AppPreferences from the component.
      BaseActivityMembersInjector.injectAndroidInjector(instance, injector());ScanActivityMembersInjector.injectCaptureChecker(instance, (AppPreferences) AppComponentImpl.getAppPreferencesProvider(component).get());return instance;
    }

    /**
     * Maps each injectable class to the provider of its injector factory. The dispatching injector
     * looks classes up here, so a class absent from the map gets no factory from it.
     */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorMap(
        ) {
      // Holds exactly 41 entries, matching the expected size: 38 providers come from the component
      // and the last three from this injector. Guava's builder throws IllegalArgumentException on
      // build if a class is put twice, so any new entry needs a class not already listed.
      return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(41).put(FetchCardActivity.class, AppComponentImpl.fetchCardActivityProvider(component)).put(PremiumActivity.class, AppComponentImpl.getActivityLifecycleProvider(component)).put(YourNotAnAdminActivity.class, AppComponentImpl.yourNotAnAdminProvider(component)).put(ShareAppWidget.class, AppComponentImpl.appWidgetProvider(component)).put(AppWidgetConfigurationActivity.class, AppComponentImpl.appWidgetConfigurationActivityProvider(component)).put(UpdateShareAppWidgetWorker.class, AppComponentImpl.updateShareAppWidgetWorkerProvider(component)).put(CardCaptureActivity.class, AppComponentImpl.cardCaptureActivityProvider(component)).put(CaptureFragment.class, AppComponentImpl.cardCaptureFragmentProvider(component)).put(CardCaptureFragment.class, AppComponentImpl.cardCaptureHostProvider(component)).put(CreateCardActivity.class, AppComponentImpl.createCardActivityProvider(component)).put(EditActivity.class, AppComponentImpl.editActivityProvider(component)).put(FeatureFlagActivity.class, AppComponentImpl.featureFlagActivityProvider(component)).put(ScanActivity.class, AppComponentImpl.scanActivityProvider(component)).put(NetworkServiceManager.class, AppComponentImpl.networkServiceManagerProvider(component)).put(ConversionService.class, AppComponentImpl.conversionServiceProvider(component)).put(BootstrapService.class, AppComponentImpl.bootstrapServiceProvider(component)).put(CandidateService.class, AppComponentImpl.candidateServiceProvider(component)).put(ContactsImportService.class, AppComponentImpl.contactsImportServiceProvider(component)).put(ContactsSyncAdapterService.class, AppComponentImpl.contactsSyncAdapterProvider(component)).put(FirebaseTokenUpdateWorker.class, AppComponentImpl.firebaseTokenUpdateWorkerProvider(component)).put(HaystackFirebaseMessagingService.class, AppComponentImpl.messagingServiceProvider(component)).put(SyncStatisticsWorker.class, AppComponentImpl.syncStatisticsWorkerProvider(component)).put(SendMessagesWorker.class, AppComponentImpl.sendMessagesWorkerProvider(component)).put(FetchUserShareHashesWorker.class, AppComponentImpl.fetchUserShareHashesWorkerProvider(component)).put(RefreshWorker.class, AppComponentImpl.refreshWorkerProvider(component)).put(SettingsActivity.class, AppComponentImpl.settingsActivityProvider(component)).put(SettingsFragment.class, AppComponentImpl.settingsFragmentProvider(component)).put(ReauthenticateActivity.class, AppComponentImpl.reauthenticateActivityProvider(component)).put(ChangePasswordActivity.class, AppComponentImpl.changePasswordActivityProvider(component)).put(ChangePasswordFragment.class, AppComponentImpl.changePasswordFragmentProvider(component)).put(ChangeEmailActivity.class, AppComponentImpl.changeEmailActivityProvider(component)).put(MainFragment.class, AppComponentImpl.mainFragmentProvider(component)).put(CardListFragment.class, AppComponentImpl.cardListFragmentProvider(component)).put(SearchFragment.class, AppComponentImpl.searchFragmentProvider(component)).put(CardDetailsActivity.class, AppComponentImpl.cardDetailsProvider(component)).put(ShareCardPopupActivity.class, AppComponentImpl.shareCardPopupProvider(component)).put(ContactInsertActivity.class, AppComponentImpl.contactInsertProvider(component)).put(AccountAuthenticatorService.class, AppComponentImpl.accountAuthenticatorProvider(component)).put(ScanningFragment.class, scanCardBuilderProvider).put(ScanResultFragment.class, scanResultBuilderProvider).put(CardDesignFragment.class, scanBuilderProvider).build();
    }

    private ScanActivityInjector(DaggerAppComponent.AppComponentImpl component0,
        ScanActivity activity) {
      this.component = component0;
      this.activity = activity;
      // The activity is stored before initializeInjectors runs. The fragment subcomponents read it
      // back through activity(...) when they inject.
      initializeInjectors(activity);
    }

    @Override
    public void inject(ScanActivity instance) {
      injectScanActivity(instance);
    }
  }

  /**
   * Injects CardDesignFragment when it is reached through ScanActivity. The fragment gets a scan
   * controller and the activity as its listener, and the lookup factories the controller needs are
   * built per subcomponent in initialize.
   */
  private static final class ScanCardSubcomponent implements ScanCardFragmentSubcomponent {
    private final ScanCardSubcomponent self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private final DaggerAppComponent.ScanActivityInjector activityInjector;

    private final CardDesignFragment fragment;

    /**
     * The source, processor and handler factories below form a chain. Each plain factory is
     * wrapped into a Provider by its Impl class, and that Provider feeds the next factory.
     */
    private RemoteSourceFactory remoteSourceFactory;

    private Provider remoteSourceFactoryProvider;

    private CachedSourceFactory cachedSourceFactory;

    private Provider cachedSourceFactoryProvider;

    private CardProcessorFactory processorFactory;

    private Provider<CardProcessor.Factory> processorFactoryProvider;

    private ScanHandlerFactory handlerFactory;

    private Provider<ScanHandler.Factory> handlerFactoryProvider;

    private ScanController createRepository() {
      // Called once per inject. The controller receives the ScanActivity from the parent injector,
      // the fragment stored at construction, and the handler factory resolved from the chain.
      return ScanCardControllerProvider.provide(DaggerAppComponent.ScanActivityInjector.activity(activityInjector), fragment, handlerFactoryProvider.get());
    }

    /**
     * The API client provider feeds RemoteSourceFactory, and the item repository and API client
     * feed CachedSourceFactory. The two wrapped source providers feed CardProcessorFactory, whose
     * wrapped provider feeds ScanHandlerFactory, ending in handlerFactoryProvider. Each line reads
     * the field set just before it, so reordering would pass null.
     */
    private void initialize(final CardDesignFragment arg0) {
      this.remoteSourceFactory = RemoteSourceFactory.create(AppComponentImpl.getOrCreateApiClientProvider(component));
      this.remoteSourceFactoryProvider = RemoteSourceFactoryImpl.create(remoteSourceFactory);
      this.cachedSourceFactory = CachedSourceFactory.create(AppComponentImpl.getItemRepositoryProvider(component), AppComponentImpl.getOrCreateApiClientProvider(component));
      this.cachedSourceFactoryProvider = CachedSourceFactoryImpl.create(cachedSourceFactory);
      this.processorFactory = CardProcessorFactory.create(remoteSourceFactoryProvider, cachedSourceFactoryProvider);
      this.processorFactoryProvider = CardProcessorFactoryImpl.create(processorFactory);
      this.handlerFactory = ScanHandlerFactory.create(processorFactoryProvider);
      this.handlerFactoryProvider = ScanHandlerFactoryImpl.create(handlerFactory);
    }

    private CardDesignFragment injectScanCard(CardDesignFragment instance) {
      // The controller is injected before the listener. The listener is the same ScanActivity that
      // createRepository passed to the controller.
      CardDesignFragmentMembersInjector.injectController(instance, createRepository());CardDesignFragmentMembersInjector.injectListener(instance, DaggerAppComponent.ScanActivityInjector.activity(activityInjector));return instance;
    }

    private ScanCardSubcomponent(DaggerAppComponent.AppComponentImpl component0,
        DaggerAppComponent.ScanActivityInjector activityInjector0, CardDesignFragment fragment0) {
      this.component = component0;
      this.activityInjector = activityInjector0;
      this.fragment = fragment0;
      // initialize needs component set first. createRepository later relies on the
      // activityInjector and fragment stored here.
      initialize(fragment0);
    }

    @Override
    public void inject(CardDesignFragment arg0) {
      injectScanCard(arg0);
    }
  }

  /**
   * Uses the same factory chain as ScanCardSubcomponent, but the controller comes from
   * ScanResultControllerProvider and the fragment receives no listener.
   */
  private static final class ScanResultSubcomponent implements ScanResultFragmentSubcomponent {
    private final ScanResultSubcomponent self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private final DaggerAppComponent.ScanActivityInjector activityInjector;

    private final ScanResultFragment fragment;

    private RemoteSourceFactory remoteSourceFactory;

    private Provider remoteSourceFactoryProvider;

    private CachedSourceFactory cachedSourceFactory;

    private Provider cachedSourceFactoryProvider;

    private CardProcessorFactory processorFactory;

    private Provider<CardProcessor.Factory> processorFactoryProvider;

    private ScanHandlerFactory handlerFactory;

    private Provider<ScanHandler.Factory> handlerFactoryProvider;

    private ScanController createRepository() {
      // The controller is built from the parent's activity, the fragment captured at construction
      // and a freshly resolved handler factory.
      return ScanResultControllerProvider.provide(DaggerAppComponent.ScanActivityInjector.activity(activityInjector), fragment, handlerFactoryProvider.get());
    }

    /**
     * Runs its own copy of the chain, so these factory fields belong to this subcomponent alone.
     * The same ordering constraint applies: each step reads the field assigned just before it.
     */
    private void initialize(final ScanResultFragment arg0) {
      this.remoteSourceFactory = RemoteSourceFactory.create(AppComponentImpl.getOrCreateApiClientProvider(component));
      this.remoteSourceFactoryProvider = RemoteSourceFactoryImpl.create(remoteSourceFactory);
      this.cachedSourceFactory = CachedSourceFactory.create(AppComponentImpl.getItemRepositoryProvider(component), AppComponentImpl.getOrCreateApiClientProvider(component));
      this.cachedSourceFactoryProvider = CachedSourceFactoryImpl.create(cachedSourceFactory);
      this.processorFactory = CardProcessorFactory.create(remoteSourceFactoryProvider, cachedSourceFactoryProvider);
      this.processorFactoryProvider = CardProcessorFactoryImpl.create(processorFactory);
      this.handlerFactory = ScanHandlerFactory.create(processorFactoryProvider);
      this.handlerFactoryProvider = ScanHandlerFactoryImpl.create(handlerFactory);
    }

    private ScanResultFragment injectScanResult(ScanResultFragment instance) {
      // The controller is set through CardControllerMembersInjector rather than the card-design
      // members injector.
      CardControllerMembersInjector.injectController(instance, createRepository());return instance;
    }

    private ScanResultSubcomponent(DaggerAppComponent.AppComponentImpl component0,
        DaggerAppComponent.ScanActivityInjector activityInjector0, ScanResultFragment fragment0) {
      this.component = component0;
      this.activityInjector = activityInjector0;
      this.fragment = fragment0;
      initialize(fragment0);
    }

    @Override
    public void inject(ScanResultFragment arg0) {
      injectScanResult(arg0);
    }
  }

  /**
   * Gives ScanningFragment the ScanActivity as its listener and a ViewModelFactory that builds
   * ScanningViewModel through a provider bound to the fragment.
   */
  private static final class ScanViewModelInjector implements ScanningFragmentSubcomponent {
    private final ScanViewModelInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private final DaggerAppComponent.ScanActivityInjector activityInjector;

    /**
     * Wraps the fragment passed to the constructor, not the one later passed to inject, so the
     * view model is created against this captured instance.
     */
    private Provider<ScanningFragment> fragmentProvider;

    private ScanningViewModelFactory scanningViewModelFactory;

    private Provider<ScanningViewModel.Factory> scanningViewModelFactoryProvider;

    private Provider<ViewModel> viewModelProvider;

    private void initialize(final ScanningFragment fragment) {
      this.fragmentProvider = InstanceFactory.create(fragment);
      // The view-model factory takes seven inputs. Six are component providers (application, item
      // repository, API, scan repository, app preferences, scan service) and the seventh is a
      // dispatcher factory created here.
      this.scanningViewModelFactory = ScanningViewModelFactory.create(AppComponentImpl.applicationProvider(component), AppComponentImpl.getItemRepositoryProvider(component), AppComponentImpl.getApiProvider(component), AppComponentImpl.getScanRepositoryProvider(component), AppComponentImpl.getAppPreferencesProvider(component), AppComponentImpl.getScanServiceProvider(component), DispatchersFactory.create());
      this.scanningViewModelFactoryProvider = ScanningViewModelFactoryImpl.create(scanningViewModelFactory);
      // Combines the fixed fragment provider with the wrapped factory, so it must follow the two
      // assignments above.
      this.viewModelProvider = ScanningViewModelAssistedFactory.create(fragmentProvider, scanningViewModelFactoryProvider);
    }

    private ScanningFragment injectScanViewModelFragment(ScanningFragment instance) {
      // Sets the listener before the view-model factory. A new ViewModelFactory is built on each
      // inject, but each one wraps the same viewModelProvider.
      ScanningFragmentMembersInjector.injectListener(instance, DaggerAppComponent.ScanActivityInjector.activity(activityInjector));ScanningFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());return instance;
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelFactoryMap(
        ) {
      // This map has a single entry, so ScanningViewModel is the only class registered with this
      // factory.
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>of(ScanningViewModel.class, viewModelProvider);
    }

    private ViewModelFactory viewModelFactory(
        ) {
      return new ViewModelFactory(viewModelFactoryMap());
    }

    private ScanViewModelInjector(DaggerAppComponent.AppComponentImpl component0,
        DaggerAppComponent.ScanActivityInjector activityInjector0, ScanningFragment fragment) {
      this.component = component0;
      this.activityInjector = activityInjector0;
      initialize(fragment);
    }

    @Override
    public void inject(ScanningFragment arg0) {
      injectScanViewModelFragment(arg0);
    }
  }

  /**
   * Injects FeatureFlagActivity with a ViewModelFactory whose only entry builds
   * FeatureFlagViewModel from a FeatureFlagManager.
   */
  private static final class FeatureFlagInjector implements FeatureFlagSubcomponent {
    private final FeatureFlagInjector self = this;

    private final DaggerAppComponent.AppComponentImpl component;

    private Provider<FeatureFlagManager> featureFlagManagerProvider;

    private Provider<FeatureFlagViewModel> featureFlagViewModelProvider;

    private void initialize(final FeatureFlagActivity activity) {
      // The manager combines the component's flag-source and flag-keys providers. The view-model
      // provider then wraps the manager provider, so this order is required.
      this.featureFlagManagerProvider = FeatureFlagManagerFactory.create(AppComponentImpl.getFeatureFlagSourceProvider(component), AppComponentImpl.getFeatureFlagKeysProvider(component));
      this.featureFlagViewModelProvider = FeatureFlagViewModelFactory.create(featureFlagManagerProvider);
    }

    /**
     * Builds a new ViewModelFactory around the single-entry map on every inject.
     */
    private FeatureFlagActivity injectFeatureFlagActivity(FeatureFlagActivity instance) {
      FeatureFlagActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory());return instance;
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>of(FeatureFlagViewModel.class, featureFlagViewModelProvider);
    }

    private ViewModelFactory viewModelFactory(
        ) {
      return new ViewModelFactory(viewModelMap());
    }

    private FeatureFlagInjector(DaggerAppComponent.AppComponentImpl component0,
        FeatureFlagActivity activity) {
      this.component = component0;
      // initialize reads component, so the assignment above has to come first.
      initialize(activity);
    }

    @Override
    public void inject(FeatureFlagActivity activity) {
      injectFeatureFlagActivity(activity);
    }
  }
}
