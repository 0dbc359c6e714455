/*
 * Wires the sign-in part of the app's object graph. The outer component holds app-wide providers,
 * while SignInComponentImpl and one child component per sign-in screen build presenters and
 * interactors and push them into activities and fragments. Each builder method on
 * SignInComponentImpl hands the outer component and itself to the child it creates, and the child
 * reads the parent's providers through static accessor methods. Every constructor stores its
 * parents and then runs initialize, which wraps factories in DoubleCheck so each binding yields
 * one cached instance per component object. The inject methods then call get on those providers
 * and pass the results to the members injectors, setting base-class members before subclass
 * members.
 */
package com.alviRel.haystack.di;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.activities.BaseActivity_MembersInjector;
import com.alviRel.haystack.activities.ShareCardPopupModule_ShareCardPopupActivity$ShareCardPopupActivitySubcomponent;
import com.alviRel.haystack.activities.settings.SettingsModule_SettingsActivity$SettingsActivitySubcomponent;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.interactors.EmailSignInInteractor;
import com.alviRel.haystack.interactors.EmailSignInInteractor_Factory;
import com.alviRel.haystack.interactors.EmailSignUpInteractor;
import com.alviRel.haystack.interactors.EmailSignUpInteractor_Factory;
import com.alviRel.haystack.interactors.EmailSignUpWithSmartLockPromptInteractor;
import com.alviRel.haystack.interactors.EmailSignUpWithSmartLockPromptInteractor_Factory;
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor;
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor_Factory;
import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor;
import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor_Factory;
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor;
import com.alviRel.haystack.interactors.GetUserInteractor;
import com.alviRel.haystack.interactors.GetUserInteractor_Factory;
import com.alviRel.haystack.interactors.ProviderSignInInteractor;
import com.alviRel.haystack.interactors.ProviderSignInInteractor_Factory;
import com.alviRel.haystack.interactors.RequestPasswordResetInteractor;
import com.alviRel.haystack.interactors.RequestPasswordResetInteractor_Factory;
import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.ShareService;
import com.alviRel.haystack.services.SmartLockService;
import com.alviRel.haystack.ui.ObservableIntentStarter;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.cardCapture.CardCapturePresenter;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent;
import com.alviRel.haystack.ui.common.BasePresenterFragment_MembersInjector;
import com.alviRel.haystack.ui.edit.EditPresenter;
import com.alviRel.haystack.ui.search.SearchModule_SearchFragment$SearchFragmentSubcomponent;
import com.alviRel.haystack.ui.signIn.SignInActivity;
import com.alviRel.haystack.ui.signIn.SignInActivity_MembersInjector;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import com.alviRel.haystack.ui.signIn.SignInModule;
import com.alviRel.haystack.ui.signIn.SignInModule_ProvidersObservableIntentStartFactory;
import com.alviRel.haystack.ui.signIn.SignInModule_ProvidesFetchSignInProvidersInteractorFactory;
import com.alviRel.haystack.ui.signIn.SignInModule_ProvidesSmartLockSaveCredentialInteractorFactory;
import com.alviRel.haystack.ui.signIn.SignInModule_ProvidesSmartLockServiceFactory;
import com.alviRel.haystack.ui.signIn.SplashActivity;
import com.alviRel.haystack.ui.signIn.SplashActivity_MembersInjector;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailComponent;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailModule;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailPresenter;
import com.alviRel.haystack.ui.signIn.emailSignIn.EmailSignInComponent;
import com.alviRel.haystack.ui.signIn.emailSignIn.EmailSignInComponent_Module_ProvidersEmailSignInPresenterFactory;
import com.alviRel.haystack.ui.signIn.emailSignIn.EmailSignInFragment;
import com.alviRel.haystack.ui.signIn.emailSignIn.EmailSignInPresenter;
import com.alviRel.haystack.ui.signIn.emailSignUp.EmailSignUpComponent;
import com.alviRel.haystack.ui.signIn.emailSignUp.EmailSignUpComponent_Module_ProvidesEmailSignUpPresenterFactory;
import com.alviRel.haystack.ui.signIn.emailSignUp.EmailSignUpFragment;
import com.alviRel.haystack.ui.signIn.emailSignUp.EmailSignUpFragment_MembersInjector;
import com.alviRel.haystack.ui.signIn.emailSignUp.EmailSignUpPresenter;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInComponent;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInFragment;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInFragment_MembersInjector;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInModule;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInModule_ProviderSignInPresenterFactory;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInModule_ProvidesFacebookProviderFactory;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInModule_ProvidesGoogleProviderFactory;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInModule_ProvidesProviderFactory;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInPresenter;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.velneTra.VelneTraComponent;
import com.alviRel.haystack.ui.signIn.velneTra.VelneTraComponent_Module_ProvidesVelneTraPresenterFactory;
import com.alviRel.haystack.ui.signIn.velneTra.VelneTraFragment;
import com.alviRel.haystack.ui.signIn.velneTra.VelneTraPresenter;
import com.alviRel.haystack.ui.signIn.splash.SplashComponent;
import com.alviRel.haystack.ui.signIn.welcome.WelcomeComponent;
import com.alviRel.haystack.ui.signIn.welcome.WelcomeComponent_WelcomeModule_ProvidesWelcomePresenterFactory;
import com.alviRel.haystack.ui.signIn.welcome.WelcomeFragment;
import com.alviRel.haystack.ui.signIn.welcome.WelcomePresenter;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements BaseComponent. The nested component classes are static, so they reach this instance's
 * providers only through the baseComponent reference they are given and the static accessor
 * methods they call, such as analyticsProviderOf and userManagerProvider.
 */
public final class DaggerBaseComponent implements BaseComponent {
  private Provider<UserSettings> userSettingsProvider;
  private Provider<ShareService> shareService;
  private Provider<SupportUtils> supportUtilsProvider;
  private Provider<EditPresenter> editPresenterProvider;
  private Provider<GoogleAnalytics> googleAnalyticsProvider;
  private Provider<Tracker> trackerProvider;
  /**
   * Each of these fields provides a factory for a service subcomponent, not the service itself. A
   * caller first gets the factory and then asks it for a subcomponent instance.
   */
  private Provider<ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindScanningService$ScanningServiceSubcomponent.Factory> scanningServiceSubcomponentFactoryProvider;
  private Provider<AnalyticsDelegate> analyticsDelegateProvider;
  private Provider<ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent.Factory> bootstrapServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent.Factory> candidateServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent.Factory> contactsImportServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindFirebaseTokenUpdaterWorker$FirebaseTokenUpdateWorkerSubcomponent.Factory> firebaseTokenUpdateWorkerSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindPushListenerService$PushListenerServiceSubcomponent.Factory> pushListenerServiceSubcomponentFactoryProvider;
  private Provider<ItemService> itemServiceProvider;
  private Provider<ServiceBuilder_BindsHaystackFirebaseMessagingService$HaystackFirebaseMessagingServiceSubcomponent.Factory> haystackFirebaseMessagingServiceSubcomponentFactoryProvider;
  /**
   * These fields are factory providers for the activity and fragment subcomponents, and they work
   * the same way as the service factories above.
   */
  private Provider<SettingsModule_SettingsActivity$SettingsActivitySubcomponent.Factory> settingsActivitySubcomponentFactoryProvider;
  private Provider<SearchModule_SearchFragment$SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;
  private Provider<CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent.Factory> cardDetailsActivitySubcomponentFactoryProvider;
  private Provider<ShareCardPopupModule_ShareCardPopupActivity$ShareCardPopupActivitySubcomponent.Factory> shareCardPopupActivitySubcomponentFactoryProvider;
  private Provider<AppService> appServiceProvider;
  /**
   * Self reference passed to nested static classes, which have no implicit outer instance to
   * reach.
   */
  private final DaggerBaseComponent baseComponent = this;
  private final RepositoryModule repositoryModule;
  private final NetworkModule networkModule;
  private final AbbyyModule abbyyModule;
  private final ShareDialogModule shareDialogModule;

  /**
   * Forwards to the private helper that fills the application's injected members, keeping the
   * interface method a plain void call.
   */
  @Override public void injectHaystackApplication(HaystackApplication haystackApplication) {
    injectHaystackApplication2(haystackApplication);
  }

  /**
   * Exposes the ShareService binding to code that holds only the BaseComponent interface. The
   * provider is read at call time, so the component's providers must already be set up.
   */
  @Override
  public ShareService getShareService() {
    return shareService.get();
  }

  /**
   * Forwards to the private helper that fills the presenter's injected members.
   */
  @Override public void injectCardCapturePresenter(CardCapturePresenter cardCapturePresenter) {
    injectCardCapturePresenter2(cardCapturePresenter);
  }

  /**
   * Child of SignInComponentImpl for the check-email screen. It keeps both parents so its
   * providers can draw on app-wide bindings and on sign-in bindings.
   */
  private static final class CheckEmailComponentImpl implements CheckEmailComponent {
    private final DaggerBaseComponent baseComponent;

    private final SignInComponentImpl signInComponentImpl;

    private final CheckEmailComponentImpl checkEmailComponentImpl = this;

    /**
     * Held on this child rather than on the parent, so its lifetime follows this component
     * instance and not the sign-in component.
     */
    private Provider<FetchPreferredProviderInteractor> fetchPreferredProviderInteractorProvider;

    private Provider<CheckEmailPresenter> checkEmailPresenterProvider;

    /**
     * The parent references are assigned before initialize is called, so they are already set when
     * it runs.
     */
    private CheckEmailComponentImpl(DaggerBaseComponent baseComponent,
        SignInComponentImpl signInComponentImpl, CheckEmailModule checkEmailModule) {
      this.baseComponent = baseComponent;
      this.signInComponentImpl = signInComponentImpl;
      initialize(checkEmailModule);
    }
  }

  /**
   * Parent of every sign-in screen component. It holds the bindings shared across those screens:
   * the intent starter, the smart lock service, the save-credential interactor and the user
   * lookup. Children built from the same instance therefore use the same cached objects.
   */
  private static final class SignInComponentImpl implements SignInComponent {
    private final DaggerBaseComponent baseComponent;

    /**
     * Passed to each child builder so that children can reach back into this instance's providers.
     */
    private final SignInComponentImpl signInComponentImpl = this;

    /**
     * Set in initialize and then shared widely. It feeds SmartLockService and GoogleProvider and
     * is injected into SignInActivity and SplashActivity, so all of them get one instance per
     * SignInComponentImpl.
     */
    private Provider<ObservableIntentStarter> observableIntentStarterProvider;

    private Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider;

    private Provider<GetUserInteractor> getUserInteractorProvider;

    private Provider<SmartLockService> smartLockServiceProvider;

    private Provider<SmartLockSaveCredentialInteractor> smartLockSaveCredentialInteractorProvider;

    private SignInComponentImpl(DaggerBaseComponent baseComponent, SignInModule signInModule) {
      this.baseComponent = baseComponent;
      initialize(signInModule);
    }

    /**
     * Order matters here because each factory captures the provider object it is given at this
     * moment. observableIntentStarterProvider is assigned inside the argument list of the smart
     * lock factory call, so it is set before that factory captures it. smartLockServiceProvider is
     * likewise assigned before the save-credential factory reads it. Moving a read ahead of its
     * assignment would pass null into a factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SignInModule signInModule) {
      this.smartLockServiceProvider = DoubleCheck.provider(SignInModule_ProvidesSmartLockServiceFactory.create(signInModule, observableIntentStarterProvider = DoubleCheck.provider(
              SignInModule_ProvidersObservableIntentStartFactory.create(signInModule)), DaggerBaseComponent.applicationOf(baseComponent)));
      // Depends only on the outer component's authentication service, so its place in this
      // sequence is free.
      this.fetchSignInProvidersInteractorProvider = DoubleCheck.provider(SignInModule_ProvidesFetchSignInProvidersInteractorFactory.create(signInModule, DaggerBaseComponent.authenticationServiceProviderOf(baseComponent)));
      this.smartLockSaveCredentialInteractorProvider = DoubleCheck.provider(SignInModule_ProvidesSmartLockSaveCredentialInteractorFactory.create(signInModule, smartLockServiceProvider));
      // WelcomeComponentImpl reads this field later through getUserInteractorProviderOf. This is
      // sound because the constructor finishes initialize before any builder method can be called
      // on this instance.
      this.getUserInteractorProvider = DoubleCheck.provider(GetUserInteractor_Factory.create(DaggerBaseComponent.userManagerProvider(baseComponent)));
    }

    /**
     * Sets BaseActivity's analytics first and then the SignInActivity members, and returns the
     * same activity it was given. The outer analytics provider is read again for each injector, so
     * each field gets whatever that provider returns on its own get call.
     */
    private SignInActivity injectSignInActivity2(SignInActivity signInActivity) {
      BaseActivity_MembersInjector.injectAnalytics(signInActivity, (Analytics) DaggerBaseComponent.analyticsProviderOf(baseComponent).get());
      SignInActivity_MembersInjector.injectObservableIntentStarter(signInActivity, observableIntentStarterProvider.get());
      SignInActivity_MembersInjector.injectAnalytics(signInActivity, (Analytics) DaggerBaseComponent.analyticsProviderOf(baseComponent).get());
      return signInActivity;
    }

    /**
     * Fills BaseActivity's members and then SplashActivity's. The user manager and authentication
     * service come from the outer component. The intent starter is this component's cached one,
     * which is the same object SignInActivity gets when injected by the same instance.
     */
    private SplashActivity injectSplashActivity2(SplashActivity splashActivity) {
      BaseActivity_MembersInjector.injectAnalytics(splashActivity, (Analytics) DaggerBaseComponent.analyticsProviderOf(baseComponent).get());
      SplashActivity_MembersInjector.injectAnalytics(splashActivity, (Analytics) DaggerBaseComponent.analyticsProviderOf(baseComponent).get());
      SplashActivity_MembersInjector.injectUserManager(splashActivity, (UserManager) DaggerBaseComponent.userManagerProvider(baseComponent).get());
      SplashActivity_MembersInjector.injectAuthenticationService(splashActivity, (AuthenticationService) DaggerBaseComponent.authenticationServiceProviderOf(baseComponent).get());
      SplashActivity_MembersInjector.injectObservableIntentStarter(splashActivity, observableIntentStarterProvider.get());
      return splashActivity;
    }

    /**
     * These static accessors expose this instance's providers as a raw Provider to sibling child
     * components, which pass them straight into their own factories. Each returns what the field
     * holds when called, so the returned values are meaningful only after the constructor has run
     * initialize.
     */
    static Provider getUserInteractorProviderOf(SignInComponentImpl impl) {
      return impl.getUserInteractorProvider;
    }

    static Provider observableIntentStarterProviderOf(SignInComponentImpl impl) {
      return impl.observableIntentStarterProvider;
    }

    static Provider fetchSignInProvidersInteractorProviderOf(SignInComponentImpl impl) {
      return impl.fetchSignInProvidersInteractorProvider;
    }

    static Provider smartLockSaveCredentialInteractorProviderOf(SignInComponentImpl impl) {
      return impl.smartLockSaveCredentialInteractorProvider;
    }

    static Provider smartLockServiceProviderOf(SignInComponentImpl impl) {
      return impl.smartLockServiceProvider;
    }

    /**
     * Each builder method receives the outer component and this instance. Any child it creates
     * therefore reuses this instance's cached providers, and several children built from one
     * SignInComponentImpl share the same objects.
     */
    @Override
    public SplashComponent.Builder splashComponentBuilder() {
      return new SplashComponentBuilder(baseComponent, signInComponentImpl);
    }

    @Override
    public void injectSignInActivity(SignInActivity signInActivity) {
      injectSignInActivity2(signInActivity);
    }

    @Override
    public CheckEmailComponent.Builder checkEmailComponentBuilder() {
      return new CheckEmailComponentBuilder(baseComponent, signInComponentImpl);
    }

    @Override
    public ProviderSignInComponent.Builder providerSignInComponentBuilder() {
      return new ProviderSignInComponentBuilder(baseComponent, signInComponentImpl);
    }

    @Override
    public VelneTraComponent.Builder velneTraComponentBuilder() {
      return new VelneTraComponentBuilder(baseComponent, signInComponentImpl);
    }

    @Override
    public EmailSignUpComponent.Builder emailSignUpComponentBuilder() {
      return new EmailSignUpComponentBuilder(baseComponent, signInComponentImpl);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    @Override
    public EmailSignInComponent.Builder emailSignInComponentBuilder() {
      return new EmailSignInComponentBuilder(baseComponent, signInComponentImpl);
    }

    @Override
    public WelcomeComponent.Builder welcomeComponentBuilder() {
      return new WelcomeComponentBuilder(baseComponent, signInComponentImpl);
    }
  }

  /**
   * Child component for the email sign-up screen. It builds its presenter from its own interactors
   * plus the parent's smart lock service.
   */
  private static final class EmailSignUpComponentImpl implements EmailSignUpComponent {
    private final DaggerBaseComponent baseComponent;

    private final SignInComponentImpl signInComponentImpl;

    private final EmailSignUpComponentImpl emailSignUpComponentImpl = this;

    private Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider;

    private Provider<EmailSignUpInteractor> emailSignUpInteractorProvider;

    private Provider<EmailSignUpWithSmartLockPromptInteractor> emailSignUpWithSmartLockPromptInteractorProvider;

    private Provider<EmailSignUpPresenter> emailSignUpPresenterProvider;

    private EmailSignUpComponentImpl(DaggerBaseComponent baseComponent,
        SignInComponentImpl signInComponentImpl, EmailSignUpComponent.Module module) {
      this.baseComponent = baseComponent;
      this.signInComponentImpl = signInComponentImpl;
      initialize(module);
    }

    /**
     * Assignment order is required because each factory captures the provider passed to it now.
     * The sign-up interactor comes first, then the smart lock prompt that wraps it, then the
     * password rules, and the presenter is last because it needs both the prompt and the rules.
     * Assigning the presenter earlier would hand its factory null providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final EmailSignUpComponent.Module module) {
      // Five outer-component providers feed this interactor. It is cached in a DoubleCheck created
      // here, so each new EmailSignUpComponentImpl yields a new interactor.
      this.emailSignUpInteractorProvider = DoubleCheck.provider(EmailSignUpInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(baseComponent), DaggerBaseComponent.firebaseAuthProvider(baseComponent), DaggerBaseComponent.userManagerProvider(baseComponent), DaggerBaseComponent.firebaseServiceOf(baseComponent), DaggerBaseComponent.clientInstanceProviderOf(baseComponent)));
      // Combines this component's sign-up interactor with the parent's smart lock service. Sign-up
      // here and the sign-in screens built from the same parent therefore share one
      // SmartLockService instance.
      this.emailSignUpWithSmartLockPromptInteractorProvider = DoubleCheck.provider(EmailSignUpWithSmartLockPromptInteractor_Factory.create(emailSignUpInteractorProvider, SignInComponentImpl.smartLockServiceProviderOf(signInComponentImpl)));
      // Builds password rules from the authentication service and app resources, independent of
      // the two interactors above.
      this.fetchPasswordRulesInteractorProvider = DoubleCheck.provider(FetchPasswordRulesInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(baseComponent), DaggerBaseComponent.resourcesProvider(baseComponent)));
      this.emailSignUpPresenterProvider = DoubleCheck.provider(EmailSignUpComponent_Module_ProvidesEmailSignUpPresenterFactory.create(module, emailSignUpWithSmartLockPromptInteractorProvider, fetchPasswordRulesInteractorProvider));
    }

    /**
     * The presenter goes through BasePresenterFragment's injector and analytics goes into the
     * subclass field. Because the presenter provider is DoubleCheck-wrapped, a second fragment
     * injected by this same component receives the same presenter.
     */
    private EmailSignUpFragment injectEmailSignUpFragment(EmailSignUpFragment emailSignUpFragment) {
      BasePresenterFragment_MembersInjector.injectPresenter(emailSignUpFragment, (EmailSignUpPresenter) emailSignUpPresenterProvider.get());
      EmailSignUpFragment_MembersInjector.injectAnalytics(emailSignUpFragment, (Analytics) DaggerBaseComponent.analyticsProviderOf(baseComponent).get());
      return emailSignUpFragment;
    }

    @Override
    public void inject(EmailSignUpFragment emailSignUpFragment) {
      injectEmailSignUpFragment(emailSignUpFragment);
    }
  }

  /**
   * Child component for the email sign-in screen. Its presenter combines its own sign-in and
   * password-reset interactors with the parent's save-credential interactor.
   */
  private static final class EmailSignInComponentImpl implements EmailSignInComponent {
    private final DaggerBaseComponent baseComponent;

    private final SignInComponentImpl signInComponentImpl;

    private final EmailSignInComponentImpl emailSignInComponentImpl = this;

    private Provider<EmailSignInInteractor> emailSignInInteractorProvider;

    private Provider<RequestPasswordResetInteractor> requestPasswordResetInteractorProvider;

    private Provider<EmailSignInPresenter> emailSignInPresenterProvider;

    private EmailSignInComponentImpl(DaggerBaseComponent baseComponent,
        SignInComponentImpl signInComponentImpl, EmailSignInComponent.Module module) {
      this.baseComponent = baseComponent;
      this.signInComponentImpl = signInComponentImpl;
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final EmailSignInComponent.Module module) {
      // Takes the same five outer inputs as the sign-up interactor, but it is a separate binding
      // cached per EmailSignInComponentImpl.
      this.emailSignInInteractorProvider = DoubleCheck.provider(EmailSignInInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(baseComponent), DaggerBaseComponent.firebaseAuthProvider(baseComponent), DaggerBaseComponent.userManagerProvider(baseComponent), DaggerBaseComponent.firebaseServiceOf(baseComponent), DaggerBaseComponent.clientInstanceProviderOf(baseComponent)));
      this.requestPasswordResetInteractorProvider = DoubleCheck.provider(RequestPasswordResetInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(baseComponent)));
      // Uses the parent's save-credential interactor rather than one of its own, so it shares that
      // instance with ProviderSignInComponentImpl children of the same parent. It must follow the
      // two assignments above, because their providers are captured here.
      this.emailSignInPresenterProvider = DoubleCheck.provider(EmailSignInComponent_Module_ProvidersEmailSignInPresenterFactory.create(module, emailSignInInteractorProvider, SignInComponentImpl.smartLockSaveCredentialInteractorProviderOf(signInComponentImpl), requestPasswordResetInteractorProvider));
    }

    /**
     * Only the presenter is injected for this fragment; no analytics or other fields are set here.
     */
    private EmailSignInFragment injectEmailSignInFragment(EmailSignInFragment emailSignInFragment) {
      BasePresenterFragment_MembersInjector.injectPresenter(emailSignInFragment, (EmailSignInPresenter) emailSignInPresenterProvider.get());
      return emailSignInFragment;
    }

    @Override
    public void inject(EmailSignInFragment emailSignInFragment) {
      injectEmailSignInFragment(emailSignInFragment);
    }
  }

  /**
   * The smallest child component: its presenter is built from the module alone and reads no parent
   * binding, although the parent references are still stored.
   */
  private static final class VelneTraComponentImpl implements VelneTraComponent {
    private final DaggerBaseComponent baseComponent;

    private final SignInComponentImpl signInComponentImpl;

    private final VelneTraComponentImpl velneTraComponentImpl = this;

    private Provider<VelneTraPresenter> velneTraPresenterProvider;

    private VelneTraComponentImpl(DaggerBaseComponent baseComponent,
        SignInComponentImpl signInComponentImpl, VelneTraComponent.Module module) {
      this.baseComponent = baseComponent;
      this.signInComponentImpl = signInComponentImpl;
      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VelneTraComponent.Module module) {
      this.velneTraPresenterProvider = DoubleCheck.provider(VelneTraComponent_Module_ProvidesVelneTraPresenterFactory.create(module));
    }

    /**
     * The presenter is cached per component, so repeated injections through one instance share it.
     */
    private VelneTraFragment injectVelneTraFragment(VelneTraFragment velneTraFragment) {
      BasePresenterFragment_MembersInjector.injectPresenter(velneTraFragment, (VelneTraPresenter) velneTraPresenterProvider.get());
      return velneTraFragment;
    }

    @Override
    public void inject(VelneTraFragment velneTraFragment) {
      injectVelneTraFragment(velneTraFragment);
    }
  }

  /**
   * Child component for third-party sign-in. It builds the Google and Facebook providers, a
   * selected provider, and a presenter that combines them with sign-in interactors.
   */
  private static final class ProviderSignInComponentImpl implements ProviderSignInComponent {
    private final DaggerBaseComponent baseComponent;

    private final SignInComponentImpl signInComponentImpl;

    private final ProviderSignInComponentImpl providerSignInComponentImpl = this;

    /**
     * Cached per component. The same instance is injected into the fragment directly and is also
     * passed into providerProvider, so both paths see one GoogleProvider.
     */
    private Provider<GoogleProvider> googleProvider;

    private Provider<FacebookProvider> facebookProvider;

    private Provider<ProviderSignInInteractor> providerSignInInteractorProvider;

    private Provider<FetchPreferredProviderInteractor> fetchPreferredProviderInteractorProvider;

    private Provider<ProviderSignInPresenter> providerSignInPresenterProvider;

    /**
     * Written with its full package name because the simple name Provider is already taken by the
     * imported javax.inject.Provider.
     */
    private Provider<com.alviRel.haystack.ui.signIn.providers.Provider> providerProvider;

    private ProviderSignInComponentImpl(DaggerBaseComponent baseComponent,
        SignInComponentImpl signInComponentImpl, ProviderSignInModule providerSignInModule) {
      this.baseComponent = baseComponent;
      this.signInComponentImpl = signInComponentImpl;
      initialize(providerSignInModule);
    }

    /**
     * The Google and Facebook providers must be assigned before providerProvider, which captures
     * both. providerProvider, the sign-in interactor and the preferred-provider interactor must
     * all exist before the presenter factory captures them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ProviderSignInModule providerSignInModule) {
      // Takes the application and the parent's intent starter, so it shares that intent starter
      // with SignInActivity and SplashActivity from the same parent.
      this.googleProvider = DoubleCheck.provider(ProviderSignInModule_ProvidesGoogleProviderFactory.create(providerSignInModule, DaggerBaseComponent.applicationOf(baseComponent), SignInComponentImpl.observableIntentStarterProviderOf(signInComponentImpl)));
      this.facebookProvider = DoubleCheck.provider(ProviderSignInModule_ProvidesFacebookProviderFactory.create(providerSignInModule));
      // Built from the two cached providers above, so it has to follow them.
      this.providerProvider = DoubleCheck.provider(ProviderSignInModule_ProvidesProviderFactory.create(providerSignInModule, googleProvider, facebookProvider));
      // Takes four outer bindings. Unlike the email interactors, it is given no authentication
      // service provider.
      this.providerSignInInteractorProvider = DoubleCheck.provider(ProviderSignInInteractor_Factory.create(DaggerBaseComponent.firebaseAuthProvider(baseComponent), DaggerBaseComponent.userManagerProvider(baseComponent), DaggerBaseComponent.firebaseServiceOf(baseComponent), DaggerBaseComponent.clientInstanceProviderOf(baseComponent)));
      this.fetchPreferredProviderInteractorProvider = DoubleCheck.provider(FetchPreferredProviderInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(baseComponent)));
      // Receives the parent's save-credential interactor, the same object the email sign-in
      // presenter under this parent gets.
      this.providerSignInPresenterProvider = DoubleCheck.provider(ProviderSignInModule_ProviderSignInPresenterFactory.create(providerSignInModule, providerProvider, providerSignInInteractorProvider, SignInComponentImpl.smartLockSaveCredentialInteractorProviderOf(signInComponentImpl), fetchPreferredProviderInteractorProvider));
    }

    /**
     * Injects in this order: presenter, analytics, Google provider, Facebook provider. The
     * provider objects given to the fragment are the same cached ones that providerProvider was
     * built from.
     */
    private ProviderSignInFragment injectProviderSignInFragment(ProviderSignInFragment providerSignInFragment) {
      BasePresenterFragment_MembersInjector.injectPresenter(providerSignInFragment, (ProviderSignInPresenter) providerSignInPresenterProvider.get());
      ProviderSignInFragment_MembersInjector.injectAnalytics(providerSignInFragment, (Analytics) DaggerBaseComponent.analyticsProviderOf(baseComponent).get());
      ProviderSignInFragment_MembersInjector.injectGoogleProvider(providerSignInFragment, googleProvider.get());
      ProviderSignInFragment_MembersInjector.injectFacebookProvider(providerSignInFragment, facebookProvider.get());
      return providerSignInFragment;
    }

    @Override
    public void inject(ProviderSignInFragment providerSignInFragment) {
      injectProviderSignInFragment(providerSignInFragment);
    }
  }

  /**
   * Child component for the welcome screen. Its presenter depends on the parent's user lookup.
   */
  private static final class WelcomeComponentImpl implements WelcomeComponent {
    private final DaggerBaseComponent baseComponent;

    private final SignInComponentImpl signInComponentImpl;

    private final WelcomeComponentImpl welcomeComponentImpl = this;

    private Provider<WelcomePresenter> welcomePresenterProvider;

    private WelcomeComponentImpl(DaggerBaseComponent baseComponent,
        SignInComponentImpl signInComponentImpl, WelcomeComponent.WelcomeModule welcomeModule) {
      this.baseComponent = baseComponent;
      this.signInComponentImpl = signInComponentImpl;
      initialize(welcomeModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WelcomeComponent.WelcomeModule welcomeModule) {
      // Reads the parent's GetUserInteractor through the static accessor, so every welcome
      // component from one parent shares that interactor while caching its own presenter.
      this.welcomePresenterProvider = DoubleCheck.provider(WelcomeComponent_WelcomeModule_ProvidesWelcomePresenterFactory.create(welcomeModule, SignInComponentImpl.getUserInteractorProviderOf(signInComponentImpl)));
    }

    /**
     * Sets only the presenter, obtained from this component's cached provider.
     */
    private WelcomeFragment injectWelcomeFragment(WelcomeFragment welcomeFragment) {
      BasePresenterFragment_MembersInjector.injectPresenter(welcomeFragment, (WelcomePresenter) welcomePresenterProvider.get());
      return welcomeFragment;
    }

    @Override
    public void inject(WelcomeFragment welcomeFragment) {
      injectWelcomeFragment(welcomeFragment);
    }
  }
}
