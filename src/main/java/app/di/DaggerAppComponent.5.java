/*
 * Builds the injectors that fill the fields of Android activities, fragments, dialogs, services
 * and workers, using shared bindings held by AppComponentImpl. Each nested class keeps a reference
 * to that component, and its inject method hands off to a private routine that calls static setter
 * helpers. Those helpers receive values read from the component's providers or built on the spot.
 * The factory and builder classes reject a null target and return a new injector on every call.
 * The card details path nests three levels: CardDetailsComponentFactory creates a
 * CardDetailsComponent per activity, whose dispatching map yields a
 * CardDetailsSubcomponentBuilder, which then creates a ViewModelComponent per CardDetailsFragment
 * that draws speech results and the share handler from its parent. Providers that depend on each
 * other are wired once in constructors, so they are ready before any inject call.
 */
package app.di;

import account.AccountAuthenticator;
import account.AccountAuthenticatorServiceInjections;
import account.AccountAuthenticatorServiceInjector;
import account.AccountManagerFactory;
import android.accounts.AccountManager;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import app.action.ClickListenerFactory;
import app.cardlist.CardListFragmentUtils;
import app.cardlist.CardListMembersInjector;
import app.fragment.FragmentMembersInjector;
import app.fragment.FragmentUtils;
import app.haystack.edit.CandidateServiceInjections;
import app.haystack.edit.FetchUserShareHashesUseCase;
import app.haystack.edit.FetchUserShareHashesWorkerInjector;
import app.presenter.EmailSignaturePresenter;
import app.brarefen.AppWidgetInjections;
import app.brarefen.AppWidgetMembersInjector;
import app.signin.dialog.VelneTraArguments;
import app.signin.dialog.VelneTraDialog;
import app.signin.dialog.VelneTraInjector;
import app.signin.dialog.VelneTraMembers;
import app.signin.dialog.VelneTraPresenter;
import app.signin.dialog.VelneTraPresenterFactory;
import app.ui.DependencyInjector;
import app.ui.ItemShareHandler;
import app.ui.MapViewModelFactory;
import app.ui.ShareHelper;
import app.ui.ViewModelFactoryProvider;
import app.ui.carddetails.CardDetailsActivityContext;
import app.ui.carddetails.CardDetailsActivitySubcomponent;
import app.ui.carddetails.CardDetailsDialogViewModel;
import app.ui.carddetails.CardDetailsDialogViewModelModule;
import app.ui.carddetails.CardDetailsFragment;
import app.ui.carddetails.CardDetailsFragmentSubcomponent;
import app.ui.carddetails.CardDetailsInjections;
import app.ui.carddetails.CardDetailsViewModel;
import app.ui.carddetails.CardDetailsViewModelBridge;
import app.ui.carddetails.CardDetailsViewModelModule;
import app.ui.carddetails.CardScansViewModel;
import app.ui.carddetails.CardScansViewModelModule;
import app.ui.carddetails.ForwardToCompanyViewModel;
import app.ui.carddetails.ForwardToCompanyViewModelModule;
import app.ui.carddetails.ItemIdModule;
import app.ui.carddetails.NoteViewModel;
import app.ui.carddetails.NoteViewModelModule;
import app.ui.carddetails.SpeechResultsModule;
import app.ui.carddetails.SpeechResultsSource;
import auth.signin.AccountChecker;
import auth.signin.AccountCheckerFactory;
import cardcapture.injection.CardCaptureFragmentSubcomponent;
import cardcapture.injection.CardCapturePortraitSubcomponent;
import cardcapture.portrait.CardCaptureInjections;
import cardcapture.portrait.CardCapturePortraitFragment;
import com.google.common.collect.ImmutableMap;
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
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragmentSetters;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivitySetters;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.cardList.CardListFragmentInjections;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.search.SearchFragmentInjections;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;

/**
 * Groups private static nested classes, so none of them holds a hidden link to an outer instance;
 * each reaches shared bindings only through its explicit AppComponentImpl field.
 */
public final class DaggerAppComponent {
  /**
   * Returns a new AccountAuthenticatorInjector for each service, and every injector it creates
   * shares the one component given at construction.
   */
  private static final class AccountAuthenticatorInjectorFactory implements AccountAuthenticatorServiceInjector.Builder {
    private final AppComponentImpl component;

    @Override
    public AccountAuthenticatorServiceInjector create(AccountAuthenticatorService service) {
      // A null service fails here with a NullPointerException, before an injector is built around
      // it.
      Preconditions.checkNotNull(service);
      return new AccountAuthenticatorInjector(component, service);
    }

    private AccountAuthenticatorInjectorFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Injects one AccountAuthenticatorService. The service captured at construction, not the inject
   * argument, is the one used as context for the account manager and the authenticator.
   */
  private static final class AccountAuthenticatorInjector implements AccountAuthenticatorServiceInjector {
    private final AccountAuthenticatorInjector self = this;
    private final AppComponentImpl component;
    private final AccountAuthenticatorService service;

    private AccountManager createAccountManager() {
      // The service itself serves as the Context from which the AccountManager is obtained.
      return AccountManagerFactory.provideAccountManager(service);
    }

    private AccountAuthenticator createAuthenticator() {
      // Builds a fresh authenticator on each call. The Firebase auth helper and auth API come from
      // component providers, so whether they are shared depends on how those providers are scoped.
      return new AccountAuthenticator(service, createAccountManager(), component.getFirebaseAuthHelperProvider.get(), component.getAuthApiProvider.get());
    }

    /**
     * The parameter shadows the field: the authenticator is set on the argument, while
     * createAuthenticator builds it around the service field captured at construction.
     */
    private AccountAuthenticatorService injectService(AccountAuthenticatorService service) {
      AccountAuthenticatorServiceInjections.injectAuthenticator(service, createAuthenticator());
      return service;
    }

    @Override
    public void inject(AccountAuthenticatorService service) {
      injectService(service);
    }

    private AccountAuthenticatorInjector(AppComponentImpl component,
        AccountAuthenticatorService service) {
      this.component = component;
      this.service = service;
    }
  }

  /**
   * Fills four fields of AppWidgetConfigurationActivity from the component. Only the activity
   * passed to inject receives values.
   */
  private static final class AppWidgetConfigurationInjector implements AppWidgetMembersInjector {
    private final AppWidgetConfigurationInjector self = this;
    private final AppComponentImpl component;

    private AppWidgetConfigurationActivity injectActivity(AppWidgetConfigurationActivity activity) {
      // Provider get calls run at injection time, not when the injector is built, so each
      // injection sees the provider's current binding.
      AppWidgetInjections.injectRepository(activity, component.getApiClientProvider.get());
      AppWidgetInjections.injectResources(activity, component.getResources());
      AppWidgetInjections.injectNavigator(activity, component.getNavigatorProvider.get());
      // The scheduler comes from a component method rather than a provider field, so the method
      // runs again on every injection.
      AppWidgetInjections.injectScheduler(activity, component.getAppWidgetUpdateScheduler());
      return activity;
    }

    @Override
    public void inject(AppWidgetConfigurationActivity activity) {
      injectActivity(activity);
    }

    private AppWidgetConfigurationInjector(AppComponentImpl component,
        AppWidgetConfigurationActivity activity) {
      this.component = component;
    }
  }

  /**
   * Gives a CardCaptureFragment its app preferences, which is the only dependency it takes from
   * this injector.
   */
  private static final class CardCaptureInjector implements CardCaptureFragmentSubcomponent {
    private final CardCaptureInjector self = this;
    private final AppComponentImpl component;

    private CardCaptureFragment injectActivity(CardCaptureFragment fragment) {
      CardCaptureFragmentSetters.setAppPreferences(fragment, component.appPreferencesProvider.get());
      return fragment;
    }

    @Override
    public void inject(CardCaptureFragment fragment) {
      injectActivity(fragment);
    }

    private CardCaptureInjector(AppComponentImpl component, CardCaptureFragment fragment) {
      this.component = component;
    }
  }

  /**
   * Creates one CardDetailsComponent per CardDetailsActivity. A null activity is rejected before
   * any component exists.
   */
  private static final class CardDetailsComponentFactory implements CardDetailsActivitySubcomponent.Builder {
    private final AppComponentImpl component;

    @Override
    public CardDetailsActivitySubcomponent create(CardDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CardDetailsComponent(component, activity);
    }

    private CardDetailsComponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Scopes bindings to one CardDetailsActivity: the activity instance, a speech results source
   * built from it, and a provider of builders for fragment-level ViewModelComponents. Those
   * fragment components read these fields back through their parent reference.
   */
  private static final class CardDetailsComponent implements CardDetailsActivitySubcomponent {
    private final CardDetailsComponent self = this;

    private final AppComponentImpl component;

    private final CardDetailsActivity activity;

    /**
     * Each get returns a new CardDetailsSubcomponentBuilder tied to this component as its parent.
     */
    private Provider<CardDetailsFragmentSubcomponent.Builder> cardDetailsFragmentSubcomponentBuilderProvider;

    private Provider<CardDetailsActivity> activityProvider;

    /**
     * ViewModelComponent reads this when it builds the note view model, so it must be set before
     * any fragment under this activity is injected.
     */
    private Provider<SpeechResultsSource> speechResultsProvider;

    private DispatchingAndroidInjector<Object> createViewModelMap() {
      // Builds a new DispatchingAndroidInjector on each call, keyed by class. The string-keyed map
      // is empty, so only class keys can match.
      return DispatchingAndroidInjector_Factory.newInstance(this.createViewModelClassMap(), ImmutableMap.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>of());
    }

    private Context getContext() {
      // The context is derived from the activity this component was created for.
      return CardDetailsActivityContext.provideContext(this.activity);
    }

    private ItemShareHandler createPresenterFactory() {
      // ViewModelComponent also calls this for its fragment, so card detail fragments get a share
      // handler bound to the activity's context rather than their own.
      return new ItemShareHandler(getContext(), component.getApiClientProvider.get(), component.getShareHelper(), this.createFactory());
    }

    /**
     * Order matters here: activityProvider must be assigned before speechResultsProvider, because
     * the module method receives the field's current value and would otherwise get null.
     */
    private void initialize(final CardDetailsActivity activity) {
      this.cardDetailsFragmentSubcomponentBuilderProvider = new Provider<CardDetailsFragmentSubcomponent.Builder>() {
        @Override
        public CardDetailsFragmentSubcomponent.Builder get() {
          return new CardDetailsSubcomponentBuilder(component, self);
        }
      }
      ;
      // Wraps the already-known activity instance so that modules expecting a provider can read
      // it.
      this.activityProvider = InstanceFactory.create(activity);
      this.speechResultsProvider = SpeechResultsModule.provideSpeechResults(activityProvider);
    }

    private CardDetailsActivity injectActivity(CardDetailsActivity activity) {
      // The dispatching injector lets the activity inject its children, including
      // CardDetailsFragment through this component's own builder provider.
      DependencyInjector.setAndroidInjector(activity, this.createViewModelMap());
      // The feature flag source is whatever the component's contextProvider yields.
      CardDetailsActivitySetters.setFeatureFlagSource(activity, component.contextProvider.get());
      return activity;
    }

    /**
     * Builds a fresh map on every call. The expected size of 39 equals the count of put calls
     * below, and ImmutableMap's build throws if any class key appears twice.
     */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> createViewModelClassMap() {
      ImmutableMap.Builder<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> builder = ImmutableMap.builderWithExpectedSize(39);
      builder.put(FetchCardActivity.class, component.getFetchCardActivityInjectorProvider);
      builder.put(PremiumActivity.class, component.getActivityLifecycleProvider);
      builder.put(YourNotAnAdminActivity.class, component.getYourNotAnAdminInjectorProvider);
      builder.put(ShareAppWidget.class, component.getShareAppWidgetInjectorProvider);
      builder.put(AppWidgetConfigurationActivity.class, component.getAppWidgetConfigurationInjectorProvider);
      builder.put(UpdateShareAppWidgetWorker.class, component.getUpdateShareAppWidgetWorkerInjectorProvider);
      builder.put(CardCaptureActivity.class, component.getCardCaptureActivityInjectorProvider);
      builder.put(CaptureFragment.class, component.getCaptureFragmentInjectorProvider);
      builder.put(CardCaptureFragment.class, component.getCardCaptureFragmentInjectorProvider);
      builder.put(CreateCardActivity.class, component.getCreateCardActivityInjectorProvider);
      builder.put(EditActivity.class, component.getEditActivityInjectorProvider);
      builder.put(FeatureFlagActivity.class, component.getFeatureFlagActivityInjectorProvider);
      builder.put(ScanActivity.class, component.getScanActivityInjectorProvider);
      builder.put(NetworkServiceManager.class, component.getNetworkServiceManagerInjectorProvider);
      builder.put(ConversionService.class, component.getConversionServiceInjectorProvider);
      builder.put(BootstrapService.class, component.getBootstrapServiceInjectorProvider);
      builder.put(CandidateService.class, component.getCandidateServiceInjectorProvider);
      builder.put(ContactsImportService.class, component.getContactsImportServiceInjectorProvider);
      builder.put(ContactsSyncAdapterService.class, component.getContactsSyncAdapterServiceInjectorProvider);
      builder.put(FirebaseTokenUpdateWorker.class, component.getFirebaseTokenUpdateWorkerInjectorProvider);
      builder.put(HaystackFirebaseMessagingService.class, component.getHaystackMessagingInjectorProvider);
      builder.put(SyncStatisticsWorker.class, component.getSyncStatisticsWorkerInjectorProvider);
      builder.put(SendMessagesWorker.class, component.getSendMessagesWorkerInjectorProvider);
      builder.put(FetchUserShareHashesWorker.class, component.getFetchUserShareHashesWorkerInjectorProvider);
      builder.put(RefreshWorker.class, component.getRefreshWorkerInjectorProvider);
      builder.put(SettingsActivity.class, component.getSettingsActivityInjectorProvider);
      builder.put(SettingsFragment.class, component.getSettingsFragmentInjectorProvider);
      builder.put(ReauthenticateActivity.class, component.getReauthenticateActivityInjectorProvider);
      builder.put(ChangePasswordActivity.class, component.getChangePasswordActivityInjectorProvider);
      builder.put(ChangePasswordFragment.class, component.getChangePasswordFragmentInjectorProvider);
      builder.put(ChangeEmailActivity.class, component.getChangeEmailActivityInjectorProvider);
      builder.put(VelneTraDialog.class, component.getVelneTraInjectorProvider);
      builder.put(CardListFragment.class, component.getCardListFragmentInjectorProvider);
      builder.put(SearchFragment.class, component.getSearchFragmentInjectorProvider);
      builder.put(CardDetailsActivity.class, component.getCardDetailsInjectorProvider);
      builder.put(ShareCardPopupActivity.class, component.getShareCardPopupInjectorProvider);
      builder.put(ContactInsertActivity.class, component.getContactInsertActivityInjectorProvider);
      builder.put(AccountAuthenticatorService.class, component.getAccountAuthenticatorInjectorProvider);
      // Unlike the entries above it, this one comes from this component rather than the app
      // component, which gives CardDetailsFragment a parent with activity-level bindings. The raw
      // Provider cast adapts the builder provider to the map's value type.
      builder.put(CardDetailsFragment.class, (Provider) cardDetailsFragmentSubcomponentBuilderProvider);
      return builder.build();
    }

    private ShareHelper createFactory() {
      // Wraps the component's share helper in a new ShareHelper each time a handler is built.
      return new ShareHelper(component.getShareHelper());
    }

    @Override
    public void inject(CardDetailsActivity activity) {
      injectActivity(activity);
    }

    /**
     * Both fields are assigned before initialize, because the providers built there read component
     * and this component as their parent.
     */
    private CardDetailsComponent(AppComponentImpl component, CardDetailsActivity activity) {
      this.component = component;
      this.activity = activity;
      initialize(activity);
    }
  }

  /**
   * Passes both the app component and the activity-level parent into each ViewModelComponent, so a
   * fragment can reach the activity's speech results and share handler.
   */
  private static final class CardDetailsSubcomponentBuilder implements CardDetailsFragmentSubcomponent.Builder {
    private final AppComponentImpl component;

    private final CardDetailsComponent parentComponent;

    @Override
    public CardDetailsFragmentSubcomponent create(CardDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ViewModelComponent(component, parentComponent, fragment);
    }

    private CardDetailsSubcomponentBuilder(AppComponentImpl component,
        CardDetailsComponent parentComponent) {
      this.component = component;
      this.parentComponent = parentComponent;
    }
  }

  /**
   * Holds the view model providers for one CardDetailsFragment, five of which are keyed by class
   * into a map that feeds a MapViewModelFactory. Several of these depend on one another in a loop,
   * which initialize closes through DelegateFactory placeholders.
   */
  private static final class ViewModelComponent implements CardDetailsFragmentSubcomponent {
    private final ViewModelComponent self = this;

    private final AppComponentImpl component;

    private final CardDetailsComponent parentComponent;

    /**
     * Built directly from the item, sync and upload services. This is the provider that the view
     * model map hands out for CardDetailsViewModel.class.
     */
    private Provider<CardDetailsViewModel> cardDetailsViewModelProvider;

    private Provider<CardDetailsFragment> fragmentProvider;

    /**
     * The item id is derived from the fragment, so every view model keyed on it follows the
     * fragment being injected.
     */
    private Provider<Long> itemIdProvider;

    private Provider<ForwardToCompanyViewModel> forwardViewModelProvider;

    private Provider<CardScansViewModel> cardScansViewModelProvider;

    private Provider<NoteViewModel> noteViewModelProvider;

    /**
     * A second source for CardDetailsViewModel, resolved through the fragment and the factory over
     * the map. The dialog and card scans view models take their details view model from here
     * rather than from cardDetailsViewModelProvider.
     */
    private Provider<CardDetailsViewModel> detailsViewModelDelegate;

    private Provider<CardDetailsDialogViewModel> dialogViewModelProvider;

    /**
     * Raw type holding the class-keyed map of view model providers that viewModelFactoryProvider
     * wraps.
     */
    private Provider viewModelMapProvider;

    private Provider<MapViewModelFactory> viewModelFactoryProvider;

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> createViewModelClassMap() {
      // Returns a new immutable map on each call, with the same five keys as viewModelMapProvider.
      // The keys must stay distinct, because ImmutableMap.of throws on a duplicate.
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>of(CardDetailsViewModel.class, (Provider) cardDetailsViewModelProvider, ForwardToCompanyViewModel.class, (Provider) forwardViewModelProvider, CardScansViewModel.class, (Provider) cardScansViewModelProvider, NoteViewModel.class, (Provider) noteViewModelProvider, CardDetailsDialogViewModel.class, (Provider) dialogViewModelProvider);
    }

    private MapViewModelFactory createViewModelFactory() {
      // The fragment receives a new factory on each injection, a different object from the one
      // viewModelFactoryProvider gives the bridge, though both draw on the same five providers.
      return new MapViewModelFactory(this.createViewModelClassMap());
    }

    private EmailSignaturePresenter createPresenter() {
      return new EmailSignaturePresenter(component.emailSignatureServiceProvider.get());
    }

    /**
     * Steps follow dependency order: fragmentProvider before itemIdProvider, and itemIdProvider
     * before the forward, note and scans providers. Both placeholders exist before the map takes
     * them. Calling get on a placeholder before its setDelegate throws, but both are set before
     * the constructor returns.
     */
    private void initialize(final CardDetailsFragment fragment) {
      this.cardDetailsViewModelProvider = CardDetailsViewModelModule.provideCardDetailsViewModel(component.itemServiceProvider, component.syncProvider, component.uploadProvider);
      this.fragmentProvider = InstanceFactory.create(fragment);
      this.itemIdProvider = ItemIdModule.provideItemId(fragmentProvider);
      this.forwardViewModelProvider = ForwardToCompanyViewModelModule.provideViewModel(itemIdProvider, component.uploadProvider);
      // Placeholder: the map needs a card scans provider now, while the real one depends on
      // detailsViewModelDelegate, which resolves back through that same map.
      this.cardScansViewModelProvider = new DelegateFactory<>();
      // Uses the parent's speech results, so notes under one activity draw on that activity's
      // source.
      this.noteViewModelProvider = NoteViewModelModule.provideNoteViewModel(itemIdProvider, component.syncProvider, parentComponent.speechResultsProvider);
      this.detailsViewModelDelegate = new DelegateFactory<>();
      // The dialog view model depends on the details placeholder, which is filled in further down.
      this.dialogViewModelProvider = CardDetailsDialogViewModelModule.provideDialogViewModel(detailsViewModelDelegate);
      // Five class keys, matching the builder's size argument of 5. The scans and dialog entries
      // still point at placeholders or at providers built over them.
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5).put(CardDetailsViewModel.class, (Provider) cardDetailsViewModelProvider).put(ForwardToCompanyViewModel.class, (Provider) forwardViewModelProvider).put(CardScansViewModel.class, (Provider) cardScansViewModelProvider).put(NoteViewModel.class, (Provider) noteViewModelProvider).put(CardDetailsDialogViewModel.class, (Provider) dialogViewModelProvider).build();
      // The details bridge below resolves through this factory provider, which closes the loop
      // over the map.
      this.viewModelFactoryProvider = ViewModelFactoryProvider.create(viewModelMapProvider);
      // The details view model comes from the factory that the map above feeds, so the cycle is closed through delegates.
      DelegateFactory.setDelegate(this.detailsViewModelDelegate, CardDetailsViewModelBridge.bridge(fragmentProvider, viewModelFactoryProvider));
      // Fills the scans placeholder last. A DelegateFactory accepts setDelegate only once, so
      // running this wiring a second time on the same instance would throw.
      DelegateFactory.setDelegate(this.cardScansViewModelProvider, CardScansViewModelModule.provideCardScansViewModel(itemIdProvider, component.syncProvider, detailsViewModelDelegate));
    }

    private CardDetailsFragment injectFragment(CardDetailsFragment fragment) {
      // Each injection builds a new presenter, view model factory, share handler and click
      // listener factory. Only the component injector comes from a component provider.
      CardDetailsInjections.injectEmailSignaturePresenter(fragment, this.createPresenter());
      CardDetailsInjections.injectComponentInjector(fragment, component.componentInjectorProvider.get());
      CardDetailsInjections.injectViewModelFactory(fragment, this.createViewModelFactory());
      // The handler comes from the parent, so it is bound to the activity's context.
      CardDetailsInjections.injectShareHandler(fragment, parentComponent.createPresenterFactory());
      CardDetailsInjections.injectClickFactory(fragment, new ClickListenerFactory());
      return fragment;
    }

    @Override
    public void inject(CardDetailsFragment fragment) {
      injectFragment(fragment);
    }

    private ViewModelComponent(AppComponentImpl component, CardDetailsComponent parentComponent,
        CardDetailsFragment fragment) {
      this.component = component;
      this.parentComponent = parentComponent;
      initialize(fragment);
    }
  }

  /**
   * Injects a CardCapturePortraitFragment from its CardCaptureSubcomponent parent: the fragment
   * gets that parent's view model factory, and the parent's activity is used as its listener.
   */
  private static final class CardDetailsInjector implements CardCapturePortraitSubcomponent {
    private final CardDetailsInjector self = this;
    private final AppComponentImpl component;
    private final CardCaptureSubcomponent cardCaptureSubcomponent;

    private CardCapturePortraitFragment injectCardView(CardCapturePortraitFragment fragment) {
      CardCaptureInjections.injectViewModelFactory(fragment, cardCaptureSubcomponent.viewModelFactory());
      // The same activity object that the parent holds serves as the fragment's listener.
      CardCaptureInjections.injectListener(fragment, cardCaptureSubcomponent.activity());
      return fragment;
    }

    @Override
    public void inject(CardCapturePortraitFragment fragment) {
      injectCardView(fragment);
    }

    private CardDetailsInjector(AppComponentImpl component,
        CardCaptureSubcomponent cardCaptureSubcomponent, CardCapturePortraitFragment fragment) {
      this.component = component;
      this.cardCaptureSubcomponent = cardCaptureSubcomponent;
    }
  }

  /**
   * Fills three fields of CandidateService from the component. Only the service passed to inject
   * receives them.
   */
  private static final class CandidateServiceInjector implements CandidateServiceSubcomponent {
    private final CandidateServiceInjector self = this;
    private final AppComponentImpl component;

    private CandidateService injectCandidateService(CandidateService service) {
      CandidateServiceInjections.injectSession(service, component.getApiClientProvider.get());
      // The tracker slot gets the component's item syncer, which a component method builds on each
      // injection.
      CandidateServiceInjections.injectTracker(service, component.getItemSyncer());
      CandidateServiceInjections.injectScanService(service, component.scanServiceProvider.get());
      return service;
    }

    @Override
    public void inject(CandidateService service) {
      injectCandidateService(service);
    }

    private CandidateServiceInjector(AppComponentImpl component, CandidateService service) {
      this.component = component;
    }
  }

  /**
   * Gives a FetchUserShareHashesWorker a use case built fresh on each injection.
   */
  private static final class FetchUserShareHashesInjector implements FetchUserShareHashesWorkerSubcomponent {
    private final FetchUserShareHashesInjector self = this;
    private final AppComponentImpl component;

    private FetchUserShareHashesUseCase createShareHashesHelper() {
      // Both providers are read at injection time, so the use case holds the API client and token
      // that those providers return at that moment.
      return new FetchUserShareHashesUseCase(component.getApiClientProvider.get(), component.tokenProvider.get());
    }

    private FetchUserShareHashesWorker injectFetchUserShareHashes(FetchUserShareHashesWorker worker) {
      FetchUserShareHashesWorkerInjector.inject(worker, createShareHashesHelper());
      return worker;
    }

    @Override
    public void inject(FetchUserShareHashesWorker worker) {
      injectFetchUserShareHashes(worker);
    }

    private FetchUserShareHashesInjector(AppComponentImpl component,
        FetchUserShareHashesWorker worker) {
      this.component = component;
    }
  }

  /**
   * Holds the fragment given at construction only for its context. The setters act on the fragment
   * passed to inject.
   */
  private static final class CardListFragmentInjector implements CardListMembersInjector {
    private final CardListFragmentInjector self = this;
    private final AppComponentImpl component;
    private final CardListFragment fragment;

    private Context getContext() {
      // The context is looked up from the constructor's fragment when the share handler is built,
      // which happens during inject, so that fragment must be able to supply a context by then.
      return CardListFragmentUtils.requireContext(fragment);
    }

    private ItemShareHandler createPresenter() {
      // Built the same way as the card details share handler, but bound to this fragment's
      // context.
      return new ItemShareHandler(getContext(), component.getApiClientProvider.get(), component.getShareHelper(), this.createFactory());
    }

    private EmailSignaturePresenter createPresenterDependency() {
      return new EmailSignaturePresenter(component.emailSignatureServiceProvider.get());
    }

    /**
     * The seven setters run in sequence. The card selection handler is built last and is the only
     * one that needs the fragment's context.
     */
    private CardListFragment injectFragment(CardListFragment fragment) {
      CardListFragmentInjections.setCardRouter(fragment, component.getApiClientProvider.get());
      CardListFragmentInjections.setCardRepository(fragment, component.itemServiceProvider.get());
      CardListFragmentInjections.setCardNotifier(fragment, this.createPresenterDependency());
      CardListFragmentInjections.setCardSource(fragment, component.cardsProvider.get());
      CardListFragmentInjections.setDataSource(fragment, component.featureFlagProvider.get());
      CardListFragmentInjections.setSettings(fragment, component.appPreferencesProvider.get());
      CardListFragmentInjections.setCardSelection(fragment, this.createPresenter());
      return fragment;
    }

    private ShareHelper createFactory() {
      return new ShareHelper(component.getShareHelper());
    }

    @Override
    public void inject(CardListFragment fragment) {
      injectFragment(fragment);
    }

    private CardListFragmentInjector(AppComponentImpl component, CardListFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }
  }

  /**
   * Like the card list injector, it keeps the constructor's fragment only for the context its
   * share handler needs.
   */
  private static final class SearchFragmentInjector implements FragmentMembersInjector {
    private final SearchFragmentInjector self = this;
    private final AppComponentImpl component;
    private final SearchFragment fragment;

    private Context getContext() {
      // Read during inject, when the share handler is created.
      return FragmentUtils.requireContext(fragment);
    }

    private ItemShareHandler createPresenter() {
      return new ItemShareHandler(getContext(), component.getApiClientProvider.get(), component.getShareHelper(), this.createFactory());
    }

    private SearchFragment injectFragment(SearchFragment fragment) {
      // The item service is stored in the slot its setter calls the presenter.
      SearchFragmentInjections.injectPresenter(fragment, component.itemServiceProvider.get());
      SearchFragmentInjections.injectStore(fragment, this.createPresenter());
      return fragment;
    }

    private ShareHelper createFactory() {
      return new ShareHelper(component.getShareHelper());
    }

    @Override
    public void inject(SearchFragment fragment) {
      injectFragment(fragment);
    }

    private SearchFragmentInjector(AppComponentImpl component, SearchFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }
  }

  /**
   * Injects a VelneTraDialog's presenter. The constructor wires a memoized AccountChecker, and the
   * dialog is kept for reading its arguments.
   */
  private static final class CreateCardFragmentInjector implements VelneTraInjector {
    private final CreateCardFragmentInjector self = this;

    private final AppComponentImpl component;

    private final VelneTraDialog dialog;

    private Provider<AccountChecker> accountCheckerProvider;

    private void initialize(VelneTraDialog dialog) {
      // DoubleCheck keeps the first AccountChecker and returns it on every later get. Repeated
      // presenter creation on this injector therefore shares one checker, while each new injector
      // builds its own.
      this.accountCheckerProvider = DoubleCheck.provider(AccountCheckerFactory.create(component.signInApiProvider));
    }

    private VelneTraDialog injectFragment(VelneTraDialog dialog) {
      VelneTraMembers.injectPresenter(dialog, this.createPresenter());
      return dialog;
    }

    /**
     * Reads VelneTraArguments.getEmailAddress from the dialog held since construction, not
     * from the inject argument.
     */
    private String getCardId() {
      return VelneTraArguments.getEmailAddress(dialog);
    }

    private VelneTraPresenter createPresenter() {
      // Each call makes a new presenter from the dialog's argument and the cached checker.
      return VelneTraPresenterFactory.create(getCardId(), accountCheckerProvider.get());
    }

    @Override
    public void inject(VelneTraDialog dialog) {
      injectFragment(dialog);
    }

    /**
     * The dialog field is assigned before initialize and later read by getCardId, so the presenter
     * always draws on the dialog this injector was created for.
     */
    private CreateCardFragmentInjector(AppComponentImpl component, VelneTraDialog dialog) {
      this.component = component;
      this.dialog = dialog;
      initialize(dialog);
    }
  }
}
