/*
 * Wires the dependency graph for one app component: ComponentFactory creates the root
 * AppComponentImpl, and each nested injector class fills one kind of activity, fragment or service
 * by pulling bindings from AppComponentImpl through its static accessors and passing them to
 * setter helpers. SignInActivityInjector is the one activity-level injector with providers of its
 * own. It builds the class-keyed injector map for SignInActivity and creates the fragment-level
 * injectors, passing itself as parent so they can reach its launcher, data source, credentials
 * client and completion providers through static getters. Each child wires its providers in its
 * constructor, so its parent must be fully initialized first.
 */
package app.di;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;

import account.AccountAuthenticator;
import account.AccountAuthenticatorInjector;
import account.AccountAuthenticatorServiceInjector;
import account.AccountManagerFactory;
import androidx.lifecycle.ViewModel;
import api.AuthApi;
import app.di.CardCaptureComponent;
import checkemail.CheckEmailComponent;
import checkemail.CheckEmailFragment;
import checkemail.CheckEmailPresenter;
import checkemail.CheckEmailPresenterFactory;
import checkemail.CheckEmailPresenterModule;
import client.ApiClient;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity;
import com.alviRel.haystack.appwidget.ShareAppWidget;
import com.alviRel.haystack.appwidget.UpdateShareAppWidgetWorker;
import com.alviRel.haystack.featureFlag.ui.FeatureFlagActivity;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.BootstrapServiceInjector;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.FetchUserShareHashesWorker;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.RefreshWorker;
import com.alviRel.haystack.services.SyncStatisticsWorker;
import com.alviRel.haystack.services.messaging.SendMessagesWorker;
import com.alviRel.haystack.sync.AccountAuthenticatorService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragmentSetters;
import com.alviRel.haystack.ui.cardCapture.CaptureFragment;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.contactInsert.ContactInsertInjector;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.signIn.SignInActivity;
import com.alviRel.haystack.ui.signIn.providers.EmailSignInProvider;
import com.alviRel.haystack.ui.signIn.providers.FacebookSignInProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleSignInProvider;
import com.alviRel.haystack.ui.signIn.providers.SignInProviderSet;
import app.haystack.edit.CredentialsClient;
import app.haystack.edit.ItemService;
import data.CardDetailsRepository;
import app.account.FirebaseAuthHelper;
import app.signin.EmailSignInFragment;
import emailsignin.EmailSignInModule;
import app.signin.EmailSignInPresenter;
import app.signin.EmailSignInPresenterFactory;
import emailsignin.EmailSignInSubcomponent;
import inject.Checks;
import inject.InstanceProviders;
import inject.LazyProvider;
import inject.Providers;
import injectandroid.DispatchingInjector;
import injectandroid.Injector;
import injectandroid.InjectorMapFactory;
import injectapi.BaseProvider;
import injector.ActivityLauncherFactory;
import injector.ActivityModule;
import injector.InjectionHelper;
import injector.InjectorBuilder;
import injector.ViewModelMapFactory;
import injector.ViewModelProviderFactory;
import insert.InsertController;
import java.util.Map;
import login.LoginFragment;
import app.model.AppPreferences;
import mvp.MvpInjector;
import app.util2.DefaultNavigator;
import app.activity.injection.PremiumComponent;
import app.activity.injection.ShareCardPopupComponent;
import app.activity.injection.ShareCardPopupContextModule;
import app.activity.injection.ShareCardPopupInjections;
import app.signin2.AuthProviderFactory;
import signin.GoogleProviderFactory;
import app.signin2.IdpProviderFactory;
import app.signin2.ProviderSetFactory;
import app.signin2.SignInFragment;
import app.signin2.SignInFragmentInjections;
import signin.SignInFragmentModule;
import signin.SignInFragmentSubcomponent;
import app.signin2.SignInPresenter;
import app.signin2.SignInPresenterFactory;
import velnetra.PresenterFactory;
import velnetra.PresenterModule;
import velnetra.VelneTraFragment;
import velnetra.VelneTraFragmentInjector;
import velnetra.VelneTraPresenter;
import app.login.ui.EmailFragment;
import app.login.ui.EmailPresenterProvider;
import app.login.ui.FragmentHost;
import app.login.ui.SignUpPresenter;
import app.login.ui.SignUpPresenterFactory;
import app.ui.ActivityLauncher;
import app.ui.DialogComponent;
import app.ui.ItemCountViewModel;
import app.ui.ItemShareHandler;
import app.ui.MapViewModelFactory;
import app.ui.ResultDialogFragment;
import ui.ShareHelper;
import app.ui.TargetInjector;
import auth.signin.CredentialSaver;
import auth.signin.CredentialSaverFactory;
import auth.signin.DataSource;
import auth.signin.DataSourceFactory;
import auth.signin.EmailPasswordSignIn;
import usecase.EmailPasswordSignInFactory;
import usecase.EmailSignInHelper;
import usecase.EmailSignInHelperFactory;
import usecase.ResourceHelper;
import auth.signin.ResourceHelperFactory;
import usecase.SignInRepository;
import usecase.SignInRepositoryFactory;
import usecase.SignInUseCase;
import usecase.SignInUseCaseFactory;
import auth.signin.SmartLockCompletion;
import vcard.VCardActivityInjector;
import app.vcard.VCardParser;
import welcome.ViewModelMapProviderFactory;
import welcome.WelcomeFragment;
import welcome.WelcomeFragmentSetters;
import welcome.WelcomeFragmentSubcomponent;
import welcome.WelcomeInteractorFactory;
import welcome.WelcomeRouterFactory;
import welcome.WelcomeViewModel;
import welcome.WelcomeViewModelSetup;

/**
 * Dependency graph wiring: subcomponents that inject activities, fragments, services and workers.
 */
public final class DaggerAppComponent {
  /**
   * Root factory for the component; each create call builds new NetworkModule, FirebaseModule and
   * ServiceModule instances, so two calls give two graphs with separate module objects.
   */
  private static final class ComponentFactory implements AppComponent.Factory {
    @Override
    public AppComponent create(final Application application, final boolean flag) {
      // Fails at creation time on a null Application instead of later, when a binding first needs
      // it.
      Checks.checkNotNull(application);
      Checks.checkNotNull(flag);
      // The modules are created here rather than supplied by the caller, so callers of this
      // factory cannot substitute module instances.
      return new AppComponentImpl(new NetworkModule(), new FirebaseModule(), new ServiceModule(), application, flag);
    }
  }

  /**
   * Injects the presenter into VelneTraFragment. Each instance is created by the sign-in
   * activity injector and keeps it as its parent.
   */
  private static final class VelneTraFragmentInjectorImpl implements VelneTraFragmentInjector {
    /**
     * Assigned once from the constructor and read on every inject call.
     */
    private LazyProvider<VelneTraPresenter> providerField;

    private final AppComponentImpl appComponent;

    private final SignInActivityInjector injector;

    private final VelneTraFragmentInjectorImpl self = this;

    @SuppressWarnings("unchecked")
    private void initializeProvider(final PresenterFactory module) {
      // PresenterModule.create adapts the caller-supplied PresenterFactory, and Providers.provider
      // wraps the result so every inject call asks this one wrapper for the presenter.
      this.providerField = Providers.provider(PresenterModule.create(module));
    }

    private VelneTraFragment injectTarget(final VelneTraFragment instance) {
      // Runs once per fragment instance; injecting a second fragment through this same injector
      // asks the provider again.
      MvpInjector.injectPresenter(instance, providerField.get());
      return instance;
    }

    @Override
    public void inject(final VelneTraFragment target) {
      injectTarget(target);
    }

    private VelneTraFragmentInjectorImpl(final AppComponentImpl appComponent,
        final SignInActivityInjector injector, final PresenterFactory module) {

      this.appComponent = appComponent;
      this.injector = injector;

      // Runs last, after both fields are set, and is the only place providerField is assigned.
      initializeProvider(module);
    }
  }

  /**
   * Gives EmailFragment its sign-up presenter; showFragment performs the injection. It combines
   * app-wide sign-in bindings from the root with the credentials client held by the parent sign-in
   * activity injector.
   */
  private static final class FragmentHostImpl implements FragmentHost {
    private LazyProvider<SignUpPresenter> workerProvider;

    private LazyProvider<EmailPasswordSignIn> repositoryProvider;

    private LazyProvider<CredentialSaver> serviceProvider;

    private LazyProvider<ResourceHelper> dataProvider;

    private final AppComponentImpl appComponent;

    private final SignInActivityInjector injector;

    private final FragmentHostImpl self = this;

    /**
     * Order matters: repositoryProvider must exist before serviceProvider is built from it, and
     * the resource helper before workerProvider; swapping the lines would pass a null field into a
     * factory.
     */
    @SuppressWarnings("unchecked")
    private void initializeProviders(final EmailPresenterProvider module) {
      // Email and password sign-in draws on four root bindings: app config, auth, card details and
      // token. PresenterSubcomponentImpl feeds the same four into EmailSignInHelperFactory.
      this.repositoryProvider = Providers.provider(EmailPasswordSignInFactory.create(AppComponentImpl.appConfigProvider(appComponent), AppComponentImpl.getAuthProvider(appComponent), AppComponentImpl.cardDetailsProvider(appComponent), AppComponentImpl.getTokenProvider(appComponent)));
      // The credential saver combines the sign-in provider above with the parent's credentials
      // client, read through the parent's static getter.
      this.serviceProvider = Providers.provider(CredentialSaverFactory.create(repositoryProvider, SignInActivityInjector.getAuthServiceProvider(injector)));
      // Kept in a local so the exact wrapper stored in dataProvider is the one handed to the
      // presenter factory below.
      final LazyProvider<ResourceHelper> dataProviderLocal = Providers.provider(ResourceHelperFactory.create(AppComponentImpl.appConfigProvider(appComponent), AppComponentImpl.resourcesProvider(appComponent)));
      this.dataProvider = dataProviderLocal;
      // The presenter receives the module, the credential saver and the resource helper; it
      // reaches the sign-in provider only through the saver.
      this.workerProvider = Providers.provider(SignUpPresenterFactory.create(module, serviceProvider, dataProviderLocal));
    }

    private EmailFragment injectFragment(final EmailFragment instance) {
      MvpInjector.injectPresenter(instance, workerProvider.get());
      return instance;
    }

    @Override
    public void showFragment(final EmailFragment target) {
      injectFragment(target);
    }

    private FragmentHostImpl(final AppComponentImpl appComponent, final SignInActivityInjector injector,
        final EmailPresenterProvider module) {

      this.appComponent = appComponent;
      this.injector = injector;

      // Called after appComponent and injector are assigned, because every factory call in it
      // reads one of them.
      initializeProviders(module);
    }
  }

  /**
   * Builds the sign-in screen's provider set and presenter, then sets the presenter, the three
   * individual sign-in providers and the FirebaseAuth instance on SignInFragment.
   */
  private static final class SignInProviderSubcomponentImpl implements SignInFragmentSubcomponent {
    private LazyProvider<GoogleSignInProvider> googleProvider;

    private LazyProvider<FacebookSignInProvider> facebookProvider;

    private LazyProvider<EmailSignInProvider> emailProvider;

    private LazyProvider<SignInProviderSet> signInViewModelProvider;

    private LazyProvider<SignInUseCase> firebaseAuthProvider;

    private LazyProvider<SignInRepository> userDataProvider;

    private LazyProvider<SignInPresenter> signInViewModelFactoryProvider;

    private final SignInProviderSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    private final SignInActivityInjector injector;

    /**
     * Each provider is created before any factory that takes it: google, facebook and email come
     * before the provider set, and the set, use case and repository come before the presenter.
     */
    @SuppressWarnings("unchecked")
    private void initializeProviders(final SignInFragmentModule module) {
      // This provider needs the root Application and the parent's cardRepositoryProvider, which
      // supplies an ActivityLauncher.
      this.googleProvider = Providers.provider(GoogleProviderFactory.create(module, AppComponentImpl.applicationProvider(appComponent), SignInActivityInjector.getCardRepositoryProvider(injector)));
      this.facebookProvider = Providers.provider(IdpProviderFactory.create(module));
      // Built from the root auth binding and kept in a local, so the same wrapper goes into both
      // the emailProvider field and the set below.
      final LazyProvider<EmailSignInProvider> emailProviderLocal = Providers.provider(AuthProviderFactory.create(module, AppComponentImpl.getAuthProvider(appComponent)));
      this.emailProvider = emailProviderLocal;
      // The set takes the same three wrappers that injectSignInFragment later reads, so the set
      // and the fragment's individual fields draw from one provider object per sign-in kind.
      this.signInViewModelProvider = Providers.provider(ProviderSetFactory.create(module, googleProvider, facebookProvider, emailProviderLocal));
      // The use case reads auth, card details and token from the root, plus two argument-less
      // factories created fresh on this call.
      this.firebaseAuthProvider = Providers.provider(SignInUseCaseFactory.create(AppComponentImpl.getAuthProvider(appComponent), AppComponentImpl.cardDetailsProvider(appComponent), AppComponentImpl.getTokenProvider(appComponent), SignInDefaultsFactory.create(), SignInSettingsFactory.create()));
      this.userDataProvider = Providers.provider(SignInRepositoryFactory.create(AppComponentImpl.appConfigProvider(appComponent)));
      // The presenter combines the provider set, the use case, the parent's sessionProvider and
      // the repository. Because sessionProvider is read from the parent, PresenterSubcomponentImpl
      // gets the same wrapper when built by the same parent.
      this.signInViewModelFactoryProvider = Providers.provider(SignInPresenterFactory.create(module, signInViewModelProvider, firebaseAuthProvider, SignInActivityInjector.getSessionProvider(injector), userDataProvider));
    }

    /**
     * Sets the presenter first, then the three providers, then FirebaseAuth; every get call
     * happens during this one injection.
     */
    private SignInFragment injectSignInFragment(final SignInFragment instance) {
      MvpInjector.injectPresenter(instance, signInViewModelFactoryProvider.get());
      SignInFragmentInjections.injectGoogleProvider(instance, googleProvider.get());
      SignInFragmentInjections.injectFacebookProvider(instance, facebookProvider.get());
      SignInFragmentInjections.injectMicrosoftProvider(instance, emailProvider.get());
      // The root auth provider is raw, so this cast is checked only at runtime; a binding of
      // another type would throw ClassCastException here.
      SignInFragmentInjections.injectFirebaseAuth(instance, (FirebaseAuth) AppComponentImpl.getAuthProvider(appComponent).get());
      return instance;
    }

    @Override
    public void inject(final SignInFragment target) {
      injectSignInFragment(target);
    }

    private SignInProviderSubcomponentImpl(final AppComponentImpl appComponent,
        final SignInActivityInjector injector, final SignInFragmentModule module) {
      this.appComponent = appComponent;
      this.injector = injector;

      // Fields are set above first because the provider factories read appComponent and injector.
      initializeProviders(module);
    }
  }

  /**
   * Supplies the EmailSignInFragment presenter from a per-subcomponent EmailSignInHelper and the
   * parent's session provider.
   */
  private static final class PresenterSubcomponentImpl implements EmailSignInSubcomponent {
    private LazyProvider<EmailSignInHelper> helperProvider;

    private LazyProvider<EmailSignInPresenter> presenterProvider;

    private final AppComponentImpl appComponent;

    private final SignInActivityInjector injector;

    private final PresenterSubcomponentImpl self = this;

    @SuppressWarnings("unchecked")
    private void initialize(final EmailSignInModule module) {
      // Uses the same four root bindings as the email-password provider in FragmentHostImpl, but
      // wraps them separately, so this helper has its own provider wrapper.
      this.helperProvider = Providers.provider(EmailSignInHelperFactory.create(AppComponentImpl.appConfigProvider(appComponent), AppComponentImpl.getAuthProvider(appComponent), AppComponentImpl.cardDetailsProvider(appComponent), AppComponentImpl.getTokenProvider(appComponent)));
      // helperProvider must be assigned on the line above, because this factory receives it.
      this.presenterProvider = Providers.provider(EmailSignInPresenterFactory.create(module, helperProvider, SignInActivityInjector.getSessionProvider(injector)));
    }

    private EmailSignInFragment injectPresenter(final EmailSignInFragment instance) {
      MvpInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    @Override
    public void inject(final EmailSignInFragment target) {
      injectPresenter(target);
    }

    private PresenterSubcomponentImpl(final AppComponentImpl appComponent,
        final SignInActivityInjector injector, final EmailSignInModule module) {

      this.appComponent = appComponent;
      this.injector = injector;

      // Called after both fields are assigned; initialize reads appComponent and injector.
      initialize(module);
    }
  }

  /**
   * Builds an ItemCountViewModel for ResultDialogFragment from the root item service and a
   * navigator supplied when the subcomponent is created.
   */
  private static final class ViewModelProviderSubcomponentImpl implements DialogComponent {
    private final AppComponentImpl appComponent;

    private final ItemCountViewModel.Navigator navigator;

    private final ViewModelProviderSubcomponentImpl self = this;

    private ResultDialogFragment injectViewModel(final ResultDialogFragment instance) {
      // A new view model is created on each inject call; this class caches nothing.
      TargetInjector.setTarget(instance, createViewModel());
      return instance;
    }

    private ItemCountViewModel createViewModel() {
      // navigator is the one given to the constructor, so every dialog injected through one
      // instance of this class gets the same navigator object.
      return new ItemCountViewModel((ItemService) AppComponentImpl.itemServiceProvider(appComponent).get(), navigator);
    }

    @Override
    public void inject(final ResultDialogFragment target) {
      injectViewModel(target);
    }

    private ViewModelProviderSubcomponentImpl(final AppComponentImpl appComponent,
        final ItemCountViewModel.Navigator navigator) {
      this.appComponent = appComponent;
      this.navigator = navigator;
    }
  }

  /**
   * Sets two root bindings on BootstrapService: the ApiClient through setDatabase and the
   * CardDetailsRepository through setUserSessionManager.
   */
  private static final class BootstrapServiceInjectorImpl implements BootstrapServiceSubcomponent {
    private final AppComponentImpl appComponent;

    private final BootstrapServiceInjectorImpl self = this;

    private BootstrapService injectBootstrapService(final BootstrapService instance) {
      // Both root providers are raw, so the casts here and on the next line are checked at runtime
      // and throw ClassCastException on a type mismatch.
      BootstrapServiceInjector.setDatabase(instance, (ApiClient) AppComponentImpl.getApiClientProvider(appComponent).get());
      BootstrapServiceInjector.setUserSessionManager(instance, (CardDetailsRepository) AppComponentImpl.cardDetailsProvider(appComponent).get());
      return instance;
    }

    @Override
    public void inject(final BootstrapService target) {
      injectBootstrapService(target);
    }

    private BootstrapServiceInjectorImpl(final AppComponentImpl appComponent,
        final BootstrapService target) {
      this.appComponent = appComponent;

    }
  }

  /**
   * Wires the CheckEmailFragment presenter from the caller-supplied CheckEmailPresenterFactory and
   * a SignInRepository built from the root app config.
   */
  private static final class MessagingInjectorImpl implements CheckEmailComponent {
    private LazyProvider<SignInRepository> dataProvider;

    private LazyProvider<CheckEmailPresenter> injectorProvider;

    private final AppComponentImpl appComponent;

    private final SignInActivityInjector injector;

    private final MessagingInjectorImpl self = this;

    @SuppressWarnings("unchecked")
    private void initialize(final CheckEmailPresenterFactory module) {
      // Builds its own SignInRepository wrapper from app config instead of reusing the one in
      // SignInProviderSubcomponentImpl; the two wrappers are independent objects.
      this.dataProvider = Providers.provider(SignInRepositoryFactory.create(AppComponentImpl.appConfigProvider(appComponent)));
      // dataProvider must be set on the line above before the presenter module receives it.
      this.injectorProvider = Providers.provider(CheckEmailPresenterModule.create(module, dataProvider));
    }

    private CheckEmailFragment injectMembers(final CheckEmailFragment instance) {
      MvpInjector.injectPresenter(instance, injectorProvider.get());
      return instance;
    }

    @Override
    public void inject(final CheckEmailFragment target) {
      injectMembers(target);
    }

    private MessagingInjectorImpl(final AppComponentImpl appComponent,
        final SignInActivityInjector injector, final CheckEmailPresenterFactory module) {

      this.appComponent = appComponent;
      this.injector = injector;

      // Runs after both fields are assigned, since initialize reads appComponent.
      initialize(module);
    }
  }

  private static final class PremiumActivityInjectorImpl implements PremiumComponent {
    private final AppComponentImpl appComponent;

    private final PremiumActivityInjectorImpl self = this;

    private PremiumActivityInjectorImpl(final AppComponentImpl appComponent,
        final PremiumActivity target) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(final PremiumActivity target) {
    }
  }

  /**
   * Sets AppPreferences on CardCaptureFragment through CardCaptureFragmentSetters.setAppPreferences.
   */
  private static final class CardCaptureInjectorImpl implements CardCaptureComponent {
    private final AppComponentImpl appComponent;

    private final CardCaptureInjectorImpl self = this;

    /**
     * AppPreferences is fetched from the root on every inject; the root provider is raw, so the
     * cast is checked at runtime.
     */
    private CardCaptureFragment injectActivity(final CardCaptureFragment instance) {
      CardCaptureFragmentSetters.setAppPreferences(instance, (AppPreferences) AppComponentImpl.appPreferencesProvider(appComponent).get());
      return instance;
    }

    @Override
    public void inject(final CardCaptureFragment target) {
      injectActivity(target);
    }

    private CardCaptureInjectorImpl(final AppComponentImpl appComponent,
        final CardCaptureFragment target) {
      this.appComponent = appComponent;

    }
  }

  /**
   * Builds a fresh AccountAuthenticator for AccountAuthenticatorService on every inject call, with
   * a new AccountManager each time.
   */
  private static final class AccountAuthenticatorInjectorImpl implements AccountAuthenticatorServiceInjector {
    private final AppComponentImpl appComponent;

    private final AccountAuthenticatorService service;

    private final AccountAuthenticatorInjectorImpl self = this;

    /**
     * Uses the service captured at construction, not the target passed to inject; the two match
     * only when the caller passes the same service to both.
     */
    private AccountAuthenticator createAuthenticator() {
      // FirebaseAuthHelper and AuthApi come from raw root providers and are cast at runtime.
      return new AccountAuthenticator(service, createAccountManager(), (FirebaseAuthHelper) AppComponentImpl.firebaseAuthHelperProvider(appComponent).get(), (AuthApi) AppComponentImpl.authApiProvider(appComponent).get());
    }

    private AccountManager createAccountManager() {
      // Invoked once per createAuthenticator call, so no AccountManager is shared between
      // authenticators built here.
      return AccountManagerFactory.provideAccountManager(service);
    }

    private AccountAuthenticatorService injectService(final AccountAuthenticatorService instance) {
      AccountAuthenticatorInjector.injectAuthenticator(instance, createAuthenticator());
      return instance;
    }

    @Override
    public void inject(final AccountAuthenticatorService target) {
      injectService(target);
    }

    private AccountAuthenticatorInjectorImpl(final AppComponentImpl appComponent,
        final AccountAuthenticatorService service) {
      this.appComponent = appComponent;
      this.service = service;
    }
  }

  /**
   * Gives WelcomeFragment a router and a view model factory whose map holds only WelcomeViewModel,
   * built from the fragment and the parent's DataSource.
   */
  private static final class WelcomeFragmentSubcomponentImpl implements WelcomeFragmentSubcomponent {
    private LazyProvider<WelcomeFragment> viewModelFactoryProvider;

    private WelcomeInteractorFactory viewModelFactory;

    private LazyProvider<WelcomeViewModel.WelcomeViewModelFactory> activityProvider;

    private LazyProvider<ViewModel> viewModelMapProvider;

    private final WelcomeFragmentSubcomponentImpl self = this;

    private final AppComponentImpl appComponent;

    private final SignInActivityInjector injector;

    private final WelcomeFragment welcomeFragment;

    /**
     * The fragment provider is created first because the map provider below takes it, and the
     * interactor factory must exist before WelcomeViewModelSetup wraps it.
     */
    @SuppressWarnings("unchecked")
    private void initializeProviders(final WelcomeFragment fragment) {
      // Wraps the given fragment as a fixed-instance provider, so the view model provider always
      // receives this same fragment.
      this.viewModelFactoryProvider = InstanceProviders.instance(fragment);
      // The interactor factory is stored in the viewModelFactory field inline and passed on; it
      // uses the parent's userRepositoryProvider, a DataSource built from root card details.
      final LazyProvider<WelcomeViewModel.WelcomeViewModelFactory> activityProviderLocal = WelcomeViewModelSetup.create(viewModelFactory = WelcomeInteractorFactory.create(SignInActivityInjector.getUserRepositoryProvider(injector)));
      this.activityProvider = activityProviderLocal;
      // Combines the fragment instance and the view model factory into the single ViewModel
      // provider that the map exposes.
      this.viewModelMapProvider = ViewModelMapProviderFactory.create(viewModelFactoryProvider, activityProviderLocal);
    }

    private WelcomeFragment injectFragment(final WelcomeFragment instance) {
      // The router comes from welcomeFragment captured at construction, not from the instance
      // passed to inject.
      WelcomeFragmentSetters.setRouter(instance, createActivityModule());
      WelcomeFragmentSetters.setViewModelFactory(instance, createViewModelFactory());
      return instance;
    }

    private Map<Class<? extends ViewModel>, BaseProvider<ViewModel>> createViewModelMap(
        ) {
      // One entry only: a lookup for WelcomeViewModel.class finds viewModelMapProvider, and any
      // other class has no entry in this map.
      return ImmutableMap.of(WelcomeViewModel.class, viewModelMapProvider);
    }

    /**
     * A new map and a new MapViewModelFactory are created on each injection.
     */
    private MapViewModelFactory createViewModelFactory() {
      return new MapViewModelFactory(createViewModelMap());
    }

    private WelcomeFragment.WelcomeRouter createActivityModule() {
      return WelcomeRouterFactory.create(welcomeFragment);
    }

    @Override
    public void inject(final WelcomeFragment target) {
      injectFragment(target);
    }

    private WelcomeFragmentSubcomponentImpl(final AppComponentImpl appComponent,
        final SignInActivityInjector injector, final WelcomeFragment welcomeFragment) {

      this.appComponent = appComponent;
      this.injector = injector;
      this.welcomeFragment = welcomeFragment;

      // Receives the constructor's fragment, so the instance provider and the router both refer to
      // welcomeFragment.
      initializeProviders(welcomeFragment);
    }
  }

  /**
   * Activity-level injector for SignInActivity: owns the providers shared by its fragment
   * injectors and creates those injectors on request.
   */
  private static final class SignInActivityInjector implements InjectorBuilder {
    /**
     * Supplies WelcomeFragment subcomponent builders; it is the one map entry whose value comes
     * from this injector rather than from the root.
     */
    private LazyProvider<WelcomeFragmentSubcomponent.Builder> cardSearchProvider;

    /**
     * Supplies the ActivityLauncher used as the activity's navigator, by the credentials client
     * and by the Google sign-in provider in SignInProviderSubcomponentImpl.
     */
    private LazyProvider<ActivityLauncher> cardRepositoryProvider;

    /**
     * DataSource built from root card details; read by the welcome interactor factory.
     */
    private LazyProvider<DataSource> userRepositoryProvider;

    /**
     * CredentialsClient read by FragmentHostImpl's credential saver and used to build
     * sessionProvider.
     */
    private LazyProvider<CredentialsClient> authServiceProvider;

    /**
     * Read by the email sign-in presenter and the sign-in presenter in the child injectors.
     */
    private LazyProvider<SmartLockCompletion> sessionProvider;

    private final SignInActivityInjector self = this;

    private final AppComponentImpl appComponent;

    private final ActivityModule module;

    /**
     * Used by the anonymous provider in initialize to hand the root to each new
     * WelcomeFragmentBuilder.
     */
    static AppComponentImpl getAppComponent(final SignInActivityInjector injectorField) {
      return injectorField.appComponent;
    }

    /**
     * These getters return raw LazyProvider, so the child factories receive them without any
     * generic type check at the call site.
     */
    static LazyProvider getUserRepositoryProvider(final SignInActivityInjector injectorField) {
      return injectorField.userRepositoryProvider;
    }

    static LazyProvider getCardRepositoryProvider(final SignInActivityInjector injectorField) {
      return injectorField.cardRepositoryProvider;
    }

    static LazyProvider getSessionProvider(final SignInActivityInjector injectorField) {
      return injectorField.sessionProvider;
    }

    static LazyProvider getAuthServiceProvider(final SignInActivityInjector injectorField) {
      return injectorField.authServiceProvider;
    }

    /**
     * Returns the self field, which refers to this same instance.
     */
    static SignInActivityInjector getSelf(final SignInActivityInjector injectorField) {
      return injectorField.self;
    }

    private DispatchingInjector<Object> createViewModelFactoryMap() {
      // Builds a new DispatchingInjector on each call, from the class map and an empty second map.
      return InjectorMapFactory.create(viewModelClassMap(), ImmutableMap.of());
    }

    // Injector factories keyed by the class they inject.
    private Map<Class<?>, BaseProvider<Injector.Builder<?>>> viewModelClassMap(
        ) {
      // Holds 39 entries, matching the size hint. The hint only sizes storage, so a 40th entry
      // still works, but build() throws IllegalArgumentException if a class is put twice. All
      // values but WelcomeFragment's come from the root; that one is cast to raw LazyProvider to
      // fit the value type.
      return ImmutableMap.<Class<?>, BaseProvider<Injector.Builder<?>>>builderWithExpectedSize(39).put(FetchCardActivity.class, AppComponentImpl.fetchCardActivityProvider(appComponent)).put(PremiumActivity.class, AppComponentImpl.getActivityLifecycleProvider(appComponent)).put(YourNotAnAdminActivity.class, AppComponentImpl.yourNotAnAdminActivityProvider(appComponent)).put(ShareAppWidget.class, AppComponentImpl.shareAppWidgetProvider(appComponent)).put(AppWidgetConfigurationActivity.class, AppComponentImpl.appWidgetConfigurationActivityProvider(appComponent)).put(UpdateShareAppWidgetWorker.class, AppComponentImpl.updateShareAppWidgetWorkerProvider(appComponent)).put(CardCaptureActivity.class, AppComponentImpl.cardCaptureActivityProvider(appComponent)).put(CaptureFragment.class, AppComponentImpl.captureFragmentProvider(appComponent)).put(CardCaptureFragment.class, AppComponentImpl.cardCaptureFragmentProvider(appComponent)).put(CreateCardActivity.class, AppComponentImpl.createCardActivityProvider(appComponent)).put(EditActivity.class, AppComponentImpl.editActivityProvider(appComponent)).put(FeatureFlagActivity.class, AppComponentImpl.featureFlagActivityProvider(appComponent)).put(ScanActivity.class, AppComponentImpl.scanActivityProvider(appComponent)).put(NetworkServiceManager.class, AppComponentImpl.networkServiceManagerProvider(appComponent)).put(ConversionService.class, AppComponentImpl.conversionServiceProvider(appComponent)).put(BootstrapService.class, AppComponentImpl.bootstrapServiceProvider(appComponent)).put(CandidateService.class, AppComponentImpl.candidateServiceProvider(appComponent)).put(ContactsImportService.class, AppComponentImpl.contactsImportServiceProvider(appComponent)).put(ContactsSyncAdapterService.class, AppComponentImpl.contactsSyncAdapterServiceProvider(appComponent)).put(FirebaseTokenUpdateWorker.class, AppComponentImpl.firebaseTokenUpdateWorkerProvider(appComponent)).put(HaystackFirebaseMessagingService.class, AppComponentImpl.messagingServiceProvider(appComponent)).put(SyncStatisticsWorker.class, AppComponentImpl.syncStatisticsWorkerProvider(appComponent)).put(SendMessagesWorker.class, AppComponentImpl.sendMessagesWorkerProvider(appComponent)).put(FetchUserShareHashesWorker.class, AppComponentImpl.fetchUserShareHashesWorkerProvider(appComponent)).put(RefreshWorker.class, AppComponentImpl.refreshWorkerProvider(appComponent)).put(SettingsActivity.class, AppComponentImpl.settingsActivityProvider(appComponent)).put(SettingsFragment.class, AppComponentImpl.settingsFragmentProvider(appComponent)).put(ReauthenticateActivity.class, AppComponentImpl.reauthenticateActivityProvider(appComponent)).put(ChangePasswordActivity.class, AppComponentImpl.changePasswordActivityProvider(appComponent)).put(ChangePasswordFragment.class, AppComponentImpl.changePasswordFragmentProvider(appComponent)).put(ChangeEmailActivity.class, AppComponentImpl.changeEmailActivityProvider(appComponent)).put(LoginFragment.class, AppComponentImpl.loginFragmentProvider(appComponent)).put(CardListFragment.class, AppComponentImpl.cardListFragmentProvider(appComponent)).put(SearchFragment.class, AppComponentImpl.searchFragmentProvider(appComponent)).put(CardDetailsActivity.class, AppComponentImpl.cardDetailsActivityProvider(appComponent)).put(ShareCardPopupActivity.class, AppComponentImpl.shareCardPopupActivityProvider(appComponent)).put(ContactInsertActivity.class, AppComponentImpl.contactInsertActivityProvider(appComponent)).put(AccountAuthenticatorService.class, AppComponentImpl.accountAuthenticatorServiceProvider(appComponent)).put(WelcomeFragment.class, (LazyProvider) cardSearchProvider).build();
    }

    /**
     * Order matters: module is set in the constructor before this runs, cardRepositoryProvider
     * comes before the credentials client that takes it, and the credentials client comes before
     * sessionProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // Not wrapped in Providers.provider: each get call returns a new WelcomeFragmentBuilder tied
      // to the root and to this injector.
      this.cardSearchProvider = new LazyProvider<WelcomeFragmentSubcomponent.Builder>() {
        @Override
        public WelcomeFragmentSubcomponent.Builder get() {
          return new WelcomeFragmentBuilder(SignInActivityInjector.getAppComponent(SignInActivityInjector.this), SignInActivityInjector.getSelf(SignInActivityInjector.this));
        }
      };
      this.cardRepositoryProvider = Providers.provider(ActivityLauncherFactory.create(module));
      this.userRepositoryProvider = Providers.provider(DataSourceFactory.create(AppComponentImpl.cardDetailsProvider(appComponent)));
      // The local keeps the wrapper stored in authServiceProvider identical to the one passed to
      // ViewModelMapFactory on the next line.
      final LazyProvider<CredentialsClient> authServiceProviderLocal = Providers.provider(ViewModelProviderFactory.create(module, cardRepositoryProvider, AppComponentImpl.applicationProvider(appComponent)));
      this.authServiceProvider = authServiceProviderLocal;
      this.sessionProvider = Providers.provider(ViewModelMapFactory.create(module, authServiceProviderLocal));
    }

    private SignInActivity injectSignInActivity(final SignInActivity instance) {
      // The map is rebuilt per call, so each SignInActivity instance receives its own
      // DispatchingInjector.
      InjectionHelper.injectInjectorMap(instance, createViewModelFactoryMap());
      // The navigator is the ActivityLauncher from cardRepositoryProvider.
      InjectionHelper.injectNavigator(instance, cardRepositoryProvider.get());
      return instance;
    }

    /**
     * Each factory method here rejects a null module, then builds a new child with this injector
     * as parent; a second call gives a second child with its own providers.
     */
    @Override
    public VelneTraFragmentInjector velneTraInjector(final PresenterFactory builder) {
      Checks.checkNotNull(builder);
      return new VelneTraFragmentInjectorImpl(appComponent, self, builder);
    }

    @Override
    public CheckEmailComponent checkEmailComponent(final CheckEmailPresenterFactory builder) {
      Checks.checkNotNull(builder);
      return new MessagingInjectorImpl(appComponent, self, builder);
    }

    @Override
    public void inject(final SignInActivity target) {
      injectSignInActivity(target);
    }

    @Override
    public EmailSignInSubcomponent emailSignInSubcomponent(final EmailSignInModule module) {
      Checks.checkNotNull(module);
      return new PresenterSubcomponentImpl(appComponent, self, module);
    }

    @Override
    public FragmentHost fragmentHost(final EmailPresenterProvider module) {
      Checks.checkNotNull(module);
      return new FragmentHostImpl(appComponent, self, module);
    }

    @Override
    public SignInFragmentSubcomponent signInFragmentSubcomponent(final SignInFragmentModule module) {
      Checks.checkNotNull(module);
      return new SignInProviderSubcomponentImpl(appComponent, self, module);
    }

    private SignInActivityInjector(final AppComponentImpl appComponent) {

      this.appComponent = appComponent;
      // Must come before initialize, whose factories take module; reversing the two lines would
      // pass null to ActivityLauncherFactory and the other factories.
      this.module = new ActivityModule();
      initialize();
    }
  }

  /**
   * Injects ShareCardPopupActivity with root bindings plus an ItemShareHandler built around the
   * activity's context.
   */
  private static final class ShareCardPopupActivityInjectorImpl implements ShareCardPopupComponent {
    private final ShareCardPopupActivityInjectorImpl self = this;

    private final AppComponentImpl appComponent;

    private final ShareCardPopupActivity activity;

    /**
     * The context comes from the activity captured at construction, through
     * ShareCardPopupContextModule.
     */
    private Context getContext() {
      return ShareCardPopupContextModule.provideContext(activity);
    }

    private ItemShareHandler createShareCardPresenter() {
      // buildContactsController is called here and again in createShareCardViewModel, so the
      // handler and its ShareHelper each receive the result of a separate call.
      return new ItemShareHandler(getContext(), (ApiClient) AppComponentImpl.getApiClientProvider(appComponent).get(), appComponent.buildContactsController(), createShareCardViewModel());
    }

    /**
     * Setters run in order, and the share handler is built last; the ApiClient is fetched here for
     * the item repository and again inside createShareCardPresenter.
     */
    private ShareCardPopupActivity injectShareCardPopup(final ShareCardPopupActivity instance) {
      ShareCardPopupInjections.injectItemRepository(instance, (ApiClient) AppComponentImpl.getApiClientProvider(appComponent).get());
      ShareCardPopupInjections.injectUserSessionManager(instance, (CardDetailsRepository) AppComponentImpl.cardDetailsProvider(appComponent).get());
      ShareCardPopupInjections.injectNavigation(instance, (DefaultNavigator) AppComponentImpl.defaultNavigatorProvider(appComponent).get());
      ShareCardPopupInjections.injectShareNavigator(instance, createShareCardPresenter());
      return instance;
    }

    private ShareHelper createShareCardViewModel() {
      return new ShareHelper(appComponent.buildContactsController());
    }

    @Override
    public void inject(final ShareCardPopupActivity target) {
      injectShareCardPopup(target);
    }

    private ShareCardPopupActivityInjectorImpl(final AppComponentImpl appComponent,
        final ShareCardPopupActivity activity) {
      this.appComponent = appComponent;
      this.activity = activity;
    }
  }

  /**
   * Sets the ApiClient, the insert controller, the item service and a parser map keyed by MIME
   * type on ContactInsertActivity.
   */
  private static final class ContactInsertActivityInjectorImpl implements VCardActivityInjector {
    private final AppComponentImpl appComponent;

    private final ContactInsertActivityInjectorImpl self = this;

    private ContactInsertActivity injectContactInsert(final ContactInsertActivity instance) {
      ContactInsertInjector.setItemRepository(instance, (ApiClient) AppComponentImpl.getApiClientProvider(appComponent).get());
      ContactInsertInjector.setController(instance, (InsertController) AppComponentImpl.insertControllerProvider(appComponent).get());
      ContactInsertInjector.setItemService(instance, (ItemService) AppComponentImpl.itemServiceProvider(appComponent).get());
      ContactInsertInjector.setParsers(instance, createContactMimeTypeMap());
      return instance;
    }

    /**
     * Keys follow Android's content type convention, item for a single contact and dir for a set.
     * ImmutableMap.of rejects duplicate keys and null values, so both root parser accessors must
     * return non-null values or injection throws NullPointerException.
     */
    private Map<String, VCardParser> createContactMimeTypeMap() {
      return ImmutableMap.of("vnd.android.cursor.item/contact", AppComponentImpl.contactParserProvider(appComponent),
          "vnd.android.cursor.dir/contact", AppComponentImpl.contactDirParserProvider(appComponent));
    }

    @Override
    public void inject(final ContactInsertActivity target) {
      injectContactInsert(target);
    }

    private ContactInsertActivityInjectorImpl(final AppComponentImpl appComponent,
        final ContactInsertActivity target) {
      this.appComponent = appComponent;

    }
  }
}
