/*
 * Wires the app's dependency graph. The component keeps one Provider per binding, plus the module
 * instances those bindings come from. Nested subcomponent classes keep a reference to that
 * component and read its bindings through static accessors to fill fields on the activities,
 * fragments and services passed to their inject methods. The password and options fragment
 * subcomponents take the reauthenticate activity subcomponent as their parent and read its
 * providers. For that reason they store the parent reference before building anything. Each
 * fragment subcomponent breaks a cycle between its view model and the activity's actions with a
 * DelegateFactory that is filled in at the end of its initialize.
 */
package com.alviRel.haystack.di;

import android.content.AbstractThreadedSyncAdapter;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.alviRel.haystack.activities.BaseActivity_MembersInjector;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity_MembersInjector;
import com.alviRel.haystack.activities.settings.SettingsModule_SettingsActivity$SettingsActivitySubcomponent;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.FTSAnalyticsDelegate;
import com.alviRel.haystack.analytics.FacebookAnalyticsDelegate;
import com.alviRel.haystack.analytics.StatisticsAnalyticsDelegate;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.LocalFileRequestHandler;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor;
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor_Factory;
import com.alviRel.haystack.intercom.IntercomPushTokenUpdater;
import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService_MembersInjector;
import com.alviRel.haystack.push.PushHandler;
import com.alviRel.haystack.push.PushListenerService;
import com.alviRel.haystack.push.PushListenerService_MembersInjector;
import com.alviRel.haystack.push.PushTokenUpdater;
import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionOperation;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.ExportService;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.SignOutService;
import com.alviRel.haystack.services.messaging.MessagingService;
import com.alviRel.haystack.services.scan.ScanningService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.ui.BaseViewModelFragment_MembersInjector;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.ViewModelFactory;
import com.alviRel.haystack.ui.ViewModelFactory_Factory;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.edit.EditPresenter;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInViewModel;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInViewModel_Factory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateModule_ActivityModule_Companion_ProvidesReauthenticateOptionActionsFactory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment_MembersInjector;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsInteractor;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsInteractor_Factory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesFacebookProviderFactory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesGoogleProviderFactory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsViewModel;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsViewModel_Factory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticatePasswordSignInInteractor;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel_Factory;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment;
import com.alviRel.haystack.utils.NavigationUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root implementation of BaseComponent. Its Provider fields and module references are the bindings
 * every nested subcomponent reaches through the component reference it stores, so all injections
 * served by one instance share them.
 */
public final class DaggerBaseComponent  implements BaseComponent {
  private Provider<NavigationUtils> navigationUtils;

  private Provider<AuthenticationService> authenticationService;

  private Provider<EditPresenter> editPresenter;

  private Provider<ConversionOperation.Factory> conversionOperationFactory;

  private Provider<ExportService> exportService;

  private Provider<LocalFileRequestHandler> localFileRequestHandler;

  private Provider<AbstractThreadedSyncAdapter> syncAdapterProvider;

  private Provider<IntercomPushTokenUpdater> intercomPushTokenUpdater;

  private Provider<PushTokenUpdater> pushTokenUpdater;

  private Provider<IntercomPushClient> intercomPushClient;

  private Provider<PushHandler> pushHandler;

  private Provider<GoogleAnalytics> googleAnalyticsProvider;

  private Provider<Tracker> trackerProvider;

  /**
   * One of several providers typed as the AnalyticsDelegate interface rather than a concrete
   * delegate class. They sit alongside the concrete FTS, Facebook and statistics delegate
   * providers.
   */
  private Provider<AnalyticsDelegate> firstAnalyticsDelegateProvider;

  private Provider<FTSAnalyticsDelegate> ftsAnalyticsDelegate;

  private Provider<AnalyticsDelegate> secondAnalyticsDelegateProvider;

  private Provider<FacebookAnalyticsDelegate> facebookAnalyticsDelegate;

  private Provider<AnalyticsDelegate> thirdAnalyticsDelegateProvider;

  /**
   * Holds the factory that creates a NetworkServiceManager subcomponent, not the service object
   * itself. The other factory-typed fields below follow the same pattern for their own services.
   */
  private Provider<ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory>
      networkServiceManagerSubcomponentFactory;

  private Provider<StatisticsAnalyticsDelegate> statisticsAnalyticsDelegate;

  private Provider<ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory>
      conversionServiceSubcomponentFactory;

  private Provider<AnalyticsDelegate> fourthAnalyticsDelegateProvider;

  private Provider<ServiceBuilder_BindScanningService$ScanningServiceSubcomponent.Factory>
      scanningServiceFactory;

  private Provider<AnalyticsDelegate> analyticsDelegate;

  private Provider<ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent.Factory>
      bootstrapServiceFactory;

  private Provider<AnalyticsDelegate> fifthAnalyticsDelegateProvider;

  private Provider<ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent.Factory>
      candidateServiceFactory;

  /**
   * Set-typed binding of AnalyticsDelegate. As a Set it keeps at most one of any delegates that
   * are equal by equals.
   */
  private Provider<Set<AnalyticsDelegate>> analyticsDelegates;

  private Provider<ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent.Factory>
      contactsImportServiceFactory;

  private Provider<Analytics> analytics;

  private Provider<ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent.Factory>
      messagingServiceFactory;

  private Provider<Client.Authenticator> clientAuthenticator;

  private Provider<ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent.Factory>
      contactsSyncAdapterServiceSubcomponentFactory;

  private Provider<UserMessagesAccordingUsage> userMessagesAccordingUsage;

  private Provider<PushTokenUpdateStarter> pushTokenUpdateStarter;

  private Provider<AppService> appServiceProvider;

  private Provider<SignOutService> signOutServiceProvider;

  private final DaggerBaseComponent self = this;

  /**
   * Module instances used to build bindings. They are final, so each is assigned once for the
   * component's lifetime.
   */
  private final RepositoryModule repositoryModule;

  private final NetworkModule networkModule;

  private final AbbyyModule abbyyModule;

  private final ShareDialogModule shareDialogModule;

  /**
   * Subcomponent for ReauthenticateActivity. It is the parent the password and options fragment
   * subcomponents read their activity-level providers from, including the reason string and the
   * password sign-in interactor.
   */
  private static final class ReauthenticateActivitySubcomponentImpl implements ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent {
    private Provider<ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent.Factory> optionsFragmentFactoryProvider;

    private Provider<ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent.Factory> passwordFragmentFactoryProvider;

    private Provider<String> reasonProvider;

    private Provider<ReauthenticatePasswordSignInInteractor> passwordSignInInteractorProvider;

    private final ReauthenticateActivitySubcomponentImpl self = this;

    private final DaggerBaseComponent component;

    /**
     * Static accessor that the password fragment subcomponent calls while wiring its view model.
     * It returns the provider raw and untyped, so the caller casts it back at the use site.
     */
    static Provider getPasswordSignInInteractorProvider(ReauthenticateActivitySubcomponentImpl impl) {
      return impl.reauthenticatePasswordSignInInteractorProvider;
    }

    @Override
    public void inject(ReauthenticateActivity activity) {
      injectReauthenticateActivity(activity);
    }

    /**
     * Builds the injector that routes an instance to the factory registered for its class. The
     * second argument is an empty map for string keys, so only the class-keyed map below takes
     * part in lookup.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactory(), Collections.emptyMap());
    }

    /**
     * Every call builds a new map of 24 entries, and the builder is sized to exactly that count.
     * The first 22 entries read component-wide factory providers through accessors that take the
     * component. The last two use this subcomponent's own factories, so the options and password
     * fragments hosted by this activity can be injected through it. The raw Provider casts let
     * each differently typed factory provider share the map's single value type.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactory() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(24)
          .put(NetworkServiceManager.class, (Provider) networkServiceManagerFactoryOf(component))
          .put(ConversionService.class, (Provider) conversionServiceFactoryOf(component))
          .put(ScanningService.class, (Provider) scanningServiceFactoryOf(component))
          .put(BootstrapService.class, (Provider) bootstrapServiceFactoryOf(component))
          .put(CandidateService.class, (Provider) candidateServiceFactoryOf(component))
          .put(ContactsImportService.class, (Provider) contactsImportServiceFactoryOf(component))
          .put(MessagingService.class, (Provider) messagingServiceFactoryOf(component))
          .put(ContactsSyncAdapterService.class, (Provider) contactsSyncAdapterServiceFactoryOf(component))
          .put(FirebaseTokenUpdateWorker.class, (Provider) firebaseTokenUpdateWorkerFactoryOf(component))
          .put(PushListenerService.class, (Provider) pushListenerServiceFactoryProvider(component))
          .put(HaystackFirebaseMessagingService.class, (Provider) haystackFirebaseMessagingServiceFactoryOf(component))
          .put(SettingsActivity.class, (Provider) settingsActivityFactoryProvider(component))
          .put(ReauthenticateActivity.class, (Provider) reauthenticateActivityFactoryProvider(component))
          .put(ChangePasswordActivity.class, (Provider) changePasswordActivityFactoryOf(component))
          .put(ChangePasswordFragment.class, (Provider) changePasswordFragmentFactoryOf(component))
          .put(ChangeEmailActivity.class, (Provider) changeEmailActivityFactoryOf(component))
          .put(ResetPasswordDialogFragment.class, (Provider) resetPasswordFragmentFactoryProvider(component))
          .put(CardListFragment.class, (Provider) cardListFragmentFactoryOf(component))
          .put(SearchFragment.class, (Provider) searchFragmentFactoryProvider(component))
          .put(CardDetailsActivity.class, (Provider) cardDetailsActivityFactoryOf(component))
          .put(ShareCardPopupActivity.class, (Provider) shareCardPopupActivityFactoryProvider(component))
          .put(ContactInsertActivity.class, (Provider) contactInsertActivityFactoryOf(component))
          .put(ReauthenticateOptionsFragment.class, (Provider) optionsFragmentSubcomponentFactoryProvider)
          .put(PasswordSignInFragment.class, (Provider) passwordSignInFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Holds only ReauthenticateViewModel, so a ViewModelFactory built from this map has no entry
     * for any other view model class. The map is rebuilt on each call.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ReauthenticateViewModel.class, (Provider) ReauthenticateViewModel_Factory.create());
    }

    /**
     * A new factory on every call, backed by the one-entry map above.
     */
    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }
  }

  /**
   * Subcomponent for PasswordSignInFragment, created with both the root component and the
   * reauthenticate activity subcomponent as parents.
   */
  private static final class RPM_PF_PasswordSignInFragmentSubcomponentImpl implements ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent {
    /**
     * Wraps the fragment instance passed to the constructor. The password model Provider is
     * derived from it.
     */
    private Provider<PasswordSignInFragment> passwordProvider;

    private Provider<com.alviRel.haystack.model.Provider> passwordProviderInstance;

    private Provider<PasswordSignInViewModel> passwordSignInViewModelProvider;

    /**
     * Map provider used only while wiring: it feeds viewModelFactoryProvider, which the activity
     * actions depend on.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelClassMapProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Typed as ReauthenticateViewModel but filled from the options-actions factory. It is passed
     * raw into the PasswordSignInViewModel factory.
     */
    private Provider<ReauthenticateViewModel> reauthenticateViewModelProvider;

    private final RPM_PF_PasswordSignInFragmentSubcomponentImpl self = this;

    private final DaggerBaseComponent component;

    private final ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl;

    /**
     * Both parent fields must be assigned before initialize runs, because initialize reads
     * providers from the activity subcomponent.
     */
    private RPM_PF_PasswordSignInFragmentSubcomponentImpl(DaggerBaseComponent component, ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl, PasswordSignInFragment fragment) {
      this.component = component;
      this.reauthenticateActivitySubcomponentImpl = reauthenticateActivitySubcomponentImpl;
      initialize(fragment);
    }

    @Override
    public void inject(PasswordSignInFragment fragment) {
      injectFragment(fragment);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Two entries: a fresh ReauthenticateViewModel factory and the delegate-backed
      // PasswordSignInViewModel provider. That provider works only after initialize has set its
      // delegate.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(ReauthenticateViewModel.class, (Provider) ReauthenticateViewModel_Factory.create()).put(PasswordSignInViewModel.class, (Provider) passwordSignInViewModelProvider).build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Injects a ViewModelFactory made anew for this call from the map above. It is a separate
     * object from viewModelFactoryProvider, which only the actions binding uses.
     */
    private PasswordSignInFragment injectFragment(PasswordSignInFragment instance) {
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Order matters. The fragment must be wrapped before the password provider reads it. The
     * delegate must exist before the map captures it. The actions provider needs the factory
     * provider, and setDelegate must come last. Calling get on the delegate before that point
     * throws IllegalStateException.
     */
    private void initialize(PasswordSignInFragment instance) {
      this.passwordProvider = InstanceFactory.create(instance);
      this.passwordProviderInstance = ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory.create(passwordProvider);
      // The view model depends on the activity actions, which depend on a factory that builds this view model,
      // so it is bound through a delegate that is filled in last.
      this.passwordSignInViewModelProvider = new DelegateFactory<>();
      // The map captures the still-empty delegate, not a finished provider. This is what lets the
      // cycle close once setDelegate runs.
      this.viewModelClassMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(ReauthenticateViewModel.class, (Provider) ReauthenticateViewModel_Factory.create()).put(PasswordSignInViewModel.class, (Provider) passwordSignInViewModelProvider).build();
      this.viewModelFactoryProvider = ViewModelFactory_Factory.create(viewModelClassMapProvider);
      this.reauthenticateViewModelProvider = ReauthenticateModule_ActivityModule_Companion_ProvidesReauthenticateOptionActionsFactory.create(ReauthenticateActivitySubcomponentImpl.activityProviderOf(reauthenticateActivitySubcomponentImpl), viewModelFactoryProvider);
      // Completes the cycle. The view model factory receives the password provider, the activity's
      // sign-in interactor and the actions provider built just above. DelegateFactory permits this
      // call only once per delegate.
      DelegateFactory.setDelegate((Provider<PasswordSignInViewModel>) passwordSignInViewModelProvider, PasswordSignInViewModel_Factory.create(passwordProviderInstance, ReauthenticateActivitySubcomponentImpl.getPasswordSignInInteractorProvider(reauthenticateActivitySubcomponentImpl), (Provider) reauthenticateViewModelProvider));
    }
  }

  /**
   * Subcomponent for ReauthenticateOptionsFragment. It injects a view model factory, the user
   * manager and a map of sign-in provider objects into the fragment.
   */
  private static final class ReauthenticateOptionsFragmentSubcomponentImpl implements ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent {
    private Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider;

    private Provider<ReauthenticateOptionsInteractor> reauthenticateOptionsInteractorProvider;

    private Provider<ReauthenticateOptionsViewModel> reauthenticateOptionsViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<ReauthenticateViewModel> reauthenticateViewModelProvider;

    private Provider<ReauthenticateOptionsFragment> fragmentProvider;

    /**
     * DoubleCheck-wrapped in initialize, so each call to get on this subcomponent returns the same
     * object.
     */
    private Provider<com.alviRel.haystack.ui.signIn.providers.Provider> googleProvider;

    private Provider<com.alviRel.haystack.ui.signIn.providers.Provider> facebookProvider;

    private final ReauthenticateOptionsFragmentSubcomponentImpl self = this;

    private final DaggerBaseComponent component;

    private final ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl;

    private ReauthenticateOptionsFragmentSubcomponentImpl(DaggerBaseComponent component, ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl, ReauthenticateOptionsFragment fragment) {
      this.component = component;
      this.reauthenticateActivitySubcomponentImpl = reauthenticateActivitySubcomponentImpl;
      initialize(fragment);
    }

    @Override
    public void inject(ReauthenticateOptionsFragment fragment) {
      injectFragment(fragment);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Same shape as the password fragment's map, with ReauthenticateOptionsViewModel as the
      // second entry. Its provider is the delegate filled in at the end of initialize.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(ReauthenticateViewModel.class, (Provider) ReauthenticateViewModel_Factory.create()).put(ReauthenticateOptionsViewModel.class, (Provider) reauthenticateOptionsViewModelProvider).build();
    }

    /**
     * Calls get on both DoubleCheck providers. Repeated injections through this subcomponent
     * therefore receive the same two provider objects, each under its domain string key.
     */
    private Map<String, com.alviRel.haystack.ui.signIn.providers.Provider> getMapOfStringAndProvider() {
      return MapBuilder.<String, com.alviRel.haystack.ui.signIn.providers.Provider>newMapBuilder(2)
          .put("google.com", (com.alviRel.haystack.ui.signIn.providers.Provider) googleProvider.get())
          .put("facebook.com", (com.alviRel.haystack.ui.signIn.providers.Provider) facebookProvider.get()).build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Three injections in sequence. First a new ViewModelFactory. Then the component's user
     * manager, fetched through its provider on each call. Last the provider map, which requires
     * initialize to have set googleProvider and facebookProvider.
     */
    private ReauthenticateOptionsFragment injectFragment(ReauthenticateOptionsFragment instance) {
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      ReauthenticateOptionsFragment_MembersInjector.injectUserManager(instance, (UserManager) DaggerBaseComponent.userManagerProvider(component).get());
      ReauthenticateOptionsFragment_MembersInjector.injectProviders(instance, getMapOfStringAndProvider());
      return instance;
    }

    /**
     * Builds the interactor chain first. The sign-in provider fetcher uses the authentication
     * service, and the options interactor combines the user manager, the client and that fetcher.
     * The view model cycle is wired after the chain.
     */
    private void initialize(ReauthenticateOptionsFragment instance) {
      this.fetchSignInProvidersInteractorProvider = FetchSignInProvidersInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(component));
      this.reauthenticateOptionsInteractorProvider = ReauthenticateOptionsInteractor_Factory.create(DaggerBaseComponent.userManagerProvider(component), DaggerBaseComponent.clientInstanceProviderOf(component), fetchSignInProvidersInteractorProvider);
      // The view model depends on the activity actions, which depend on a factory that builds this view model,
      // so it is bound through a delegate that is filled in after the actions.
      this.reauthenticateOptionsViewModelProvider = new DelegateFactory<>();
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(ReauthenticateViewModel.class, (Provider) ReauthenticateViewModel_Factory.create()).put(ReauthenticateOptionsViewModel.class, (Provider) reauthenticateOptionsViewModelProvider).build();
      this.viewModelFactoryProvider = ViewModelFactory_Factory.create(viewModelMapProvider);
      this.reauthenticateViewModelProvider = ReauthenticateModule_ActivityModule_Companion_ProvidesReauthenticateOptionActionsFactory.create(ReauthenticateActivitySubcomponentImpl.activityProviderOf(reauthenticateActivitySubcomponentImpl), viewModelFactoryProvider);
      // The options view model factory receives the activity's reason provider, the user info
      // repository, the interactor chain and the actions provider. After this call the map above
      // can create the view model.
      DelegateFactory.setDelegate((Provider<ReauthenticateOptionsViewModel>) reauthenticateOptionsViewModelProvider, ReauthenticateOptionsViewModel_Factory.create(ReauthenticateActivitySubcomponentImpl.reasonProviderOf(reauthenticateActivitySubcomponentImpl), DaggerBaseComponent.userInfoRepoProvider(component), (Provider<ReauthenticateOptionsInteractor>) reauthenticateOptionsInteractorProvider, (Provider) reauthenticateViewModelProvider));
      // Must be set before the Google and Facebook provider factories below, since both are
      // created from it.
      this.fragmentProvider = InstanceFactory.create(instance);
      // DoubleCheck makes this provider build its object once and return that same object
      // afterwards.
      this.googleProvider = DoubleCheck.provider(ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesGoogleProviderFactory.create(fragmentProvider));
      this.facebookProvider = DoubleCheck.provider(ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesFacebookProviderFactory.create(fragmentProvider));
    }
  }

  /**
   * Subcomponent for SettingsActivity. Its constructor ignores the activity argument, so only
   * inject touches the instance.
   */
  private static final class SettingsActivitySubcomponentImpl implements SettingsModule_SettingsActivity$SettingsActivitySubcomponent {
    private final SettingsActivitySubcomponentImpl self = this;

    private final DaggerBaseComponent component;

    private SettingsActivitySubcomponentImpl(DaggerBaseComponent component, SettingsActivity activity) {
      this.component = component;
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectActivity(activity);
    }

    /**
     * Sets analytics through the BaseActivity injector, then the user manager. Both values come
     * from the root component's providers at inject time.
     */
    private SettingsActivity injectActivity(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectAnalytics(instance, (Analytics) DaggerBaseComponent.analyticsProvider(component).get());
      SettingsActivity_MembersInjector.injectUserManager(instance, (UserManager) DaggerBaseComponent.userManagerProvider(component).get());
      return instance;
    }
  }

  /**
   * Subcomponent for HaystackFirebaseMessagingService. Its only injection is the push token update
   * starter.
   */
  private static final class HaystackFirebaseMessagingServiceSubcomponentImpl implements ServiceBuilder_BindsHaystackFirebaseMessagingService$HaystackFirebaseMessagingServiceSubcomponent {
    private final HaystackFirebaseMessagingServiceSubcomponentImpl self = this;

    private final DaggerBaseComponent component;

    private HaystackFirebaseMessagingServiceSubcomponentImpl(DaggerBaseComponent component, HaystackFirebaseMessagingService service) {
      this.component = component;
    }

    @Override
    public void inject(HaystackFirebaseMessagingService service) {
      injectService(service);
    }

    /**
     * Fetches the token update starter from the root component's provider each time a service is
     * injected.
     */
    private HaystackFirebaseMessagingService injectService(HaystackFirebaseMessagingService instance) {
      HaystackFirebaseMessagingService_MembersInjector.injectTokenUpdateStarter(instance, (PushTokenUpdateStarter) DaggerBaseComponent.pushTokenUpdateStarterProvider(component).get());
      return instance;
    }
  }

  /**
   * Subcomponent for PushListenerService. It supplies the service with its push handlers.
   */
  private static final class PushListenerServiceSubcomponentImpl implements ServiceBuilder_BindPushListenerService$PushListenerServiceSubcomponent {
    private final PushListenerServiceSubcomponentImpl self = this;

    private final DaggerBaseComponent component;

    private PushListenerServiceSubcomponentImpl(DaggerBaseComponent component, PushListenerService service) {
      this.component = component;
    }

    @Override
    public void inject(PushListenerService service) {
      injectService(service);
    }

    private PushListenerService injectService(PushListenerService instance) {
      PushListenerService_MembersInjector.injectPushHandlers(instance, pushHandlers());
      return instance;
    }

    /**
     * Each call returns a new set holding exactly one handler, taken from the root component's
     * push handler provider. Collections.singleton makes the set immutable.
     */
    private Set<PushHandler> pushHandlers() {
      return Collections.<PushHandler>singleton((PushHandler) DaggerBaseComponent.pushHandlerProvider(component).get());
    }
  }
}
