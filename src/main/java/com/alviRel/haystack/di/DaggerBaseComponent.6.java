/*
 * Wires the app's object graph with Dagger. The root component holds long-lived providers and
 * modules, and its nested classes implement per-screen subcomponents that draw from it. Each
 * nested class keeps a reference to the root component and reaches shared objects through static
 * helpers that take that component as an argument. Presenters, interactors and sign-in providers
 * are wrapped in DoubleCheck inside initialize, so each exists once per subcomponent instance.
 * View models, share navigators, intent-parser maps and dispatching injectors are rebuilt on every
 * call. Each injection fills the target's fields in a fixed sequence and returns the same
 * instance.
 */
package com.alviRel.haystack.di;

import android.content.Context;
import android.content.res.Resources;
import androidx.work.WorkManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.alviRel.haystack.activities.BaseActivity_MembersInjector;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.ShareCardPopupActivity_MembersInjector;
import com.alviRel.haystack.activities.ShareCardPopupModule_ActivityModule_Companion_ProvidesContextFactory;
import com.alviRel.haystack.activities.ShareCardPopupModule_ShareCardPopupActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.data.NotificationManager;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.interactors.EmailSignInInteractor;
import com.alviRel.haystack.interactors.EmailSignInInteractor_Factory;
import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor;
import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor_Factory;
import com.alviRel.haystack.interactors.ProviderSignInInteractor;
import com.alviRel.haystack.interactors.ProviderSignInInteractor_Factory;
import com.alviRel.haystack.interactors.SmartLockSignInInteractor;
import com.alviRel.haystack.interactors.SmartLockSignInInteractor_Factory;
import com.alviRel.haystack.intercom.IntercomPushHandler;
import com.alviRel.haystack.intercom.IntercomService;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.CreateCardService;
import com.alviRel.haystack.services.EmailSignatureService;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.ShareService;
import com.alviRel.haystack.services.SignInService;
import com.alviRel.haystack.services.UserService;
import com.alviRel.haystack.ui.BaseFragmentActivity_MembersInjector;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.ShareDialogModule_ProvidesShareDialogModuleFactory;
import com.alviRel.haystack.ui.ShareNavigator;
import com.alviRel.haystack.ui.SignInWarningComponent;
import com.alviRel.haystack.ui.SignInWarningDialog;
import com.alviRel.haystack.ui.SignInWarningDialog_MembersInjector;
import com.alviRel.haystack.ui.SignInWarningViewModel;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity_MembersInjector;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_ActivityModule_CardDetailsFragment;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_ActivityModule_Companion_ProvidesContextFactory;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_ActivityModule_Companion_ProvidesDictationServiceFactory;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_CardDetailsActivity;
import com.alviRel.haystack.ui.cardDetails.DictationService;
import com.alviRel.haystack.ui.common.BasePresenterFragment_MembersInjector;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity_MembersInjector;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_ContactInsertActivity;
import com.alviRel.haystack.ui.contactInsert.IntentParser;
import com.alviRel.haystack.ui.edit.EditPresenter;
import com.alviRel.haystack.ui.landscapeCard.LandscapeCardModule_ContributesLandscapeCardFragment;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailComponent;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailFragment;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailFragment_MembersInjector;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailModule;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailModule_ProvidesPresenterFactory;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailPresenter;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.splash.SplashComponent;
import com.alviRel.haystack.ui.signIn.splash.SplashComponent_Module_ProvidesFacebookProviderFactory;
import com.alviRel.haystack.ui.signIn.splash.SplashComponent_Module_ProvidesGoogleProviderFactory;
import com.alviRel.haystack.ui.signIn.splash.SplashComponent_Module_ProvidesProviderFacebookFactory;
import com.alviRel.haystack.ui.signIn.splash.SplashComponent_Module_ProvidesProviderGoogleFactory;
import com.alviRel.haystack.ui.signIn.splash.SplashFragment;
import com.alviRel.haystack.ui.signIn.splash.SplashFragment_MembersInjector;
import com.alviRel.haystack.ui.signIn.splash.SplashPresenter;
import com.alviRel.haystack.ui.signIn.splash.SplashPresenter_Factory;
import com.alviRel.haystack.utils.NavigationUtils;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root component; every nested subcomponent below is handed this instance at construction and
 * reads shared objects through it.
 */
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Provider fields for app-wide objects; subcomponents never touch them directly but go through
   * static helpers that take the component as an argument.
   */
  private Provider<UserService> userServiceProvider;

  private Provider<UserSettings> userSettingsProvider;

  private Provider<CreateCardService> createCardServiceProvider;

  private Provider<EditPresenter> editPresenterProvider;

  private Provider<IntercomPushHandler> intercomPushHandlerProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<GoogleAnalytics> googleAnalyticsProvider;

  private Provider<EmailSignatureService> emailSignatureServiceProvider;

  private Provider<Tracker> trackerProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  /**
   * Providers of factories for service and worker subcomponents, each keyed by its ServiceBuilder
   * binding type.
   */
  private Provider<ServiceBuilder_BindNetworkServiceManager.NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactoryProvider;

  private Provider<ServiceBuilder_BindConversionService.ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilder_BindScanningService.ScanningServiceSubcomponent.Factory> scanningServiceSubcomponentFactoryProvider;

  private Provider<AnalyticsDelegate> analyticsDelegateProvider;

  private Provider<ServiceBuilder_BindBootstrapService.BootstrapServiceSubcomponent.Factory> bootstrapServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilder_BindCandidateService.CandidateServiceSubcomponent.Factory> candidateServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilder_BindContactsImportService.ContactsImportServiceSubcomponent.Factory> contactsImportServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilder_BindMessagingService.MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilder_BindFirebaseTokenUpdaterWorker.FirebaseTokenUpdateWorkerSubcomponent.Factory> firebaseTokenUpdateWorkerSubcomponentFactoryProvider;

  private Provider<ItemService> itemServiceProvider;

  private Provider<WorkManager> workManagerProvider;

  private Provider<SignInService> signInServiceProvider;

  private Provider<CardManager> cardManagerProvider;

  private Provider<IntercomService> intercomServiceProvider;

  private Provider<AppService> appServiceProvider;

  /**
   * Alias for this instance, kept as a final field so it can be passed along like any other
   * reference.
   */
  private final DaggerBaseComponent self = this;

  /**
   * Module instances held for the life of the component; shareDialogModule is the one read by the
   * share navigators built in the activity subcomponents below.
   */
  private final RepositoryModule repositoryModule;

  private final NetworkModule networkModule;

  private final AbbyyModule abbyyModule;

  private final ShareDialogModule shareDialogModule;

  /**
   * Subcomponent for one CardDetailsActivity; it owns activity-scoped providers and can create
   * fragment subcomponent factories bound to both itself and the root component.
   */
  private static final class CardDetailsActivitySubcomponentImpl
      implements CardDetailsModule_CardDetailsActivity.CardDetailsActivitySubcomponent {
    private final CardDetailsActivitySubcomponentImpl self = this;

    private final DaggerBaseComponent component;

    /**
     * The activity this subcomponent serves; getContext derives its Context from it.
     */
    private final CardDetailsActivity activity;

    private Provider<LandscapeCardModule_ContributesLandscapeCardFragment.LandscapeCardFragmentSubcomponent.Factory> landscapeCardFragmentFactory;

    private Provider<CardDetailsModule_ActivityModule_CardDetailsFragment.CardDetailsFragmentSubcomponent.Factory> cardDetailsFragmentFactory;

    /**
     * The same activity wrapped as a Provider, because the dictation service factory takes its
     * input as a provider rather than a plain value.
     */
    private Provider<CardDetailsActivity> activity2;

    private Provider<DictationService> dictationService;

    /**
     * Fields are assigned before initialize runs, because the providers created there capture this
     * instance and read its component later.
     */
    private CardDetailsActivitySubcomponentImpl(DaggerBaseComponent component,
        CardDetailsActivity activity) {
      this.component = component;
      this.activity = activity;
      initialize(activity);
    }

    private void initialize(CardDetailsActivity activity) {
      // Anonymous provider: each get() builds a new factory bound to the root component and this
      // subcomponent, and nothing is cached between calls.
      this.landscapeCardFragmentFactory = new Provider<LandscapeCardModule_ContributesLandscapeCardFragment.LandscapeCardFragmentSubcomponent.Factory>() {
        @Override
        public LandscapeCardModule_ContributesLandscapeCardFragment.LandscapeCardFragmentSubcomponent.Factory get() {
          return new LandscapeCardFragmentSubcomponentFactory(baseComponentOf(CardDetailsActivitySubcomponentImpl.this),
              selfOf(CardDetailsActivitySubcomponentImpl.this));
        }
      };
      // Same pattern as the landscape factory: a fresh CardDetailsFragmentSubcomponentFactory on
      // every get(), tied to this activity subcomponent.
      this.cardDetailsFragmentFactory = new Provider<CardDetailsModule_ActivityModule_CardDetailsFragment.CardDetailsFragmentSubcomponent.Factory>() {
        @Override
        public CardDetailsModule_ActivityModule_CardDetailsFragment.CardDetailsFragmentSubcomponent.Factory get() {
          return new CardDetailsFragmentSubcomponentFactory(baseComponentOf(CardDetailsActivitySubcomponentImpl.this),
              selfOf(CardDetailsActivitySubcomponentImpl.this));
        }
      };
      // InstanceFactory turns the already-existing activity into a Provider whose get() returns
      // that same object every time.
      this.activity2 = InstanceFactory.create(activity);
      // Not wrapped in DoubleCheck, so this subcomponent does not cache the dictation service;
      // each get() goes back to the factory with activity2.
      this.dictationService = CardDetailsModule_ActivityModule_Companion_ProvidesDictationServiceFactory.create(activity2);
    }

    /**
     * Fills the base-class fields (analytics, then the dispatching injector) before the
     * CardDetailsActivity fields, following Dagger's superclass-first order, and returns the same
     * instance it was given.
     */
    private CardDetailsActivity injectCardDetailsActivity(CardDetailsActivity instance) {
      BaseActivity_MembersInjector.injectAnalytics(instance, (Analytics) analyticsProvider(component).get());
      // A new DispatchingAndroidInjector is built for this call rather than reused.
      BaseFragmentActivity_MembersInjector.injectDispatchingInjector(instance, dispatchingInjector());
      CardDetailsActivity_MembersInjector.injectDbAdapter(instance, (DbAdapter) dbAdapterProvider(component).get());
      CardDetailsActivity_MembersInjector.injectShareService(instance, (ShareService) shareServiceProvider(component).get());
      return instance;
    }

    /**
     * Static accessor so the fragment subcomponent factories built above can reach the root
     * component from outside this class.
     */
    static DaggerBaseComponent baseComponentOf(CardDetailsActivitySubcomponentImpl impl) {
      return impl.component;
    }

    /**
     * Returns the stored self reference, which is the same object as impl.
     */
    static CardDetailsActivitySubcomponentImpl selfOf(CardDetailsActivitySubcomponentImpl impl) {
      return impl.self;
    }

    /**
     * Exposes the uncached dictation service provider as a raw Provider; callers must cast what
     * get() returns.
     */
    static Provider dictationServiceProviderOf(CardDetailsActivitySubcomponentImpl impl) {
      return impl.dictationService;
    }

    /**
     * Static entry to shareNavigator, so each call builds a new navigator for this activity.
     */
    static ShareNavigator shareNavigatorOf(CardDetailsActivitySubcomponentImpl impl) {
      return impl.shareNavigator();
    }

    /**
     * Context comes from the stored activity through the module's provider method, not from an
     * application-wide context.
     */
    private Context getContext() {
      return CardDetailsModule_ActivityModule_Companion_ProvidesContextFactory.providesContext(activity);
    }

    /**
     * Combines the root component's shared dialog module with this activity's context; the
     * navigator is built anew each time and never stored.
     */
    private ShareNavigator shareNavigator() {
      return ShareDialogModule_ProvidesShareDialogModuleFactory.provideShareNavigator(shareDialogModuleOf(component), getContext());
    }

    /**
     * Fresh injector per call: class-keyed factories from injectorFactories and an empty
     * string-keyed map, so lookups by class name find nothing.
     */
    private DispatchingAndroidInjector<Object> dispatchingInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }
  }

  /**
   * Subcomponent for the check-email screen; it owns one presenter and one interactor per
   * instance.
   */
  private static final class CheckEmailComponentImpl implements CheckEmailComponent {
    private final CheckEmailComponentImpl self = this;

    private final DaggerBaseComponent baseComponent;

    private final SignInComponentImpl signInComponent;

    /**
     * Cached by DoubleCheck in initialize, so this component builds the interactor once and hands
     * every later get() the same instance.
     */
    private Provider<FetchPreferredProviderInteractor> fetchPreferredProviderInteractor;

    /**
     * Depends on the interactor provider above, so the presenter and the interactor it was built
     * with stay paired for this component's lifetime.
     */
    private Provider<CheckEmailPresenter> checkEmailPresenter;

    /**
     * signInComponent is kept as a reference to the enclosing sign-in scope; only baseComponent is
     * read in the code here.
     */
    private CheckEmailComponentImpl(DaggerBaseComponent baseComponent,
        SignInComponentImpl signInComponent, CheckEmailModule checkEmailModule) {
      this.baseComponent = baseComponent;
      this.signInComponent = signInComponent;
      initialize(checkEmailModule);
    }

    /**
     * Order matters: the interactor provider must be assigned before the presenter factory is
     * created, or the presenter factory would receive null.
     */
    private void initialize(CheckEmailModule checkEmailModule) {
      // The authentication service provider comes from the root component, so all check-email
      // screens share it while each component gets its own interactor.
      this.fetchPreferredProviderInteractor = DoubleCheck.provider(FetchPreferredProviderInteractor_Factory.create(authenticationServiceProviderOf(baseComponent)));
      this.checkEmailPresenter = DoubleCheck.provider(CheckEmailModule_ProvidesPresenterFactory.create(checkEmailModule, fetchPreferredProviderInteractor));
    }

    @Override
    public void inject(CheckEmailFragment checkEmailFragment) {
      injectCheckEmailFragment(checkEmailFragment);
    }

    /**
     * Sets the presenter through the BasePresenterFragment injector first, then the fragment's own
     * analytics field.
     */
    private CheckEmailFragment injectCheckEmailFragment(CheckEmailFragment instance) {
      // DoubleCheck means every fragment injected through this same component instance receives
      // the same presenter.
      BasePresenterFragment_MembersInjector.injectPresenter(instance, checkEmailPresenter.get());
      CheckEmailFragment_MembersInjector.injectAnalytics(instance, (Analytics) analyticsProvider(baseComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for the sign-in warning dialog; it holds no cached providers and builds a view
   * model on each injection.
   */
  private static final class SignInWarningComponentImpl implements SignInWarningComponent {
    private final SignInWarningComponentImpl self = this;

    private final DaggerBaseComponent daggerBaseComponent;

    /**
     * Supplied at construction and passed unchanged into every view model this component creates.
     */
    private final SignInWarningViewModel.Navigator navigator;

    private SignInWarningComponentImpl(DaggerBaseComponent daggerBaseComponent,
        SignInWarningViewModel.Navigator navigator) {
      this.daggerBaseComponent = daggerBaseComponent;
      this.navigator = navigator;
    }

    @Override
    public void inject(SignInWarningDialog dialog) {
      injectDialog(dialog);
    }

    private SignInWarningDialog injectDialog(SignInWarningDialog instance) {
      SignInWarningDialog_MembersInjector.injectViewModel(instance, createViewModel());
      return instance;
    }

    /**
     * The item service is fetched from the root component at call time, so the view model sees
     * whatever that provider returns then.
     */
    private SignInWarningViewModel createViewModel() {
      return new SignInWarningViewModel((ItemService) itemServiceOf(daggerBaseComponent).get(), navigator);
    }
  }

  /**
   * Subcomponent for the splash sign-in screen; it builds a chain of cached interactors and
   * sign-in providers that ends in one SplashPresenter per instance.
   */
  private static final class SplashComponentImpl implements SplashComponent {
    private final SplashComponentImpl self = this;

    private final DaggerBaseComponent daggerBaseComponent;

    private final SignInComponentImpl signInComponentImpl;

    private Provider<EmailSignInInteractor> emailSignInInteractor;

    private Provider<ProviderSignInInteractor> providerSignInInteractor;

    private Provider<GoogleProvider> googleProvider;

    /**
     * Holds the googleProvider result re-exposed through the app's own signIn.providers.Provider
     * type, so the smart lock interactor can accept it generically.
     */
    private Provider<com.alviRel.haystack.ui.signIn.providers.Provider> googleProviderWrapper;

    private Provider<FacebookProvider> facebookProvider;

    private Provider<com.alviRel.haystack.ui.signIn.providers.Provider> facebookProviderWrapper;

    private Provider<SmartLockSignInInteractor> smartLockSignInInteractor;

    private Provider<SplashPresenter> splashPresenter;

    /**
     * Both parent references are stored before initialize, which reads them to reach root-level
     * and sign-in-level providers.
     */
    private SplashComponentImpl(DaggerBaseComponent daggerBaseComponent,
        SignInComponentImpl signInComponentImpl, SplashComponent.Module splashModule) {
      this.daggerBaseComponent = daggerBaseComponent;
      this.signInComponentImpl = signInComponentImpl;
      initialize(splashModule);
    }

    /**
     * Each provider here is DoubleCheck-wrapped, so it is built once per component. Assignment
     * order is required: each wrapper needs its underlying provider, smartLockSignInInteractor
     * needs the two interactors and both wrappers, and splashPresenter needs
     * smartLockSignInInteractor; reordering would pass null providers.
     */
    private void initialize(SplashComponent.Module splashModule) {
      // Email sign-in draws authentication, auth, user, service and client providers from the root
      // component; it is later fed into the smart lock interactor.
      this.emailSignInInteractor = DoubleCheck.provider(EmailSignInInteractor_Factory.create(authenticationServiceProviderOf(daggerBaseComponent), firebaseAuthProvider(daggerBaseComponent), userManagerProvider(daggerBaseComponent), firebaseServiceOf(daggerBaseComponent), clientInstanceProviderOf(daggerBaseComponent)));
      this.providerSignInInteractor = DoubleCheck.provider(ProviderSignInInteractor_Factory.create(firebaseAuthProvider(daggerBaseComponent), userManagerProvider(daggerBaseComponent), firebaseServiceOf(daggerBaseComponent), clientInstanceProviderOf(daggerBaseComponent)));
      // The Google provider needs the application from the root component and an intent starter
      // from the enclosing sign-in component.
      this.googleProvider = DoubleCheck.provider(SplashComponent_Module_ProvidesGoogleProviderFactory.create(splashModule, applicationOf(daggerBaseComponent), SignInComponentImpl.observableIntentStarterProvider(signInComponentImpl)));
      this.googleProviderWrapper = DoubleCheck.provider(SplashComponent_Module_ProvidesProviderGoogleFactory.create(splashModule, googleProvider));
      // The Facebook provider needs nothing beyond the splash module itself.
      this.facebookProvider = DoubleCheck.provider(SplashComponent_Module_ProvidesFacebookProviderFactory.create(splashModule));
      this.facebookProviderWrapper = DoubleCheck.provider(SplashComponent_Module_ProvidesProviderFacebookFactory.create(splashModule, facebookProvider));
      // Receives providers rather than instances, so these dependencies are first built when this
      // interactor is first requested.
      this.smartLockSignInInteractor = DoubleCheck.provider(SmartLockSignInInteractor_Factory.create(userManagerProvider(daggerBaseComponent), SignInComponentImpl.smartLockServiceProvider(signInComponentImpl), emailSignInInteractor, providerSignInInteractor, googleProviderWrapper, facebookProviderWrapper));
      // The presenter combines root-level analytics and user providers with the smart lock
      // interactor and the sign-in component's interactor for fetching sign-in providers.
      this.splashPresenter = DoubleCheck.provider(SplashPresenter_Factory.create(analyticsProvider(daggerBaseComponent), smartLockSignInInteractor, SignInComponentImpl.fetchSignInProvidersInteractorProvider(signInComponentImpl), userManagerProvider(daggerBaseComponent)));
    }

    @Override
    public void inject(SplashFragment splashFragment) {
      injectSplashFragment(splashFragment);
    }

    /**
     * Presenter first through the base-fragment injector, then the SplashFragment fields.
     */
    private SplashFragment injectSplashFragment(SplashFragment instance) {
      BasePresenterFragment_MembersInjector.injectPresenter(instance, splashPresenter.get());
      SplashFragment_MembersInjector.injectAnalytics(instance, (Analytics) analyticsProvider(daggerBaseComponent).get());
      SplashFragment_MembersInjector.injectAuthenticationService(instance, (AuthenticationService) authenticationServiceProviderOf(daggerBaseComponent).get());
      // Because googleProvider is cached, the fragment gets the same object that
      // googleProviderWrapper wraps for the smart lock interactor; the Facebook provider on the
      // next line is shared the same way.
      SplashFragment_MembersInjector.injectGoogleProvider(instance, googleProvider.get());
      SplashFragment_MembersInjector.injectFacebookProvider(instance, facebookProvider.get());
      SplashFragment_MembersInjector.injectUserMessages(instance, (UserMessagesAccordingUsage) userMessagesProvider(daggerBaseComponent).get());
      return instance;
    }
  }

  /**
   * Subcomponent for ContactInsertActivity; it keeps only the root component and builds everything
   * else at injection time.
   */
  private static final class ContactInsertActivitySubcomponentImpl
      implements ContactInsertModule_ContactInsertActivity.ContactInsertActivitySubcomponent {
    private final ContactInsertActivitySubcomponentImpl self = this;

    private final DaggerBaseComponent daggerBaseComponent;

    /**
     * Only the root component is stored; injection reads the activity passed to inject.
     */
    private ContactInsertActivitySubcomponentImpl(DaggerBaseComponent daggerBaseComponent,
        ContactInsertActivity activity) {
      this.daggerBaseComponent = daggerBaseComponent;
    }

    @Override
    public void inject(ContactInsertActivity activity) {
      injectActivity(activity);
    }

    /**
     * Base-class analytics first, then the activity's own fields, all taken from the root
     * component except the parser map.
     */
    private ContactInsertActivity injectActivity(ContactInsertActivity instance) {
      BaseActivity_MembersInjector.injectAnalytics(instance, (Analytics) analyticsProvider(daggerBaseComponent).get());
      ContactInsertActivity_MembersInjector.injectDbAdapter(instance, (DbAdapter) dbAdapterProvider(daggerBaseComponent).get());
      ContactInsertActivity_MembersInjector.injectGlobalVariables(instance, (GlobalVariables) globalVariablesOf(daggerBaseComponent).get());
      ContactInsertActivity_MembersInjector.injectItemService(instance, (ItemService) itemServiceOf(daggerBaseComponent).get());
      ContactInsertActivity_MembersInjector.injectUserSettings(instance, (UserSettings) userSettingsOf(daggerBaseComponent).get());
      // The map is rebuilt on every injection, so two activities never share the same map object.
      ContactInsertActivity_MembersInjector.injectIntentParsers(instance, intentParsers());
      return instance;
    }

    // Intent parsers keyed by the MIME type of the incoming contact intent.
    private Map<String, IntentParser> intentParsers() {
      // Exactly two keys: the single-item contact type maps to secondIntentParser and the
      // directory type to intentParser; any other MIME type finds no entry in this map.
      return MapBuilder.<String, IntentParser>newMapBuilder(2).put("vnd.android.cursor.item/contact", secondIntentParser(daggerBaseComponent)).put("vnd.android.cursor.dir/contact", intentParser(daggerBaseComponent)).build();
    }
  }

  /**
   * Subcomponent for ShareCardPopupActivity; it keeps the activity so it can derive a Context for
   * the share navigator.
   */
  private static final class ShareCardPopupActivitySubcomponentImpl
      implements ShareCardPopupModule_ShareCardPopupActivity.ShareCardPopupActivitySubcomponent {
    private final ShareCardPopupActivitySubcomponentImpl self = this;

    private final DaggerBaseComponent daggerBaseComponent;

    /**
     * Stored at construction and read by getContext when building the navigator.
     */
    private final ShareCardPopupActivity activity;

    private ShareCardPopupActivitySubcomponentImpl(DaggerBaseComponent daggerBaseComponent,
        ShareCardPopupActivity activity) {
      this.daggerBaseComponent = daggerBaseComponent;
      this.activity = activity;
    }

    @Override
    public void inject(ShareCardPopupActivity activity) {
      injectActivity(activity);
    }

    /**
     * Base-class analytics first, then the popup's own fields; only the share navigator is built
     * here instead of read from the root component.
     */
    private ShareCardPopupActivity injectActivity(ShareCardPopupActivity instance) {
      BaseActivity_MembersInjector.injectAnalytics(instance, (Analytics) analyticsProvider(daggerBaseComponent).get());
      ShareCardPopupActivity_MembersInjector.injectDbAdapter(instance, (DbAdapter) dbAdapterProvider(daggerBaseComponent).get());
      ShareCardPopupActivity_MembersInjector.injectUserManager(instance, (UserManager) userManagerProvider(daggerBaseComponent).get());
      ShareCardPopupActivity_MembersInjector.injectNavigationUtils(instance, (NavigationUtils) navigationUtilsOf(daggerBaseComponent).get());
      // A new navigator per injection, tied to the stored activity's context rather than to the
      // instance being injected.
      ShareCardPopupActivity_MembersInjector.injectShareNavigator(instance, shareNavigator());
      return instance;
    }

    /**
     * Context comes from the stored activity through the share popup module's provider method.
     */
    private Context getContext() {
      return ShareCardPopupModule_ActivityModule_Companion_ProvidesContextFactory.provideContext(activity);
    }

    /**
     * Pairs the root component's shared dialog module with this activity's context; like the card
     * details version, it is never cached.
     */
    private ShareNavigator shareNavigator() {
      return ShareDialogModule_ProvidesShareDialogModuleFactory.provideShareNavigator(shareDialogModuleOf(daggerBaseComponent), getContext());
    }
  }
}
