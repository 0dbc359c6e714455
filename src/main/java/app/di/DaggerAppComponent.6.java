/*
 * Builds the application's dependency graph and injects activities, fragments and services with
 * values taken from shared providers. ComponentFactory.create checks its two inputs and returns an
 * AppComponentImpl that gets fresh module objects. The injector classes keep a reference to that
 * component, and each inject call reads its providers into setter helpers on the target. The
 * change-email flow forms a nested scope: ChangeEmailSubcomponentImpl wraps the activity as a
 * provider and lazily hands out factories for its fragment scopes. Those scopes take it as a
 * parent and read its activityInstanceProvider. Two of them close a cycle between a view model and
 * the map that contains it by binding an empty DelegateFactory first and setting its target last.
 */
package app.di;

import account.AccountAuthenticator;
import account.AccountAuthenticatorServiceInjector;
import account.AccountAuthenticatorServiceMembersInjector;
import account.AccountManagerFactory;
import android.accounts.AccountManager;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.settings.DateRangeDialogFragment;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.activities.settings.SettingsPresenterMembersInjector;
import com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity;
import com.alviRel.haystack.appwidget.ShareAppWidgetProvider;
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
import com.alviRel.haystack.services.RefreshWorker;
import com.alviRel.haystack.services.SyncStatisticsWorker;
import com.alviRel.haystack.services.messaging.SendMessagesWorker;
import com.alviRel.haystack.sync.AccountAuthenticatorService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.ui.cardCapture.CaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CaptureStateSetters;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragmentSetters;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailIntroFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordFragment;
import com.alviRel.haystack.ui.changeEmail.MergeUsersFragment;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider.MicrosoftProviderFragment;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProviderFragmentSetters;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.alviRel.haystack.ui.signIn.providers.SignInProvider;

import app.ui.DependencyInjector;
import base.FragmentViewModelInjector;
import app.ui.MapViewModelFactory;
import app.ui.ViewModelFactoryProvider;
import cardcapture.CaptureFragmentInjector;
import app.di.CardCaptureFragmentInjector;
import changeemail.AuthModule_Companion_CreateFactory;
import changeemail.ChangeEmailCreatePasswordSubcomponent;
import changeemail.ChangeEmailFragmentSubcomponent;
import changeemail.ChangeEmailIntroSubcomponent;
import changeemail.ChangeEmailSubcomponent;
import changeemail.ChangeEmailViewModelModule_Companion_CreateFactory;
import changeemail.ChangeEmailViewModel_Factory;
import changeemail.FacebookProviderModule_ProvideSignInProviderFactory;
import changeemail.GoogleProviderModule_ProvideSignInProviderFactory;
import app.changeemail.MergeAccountsViewModel;
import changeemail.MergeAccountsViewModelFactory_Factory;
import changeemail.MergeUsersIdentitiesFactory;
import changeemail.MergeUsersInjector;
import changeemail.MicrosoftProviderModule_ProvideSignInProviderFactory;
import changeemail.MicrosoftProviderSubcomponent;
import app.changeemail.PasswordVerifier;
import changeemail.PasswordVerifierFactory;
import changeemail.ReauthenticateSubcomponent;
import contactinsert.ContactInsertActivitySubcomponent;
import data.AuthIdentity;
import di.android.AndroidInjector;
import di.android.DispatchingAndroidInjector;
import di.android.DispatchingAndroidInjector_Factory;
import di.internal.DaggerHelper;
import di.internal.DelegateFactory;
import di.internal.DoubleCheck;
import di.internal.InstanceFactory;
import di.internal.LazyProvider;
import di.internal.MapProviderFactory;
import di.provider.Provider;
import inject.ActivityViewModelInjector;
import login.LoginFragment;
import settings.SettingsFragmentInjector;
import reauthenticate.PasswordEntryViewModel;
import signin.PasswordEntryViewModelFactory;
import widget.AppWidgetConfigurationActivityMembers;
import widget.AppWidgetConfigurationInjectorBase;
import java.util.List;
import java.util.Map;

public final class DaggerAppComponent {

  /**
   * The application and the debug flag are the only values supplied at build time; the three
   * module objects are created here rather than passed in.
   */
  private static final class ComponentFactory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application applicationParam, boolean debugParam) {
      // Both arguments go through DaggerHelper.checkBuilderRequirement before anything is
      // constructed, so an argument that fails the check stops creation before any module object
      // exists.
      DaggerHelper.checkBuilderRequirement(applicationParam);
      DaggerHelper.checkBuilderRequirement(debugParam);
      // Every call returns a separate component with its own NetworkModule, FirebaseModule and
      // ServiceModule instances, so module objects are never shared between components built by
      // two calls.
      return new AppComponentImpl(new NetworkModule(), new FirebaseModule(), new ServiceModule(), applicationParam, debugParam);
    }
  }

  /**
   * inject sets the authenticator on its argument but builds that authenticator from the service
   * stored at construction. Passing a different service would give it an authenticator tied to the
   * first one, so each injector is meant for the service it was created with.
   */
  private static final class AccountAuthenticatorInjector implements AccountAuthenticatorServiceInjector {
    private final AppComponentImpl component;

    private final AccountAuthenticatorInjector self = this;

    private final AccountAuthenticatorService service;

    private AccountAuthenticatorInjector(AppComponentImpl component,
        AccountAuthenticatorService serviceParam) {
      this.component = component;
      this.service = serviceParam;
    }

    /**
     * A new AccountAuthenticator is made on every call from the stored service, a fresh
     * AccountManager, and the current values of the component's Firebase auth helper and auth API
     * providers.
     */
    private AccountAuthenticator createAuthenticator() {
      return new AccountAuthenticator(service, createAccountManager(), component.getFirebaseAuthHelperProvider.get(), component.getAuthApiProvider.get());
    }

    private AccountManager createAccountManager() {
      // The account manager is obtained from the stored service through AccountManagerFactory, not
      // from a component provider.
      return AccountManagerFactory.provideAccountManager(service);
    }

    /**
     * Returns the same instance it was given; inject ignores the return value, so injection acts
     * only through the members-injector call.
     */
    private AccountAuthenticatorService injectService(AccountAuthenticatorService instance) {
      AccountAuthenticatorServiceMembersInjector.injectAuthenticator(instance, createAuthenticator());
      return instance;
    }

    @Override
    public void inject(AccountAuthenticatorService arg0) {
      injectService(arg0);
    }
  }

  /**
   * Injects a DateRangeDialogFragment inside the settings scope. Besides app-wide values it needs
   * the parent settings injector's module as its listener, which is why it is constructed with
   * that parent.
   */
  private static final class DateRangeDialogInjector implements SettingsFragmentInjector {
    private final AppComponentImpl component;

    private final SettingsSubcomponentInjector settingsInjector;

    private final DateRangeDialogInjector self = this;

    private DateRangeDialogInjector(AppComponentImpl component,
        SettingsSubcomponentInjector settingsInjector,
        DateRangeDialogFragment fragmentParam) {
      this.component = component;
      this.settingsInjector = settingsInjector;
    }

    private DateRangeDialogFragment injectDateRangeDialog(DateRangeDialogFragment instance) {
      // The auth-manager slot is filled from the component's cardDetailsProvider, read at the
      // moment inject runs.
      SettingsPresenterMembersInjector.injectAuthManager(instance, component.cardDetailsProvider.get());
      // provideInstance is called again on every injection instead of going through a stored
      // provider field.
      SettingsPresenterMembersInjector.injectClock(instance, ClockFactory_ProvideInstanceFactory.provideInstance());
      // The listener is whatever the parent settings injector's getModule returns, so the dialog's
      // callbacks belong to that settings scope.
      SettingsPresenterMembersInjector.injectListener(instance, settingsInjector.getModule());
      return instance;
    }

    @Override
    public void inject(DateRangeDialogFragment arg0) {
      injectDateRangeDialog(arg0);
    }
  }

  /**
   * Sets app preferences on a CardCaptureFragment. The constructor does not keep the fragment it
   * is given, so inject works on whatever fragment it receives.
   */
  private static final class CardCaptureInjector implements CardCaptureFragmentInjector {
    private final AppComponentImpl component;

    private final CardCaptureInjector self = this;

    private CardCaptureInjector(AppComponentImpl component, CardCaptureFragment cardCaptureParam) {
      this.component = component;
    }

    private CardCaptureFragment injectActivity(CardCaptureFragment instance) {
      CardCaptureFragmentSetters.setAppPreferences(instance, component.getAppPreferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(CardCaptureFragment arg0) {
      injectActivity(arg0);
    }
  }

  /**
   * Fills two slots of a CaptureFragment: the primary item from the app preferences provider and
   * the secondary item from the context provider.
   */
  private static final class CaptureStateInjector implements CaptureFragmentInjector {
    private final AppComponentImpl component;

    private final CaptureStateInjector self = this;

    private CaptureStateInjector(AppComponentImpl component, CaptureFragment stateParam) {
      this.component = component;
    }

    /**
     * Both values are read from component providers when inject runs, not when this injector is
     * constructed.
     */
    private CaptureFragment injectCaptureFragment(CaptureFragment instance) {
      CaptureStateSetters.setPrimaryItem(instance, component.getAppPreferencesProvider.get());
      CaptureStateSetters.setSecondaryItem(instance, component.getContextProvider.get());
      return instance;
    }

    @Override
    public void inject(CaptureFragment arg0) {
      injectCaptureFragment(arg0);
    }
  }

  /**
   * Configures the widget setup activity with four dependencies. Three are resolved during
   * injection, while the work-manager dependency is handed over as a provider.
   */
  private static final class AppWidgetConfigurationInjector implements AppWidgetConfigurationInjectorBase {
    private final AppComponentImpl component;

    private final AppWidgetConfigurationInjector self = this;

    private AppWidgetConfigurationInjector(AppComponentImpl component,
        AppWidgetConfigurationActivity activity) {
      this.component = component;
    }

    private AppWidgetConfigurationActivity injectActivity(AppWidgetConfigurationActivity instance) {
      AppWidgetConfigurationActivityMembers.setDbAdapter(instance, component.getApiClientProvider.get());
      // The widget manager comes from a component method call rather than from a provider field.
      AppWidgetConfigurationActivityMembers.setManager(instance, component.getWidgetManager());
      AppWidgetConfigurationActivityMembers.setNavigation(instance, component.getNavigatorProvider.get());
      // Passes the provider itself, not its value, so the activity gets the work manager only when
      // it calls get and may call it again later.
      AppWidgetConfigurationActivityMembers.setUpdateShareAppWidgets(instance, component.getWorkManagerProvider);
      return instance;
    }

    @Override
    public void inject(AppWidgetConfigurationActivity arg0) {
      injectActivity(arg0);
    }
  }

  /**
   * Builds one AccountAuthenticatorInjector per service instance. The injector keeps that service,
   * so a separate create call is needed for each service to be injected.
   */
  private static final class AccountAuthenticatorServiceFactory implements AccountAuthenticatorServiceInjector.Factory {
    private final AppComponentImpl component;

    private AccountAuthenticatorServiceFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AccountAuthenticatorServiceInjector create(AccountAuthenticatorService serviceParam) {
      // A service that fails the builder check never reaches an injector.
      DaggerHelper.checkBuilderRequirement(serviceParam);
      return new AccountAuthenticatorInjector(component, serviceParam);
    }
  }

  private static final class ContactInsertActivitySubcomponentFactory implements ContactInsertActivitySubcomponent.Factory {
    private final AppComponentImpl component;

    private ContactInsertActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public ContactInsertActivitySubcomponent create(ContactInsertActivity activityParam) {
      // Each call builds a new ContactInsertActivitySubcomponentImpl for the given activity, after
      // the same builder check.
      DaggerHelper.checkBuilderRequirement(activityParam);
      return new ContactInsertActivitySubcomponentImpl(component, activityParam);
    }
  }

  /**
   * Scope for one ChangeEmailActivity. It injects the activity with a dispatching injector and a
   * view-model factory, and lazily supplies factories for five fragment scopes that run under the
   * activity.
   */
  private static final class ChangeEmailSubcomponentImpl implements ChangeEmailSubcomponent {
    private final AppComponentImpl component;

    private final ChangeEmailSubcomponentImpl self = this;

    /**
     * Yields the factory for ChangeEmailIntroFragment's scope; injectorFactories registers it
     * under that class.
     */
    private LazyProvider<ChangeEmailIntroSubcomponent.Factory> settingsFactoryProvider;

    /**
     * Yields the factory for CreatePasswordFragment's scope, registered under that class.
     */
    private LazyProvider<ChangeEmailCreatePasswordSubcomponent.Factory> cardCaptureFactoryProvider;

    /**
     * Yields the factory for MergeUsersFragment's scope, which is
     * ChangeEmailFragmentSubcomponentImpl.
     */
    private LazyProvider<ChangeEmailFragmentSubcomponent.Factory> signInFactoryProvider;

    /**
     * Yields the factory for MicrosoftProviderFragment's scope.
     */
    private LazyProvider<MicrosoftProviderSubcomponent.Factory> authFactoryProvider;

    /**
     * Yields the factory for PasswordSignInFragment's scope, which is
     * ReauthenticateSubcomponentImpl.
     */
    private LazyProvider<ReauthenticateSubcomponent.Factory> reauthFactoryProvider;

    /**
     * Child scopes read this field through their parent reference to obtain ChangeEmailViewModel
     * for this activity, so it must be set before any child scope is built.
     */
    private LazyProvider<ChangeEmailActivity> activityInstanceProvider;

    private ChangeEmailSubcomponentImpl(AppComponentImpl component,
        ChangeEmailActivity activityInstance) {
      this.component = component;
      // initialize runs inside the constructor, so every provider field is assigned before inject
      // is called or any child scope reads activityInstanceProvider.
      initialize(activityInstance);
    }

    private void initialize(final ChangeEmailActivity activityInstance) {
      // Each get builds a new factory bound to the app component and to this subcomponent (self),
      // which is how the child reaches activityInstanceProvider. Nothing is constructed until get
      // is called.
      this.settingsFactoryProvider = new LazyProvider<ChangeEmailIntroSubcomponent.Factory>() {
        @Override
        public ChangeEmailIntroSubcomponent.Factory get() {
          return new ChangeEmailIntroSubcomponentFactory(component, self);
        }
      };
      this.cardCaptureFactoryProvider = new LazyProvider<ChangeEmailCreatePasswordSubcomponent.Factory>() {
        @Override
        public ChangeEmailCreatePasswordSubcomponent.Factory get() {
          return new ChangeEmailCreatePasswordSubcomponentFactory(component, self);
        }
      };
      this.signInFactoryProvider = new LazyProvider<ChangeEmailFragmentSubcomponent.Factory>() {
        @Override
        public ChangeEmailFragmentSubcomponent.Factory get() {
          return new ChangeEmailFragmentSubcomponentFactory(component, self);
        }
      };
      this.authFactoryProvider = new LazyProvider<MicrosoftProviderSubcomponent.Factory>() {
        @Override
        public MicrosoftProviderSubcomponent.Factory get() {
          return new MicrosoftProviderSubcomponentFactory(component, self);
        }
      };
      this.reauthFactoryProvider = new LazyProvider<ReauthenticateSubcomponent.Factory>() {
        @Override
        public ReauthenticateSubcomponent.Factory get() {
          return new ReauthenticateSubcomponentFactory(component, self);
        }
      };
      this.activityInstanceProvider = InstanceFactory.create(activityInstance);
    }

    private ChangeEmailActivity injectChangeEmail(ChangeEmailActivity instance) {
      // The dispatching injector is rebuilt on every call and installed on the activity, so its
      // fragments are injected through the entries listed in injectorFactories.
      DependencyInjector.setAndroidInjector(instance, createInjectorMap());
      ActivityViewModelInjector.setViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private DispatchingAndroidInjector<Object> createInjectorMap() {
      // The second map passed to the factory is empty, so only the class-keyed factories are
      // supplied.
      return DispatchingAndroidInjector_Factory.create(injectorFactories(), ImmutableMap.of());
    }

    private Map<Class<?>, Provider<AndroidInjector.Builder<?>>> injectorFactories() {
      // Maps 43 classes to injector factories. The first 38 come from the app component and the
      // last five from this subcomponent's lazy providers, which matches the expected size of 43.
      // ImmutableMap's build throws if any class appears twice.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Builder<?>>>builderWithExpectedSize(43).put(FetchCardActivity.class, component.getFetchCardActivityProvider).put(PremiumActivity.class, component.getActivityLifecycleProvider).put(YourNotAnAdminActivity.class, component.getYourNotAnAdminProvider).put(ShareAppWidgetProvider.class, component.getAppWidgetProvider).put(AppWidgetConfigurationActivity.class, component.getAppWidgetConfigurationProvider).put(UpdateShareAppWidgetWorker.class, component.getUpdateShareAppWidgetWorkerProvider).put(CardCaptureActivity.class, component.getCardCaptureActivityProvider).put(CaptureFragment.class, component.getCaptureFragmentProvider).put(CardCaptureFragment.class, component.getCardCaptureFragmentProvider).put(CreateCardActivity.class, component.getCreateCardActivityProvider).put(EditActivity.class, component.getEditActivityProvider).put(FeatureFlagActivity.class, component.getFeatureFlagActivityProvider).put(ScanActivity.class, component.getScanActivityProvider).put(NetworkServiceManager.class, component.getNetworkServiceManagerProvider).put(ConversionService.class, component.getConversionServiceProvider).put(BootstrapService.class, component.getBootstrapServiceProvider).put(CandidateService.class, component.getCandidateServiceProvider).put(ContactsImportService.class, component.getContactsImportServiceProvider).put(ContactsSyncAdapterService.class, component.getContactsSyncAdapterServiceProvider).put(FirebaseTokenUpdateWorker.class, component.getFirebaseTokenUpdateWorkerProvider).put(HaystackFirebaseMessagingService.class, component.getHaystackMessagingServiceProvider).put(SyncStatisticsWorker.class, component.getSyncStatisticsWorkerProvider).put(SendMessagesWorker.class, component.getSendMessagesWorkerProvider).put(FetchUserShareHashesWorker.class, component.getFetchUserShareHashesWorkerProvider).put(RefreshWorker.class, component.getRefreshWorkerProvider).put(SettingsActivity.class, component.getSettingsActivityProvider).put(SettingsFragment.class, component.getSettingsFragmentProvider).put(ReauthenticateActivity.class, component.getReauthenticateActivityProvider).put(ChangePasswordActivity.class, component.getChangePasswordActivityProvider).put(ChangePasswordFragment.class, component.getChangePasswordFragmentProvider).put(ChangeEmailActivity.class, component.getChangeEmailActivityProvider).put(LoginFragment.class, component.getLoginFragmentProvider).put(CardListFragment.class, component.getCardListFragmentProvider).put(SearchFragment.class, component.getSearchFragmentProvider).put(CardDetailsActivity.class, component.getCardDetailsActivityProvider).put(ShareCardPopupActivity.class, component.getShareCardPopupActivityProvider).put(ContactInsertActivity.class, component.getContactInsertActivityProvider).put(AccountAuthenticatorService.class, component.getAccountAuthenticatorServiceProvider).put(ChangeEmailIntroFragment.class, settingsFactoryProvider).put(CreatePasswordFragment.class, cardCaptureFactoryProvider).put(MergeUsersFragment.class, signInFactoryProvider).put(MicrosoftProviderFragment.class, authFactoryProvider).put(PasswordSignInFragment.class, reauthFactoryProvider).build();
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      // At the activity level only ChangeEmailViewModel is resolvable; the password and merge
      // fragment scopes build their own maps that add one more view model each.
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(ChangeEmailViewModel.class, ChangeEmailViewModel_Factory.create());
    }

    private MapViewModelFactory viewModelFactory() {
      // A new MapViewModelFactory wrapping the single-entry map is made on each injection.
      return new MapViewModelFactory(viewModelMap());
    }

    @Override
    public void inject(ChangeEmailActivity arg0) {
      injectChangeEmail(arg0);
    }
  }

  /**
   * Scope for one PasswordSignInFragment under the change-email activity. It builds the
   * password-entry view model from the fragment's identity, a password verifier and the activity's
   * ChangeEmailViewModel.
   */
  private static final class ReauthenticateSubcomponentImpl implements ReauthenticateSubcomponent {
    private final AppComponentImpl component;

    private final ChangeEmailSubcomponentImpl changeEmailSubcomponentImpl;

    private final ReauthenticateSubcomponentImpl self = this;

    private LazyProvider<PasswordSignInFragment> fragmentProvider;

    /**
     * The identity is derived from this scope's fragment through AuthModule, so it follows the
     * fragment instance the scope was created for.
     */
    private LazyProvider<AuthIdentity> identityProvider;

    private LazyProvider<PasswordVerifier> verifierProvider;

    private LazyProvider<PasswordEntryViewModel> viewModelProvider;

    /**
     * This raw-typed provider map is used only to build viewModelFactoryProvider. The fragment
     * itself receives a separate ImmutableMap from viewModelMap with the same two entries.
     */
    private LazyProvider viewModelMapDelegate;

    private LazyProvider<MapViewModelFactory> viewModelFactoryProvider;

    private LazyProvider<ChangeEmailViewModel> changeEmailProvider;

    private ReauthenticateSubcomponentImpl(AppComponentImpl component,
        ChangeEmailSubcomponentImpl changeEmailSubcomponentImpl,
        PasswordSignInFragment fragmentParam) {
      this.component = component;
      this.changeEmailSubcomponentImpl = changeEmailSubcomponentImpl;
      initialize(fragmentParam);
    }

    private void initialize(PasswordSignInFragment fragmentParam) {
      // The fragment is wrapped first because the identity provider is built from it.
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      this.identityProvider = AuthModule_Companion_CreateFactory.create(fragmentProvider);
      // The verifier combines the identity with the component's cardDetailsProvider, so both must
      // exist before this line.
      this.verifierProvider = PasswordVerifierFactory.create(identityProvider, component.cardDetailsProvider);
      // The password view model is itself part of the view model map it depends on, so it is bound through a delegate.
      this.viewModelProvider = new DelegateFactory<>();
      // Two entries: ChangeEmailViewModel and the delegate for PasswordEntryViewModel, which has
      // no target yet. Holding it is fine as long as nothing calls get before the delegate is set.
      this.viewModelMapDelegate = MapProviderFactory.builder(2).put(ChangeEmailViewModel.class, ChangeEmailViewModel_Factory.create()).put(PasswordEntryViewModel.class, viewModelProvider).build();
      this.viewModelFactoryProvider = ViewModelFactoryProvider.create(viewModelMapDelegate);
      // ChangeEmailViewModel is obtained for the parent activity's instance, using this scope's
      // two-entry factory as its source.
      this.changeEmailProvider = ChangeEmailViewModelModule_Companion_CreateFactory.create(changeEmailSubcomponentImpl.activityInstanceProvider, viewModelFactoryProvider);
      // Set last to close the loop. Tracing it: PasswordEntryViewModel needs changeEmailProvider,
      // which needs viewModelFactoryProvider, which needs the map that holds viewModelProvider.
      // Moving this line earlier would reference changeEmailProvider while it is still null.
      DelegateFactory.setDelegate(viewModelProvider, PasswordEntryViewModelFactory.create(identityProvider, verifierProvider, changeEmailProvider));
    }

    private PasswordSignInFragment injectReauthenticate(PasswordSignInFragment instance) {
      // A new factory over the two-entry map is set on the fragment at each injection.
      FragmentViewModelInjector.setViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      // Both entries point at providers built in initialize, so the fragment's factory yields a
      // password view model wired to the same identity, verifier and ChangeEmailViewModel lookup.
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(ChangeEmailViewModel.class, ChangeEmailViewModel_Factory.create(), PasswordEntryViewModel.class, viewModelProvider);
    }

    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(viewModelMap());
    }

    @Override
    public void inject(PasswordSignInFragment arg0) {
      injectReauthenticate(arg0);
    }
  }

  /**
   * Injects a MicrosoftProviderFragment with the component's auth value, read when inject runs.
   */
  private static final class MicrosoftProviderSubcomponentImpl implements MicrosoftProviderSubcomponent {
    private final AppComponentImpl component;

    private final ChangeEmailSubcomponentImpl changeEmailSubcomponentImpl;

    private final MicrosoftProviderSubcomponentImpl self = this;

    private MicrosoftProviderSubcomponentImpl(AppComponentImpl component,
        ChangeEmailSubcomponentImpl changeEmailSubcomponentImpl,
        MicrosoftProviderFragment microsoftProviderFragment) {
      this.component = component;
      this.changeEmailSubcomponentImpl = changeEmailSubcomponentImpl;
    }

    private MicrosoftProviderFragment injectMicrosoftProvider(MicrosoftProviderFragment instance) {
      MicrosoftProviderFragmentSetters.setAuth(instance, component.getAuthProvider.get());
      return instance;
    }

    @Override
    public void inject(MicrosoftProviderFragment arg0) {
      injectMicrosoftProvider(arg0);
    }
  }

  /**
   * Scope for one MergeUsersFragment. It resolves the accounts-merge view model and one sign-in
   * provider per ProviderID, all derived from that fragment.
   */
  private static final class ChangeEmailFragmentSubcomponentImpl implements ChangeEmailFragmentSubcomponent {
    private final AppComponentImpl component;

    private final ChangeEmailSubcomponentImpl changeEmailSubcomponentImpl;

    private final ChangeEmailFragmentSubcomponentImpl self = this;

    private LazyProvider<MergeUsersFragment> fragmentProvider;

    /**
     * The identities to merge, taken from the fragment through MergeUsersIdentitiesFactory.
     */
    private LazyProvider<List<AuthIdentity>> identitiesProvider;

    private LazyProvider<MergeAccountsViewModel> mergeProvider;

    private LazyProvider viewModelMapProvider;

    private LazyProvider<MapViewModelFactory> viewModelFactoryProvider;

    private LazyProvider<ChangeEmailViewModel> changeEmailViewModelProvider;

    private LazyProvider<SignInProvider> googleProvider;

    private LazyProvider<SignInProvider> facebookProvider;

    private LazyProvider<SignInProvider> microsoftProvider;

    private ChangeEmailFragmentSubcomponentImpl(AppComponentImpl component,
        ChangeEmailSubcomponentImpl changeEmailSubcomponentImpl,
        MergeUsersFragment fragmentParam) {
      this.component = component;
      this.changeEmailSubcomponentImpl = changeEmailSubcomponentImpl;
      initialize(fragmentParam);
    }

    private void initialize(MergeUsersFragment fragmentParam) {
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      // Identities are read from the fragment, so fragmentProvider has to be assigned first.
      this.identitiesProvider = MergeUsersIdentitiesFactory.create(fragmentProvider);
      // The merge view model is itself part of the view model map it depends on, so it is bound through a delegate.
      this.mergeProvider = new DelegateFactory<>();
      // Same pattern as the password scope: the map holds ChangeEmailViewModel plus the
      // still-empty merge delegate.
      this.viewModelMapProvider = MapProviderFactory.builder(2).put(ChangeEmailViewModel.class, ChangeEmailViewModel_Factory.create()).put(MergeAccountsViewModel.class, mergeProvider).build();
      this.viewModelFactoryProvider = ViewModelFactoryProvider.create(viewModelMapProvider);
      // Resolves ChangeEmailViewModel for the parent activity through this scope's factory, whose
      // map already contains mergeProvider.
      this.changeEmailViewModelProvider = ChangeEmailViewModelModule_Companion_CreateFactory.create(changeEmailSubcomponentImpl.activityInstanceProvider, viewModelFactoryProvider);
      // Closes the loop. MergeAccountsViewModel needs the identities, cardDetailsProvider and the
      // ChangeEmailViewModel provider, which itself depends on the map holding mergeProvider.
      DelegateFactory.setDelegate(mergeProvider, MergeAccountsViewModelFactory_Factory.create(identitiesProvider, component.cardDetailsProvider, changeEmailViewModelProvider));
      // Each sign-in provider is built from the fragment and kept in a field, so every providerMap
      // call hands out the same three provider objects.
      this.googleProvider = DoubleCheck.provider(GoogleProviderModule_ProvideSignInProviderFactory.create(fragmentProvider));
      this.facebookProvider = DoubleCheck.provider(FacebookProviderModule_ProvideSignInProviderFactory.create(fragmentProvider));
      this.microsoftProvider = DoubleCheck.provider(MicrosoftProviderModule_ProvideSignInProviderFactory.create(fragmentProvider));
    }

    private MergeUsersFragment injectMergeUsers(MergeUsersFragment instance) {
      FragmentViewModelInjector.setViewModelFactory(instance, viewModelFactory());
      // MergeUsersInjector receives providers rather than SignInProvider values, keyed by
      // ProviderID, so a sign-in provider is only built when the fragment asks for one.
      MergeUsersInjector.setProviders(instance, providerMap());
      return instance;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      // Mirrors the map built in initialize, so the fragment and ChangeEmailViewModel resolve
      // MergeAccountsViewModel through the same mergeProvider.
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(ChangeEmailViewModel.class, ChangeEmailViewModel_Factory.create(), MergeAccountsViewModel.class, mergeProvider);
    }

    private Map<ProviderID, Provider<SignInProvider>> providerMap() {
      // Three distinct enum keys, so ImmutableMap.of cannot fail on duplicates. A ProviderID not
      // listed here finds no entry in the map.
      return ImmutableMap.<ProviderID, Provider<SignInProvider>>of(ProviderID.GOOGLE, googleProvider, ProviderID.FACEBOOK, facebookProvider, ProviderID.MICROSOFT, microsoftProvider);
    }

    private MapViewModelFactory viewModelFactory() {
      // A new factory over the two-entry map is created for each injection.
      return new MapViewModelFactory(viewModelMap());
    }

    @Override
    public void inject(MergeUsersFragment arg0) {
      injectMergeUsers(arg0);
    }
  }
}
