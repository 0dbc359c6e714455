/*
 * Wires the app's activities, fragments, workers and services to their dependencies. A factory
 * creates the root AppComponentImpl. The other nested classes keep a reference to that component,
 * and sometimes to a parent injector, and when inject is called they pull objects from the
 * component's providers and pass them to static setter helpers on the target. Most injectors only
 * set fields. A few build providers in their constructors: the check-email injector, the
 * reauthenticate-options injector (whose view-model map has a cycle closed by a deferred provider)
 * and the settings injector. The settings injector also builds a class-keyed dispatching injector
 * so the settings fragment can inject its own children, including the date-range dialog handled by
 * a nested subcomponent.
 */
package app.di;

import account.AccountAuthenticatorServiceInjector;
import app.state.AccountStatus;
import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;
import android.content.res.Resources;
import androidx.lifecycle.ViewModel;
import api.ApiClient;
import app.account.EventRepository;
import app.account.UserSessionManager;
import app.changeemail.ProviderFragmentInjector;
import app.featureflag.FeatureFlagSource;
import app.haystack.edit.FeatureFlags;
import app.haystack.edit.FetchUserShareHashesUseCase;
import app.haystack.edit.FetchUserShareHashesWorkerInjector;
import app.haystack.edit.RefreshWorkerMembersInjector;
import app.haystack.edit.ShortProfileFetcher;
import app.haystack.edit.SyncStatisticsWorkerMembersInjector;
import app.model.AppPreferences;
import app.brarefen.AppWidgetConfigurationActivityMembersInjector;
import app.brarefen.AppWidgetConfigurationMembersInjector;
import app.storage.ItemRepository;
import app.ui.DependencyInjector;
import app.ui.MapViewModelFactory;
import app.ui.ViewModelFactoryProvider;
import app.ui.ViewModelInjector;
import app.util2.DefaultNavigator;
import auth.signin.ListingRepository;
import auth.signin.ListingRepositoryFactory;
import auth.signin.RepositoryFactory;
import auth.signin.SignInProviderResolver;
import changepassword.ChangePasswordActivitySubcomponent;
import checkemail.CheckEmailComponent;
import checkemail.CheckEmailFragment;
import checkemail.CheckEmailModule;
import checkemail.CheckEmailPresenter;
import checkemail.CheckEmailPresenterFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.settings.DateRangeDialogFragment;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsActivityMembersInjector;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.activities.settings.SettingsPresenterMembersInjector;
import com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity;
import com.alviRel.haystack.appwidget.ShareAppWidget;
import com.alviRel.haystack.appwidget.UpdateShareAppWidgetWorker;
import com.alviRel.haystack.featureFlag.ui.FeatureFlagActivity;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.FetchUserShareHashesWorker;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.RefreshService;
import com.alviRel.haystack.services.RefreshWorker;
import com.alviRel.haystack.services.SyncStatisticsWorker;
import com.alviRel.haystack.services.messaging.SendMessagesWorker;
import com.alviRel.haystack.sync.AccountAuthenticatorService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.sync.ContactsSyncAdapterServiceInjector;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CaptureFragment;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;
import com.alviRel.haystack.ui.signIn.providers.ProviderAuthInjector;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import credentials.CredentialUtils;
import dispatch.DispatchingInjector;
import dispatch.DispatchingInjectorFactory;
import dispatch.Injector;
import inject.Provider;
import injection.DaggerHelper;
import injection.DeferredProvider;
import injection.InstanceProvider;
import injection.LazyProvider;
import injection.ProviderMaps;
import injection.Providers;
import java.util.Map;
import java.util.Set;
import messaging.SendMessagesWorkerMembersInjector;
import mvp.MvpFragmentMembersInjector;
import push.FirebaseTokenUpdateWorkerMembersInjector;
import push.HaystackFirebaseMessagingServiceMembersInjector;
import push.PushHandler;
import push.PushTokenListener;
import reauthenticate.DefaultStateFactory;
import reauthenticate.ProviderOptionsViewModel;
import reauthenticate.ProviderSubcomponent;
import reauthenticate.ReauthenticateFragmentSubcomponent;
import reauthenticate.ReauthenticateInteractor;
import reauthenticate.ReauthenticateOptionsFragmentMembersInjector;
import reauthenticate.ReauthenticatePresenterFactory;
import reauthenticate.ReauthenticateRepositoryFactory;
import reauthenticate.SessionFactory;
import reauthenticate.SignInProviderOneFactory;
import reauthenticate.SignInProviderThreeFactory;
import reauthenticate.SignInProviderTwoFactory;
import settings.CreateG2ReviewUrlUseCase;
import settings.DateRangeSubcomponent;
import settings.SettingsActivitySubcomponent;
import settings.SettingsFragmentMembersInjector;
import settings.SettingsSubcomponent;
import signinprompt.SignInPromptFragment;

// Nested factories and members injectors that supply activities, fragments, workers and
// services with their dependencies.
public final class DaggerAppComponent {
  /**
   * Builds the root graph. Each call to create constructs new NetworkModule, FirebaseModule and
   * ServiceModule instances, so two components built here never share module objects.
   */
  private static final class ComponentFactory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application, boolean isForeground) {
      // Both arguments go through DaggerHelper.check ahead of module construction, so nothing is
      // allocated for a call whose arguments the check rejects.
      DaggerHelper.check(application);
      DaggerHelper.check(isForeground);
      return new AppComponentImpl(new NetworkModule(), new FirebaseModule(), new ServiceModule(), application, isForeground);
    }
  }

  /**
   * Injects CheckEmailFragment with a presenter. The providers behind that presenter are built
   * once per injector in the constructor, from the supplied presenter factory and a repository
   * over the component's config provider.
   */
  private static final class MessagingInjector implements CheckEmailComponent {
    private final AppComponentImpl component;

    private final MessagingInjector self = this;

    private final SignInActivityInjector module;

    /**
     * Repository provider built from the component's config provider; the presenter provider
     * depends on it.
     */
    private LazyProvider<SignInProviderResolver> dataProvider;

    /**
     * Presenter provider read on each injection; it is assigned only in initialize.
     */
    private LazyProvider<CheckEmailPresenter> injectorProvider;

    private MessagingInjector(AppComponentImpl component, SignInActivityInjector module,
        CheckEmailPresenterFactory presenterFactory) {

      this.component = component;
      this.module = module;
      initialize(presenterFactory);

    }

    /**
     * Order matters here. dataProvider must be assigned first because the presenter provider on
     * the next line is built over it. If the two lines were swapped, the field would still be null
     * when it is passed to providePresenter.
     */
    private void initialize(final CheckEmailPresenterFactory presenterFactory) {
      dataProvider = Providers.provider(RepositoryFactory.create(AppComponentImpl.getConfigProvider(component)));
      this.injectorProvider = Providers.provider(CheckEmailModule.providePresenter(presenterFactory, dataProvider));
    }

    private CheckEmailFragment injectMembers(CheckEmailFragment instance) {
      // The presenter is resolved from the provider at injection time, not at construction, and is
      // handed over through the shared MVP fragment helper.
      MvpFragmentMembersInjector.injectPresenter(instance, injectorProvider.get());
      return instance;
    }

    @Override
    public void inject(CheckEmailFragment fragment) {
      injectMembers(fragment);
    }
  }

  /**
   * Under the change-email subcomponent, gives the Microsoft provider fragment its FirebaseAuth
   * instance taken from the root component.
   */
  private static final class SignInProviderInjector implements ProviderFragmentInjector {
    private final AppComponentImpl component;

    private final ChangeEmailSubcomponentImpl emailSubcomponent;

    private final SignInProviderInjector self = this;

    private SignInProviderInjector(AppComponentImpl component,
        ChangeEmailSubcomponentImpl emailSubcomponent, MicrosoftProvider.MicrosoftProviderFragment fragment) {
      this.component = component;
      this.emailSubcomponent = emailSubcomponent;

    }

    private MicrosoftProvider.MicrosoftProviderFragment injectFragment(MicrosoftProvider.MicrosoftProviderFragment instance) {
      // The component's auth provider is untyped here, hence the cast. It is read on every
      // injection rather than held by this injector.
      ProviderAuthInjector.setAuth(instance, (FirebaseAuth) AppComponentImpl.getAuthProvider(component).get());
      return instance;
    }

    @Override
    public void inject(MicrosoftProvider.MicrosoftProviderFragment fragment) {
      injectFragment(fragment);
    }
  }

  /**
   * Sets only the activity's Android injector, taken from the component's dependency accessor each
   * time the activity is injected.
   */
  private static final class ChangePasswordInjector implements ChangePasswordActivitySubcomponent {
    private final AppComponentImpl component;

    private final ChangePasswordInjector self = this;

    private ChangePasswordInjector(AppComponentImpl component, ChangePasswordActivity activity) {
      this.component = component;

    }

    private ChangePasswordActivity injectActivity(ChangePasswordActivity instance) {
      DependencyInjector.setAndroidInjector(instance, AppComponentImpl.getDependency(component));
      return instance;
    }

    @Override
    public void injectMembers(ChangePasswordActivity activity) {
      injectActivity(activity);
    }
  }

  /**
   * Fills an AppWidgetConfigurationActivity from root-component state only; the activity passed to
   * the constructor is not stored.
   */
  private static final class AppWidgetConfigurationInjector implements AppWidgetConfigurationMembersInjector {
    private final AppWidgetConfigurationInjector self = this;

    private final AppComponentImpl component;

    private AppWidgetConfigurationInjector(AppComponentImpl component,
        AppWidgetConfigurationActivity activity) {
      this.component = component;

    }

    private AppWidgetConfigurationActivity injectActivity(AppWidgetConfigurationActivity instance) {
      // Four setters run in sequence: the ApiClient goes in through injectDbAdapter, then the
      // widget manager, the navigator and the widget updater. The ApiClient and the navigator come
      // from untyped providers, which is why they are cast.
      AppWidgetConfigurationActivityMembersInjector.injectDbAdapter(instance, (ApiClient) AppComponentImpl.getApiClientProvider(component).get());
      AppWidgetConfigurationActivityMembersInjector.injectManager(instance, AppComponentImpl.getAppWidgetManager(component));
      AppWidgetConfigurationActivityMembersInjector.injectNavigation(instance, (DefaultNavigator) AppComponentImpl.getNavigatorProvider(component).get());
      AppWidgetConfigurationActivityMembersInjector.injectUpdateShareAppWidgets(instance, AppComponentImpl.getUpdateShareAppWidgets(component));
      return instance;
    }

    @Override
    public void inject(AppWidgetConfigurationActivity activity) {
      injectActivity(activity);
    }
  }

  /**
   * Builder used for the account-authenticator service. Each build call checks the service and
   * returns a new AccountAuthenticatorInjector bound to this component.
   */
  private static final class AccountAuthenticatorInjectorFactory implements AccountAuthenticatorServiceInjector.Builder {
    private final AppComponentImpl component;

    private AccountAuthenticatorInjectorFactory(AppComponentImpl component) {
      this.component = component;

    }

    @Override
    public AccountAuthenticatorServiceInjector build(AccountAuthenticatorService service) {
      DaggerHelper.check(service);
      return new AccountAuthenticatorInjector(component, service);
    }
  }

  /**
   * Each build call checks the activity and returns a new ChangePasswordInjector bound to this
   * component, so every activity instance gets its own injector object.
   */
  private static final class ChangePasswordActivityBuilder implements ChangePasswordActivitySubcomponent.Builder {
    private final AppComponentImpl component;

    private ChangePasswordActivityBuilder(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public ChangePasswordActivitySubcomponent build(ChangePasswordActivity activity) {
      DaggerHelper.check(activity);
      return new ChangePasswordInjector(component, activity);
    }
  }

  /**
   * Counterpart of SignInProviderInjector for the reauthenticate flow. It performs the same
   * FirebaseAuth injection but is created under ReauthenticateActivitySubcomponentImpl.
   */
  private static final class SignInProviderFragmentInjector implements ProviderSubcomponent {
    private final AppComponentImpl component;

    private final ReauthenticateActivitySubcomponentImpl module;

    private final SignInProviderFragmentInjector self = this;

    private SignInProviderFragmentInjector(AppComponentImpl component,
        ReauthenticateActivitySubcomponentImpl module, MicrosoftProvider.MicrosoftProviderFragment fragment) {
      this.component = component;
      this.module = module;

    }

    private MicrosoftProvider.MicrosoftProviderFragment inject(MicrosoftProvider.MicrosoftProviderFragment instance) {
      // The cast is needed because the auth provider is untyped. The value is fetched at injection
      // time, not captured in the constructor.
      ProviderAuthInjector.setAuth(instance, (FirebaseAuth) AppComponentImpl.getAuthProvider(component).get());
      return instance;
    }

    @Override
    public void injectMembers(MicrosoftProvider.MicrosoftProviderFragment instance) {
      inject(instance);
    }
  }

  /**
   * Injects ReauthenticateOptionsFragment with three things: a view-model factory, the user
   * session manager and a map from ProviderID to identity-provider factories. All providers are
   * built once in the constructor, and the fragment itself is wrapped as a provider so that the
   * sign-in provider factories can use it.
   */
  private static final class ReauthenticateInjector implements ReauthenticateFragmentSubcomponent {
    private final AppComponentImpl component;

    private final ReauthenticateActivitySubcomponentImpl module;

    private final ReauthenticateInjector self = this;

    /**
     * Wraps the fragment being injected. The Google, Facebook and Microsoft provider factories are
     * all built over this provider.
     */
    private LazyProvider<ReauthenticateOptionsFragment> reauthenticatePresenterProvider;

    private LazyProvider<IdentityProvider> googleProviderFactory;

    private LazyProvider<IdentityProvider> facebookProviderFactory;

    private LazyProvider<IdentityProvider> microsoftProviderFactory;

    private LazyProvider<ReauthenticateInteractor> viewModelFactoryMap;

    /**
     * Placeholder put into the view-model map before its real factory exists. It is filled near
     * the end of initialize through DeferredProvider.set.
     */
    private LazyProvider<ProviderOptionsViewModel> viewModelProvider;

    private LazyProvider<ReauthenticateViewModel> injectorProvider;

    /**
     * Raw provider over the two-entry view-model map built in initialize. It feeds
     * viewModelRegistryFactory.
     */
    private LazyProvider viewModelRegistryProvider;

    private LazyProvider<MapViewModelFactory> viewModelRegistryFactory;

    /**
     * Listing repository over the component's config provider; SessionFactory consumes it.
     */
    private LazyProvider<ListingRepository> viewModelFactoryProvider;

    private ReauthenticateInjector(AppComponentImpl component,
        ReauthenticateActivitySubcomponentImpl module, ReauthenticateOptionsFragment fragment) {
      this.component = component;
      this.module = module;
      initialize(fragment);

    }

    /**
     * Steps are ordered by dependency. The listing repository comes first, then the session
     * factory over it, then the deferred view-model placeholder, the map and registry that hold
     * it, the presenter over the registry, and finally the real ProviderOptionsViewModel factory
     * that needs that presenter.
     */
    private void initialize(final ReauthenticateOptionsFragment fragment) {
      this.viewModelFactoryProvider = ListingRepositoryFactory.create(AppComponentImpl.getConfigProvider(component));
      // Combines the session manager provider, the token provider and the listing repository. It
      // must come after viewModelFactoryProvider is assigned, or SessionFactory would receive
      // null.
      this.viewModelFactoryMap = SessionFactory.create(AppComponentImpl.cardDetailsProvider(component), AppComponentImpl.getTokenProvider(component), viewModelFactoryProvider);
      this.viewModelProvider = new DeferredProvider<>();
      // Two entries: ReauthenticateViewModel comes from DefaultStateFactory, and
      // ProviderOptionsViewModel from the still-empty deferred provider. The map provider is kept
      // in viewModelRegistryProvider and also wrapped into viewModelRegistryFactory.
      this.viewModelRegistryFactory = ViewModelFactoryProvider.create(this.viewModelRegistryProvider = ProviderMaps.builder(2).put(ReauthenticateViewModel.class, DefaultStateFactory.create()).put(ProviderOptionsViewModel.class, viewModelProvider).build());
      this.injectorProvider = ReauthenticatePresenterFactory.create(ReauthenticateActivitySubcomponentImpl.getReauthenticatePresenterProvider(module), viewModelRegistryFactory);
      // Closes the cycle. This repository factory needs injectorProvider, injectorProvider needs
      // viewModelRegistryFactory, and that registry's map already holds viewModelProvider. The
      // deferred provider is what lets the map be built first.
      DeferredProvider.set(viewModelProvider, ReauthenticateRepositoryFactory.create(ReauthenticateActivitySubcomponentImpl.getActivityProvider(module), AppComponentImpl.getClientProvider(component), viewModelFactoryMap, (Provider) injectorProvider));
      // Must come before the three factories below, which capture this provider. If it were
      // assigned after them, they would be built over null.
      this.reauthenticatePresenterProvider = InstanceProvider.of(fragment);
      // Google uses SignInProviderTwoFactory, Facebook uses SignInProviderOneFactory and Microsoft
      // uses SignInProviderThreeFactory. providerFactories keys them by ProviderID in the same
      // way.
      this.googleProviderFactory = Providers.provider(SignInProviderTwoFactory.create(reauthenticatePresenterProvider));
      this.facebookProviderFactory = Providers.provider(SignInProviderOneFactory.create(reauthenticatePresenterProvider));
      this.microsoftProviderFactory = Providers.provider(SignInProviderThreeFactory.create(reauthenticatePresenterProvider));
    }

    /**
     * Sets the view-model factory first, then the session manager read from the component, then
     * the ProviderID map. The factory and the map are built fresh for this call.
     */
    private ReauthenticateOptionsFragment injectReauthenticate(ReauthenticateOptionsFragment instance) {
      ViewModelInjector.injectViewModel(instance, viewModelRegistry());
      ReauthenticateOptionsFragmentMembersInjector.injectUser(instance, (UserSessionManager) AppComponentImpl.cardDetailsProvider(component).get());
      ReauthenticateOptionsFragmentMembersInjector.injectProviders(instance, providerFactories());
      return instance;
    }

    /**
     * Builds a new two-entry map on each call. It is separate from the map built in initialize but
     * has the same keys and the same deferred provider for ProviderOptionsViewModel. Guava's
     * ImmutableMap.of rejects duplicate keys, so the two classes must stay distinct.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelFactories(

    ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(ReauthenticateViewModel.class, (Provider) DefaultStateFactory.create(), ProviderOptionsViewModel.class, (Provider) viewModelProvider);
    }

    /**
     * Three fixed entries: GOOGLE, FACEBOOK and MICROSOFT. A ProviderID outside these three has no
     * entry in the map the fragment receives.
     */
    private Map<ProviderID, Provider<IdentityProvider>> providerFactories(

    ) {
      return ImmutableMap.<ProviderID, Provider<IdentityProvider>>of(ProviderID.GOOGLE, (Provider) googleProviderFactory, ProviderID.FACEBOOK, (Provider) facebookProviderFactory, ProviderID.MICROSOFT, (Provider) microsoftProviderFactory);
    }

    /**
     * Creates a new MapViewModelFactory on each injection, over the map returned by
     * viewModelFactories.
     */
    private MapViewModelFactory viewModelRegistry(

    ) {
      return new MapViewModelFactory(viewModelFactories());
    }

    @Override
    public void inject(ReauthenticateOptionsFragment fragment) {
      injectReauthenticate(fragment);
    }
  }

  /**
   * Injects SettingsFragment with repositories, flags, a review-URL use case and a dispatching
   * injector for its children. It keeps the fragment so that the date-range subcomponent can use
   * it as its listener.
   */
  private static final class SettingsSubcomponentInjector implements SettingsSubcomponent {
    private final AppComponentImpl component;

    private final SettingsFragment module;

    private final SettingsSubcomponentInjector self = this;

    /**
     * Lazily creates date-range subcomponent builders. In buildInjectorMap it is the entry for
     * DateRangeDialogFragment.
     */
    private LazyProvider<DateRangeSubcomponent.Builder> settingsFragmentFactory;

    private SettingsSubcomponentInjector(AppComponentImpl component,
        SettingsFragment fragment) {
      this.component = component;
      this.module = fragment;
      initFactoryProvider(fragment);

    }

    /**
     * Static accessors that read this injector's fields from outside. The anonymous provider uses
     * getComponent and getSelf, and the date-range subcomponent uses getModule to reach the
     * fragment.
     */
    static AppComponentImpl getComponent(SettingsSubcomponentInjector injector) {
      return injector.component;
    }

    static SettingsFragment getModule(SettingsSubcomponentInjector injector) {
      return injector.module;
    }

    static SettingsSubcomponentInjector getSelf(SettingsSubcomponentInjector injector) {
      return injector.self;
    }

    private void initFactoryProvider(final SettingsFragment fragment) {
      // Each get call builds a new SettingsFragmentFactory bound to the component and to this
      // injector. Every date-range dialog therefore gets a fresh subcomponent tied to this
      // fragment.
      this.settingsFragmentFactory = new LazyProvider<DateRangeSubcomponent.Builder>() {
        @Override
        public DateRangeSubcomponent.Builder get() {
          return new SettingsFragmentFactory(SettingsSubcomponentInjector.getComponent(SettingsSubcomponentInjector.this), SettingsSubcomponentInjector.getSelf(SettingsSubcomponentInjector.this));
        }
      };
    }

    /**
     * A new use case is built for each injection from three component providers: the short-profile
     * fetcher, the context provider (cast to FeatureFlagSource) and the resources provider.
     */
    private CreateG2ReviewUrlUseCase createSettingsPresenter() {
      return new CreateG2ReviewUrlUseCase((ShortProfileFetcher) AppComponentImpl.getShortProfileFetcherProvider(component).get(), (FeatureFlagSource) AppComponentImpl.getContextProvider(component).get(), (Resources) AppComponentImpl.getResourcesProvider(component).get());
    }

    /**
     * Eight setters run in sequence. The same context provider supplies the FeatureFlagSource both
     * to the review-URL use case and directly to the fragment. The dispatching injector is set
     * last.
     */
    private SettingsFragment injectSettings(SettingsFragment instance) {
      SettingsFragmentMembersInjector.injectEventRepository(instance, (EventRepository) AppComponentImpl.getUploadProvider(component).get());

      SettingsFragmentMembersInjector.injectSessionManager(instance, (UserSessionManager) AppComponentImpl.cardDetailsProvider(component).get());

      SettingsFragmentMembersInjector.injectPreferences(instance, (AppPreferences) AppComponentImpl.getPreferencesProvider(component).get());

      SettingsFragmentMembersInjector.injectFeatureFlags(instance, (FeatureFlags) AppComponentImpl.getEditFeatureFlagsProvider(component).get());

      SettingsFragmentMembersInjector.injectAccountStatus(instance, (AccountStatus) AppComponentImpl.getFeatureFlagProvider(component).get());

      SettingsFragmentMembersInjector.injectSettingsPresenter(instance, createSettingsPresenter());

      SettingsFragmentMembersInjector.injectFeatureFlagSource(instance, (FeatureFlagSource) AppComponentImpl.getContextProvider(component).get());

      SettingsFragmentMembersInjector.injectInjectorMap(instance, createInjectorMap());
      return instance;
    }

    private DispatchingInjector<Object> createInjectorMap() {
      // Wraps the class-keyed map with an empty second map into a DispatchingInjector that the
      // fragment can use to inject its own children.
      return DispatchingInjectorFactory.create(buildInjectorMap(), ImmutableMap.of());
    }

    private Map<Class<?>, Provider<Injector.Factory<?>>> buildInjectorMap(

    ) {
      // Thirty-nine entries, which matches the expected-size hint. Thirty-eight keys reuse the
      // root component's factories, and only DateRangeDialogFragment uses this injector's
      // settingsFragmentFactory so that its subcomponent sees this fragment. Guava's builder
      // rejects a repeated key at build time, so each class may appear only once.
      return ImmutableMap.<Class<?>, Provider<Injector.Factory<?>>>builderWithExpectedSize(39).put(FetchCardActivity.class, (Provider) AppComponentImpl.getFetchCardActivityProvider(component)).put(PremiumActivity.class, (Provider) AppComponentImpl.getActivityLifecycleProvider(component)).put(YourNotAnAdminActivity.class, (Provider) AppComponentImpl.getYourNotAnAdminActivityProvider(component)).put(ShareAppWidget.class, (Provider) AppComponentImpl.getShareAppWidgetProvider(component)).put(AppWidgetConfigurationActivity.class, (Provider) AppComponentImpl.getAppWidgetConfigurationActivityProvider(component)).put(UpdateShareAppWidgetWorker.class, (Provider) AppComponentImpl.getUpdateShareAppWidgetWorkerProvider(component)).put(CardCaptureActivity.class, (Provider) AppComponentImpl.getCardCaptureActivityProvider(component)).put(CaptureFragment.class, (Provider) AppComponentImpl.getCaptureFragmentProvider(component)).put(CardCaptureFragment.class, (Provider) AppComponentImpl.getCardCaptureFragmentProvider(component)).put(CreateCardActivity.class, (Provider) AppComponentImpl.getCreateCardActivityProvider(component)).put(EditActivity.class, (Provider) AppComponentImpl.getEditActivityProvider(component)).put(FeatureFlagActivity.class, (Provider) AppComponentImpl.getFeatureFlagActivityProvider(component)).put(ScanActivity.class, (Provider) AppComponentImpl.getScanActivityProvider(component)).put(NetworkServiceManager.class, (Provider) AppComponentImpl.getNetworkServiceManagerProvider(component)).put(ConversionService.class, (Provider) AppComponentImpl.getConversionServiceProvider(component)).put(BootstrapService.class, (Provider) AppComponentImpl.getBootstrapServiceProvider(component)).put(CandidateService.class, (Provider) AppComponentImpl.getCandidateServiceProvider(component)).put(ContactsImportService.class, (Provider) AppComponentImpl.getContactsImportServiceProvider(component)).put(ContactsSyncAdapterService.class, (Provider) AppComponentImpl.getContactsSyncAdapterServiceProvider(component)).put(FirebaseTokenUpdateWorker.class, (Provider) AppComponentImpl.getFirebaseTokenUpdateWorkerProvider(component)).put(HaystackFirebaseMessagingService.class, (Provider) AppComponentImpl.getHaystackFirebaseMessagingServiceProvider(component)).put(SyncStatisticsWorker.class, (Provider) AppComponentImpl.getSyncStatisticsWorkerProvider(component)).put(SendMessagesWorker.class, (Provider) AppComponentImpl.getSendMessagesWorkerProvider(component)).put(FetchUserShareHashesWorker.class, (Provider) AppComponentImpl.getFetchUserShareHashesWorkerProvider(component)).put(RefreshWorker.class, (Provider) AppComponentImpl.getRefreshWorkerProvider(component)).put(SettingsActivity.class, (Provider) AppComponentImpl.getSettingsActivityProvider(component)).put(SettingsFragment.class, (Provider) AppComponentImpl.getSettingsFragmentProvider(component)).put(ReauthenticateActivity.class, (Provider) AppComponentImpl.getReauthenticateActivityProvider(component)).put(ChangePasswordActivity.class, (Provider) AppComponentImpl.getChangePasswordActivityProvider(component)).put(ChangePasswordFragment.class, (Provider) AppComponentImpl.getChangePasswordFragmentProvider(component)).put(ChangeEmailActivity.class, (Provider) AppComponentImpl.getChangeEmailActivityProvider(component)).put(SignInPromptFragment.class, (Provider) AppComponentImpl.getSignInPromptFragmentProvider(component)).put(CardListFragment.class, (Provider) AppComponentImpl.getCardListFragmentProvider(component)).put(SearchFragment.class, (Provider) AppComponentImpl.getSearchFragmentProvider(component)).put(CardDetailsActivity.class, (Provider) AppComponentImpl.getCardDetailsActivityProvider(component)).put(ShareCardPopupActivity.class, (Provider) AppComponentImpl.getShareCardPopupActivityProvider(component)).put(ContactInsertActivity.class, (Provider) AppComponentImpl.getContactInsertActivityProvider(component)).put(AccountAuthenticatorService.class, (Provider) AppComponentImpl.getAccountAuthenticatorServiceProvider(component)).put(DateRangeDialogFragment.class, (Provider) settingsFragmentFactory).build();
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettings(fragment);
    }
  }

  /**
   * Date-range dialog subcomponent, created under SettingsSubcomponentInjector. It reads the
   * session manager from the root component and the listener from the parent injector.
   */
  private static final class SettingsActivitySubcomponentImpl implements DateRangeSubcomponent {
    private final AppComponentImpl component;

    private final SettingsSubcomponentInjector activityComponent;

    private final SettingsActivitySubcomponentImpl self = this;

    private SettingsActivitySubcomponentImpl(AppComponentImpl component,
        SettingsSubcomponentInjector activityComponent, DateRangeDialogFragment fragment) {
      this.component = component;
      this.activityComponent = activityComponent;

    }

    private DateRangeDialogFragment injectSettings(DateRangeDialogFragment instance) {
      SettingsPresenterMembersInjector.injectAuthManager(instance, (UserSessionManager) AppComponentImpl.cardDetailsProvider(component).get());
      // The clock comes from ClockFactory directly, not from any component provider.
      SettingsPresenterMembersInjector.injectClock(instance, ClockFactory.provideInstance());
      // The listener is the SettingsFragment held by the parent injector, so the dialog reports
      // back to the fragment whose dispatch map created this subcomponent.
      SettingsPresenterMembersInjector.injectListener(instance, SettingsSubcomponentInjector.getModule(activityComponent));
      return instance;
    }

    @Override
    public void inject(DateRangeDialogFragment fragment) {
      injectSettings(fragment);
    }
  }

  /**
   * Injects SettingsActivity with only the user session manager, read from the component each
   * time.
   */
  private static final class SettingsActivityInjector implements SettingsActivitySubcomponent {
    private final AppComponentImpl component;

    private final SettingsActivityInjector self = this;

    private SettingsActivityInjector(AppComponentImpl component, SettingsActivity activity) {
      this.component = component;

    }

    private SettingsActivity inject(SettingsActivity instance) {
      SettingsActivityMembersInjector.injectAuthManager(instance, (UserSessionManager) AppComponentImpl.cardDetailsProvider(component).get());
      return instance;
    }

    @Override
    public void injectMembers(SettingsActivity settingsActivity) {
      inject(settingsActivity);
    }
  }

  /**
   * Gives a RefreshWorker the component's RefreshService, fetched through an untyped provider at
   * injection time.
   */
  private static final class RefreshWorkerInjector implements RefreshWorkerSubcomponent {
    private final AppComponentImpl component;

    private final RefreshWorkerInjector self = this;

    private RefreshWorkerInjector(AppComponentImpl component, RefreshWorker worker) {
      this.component = component;

    }

    private RefreshWorker injectRefreshWorker(RefreshWorker instance) {
      RefreshWorkerMembersInjector.injectService(instance, (RefreshService) AppComponentImpl.getRefreshServiceProvider(component).get());
      return instance;
    }

    @Override
    public void inject(RefreshWorker worker) {
      injectRefreshWorker(worker);
    }
  }

  /**
   * Builds the worker's use case at injection time rather than reading it from a provider.
   */
  private static final class FetchUserShareHashesInjector implements FetchUserShareHashesWorkerSubcomponent {
    private final AppComponentImpl component;

    private final FetchUserShareHashesInjector self = this;

    private FetchUserShareHashesInjector(AppComponentImpl component,
        FetchUserShareHashesWorker worker) {
      this.component = component;

    }

    /**
     * A new use case is built on every call from the component's ApiClient and the ItemRepository
     * held by its token provider.
     */
    private FetchUserShareHashesUseCase createShareHashesHelper() {
      return new FetchUserShareHashesUseCase((ApiClient) AppComponentImpl.getApiClientProvider(component).get(), (ItemRepository) AppComponentImpl.getTokenProvider(component).get());
    }

    private FetchUserShareHashesWorker injectFetchUserShareHashes(FetchUserShareHashesWorker instance) {
      FetchUserShareHashesWorkerInjector.injectUseCase(instance, createShareHashesHelper());
      return instance;
    }

    @Override
    public void inject(FetchUserShareHashesWorker worker) {
      injectFetchUserShareHashes(worker);
    }
  }

  /**
   * Fills a SendMessagesWorker from two root-component providers.
   */
  private static final class SendMessagesWorkerInjector implements SendMessagesWorkerSubcomponent {
    private final AppComponentImpl component;

    private final SendMessagesWorkerInjector self = this;

    private SendMessagesWorkerInjector(AppComponentImpl component, SendMessagesWorker worker) {
      this.component = component;

    }

    private SendMessagesWorker injectSendMessages(SendMessagesWorker instance) {
      // The ApiClient goes in through injectRepository, and the ItemRepository from the token
      // provider goes in through injectApiClient.
      SendMessagesWorkerMembersInjector.injectRepository(instance, (ApiClient) AppComponentImpl.getApiClientProvider(component).get());
      SendMessagesWorkerMembersInjector.injectApiClient(instance, (ItemRepository) AppComponentImpl.getTokenProvider(component).get());
      return instance;
    }

    @Override
    public void inject(SendMessagesWorker worker) {
      injectSendMessages(worker);
    }
  }

  /**
   * Fills a SyncStatisticsWorker from the same two providers the message worker uses: the
   * ApiClient and the ItemRepository.
   */
  private static final class SyncStatisticsWorkerInjector implements SyncStatisticsWorkerSubcomponent {
    private final AppComponentImpl component;

    private final SyncStatisticsWorkerInjector self = this;

    private SyncStatisticsWorkerInjector(AppComponentImpl component, SyncStatisticsWorker worker) {
      this.component = component;

    }

    private SyncStatisticsWorker injectSyncStatistics(SyncStatisticsWorker instance) {
      // The ApiClient goes in through injectSession, and the ItemRepository from the token
      // provider goes in through injectService.
      SyncStatisticsWorkerMembersInjector.injectSession(instance, (ApiClient) AppComponentImpl.getApiClientProvider(component).get());
      SyncStatisticsWorkerMembersInjector.injectService(instance, (ItemRepository) AppComponentImpl.getTokenProvider(component).get());
      return instance;
    }

    @Override
    public void inject(SyncStatisticsWorker worker) {
      injectSyncStatistics(worker);
    }
  }

  /**
   * Injects the messaging service with credential utilities and a set of push handlers.
   */
  private static final class MessagingServiceInjector implements HaystackFirebaseMessagingServiceSubcomponent {
    private final AppComponentImpl component;

    private final MessagingServiceInjector self = this;

    private MessagingServiceInjector(AppComponentImpl component,
        HaystackFirebaseMessagingService service) {
      this.component = component;

    }

    private HaystackFirebaseMessagingService injectMessagingService(
        HaystackFirebaseMessagingService instance) {
      HaystackFirebaseMessagingServiceMembersInjector.injectCredentialUtils(instance, (CredentialUtils) AppComponentImpl.getCredentialUtilsProvider(component).get());
      HaystackFirebaseMessagingServiceMembersInjector.injectPushHandlers(instance, provideListeners());
      return instance;
    }

    /**
     * Always yields a one-element set holding the component's single push handler.
     */
    private Set<PushHandler> provideListeners() {
      return ImmutableSet.<PushHandler>of((PushHandler) AppComponentImpl.getPushHandlerProvider(component).get());
    }

    @Override
    public void inject(HaystackFirebaseMessagingService service) {
      injectMessagingService(service);
    }
  }

  /**
   * Injects the token-update worker with a messaging instance and its token listeners.
   */
  private static final class FirebaseTokenUpdateInjector implements FirebaseTokenUpdateWorkerSubcomponent {
    private final AppComponentImpl component;

    private final FirebaseTokenUpdateInjector self = this;

    private FirebaseTokenUpdateInjector(AppComponentImpl component, FirebaseTokenUpdateWorker worker) {
      this.component = component;

    }

    private FirebaseTokenUpdateWorker injectTokenWorker(FirebaseTokenUpdateWorker instance) {
      // The messaging instance comes from FirebaseMessagingFactory, using the component's
      // FirebaseModule instead of an untyped provider.
      FirebaseTokenUpdateWorkerMembersInjector.injectMessaging(instance, FirebaseMessagingFactory.provideInstance(AppComponentImpl.getFirebaseModule(component)));
      FirebaseTokenUpdateWorkerMembersInjector.injectListeners(instance, provideHandlers());
      return instance;
    }

    /**
     * Always yields a one-element set holding the component's single push token listener.
     */
    private Set<PushTokenListener> provideHandlers() {
      return ImmutableSet.<PushTokenListener>of((PushTokenListener) AppComponentImpl.getPushTokenListenerProvider(component).get());
    }

    @Override
    public void inject(FirebaseTokenUpdateWorker worker) {
      injectTokenWorker(worker);
    }
  }

  /**
   * Gives the contacts sync service the component's sync adapter.
   */
  private static final class ContactsSyncAdapterInjector implements ContactsSyncAdapterServiceSubcomponent {
    private final AppComponentImpl component;

    private final ContactsSyncAdapterInjector self = this;

    private ContactsSyncAdapterInjector(AppComponentImpl component,
        ContactsSyncAdapterService service) {
      this.component = component;

    }

    private ContactsSyncAdapterService injectSyncService(ContactsSyncAdapterService instance) {
      // The component's sync adapter provider is untyped, so its value is cast to
      // AbstractThreadedSyncAdapter.
      ContactsSyncAdapterServiceInjector.injectSyncAdapter(instance, (AbstractThreadedSyncAdapter) AppComponentImpl.getSyncAdapterProvider(component).get());
      return instance;
    }

    @Override
    public void inject(ContactsSyncAdapterService service) {
      injectSyncService(service);
    }
  }
}
