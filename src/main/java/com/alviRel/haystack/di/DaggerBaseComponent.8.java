/*
 * Wires the app's dependency graph with Dagger. The outer component holds shared providers and
 * module instances. Nested per-screen subcomponent classes build what one activity or fragment
 * needs and push it into that object's fields through inject. Each subcomponent keeps a reference
 * to the outer component and reaches shared services such as analytics, the user manager and the
 * authentication service through static accessors; the change-email fragment subcomponents also
 * reach into their activity subcomponent. Every constructor wires its providers in initialize
 * before any inject call, and a DelegateFactory placeholder closes each loop where a view model
 * and its factory depend on each other.
 */
package com.alviRel.haystack.di;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.alviRel.haystack.activities.BaseActivity_MembersInjector;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.interactors.ChangeEmailAndPasswordInteractor;
import com.alviRel.haystack.interactors.ChangeEmailAndPasswordInteractor_Factory;
import com.alviRel.haystack.interactors.ChangeEmailInteractor;
import com.alviRel.haystack.interactors.ChangeEmailInteractor_Factory;
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor;
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor_Factory;
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor;
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor_Factory;
import com.alviRel.haystack.ui.BaseFragmentActivity_MembersInjector;
import com.alviRel.haystack.ui.BaseViewModelFragment_MembersInjector;
import com.alviRel.haystack.ui.ConfirmedInputViewModel_Factory;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.ViewModelFactory;
import com.alviRel.haystack.ui.ViewModelFactory_Factory;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailModule_ActivityModule_Companion_ProvidesActivityViewModelFactory;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel_Factory;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordFragment;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordInteractors;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordInteractors_Factory;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordModule_CreatePasswordFragment$CreatePasswordFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordModule_FragmentModule_Companion_ProvidesEmailFactory;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordViewModel;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordViewModel_Factory;
import com.alviRel.haystack.ui.changeEmail.MergeModule_AuthenticateExistingUserFragment$MergeUsersFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.MergeModule_FragmentModule_Companion_ProvidersFactory;
import com.alviRel.haystack.ui.changeEmail.MergeModule_FragmentModule_Companion_ProvidesFacebookProviderFactory;
import com.alviRel.haystack.ui.changeEmail.MergeModule_FragmentModule_Companion_ProvidesGoogleProviderFactory;
import com.alviRel.haystack.ui.changeEmail.MergeUsersFragment;
import com.alviRel.haystack.ui.changeEmail.MergeUsersFragment_MembersInjector;
import com.alviRel.haystack.ui.changeEmail.MergeUsersViewModel;
import com.alviRel.haystack.ui.changeEmail.MergeUsersViewModel_Factory;
import com.alviRel.haystack.ui.changeEmail.NewEmailFragment;
import com.alviRel.haystack.ui.changeEmail.NewEmailModule_NewEmailFragment$NewEmailFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.NewEmailViewModel;
import com.alviRel.haystack.ui.changeEmail.NewEmailViewModel_Factory;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.changePassword.ChangePasswordInteractor;
import com.alviRel.haystack.ui.changePassword.ChangePasswordInteractor_Factory;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent;
import com.alviRel.haystack.ui.changePassword.ChangePasswordViewModel;
import com.alviRel.haystack.ui.changePassword.ChangePasswordViewModel_Factory;
import com.alviRel.haystack.ui.changePassword.FetchUserPasswordRulesInteractor;
import com.alviRel.haystack.ui.changePassword.FetchUserPasswordRulesInteractor_Factory;
import com.alviRel.haystack.ui.edit.EditPresenter;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateModule_ActivityModule_Companion_ProvidesReasonFactory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticatePasswordSignInInteractor;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticatePasswordSignInInteractor_Factory;
import com.alviRel.haystack.ui.signIn.BaseViewModelActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root of the graph: the fragment and activity subcomponents below are static nested classes that
 * take this instance explicitly, so every shared binding they use comes from the same root object.
 */
public final class DaggerBaseComponent implements BaseComponent {
  private final DaggerBaseComponent self = this;
  private Provider<SupportUtils> supportUtils;
  private Provider<EditPresenter> editPresenter;
  private Provider<CardRepo> cardRepo;
  private Provider<GoogleAnalytics> googleAnalyticsProvider;
  private Provider<Tracker> trackerProvider;
  /**
   * Factory providers for the subcomponents of background services, one field per service type;
   * they are not final, so each must be assigned before anything reads it.
   */
  private Provider<ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindScanningService$ScanningServiceSubcomponent.Factory> scanningServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent.Factory> bootstrapServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent.Factory> candidateServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent.Factory> contactsImportServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceSubcomponentFactoryProvider;
  /**
   * Module instances are held final, so every binding drawn from one of them uses the same module
   * object for this component's whole lifetime.
   */
  private final ShareDialogModule shareDialogModule;
  private final NetworkModule networkModule;
  private final AbbyyModule abbyyModule;
  private final RepositoryModule repositoryModule;
  /**
   * Subcomponent for the change-password screen's activity; it keeps no providers of its own and
   * wires the activity only from root-level bindings.
   */
  private static final class ChangePasswordActivitySubcomponentImpl implements ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent {
    private final DaggerBaseComponent component;
    private final ChangePasswordActivitySubcomponentImpl self = this;
    /**
     * The activity argument is not stored, since nothing in this subcomponent's bindings depends
     * on the activity instance.
     */
    private ChangePasswordActivitySubcomponentImpl(DaggerBaseComponent component,
        ChangePasswordActivity activity) {
      this.component = component;
    }
    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }
    /**
     * Analytics is injected first and the dispatching injector second; the dispatching injector is
     * what later lets this activity's fragments find their own subcomponents.
     */
    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      // get() is called at injection time, so the activity receives whatever instance the root's
      // analytics provider hands out at that moment.
      BaseActivity_MembersInjector.injectAnalytics(instance, (Analytics) DaggerBaseComponent.analyticsProvider(component).get());
      // Uses the root-wide dispatching injector, unlike the reauthenticate activity below, which
      // passes one built inside its own subcomponent.
      BaseFragmentActivity_MembersInjector.injectDispatchingInjector(instance, DaggerBaseComponent.dispatchingInjectorOf(component));
      return instance;
    }
  }

  /**
   * Subcomponent for the reauthenticate activity; unlike the change-password one, it owns
   * providers for its two child fragment subcomponents plus activity-scoped values such as the
   * reason string, which those children can read back through the static accessors at the bottom.
   */
  private static final class ReauthenticateActivitySubcomponentImpl implements ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent {
    private final DaggerBaseComponent component;
    /**
     * Anonymous Provider fields rather than ready-made factories: each get() builds a new
     * fragment-subcomponent factory bound to this activity subcomponent, so fragments created
     * later see this activity's bindings.
     */
    private Provider<ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent.Factory> optionsFragmentSubcomponentFactoryProvider;

    private Provider<ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent.Factory> passwordSignInFragmentSubcomponentFactoryProvider;

    /**
     * Wraps the exact activity instance passed to the constructor, so providers that depend on it,
     * such as the reason provider, read from that same activity.
     */
    private Provider<ReauthenticateActivity> provideActivityProvider;

    private Provider<String> providesReasonProvider;

    private Provider<ReauthenticatePasswordSignInInteractor> reauthenticatePasswordSignInInteractorProvider;

    private final ReauthenticateActivitySubcomponentImpl self = this;
    private ReauthenticateActivitySubcomponentImpl(DaggerBaseComponent component,
        ReauthenticateActivity activity) {
      this.component = component;
      // initialize must run inside the constructor because inject and the static accessors read
      // providers that only initialize assigns.
      initialize(activity);
    }
    private void initialize(final ReauthenticateActivity activity) {
      this.optionsFragmentSubcomponentFactoryProvider = new Provider<ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent.Factory>() {
        @Override
        public ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent.Factory get() {
          // Passes both the root component and this activity subcomponent, so the new factory can
          // resolve root-wide bindings as well as this activity's providers.
          return new ReauthenticateOptionsFragmentSubcomponentFactory(ReauthenticateActivitySubcomponentImpl.componentOf(ReauthenticateActivitySubcomponentImpl.this), ReauthenticateActivitySubcomponentImpl.selfOf(ReauthenticateActivitySubcomponentImpl.this));
        }
      };
      this.passwordSignInFragmentSubcomponentFactoryProvider = new Provider<ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent.Factory>() {
        @Override
        public ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent.Factory get() {
          return new RPM_PF_PasswordSignInFragmentSubcomponentFactory(ReauthenticateActivitySubcomponentImpl.componentOf(ReauthenticateActivitySubcomponentImpl.this), ReauthenticateActivitySubcomponentImpl.selfOf(ReauthenticateActivitySubcomponentImpl.this));
        }
      };
      this.provideActivityProvider = InstanceFactory.create(activity);
      // The reason is derived from the activity each time the provider is asked, since this
      // factory is not wrapped in DoubleCheck and so caches nothing.
      this.providesReasonProvider = ReauthenticateModule_ActivityModule_Companion_ProvidesReasonFactory.create(provideActivityProvider);
      // The password sign-in interactor depends only on the root's user manager, so it can be
      // built without the activity.
      this.reauthenticatePasswordSignInInteractorProvider = ReauthenticatePasswordSignInInteractor_Factory.create(DaggerBaseComponent.userManagerProvider(component));
    }
    @Override
    public void inject(ReauthenticateActivity activity) {
      injectReauthenticateActivity(activity);
    }
    /**
     * Order matters as in the change-password activity: analytics, then the dispatching injector,
     * then the view-model factory the activity uses to obtain its view models.
     */
    private ReauthenticateActivity injectReauthenticateActivity(
        ReauthenticateActivity instance) {
      BaseActivity_MembersInjector.injectAnalytics(instance, (Analytics) DaggerBaseComponent.analyticsProvider(component).get());
      // Uses this subcomponent's own dispatching injector, so fragments hosted by this activity
      // can be resolved against the two fragment factory providers set up in initialize.
      BaseFragmentActivity_MembersInjector.injectDispatchingInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseViewModelActivity_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    // Accessors used by the fragment subcomponents of this activity.
    static Provider activityProviderOf(ReauthenticateActivitySubcomponentImpl impl) {
      return impl.provideActivityProvider;
    }

    /**
     * Gives fragment subcomponent factories access to the root through this private field without
     * making it visible elsewhere.
     */
    static DaggerBaseComponent componentOf(ReauthenticateActivitySubcomponentImpl impl) {
      return impl.component;
    }

    static Provider reasonProviderOf(ReauthenticateActivitySubcomponentImpl impl) {
      return impl.providesReasonProvider;
    }

    /**
     * Returns the same object as impl itself; it is what the fragment factories receive as their
     * parent activity subcomponent.
     */
    static ReauthenticateActivitySubcomponentImpl selfOf(ReauthenticateActivitySubcomponentImpl impl) {
      return impl.self;
    }
  }

  /**
   * Subcomponent for the merge-users fragment inside the change-email activity; it holds the root,
   * its parent activity subcomponent, and providers wired so that the merge view model, the
   * change-email view model and the view-model factory can refer to one another.
   */
  private static final class MergeUsersFragmentSubcomponentImpl implements MergeModule_AuthenticateExistingUserFragment$MergeUsersFragmentSubcomponent {
    private final DaggerBaseComponent component;
    private final ChangeEmailActivitySubcomponentImpl activitySubcomponent;
    /**
     * Wraps the fragment itself; the provider list and the Google and Facebook sign-in providers
     * are all derived from it.
     */
    private Provider<MergeUsersFragment> mergeUsersFragmentProvider;
    private Provider<List<com.alviRel.haystack.model.Provider>> providersProvider;
    private Provider<MergeUsersViewModel> mergeUsersViewModelProvider;
    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    /**
     * Two sign-in providers held here; providers() puts them into a map keyed by domain for the
     * fragment.
     */
    private Provider<com.alviRel.haystack.ui.signIn.providers.Provider> googleProvider;
    private Provider<com.alviRel.haystack.ui.signIn.providers.Provider> facebookProvider;
    private final MergeUsersFragmentSubcomponentImpl self = this;
    /**
     * Needs the parent activity subcomponent because the change-email view model is obtained
     * through that activity's provider, not built fresh for the fragment.
     */
    private MergeUsersFragmentSubcomponentImpl(DaggerBaseComponent component,
        ChangeEmailActivitySubcomponentImpl activitySubcomponent,
        MergeUsersFragment fragment) {
      this.component = component;
      this.activitySubcomponent = activitySubcomponent;
      initialize(fragment);
    }
    /**
     * Order is fixed by a dependency cycle: the merge view model needs the change-email view
     * model, which needs the view-model factory, which needs a map that contains the merge view
     * model. So a placeholder is created first, the map, factory and change-email provider are
     * built on it, and the placeholder gets its real delegate last.
     */
    private void initialize(final MergeUsersFragment fragment) {
      this.mergeUsersFragmentProvider = InstanceFactory.create(fragment);
      this.providersProvider = MergeModule_FragmentModule_Companion_ProvidersFactory.create(mergeUsersFragmentProvider);
      // Placeholder: calling get() on it before setDelegate fails, so nothing may ask for a
      // MergeUsersViewModel until initialize has finished.
      this.mergeUsersViewModelProvider = new DelegateFactory<>();
      // Map with a size hint of 2: the change-email view model from its plain factory and the
      // merge view model through the placeholder; the factory looks a view-model class up here to
      // find its provider.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(ChangeEmailViewModel.class, (Provider) ChangeEmailViewModel_Factory.create()).put(MergeUsersViewModel.class, (Provider) mergeUsersViewModelProvider).build();
      this.viewModelFactoryProvider = ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      // The change-email view model comes from the parent activity's provider combined with this
      // fragment's view-model factory provider.
      this.changeEmailViewModelProvider = ChangeEmailModule_ActivityModule_Companion_ProvidesActivityViewModelFactory.create(ChangeEmailActivitySubcomponentImpl.changeEmailActivityProviderOf(activitySubcomponent), viewModelFactoryProvider);
      // Closes the cycle; from now on the placeholder forwards every get() to the real merge
      // view-model factory.
      DelegateFactory.setDelegate(mergeUsersViewModelProvider, MergeUsersViewModel_Factory.create(providersProvider, DaggerBaseComponent.userManagerProvider(component), (Provider) changeEmailViewModelProvider));
      // DoubleCheck memoizes, so within one subcomponent instance every get() returns the same
      // Google provider object, and providers() hands the fragment that same object on each call.
      this.googleProvider = DoubleCheck.provider(MergeModule_FragmentModule_Companion_ProvidesGoogleProviderFactory.create(mergeUsersFragmentProvider));
      this.facebookProvider = DoubleCheck.provider(MergeModule_FragmentModule_Companion_ProvidesFacebookProviderFactory.create(mergeUsersFragmentProvider));
    }
    @Override
    public void inject(MergeUsersFragment fragment) {
      injectMergeUsersFragment(fragment);
    }
    /**
     * The view-model factory is injected before the providers map; each inject call builds a new
     * factory and a new map, but the sign-in provider objects inside stay the same for this
     * subcomponent.
     */
    private MergeUsersFragment injectMergeUsersFragment(MergeUsersFragment instance) {
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      MergeUsersFragment_MembersInjector.injectProviders(instance, providers());
      return instance;
    }
    /**
     * Builds a plain map each call with the same two entries as the map provider in initialize;
     * the provider values are shared, only the map object is new.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(ChangeEmailViewModel.class, (Provider) ChangeEmailViewModel_Factory.create())
          .put(MergeUsersViewModel.class, (Provider) mergeUsersViewModelProvider).build();
    }
    /**
     * Keys are the sign-in domains; for example the entry under "google.com" is the memoized
     * Google provider, so a lookup by domain yields the provider for that sign-in method.
     */
    private Map<String, com.alviRel.haystack.ui.signIn.providers.Provider> providers() {
      return MapBuilder.<String, com.alviRel.haystack.ui.signIn.providers.Provider>newMapBuilder(2).put("google.com", googleProvider.get())
          .put("facebook.com", facebookProvider.get()).build();
    }
    /**
     * A new ViewModelFactory per call, separate from viewModelFactoryProvider, though both read
     * the same view-model providers.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  /**
   * Subcomponent for the new-email fragment of the change-email flow; it wires the same
   * placeholder cycle as the merge-users subcomponent, with the new-email view model in the second
   * map slot.
   */
  private static final class NewEmailFragmentSubcomponentImpl implements NewEmailModule_NewEmailFragment$NewEmailFragmentSubcomponent {
    private final DaggerBaseComponent component;
    private final ChangeEmailActivitySubcomponentImpl activitySubcomponent;
    private Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider;
    private Provider<ChangeEmailInteractor> changeEmailInteractorProvider;
    private Provider<NewEmailViewModel> newEmailViewModelProvider;
    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;
    private final NewEmailFragmentSubcomponentImpl self = this;
    private NewEmailFragmentSubcomponentImpl(DaggerBaseComponent component,
        ChangeEmailActivitySubcomponentImpl activitySubcomponent,
        NewEmailFragment fragment) {
      this.component = component;
      this.activitySubcomponent = activitySubcomponent;
      initialize(fragment);
    }
    private void initialize(final NewEmailFragment fragment) {
      // The sign-in providers interactor reads the root's authentication service and is a
      // dependency of the change-email interactor on the next line, so it must be created first.
      this.fetchSignInProvidersInteractorProvider = FetchSignInProvidersInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(component));
      // Not wrapped in DoubleCheck, so each new view model gets its own change-email interactor.
      this.changeEmailInteractorProvider = ChangeEmailInteractor_Factory.create(DaggerBaseComponent.userManagerProvider(component), fetchSignInProvidersInteractorProvider);
      // Placeholder that breaks the cycle between the new-email view model, the change-email view
      // model and the view-model factory; it must receive its delegate before any get().
      this.newEmailViewModelProvider = new DelegateFactory<>();
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(ChangeEmailViewModel.class, (Provider) ChangeEmailViewModel_Factory.create()).put(NewEmailViewModel.class, (Provider) newEmailViewModelProvider).build();
      this.viewModelFactoryProvider = ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      this.changeEmailViewModelProvider = ChangeEmailModule_ActivityModule_Companion_ProvidesActivityViewModelFactory.create(ChangeEmailActivitySubcomponentImpl.changeEmailActivityProviderOf(activitySubcomponent), viewModelFactoryProvider);
      // Closes the cycle; the new-email view model is built from a confirmed-input view model, the
      // change-email interactor and the change-email view model shared through the parent
      // activity.
      DelegateFactory.setDelegate(newEmailViewModelProvider, NewEmailViewModel_Factory.create(ConfirmedInputViewModel_Factory.create(), changeEmailInteractorProvider, (Provider) changeEmailViewModelProvider));
    }
    @Override
    public void inject(NewEmailFragment fragment) {
      injectNewEmailFragment(fragment);
    }
    /**
     * Only the view-model factory is injected; the fragment obtains its view models through it.
     */
    private NewEmailFragment injectNewEmailFragment(NewEmailFragment instance) {
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
    /**
     * Same two entries as the map provider built in initialize, built again as a plain map each
     * time the fragment is injected.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(ChangeEmailViewModel.class, (Provider) ChangeEmailViewModel_Factory.create())
          .put(NewEmailViewModel.class, (Provider) newEmailViewModelProvider).build();
    }
    /**
     * Builds a new factory per injection from the map above.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  /**
   * Subcomponent for the create-password fragment of the change-email flow; it adds the fragment's
   * email and password-rules bindings to the same placeholder cycle used by the other two
   * change-email fragments.
   */
  private static final class CreatePasswordFragmentSubcomponentImpl implements CreatePasswordModule_CreatePasswordFragment$CreatePasswordFragmentSubcomponent {
    private final DaggerBaseComponent component;
    private final ChangeEmailActivitySubcomponentImpl activitySubcomponent;
    private Provider<CreatePasswordFragment> fragmentProvider;

    /**
     * Derived from the fragment instance, so the create-password view model receives the email
     * that this fragment carries.
     */
    private Provider<String> providesEmailProvider;

    private Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider;

    private Provider<ChangeEmailAndPasswordInteractor> changeEmailAndPasswordInteractorProvider;

    private Provider<CreatePasswordInteractors> createPasswordInteractorsProvider;

    private Provider<CreatePasswordViewModel> createPasswordViewModelProvider;

    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private final CreatePasswordFragmentSubcomponentImpl self = this;
    private CreatePasswordFragmentSubcomponentImpl(DaggerBaseComponent component,
        ChangeEmailActivitySubcomponentImpl activitySubcomponent,
        CreatePasswordFragment fragment) {
      this.component = component;
      this.activitySubcomponent = activitySubcomponent;
      initialize(fragment);
    }
    private void initialize(final CreatePasswordFragment fragment) {
      this.fragmentProvider = InstanceFactory.create(fragment);
      this.providesEmailProvider = CreatePasswordModule_FragmentModule_Companion_ProvidesEmailFactory.create(fragmentProvider);
      // DoubleCheck memoizes the password-rules interactor per subcomponent instance, so every
      // view model built here shares one; the change-password subcomponent builds a separate one.
      this.fetchPasswordRulesInteractorProvider = DoubleCheck.provider(FetchPasswordRulesInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(component), DaggerBaseComponent.resourcesProvider(component)));
      this.changeEmailAndPasswordInteractorProvider = ChangeEmailAndPasswordInteractor_Factory.create(DaggerBaseComponent.userManagerProvider(component));
      // Bundles the rules interactor and the change-email-and-password interactor into one object
      // for the view model.
      this.createPasswordInteractorsProvider = CreatePasswordInteractors_Factory.create(fetchPasswordRulesInteractorProvider, changeEmailAndPasswordInteractorProvider);
      // Placeholder for the create-password view model, filled in last in this method once the
      // change-email view model provider exists.
      this.createPasswordViewModelProvider = new DelegateFactory<>();
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(ChangeEmailViewModel.class, (Provider) ChangeEmailViewModel_Factory.create()).put(CreatePasswordViewModel.class, (Provider) createPasswordViewModelProvider).build();
      this.viewModelFactoryProvider = ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      this.changeEmailViewModelProvider = ChangeEmailModule_ActivityModule_Companion_ProvidesActivityViewModelFactory.create(ChangeEmailActivitySubcomponentImpl.changeEmailActivityProviderOf(activitySubcomponent), viewModelFactoryProvider);
      // Closes the cycle; the view model receives the email, a confirmed-input view model, the
      // interactor bundle and the change-email view model.
      DelegateFactory.setDelegate(createPasswordViewModelProvider, CreatePasswordViewModel_Factory.create(providesEmailProvider, ConfirmedInputViewModel_Factory.create(), createPasswordInteractorsProvider, (Provider) changeEmailViewModelProvider));
    }
    @Override
    public void inject(CreatePasswordFragment fragment) {
      injectCreatePasswordFragment(fragment);
    }
    /**
     * Only the view-model factory is injected, built fresh per call from the two-entry map below.
     */
    private CreatePasswordFragment injectCreatePasswordFragment(CreatePasswordFragment instance) {
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(ChangeEmailViewModel.class, (Provider) ChangeEmailViewModel_Factory.create())
          .put(CreatePasswordViewModel.class, (Provider) createPasswordViewModelProvider).build();
    }
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  /**
   * Subcomponent for the change-password fragment; its view model does not depend on a
   * change-email view model, so there is no cycle and no placeholder, and the providers are
   * chained in plain order.
   */
  private static final class ChangePasswordFragmentSubcomponentImpl implements ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent {
    private final DaggerBaseComponent component;
    private Provider<FetchPasswordRulesInteractor> fetchPasswordRulesInteractorProvider;

    private Provider<FetchUserPasswordRulesInteractor> fetchUserPasswordRulesInteractorProvider;

    private Provider<ChangePasswordInteractor> changePasswordInteractorProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private final ChangePasswordFragmentSubcomponentImpl self = this;
    private ChangePasswordFragmentSubcomponentImpl(DaggerBaseComponent component,
        ChangePasswordFragment fragment) {
      this.component = component;
      initialize(fragment);
    }
    private void initialize(final ChangePasswordFragment fragment) {
      // Memoized per subcomponent instance, so the user-rules interactor on the next line always
      // reuses the same rules interactor.
      this.fetchPasswordRulesInteractorProvider = DoubleCheck.provider(FetchPasswordRulesInteractor_Factory.create(DaggerBaseComponent.authenticationServiceProviderOf(component), DaggerBaseComponent.resourcesProvider(component)));
      // Combines the password rules with the root's user manager, so rules can be resolved for the
      // signed-in user.
      this.fetchUserPasswordRulesInteractorProvider = FetchUserPasswordRulesInteractor_Factory.create(fetchPasswordRulesInteractorProvider, DaggerBaseComponent.userManagerProvider(component));
      this.changePasswordInteractorProvider = ChangePasswordInteractor_Factory.create(DaggerBaseComponent.userManagerProvider(component));
      // Not memoized: each get() builds a new view model from the user-rules interactor, the
      // change-password interactor and a fresh confirmed-input view model.
      this.changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(fetchUserPasswordRulesInteractorProvider, changePasswordInteractorProvider, ConfirmedInputViewModel_Factory.create());
    }
    @Override
    public void inject(ChangePasswordFragment fragment) {
      injectChangePasswordFragment(fragment);
    }
    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      BaseViewModelFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
    /**
     * One entry only: the factory can resolve just ChangePasswordViewModel here, and the singleton
     * map cannot be changed after it is built.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOf() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider);
    }
    /**
     * A new factory per injection, backed by that single-entry map.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOf());
    }
  }
}
