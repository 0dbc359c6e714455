/*
 * Wires the app's object graph with Dagger: the outer component holds providers for repositories,
 * services, analytics, push handling and modules, and each nested static class builds a narrower
 * graph for one activity or fragment. Each nested class keeps a reference to the outer component
 * and reaches its shared providers through static accessors on it, while per-screen objects such
 * as presenters, share navigators and view-model factories are built inside the nested class. The
 * card details activity graph is the parent of two fragment graphs, which borrow its share
 * navigator and dictation service, while the search and card list graphs hang directly off the
 * outer component. Injection starts when inject is called with an instance, which then has its
 * members filled through the matching MembersInjector helpers.
 */
package com.alviRel.haystack.di;
import android.content.AbstractThreadedSyncAdapter;
import android.content.Context;
import android.content.res.Resources;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.FTSAnalyticsDelegate;
import com.alviRel.haystack.analytics.FacebookAnalyticsDelegate;
import com.alviRel.haystack.analytics.StatisticsAnalyticsDelegate;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.LocalFileRequestHandler;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.data.NotificationManager;
import com.alviRel.haystack.data.UserInfoRepo;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.intercom.IntercomPushHandler;
import com.alviRel.haystack.intercom.IntercomPushTokenUpdater;
import com.alviRel.haystack.intercom.IntercomService;
import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.push.PushListenerService;
import com.alviRel.haystack.push.PushTokenUpdater;
import com.alviRel.haystack.services.AppService;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionOperation;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.EditService;
import com.alviRel.haystack.services.EmailSignatureService;
import com.alviRel.haystack.services.ExportService;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.SignInService;
import com.alviRel.haystack.services.SignOutService;
import com.alviRel.haystack.services.UserService;
import com.alviRel.haystack.services.messaging.MessagingService;
import com.alviRel.haystack.services.scan.ScanningService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.ShareDialogModule_ProvidesShareDialogModuleFactory;
import com.alviRel.haystack.ui.ShareNavigator;
import com.alviRel.haystack.ui.SupportUtils;
import com.alviRel.haystack.ui.ViewModelFactory;
import com.alviRel.haystack.ui.ViewModelFactory_Factory;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsFragment;
import com.alviRel.haystack.ui.cardDetails.CardDetailsFragment_MembersInjector;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_ActivityModule_CardDetailsFragment$CardDetailsFragmentSubcomponent;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesItemIdFactory;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesScanCardActionsFactory;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent;
import com.alviRel.haystack.ui.cardDetails.CardDetailsPresenter;
import com.alviRel.haystack.ui.cardDetails.CardDetailsPresenter_Factory;
import com.alviRel.haystack.ui.cardDetails.ForwardToCompanyViewModel;
import com.alviRel.haystack.ui.cardDetails.ForwardToCompanyViewModel_Factory;
import com.alviRel.haystack.ui.cardDetails.PersonalNoteCardViewModel;
import com.alviRel.haystack.ui.cardDetails.PersonalNoteCardViewModel_Factory;
import com.alviRel.haystack.ui.cardDetails.ScansCardViewModel;
import com.alviRel.haystack.ui.cardDetails.ScansCardViewModel_Factory;
import com.alviRel.haystack.ui.cardDetails.VerifyInfoCardViewModel;
import com.alviRel.haystack.ui.cardDetails.VerifyInfoCardViewModel_Factory;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.cardList.CardListFragment_MembersInjector;
import com.alviRel.haystack.ui.cardList.CardListModule_CardListFragment$CardListFragmentSubcomponent;
import com.alviRel.haystack.ui.cardList.CardListModule_FragmentModule_Companion_ProvidesContextFactory;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.emailSignature.EmailSignaturePresenter;
import com.alviRel.haystack.ui.landscapeCard.LandscapeCardContract$UserActionListener;
import com.alviRel.haystack.ui.landscapeCard.LandscapeCardFragment;
import com.alviRel.haystack.ui.landscapeCard.LandscapeCardFragment_MembersInjector;
import com.alviRel.haystack.ui.landscapeCard.LandscapeCardModule_ContributesLandscapeCardFragment$LandscapeCardFragmentSubcomponent;
import com.alviRel.haystack.ui.landscapeCard.LandscapeCardModule_LandscapeCardFragmentModule_Companion_ProvidesUserActionListenerFactory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.search.SearchFragment_MembersInjector;
import com.alviRel.haystack.ui.search.SearchModule_FragmentModule_Companion_ProvidesContextFactory;
import com.alviRel.haystack.ui.search.SearchModule_SearchFragment$SearchFragmentSubcomponent;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment;

import dagger.android.AndroidInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;

import io.intercom.android.sdk.push.IntercomPushClient;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the graph; the nested subcomponent classes are static, so they never capture an outer
 * instance implicitly and always receive this component as an explicit constructor argument.
 */
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Component-wide providers that the nested subcomponents reach through the outer class's static
   * accessors; a get() on one of them is where a repository, service or analytics object comes
   * from for every screen injected below.
   */
  private Provider<CompanyRepo> companyRepo;
  private Provider<UserInfoRepo> userInfoRepo;
  private Provider<UserService> userService;
  private Provider<EditService> editService;
  private Provider<ConversionOperation.Factory> conversionOperationFactory;
  private Provider<ExportService> exportService;
  private Provider<LocalFileRequestHandler> localFileRequestHandler;
  private Provider<AbstractThreadedSyncAdapter> syncAdapterProvider;
  private Provider<IntercomPushTokenUpdater> intercomPushTokenUpdater;
  private Provider<PushTokenUpdater> pushTokenUpdater;
  private Provider<IntercomPushClient> intercomPushClient;
  private Provider<IntercomPushHandler> intercomPushHandler;
  private Provider<Resources> resources;
  private Provider<GoogleAnalytics> googleAnalytics;
  /**
   * Five providers share the AnalyticsDelegate type and are told apart only by field name, so
   * swapping two of them in wiring code compiles without error.
   */
  private Provider<AnalyticsDelegate> firstAnalyticsDelegateProvider;
  private Provider<FTSAnalyticsDelegate> ftsAnalyticsDelegate;
  private Provider<AnalyticsDelegate> secondAnalyticsDelegateProvider;
  private Provider<FacebookAnalyticsDelegate> facebookAnalyticsDelegate;
  private Provider<AnalyticsDelegate> thirdAnalyticsDelegateProvider;
  private Provider<ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactory;
  private Provider<StatisticsAnalyticsDelegate> statisticsAnalyticsDelegate;
  private Provider<ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactory;
  private Provider<AnalyticsDelegate> fourthAnalyticsDelegateProvider;
  private Provider<ServiceBuilder_BindScanningService$ScanningServiceSubcomponent.Factory> scanningServiceFactory;
  private Provider<ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent.Factory> bootstrapServiceFactory;
  private Provider<AnalyticsDelegate> fifthAnalyticsDelegateProvider;
  private Provider<ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent.Factory> candidateServiceFactory;
  /**
   * Holds the set of analytics delegates as a single provider; it sits beside the five
   * AnalyticsDelegate-typed providers above.
   */
  private Provider<Set<AnalyticsDelegate>> analyticsDelegates;
  private Provider<ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent.Factory> contactsImportServiceFactory;
  private Provider<Analytics> analytics;
  private Provider<ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent.Factory> messagingServiceFactory;
  private Provider<Client.Authenticator> clientAuthenticator;
  private Provider<ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceSubcomponentFactory;
  private Provider<Client.AuthenticationFailureListener> authenticationFailureListener;
  private Provider<UserMessagesAccordingUsage> userMessagesAccordingUsage;
  private Provider<PushTokenUpdateStarter> pushTokenUpdateStarter;
  private Provider<SignInService> signInService;
  /**
   * signInAppService and signOutAppService share the AppService type, so the field, not the type,
   * decides which service a caller receives.
   */
  private Provider<AppService> signInAppService;
  private Provider<SignOutService> signOutServiceProvider;
  private Provider<AppService> signOutAppService;
  private Provider<IntercomService> intercomService;
  private final DaggerBaseComponent self = this;

  private final RepositoryModule repositoryModule;

  private final NetworkModule networkModule;

  private final AbbyyModule abbyyModule;

  /**
   * The same ShareDialogModule instance is handed to provideShareNavigator by the card details
   * activity, search and card list graphs, so every share navigator in this file comes from this
   * one module paired with a context.
   */
  private final ShareDialogModule shareDialogModule;

  /**
   * Graph for one card details activity; it owns the factories for the landscape card and card
   * details fragment graphs, which is why those two fragments can only be injected through this
   * class and not straight from the outer component.
   */
  private static final class CardDetailsActivitySubcomponentImpl implements CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent {
    private final DaggerBaseComponent component;

    private final CardDetailsActivitySubcomponentImpl self = this;

    /**
     * The activity this graph was created for; sibling fragment graphs hold this subcomponent
     * rather than the activity itself.
     */
    private final CardDetailsActivity activity;

    private Provider<LandscapeCardModule_ContributesLandscapeCardFragment$LandscapeCardFragmentSubcomponent.Factory> landscapeCardFragmentFactory;

    private Provider<CardDetailsModule_ActivityModule_CardDetailsFragment$CardDetailsFragmentSubcomponent.Factory> cardDetailsFragmentFactory;

    private Provider<CardDetailsActivity> activityProvider;

    /**
     * Builds a fresh class-to-injector-factory map on every call, sized for its 24 entries. The
     * first 22 entries forward to the outer component's factories, and only the last two point at
     * this subcomponent's own fragment factories, so a LandscapeCardFragment or
     * CardDetailsFragment resolves here to a graph tied to this activity. If a class were put
     * twice, the later put would replace the earlier entry.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(24).put(NetworkServiceManager.class, DaggerBaseComponent.networkServiceManagerFactoryOf(component)).put(ConversionService.class, DaggerBaseComponent.conversionServiceFactoryOf(component)).put(ScanningService.class, DaggerBaseComponent.scanningServiceFactoryProvider(component)).put(BootstrapService.class, DaggerBaseComponent.bootstrapServiceFactoryOf(component)).put(CandidateService.class, DaggerBaseComponent.candidateServiceFactoryOf(component)).put(ContactsImportService.class, DaggerBaseComponent.contactsImportServiceFactoryOf(component)).put(MessagingService.class, DaggerBaseComponent.messagingServiceFactoryOf(component)).put(ContactsSyncAdapterService.class, DaggerBaseComponent.contactsSyncAdapterServiceFactoryOf(component)).put(FirebaseTokenUpdateWorker.class, DaggerBaseComponent.firebaseTokenUpdateWorkerFactoryOf(component)).put(PushListenerService.class, DaggerBaseComponent.pushListenerServiceFactoryProvider(component)).put(HaystackFirebaseMessagingService.class, DaggerBaseComponent.haystackFirebaseMessagingServiceFactoryOf(component)).put(SettingsActivity.class, DaggerBaseComponent.settingsActivityFactoryProvider(component)).put(ReauthenticateActivity.class, DaggerBaseComponent.reauthenticateActivityFactoryProvider(component)).put(ChangePasswordActivity.class, DaggerBaseComponent.changePasswordActivityFactoryOf(component)).put(ChangePasswordFragment.class, DaggerBaseComponent.changePasswordFragmentFactoryOf(component)).put(ChangeEmailActivity.class, DaggerBaseComponent.changeEmailActivityFactoryOf(component)).put(ResetPasswordDialogFragment.class, DaggerBaseComponent.resetPasswordFragmentFactoryProvider(component)).put(CardListFragment.class, DaggerBaseComponent.cardListFragmentFactoryOf(component)).put(SearchFragment.class, DaggerBaseComponent.searchFragmentFactoryProvider(component)).put(CardDetailsActivity.class, DaggerBaseComponent.cardDetailsActivityFactoryOf(component)).put(ShareCardPopupActivity.class, DaggerBaseComponent.shareCardPopupActivityFactoryProvider(component)).put(ContactInsertActivity.class, DaggerBaseComponent.contactInsertActivityFactoryOf(component)).put(LandscapeCardFragment.class, (Provider)landscapeCardFragmentFactory).put(CardDetailsFragment.class, (Provider)cardDetailsFragmentFactory).build();
    }

    /**
     * Creates a new ShareNavigator on each call by pairing the outer component's ShareDialogModule
     * with this subcomponent's getContext(), so a navigator is bound to the activity's context
     * rather than to a fragment's.
     */
    private ShareNavigator shareNavigator() {
      return ShareDialogModule_ProvidesShareDialogModuleFactory.provideShareNavigator(DaggerBaseComponent.shareDialogModuleOf(component), getContext());
    }

    /**
     * Static accessor that lets the child fragment graphs, which hold a reference to this
     * subcomponent, ask it for a navigator; each call yields a distinct navigator.
     */
    private static ShareNavigator shareNavigatorOf(CardDetailsActivitySubcomponentImpl instance) {
      return instance.shareNavigator();
    }

    /**
     * Entry point used for the activity itself; all member filling is left to injectActivity.
     */
    @Override
    public void inject(CardDetailsActivity activity) {
      injectActivity(activity);
    }
  }

  /**
   * Graph for one card details fragment inside a card details activity; its view-model providers
   * are built once in initialize and then reused for every view model this fragment requests.
   */
  private static final class CardDetailsFragmentSubcomponentImpl implements CardDetailsModule_ActivityModule_CardDetailsFragment$CardDetailsFragmentSubcomponent {
    private final DaggerBaseComponent component;

    private final CardDetailsActivitySubcomponentImpl activitySubcomponent;

    private final CardDetailsFragmentSubcomponentImpl self = this;

    private Provider<CardDetailsFragment> fragmentProvider;

    /**
     * Item id taken from the fragment through fragmentProvider; the forward, scans and
     * personal-note view models are all keyed by it.
     */
    private Provider<Long> itemIdProvider;

    private Provider<CardDetailsPresenter> presenterProvider;

    private Provider<ForwardToCompanyViewModel> forwardToCompanyViewModelProvider;

    /**
     * Despite its CardDetailsPresenter type, this provider is filled with the scan card actions
     * factory in initialize, and both the scans and verify-info view models depend on it.
     */
    private Provider<CardDetailsPresenter> scanCardPresenterProvider;

    private Provider<ScansCardViewModel> scansCardViewModelProvider;

    private Provider<PersonalNoteCardViewModel> personalNoteCardViewModelProvider;

    private Provider<VerifyInfoCardViewModel> verifyInfoCardViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Both parent references must be stored before initialize runs, since every provider built
     * there reads the outer component, and the personal-note provider also reads the activity
     * subcomponent; reversing the order would hand null to those accessors.
     */
    private CardDetailsFragmentSubcomponentImpl(DaggerBaseComponent component, CardDetailsActivitySubcomponentImpl activitySubcomponent, CardDetailsFragment fragmentParam) {
      this.component = component;
      this.activitySubcomponent = activitySubcomponent;
      initialize(fragmentParam);
    }

    /**
     * Builds every per-fragment provider once. None is wrapped in a caching provider here, so each
     * get() on a view-model provider builds a new object, and the two delegates must be filled, as
     * they are in the last two statements, before any get() is made.
     */
    private void initialize(CardDetailsFragment fragmentParam) {
      // Depends only on outer-component providers, so it can be built first without waiting for
      // anything fragment-specific.
      this.presenterProvider = CardDetailsPresenter_Factory.create(DaggerBaseComponent.itemServiceOf(component), DaggerBaseComponent.cardRepoProvider(component), DaggerBaseComponent.companyRepoProvider(component));
      // Wraps the fragment so providers that need it can take it through get(); every get()
      // returns this same fragment.
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      // The id is read from the fragment when a dependent view model is created, not now, so view
      // models built later see whatever id the fragment then holds.
      this.itemIdProvider = CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesItemIdFactory.create(fragmentProvider);
      this.forwardToCompanyViewModelProvider = ForwardToCompanyViewModel_Factory.create(itemIdProvider, DaggerBaseComponent.companyRepoProvider(component));
      // Empty placeholder because the real scans factory needs the scan card actions provider,
      // which does not exist yet; a get() on it before its delegate is set fails with an
      // IllegalStateException.
      this.scansCardViewModelProvider = new DelegateFactory<>();
      // The dictation service comes from the activity subcomponent, so this view model shares
      // whatever that activity graph supplies rather than a component-wide binding.
      this.personalNoteCardViewModelProvider = PersonalNoteCardViewModel_Factory.create(itemIdProvider, DaggerBaseComponent.cardRepoProvider(component), CardDetailsActivitySubcomponentImpl.getDictationService(activitySubcomponent));
      // The scan card actions need the view model factory, which in turn needs them: delegates close the cycle.
      this.scanCardPresenterProvider = new DelegateFactory<>();
      // Receives the still-empty delegate; this works because the verify-info factory only keeps
      // the provider and calls get() later, when a view model is actually requested.
      this.verifyInfoCardViewModelProvider = VerifyInfoCardViewModel_Factory.create(scanCardPresenterProvider);
      // Maps each of the five view-model classes to its provider; the raw Provider casts are
      // needed because the map's value type is Provider<ViewModel> while each field has its own
      // concrete type. The two delegates go in unfilled and are filled below.
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5).put(CardDetailsPresenter.class, (Provider)presenterProvider).put(ForwardToCompanyViewModel.class, (Provider)forwardToCompanyViewModelProvider).put(ScansCardViewModel.class, (Provider)scansCardViewModelProvider).put(PersonalNoteCardViewModel.class, (Provider)personalNoteCardViewModelProvider).put(VerifyInfoCardViewModel.class, (Provider)verifyInfoCardViewModelProvider).build();
      // This provider is the one the scan card actions factory consumes; it is separate from the
      // ViewModelFactory injected into the fragment, though both look up the same five providers.
      this.viewModelFactoryProvider = ViewModelFactory_Factory.create(viewModelMapProvider);
      // Fills the first delegate only after viewModelFactoryProvider exists. Tracing a request:
      // the fragment asks its factory for VerifyInfoCardViewModel, which calls get() here, which
      // builds scan card actions from the fragment and a new ViewModelFactory over the same map;
      // nothing recurses unless that actions object requests a view model while being built.
      DelegateFactory.setDelegate(scanCardPresenterProvider, CardDetailsModule_ActivityModule_FragmentModule_Companion_ProvidesScanCardActionsFactory.create(fragmentProvider, viewModelFactoryProvider));
      // Filled last because it needs the scan card actions delegate above; a second setDelegate on
      // either delegate would throw, so this graph must be initialized exactly once.
      DelegateFactory.setDelegate(scansCardViewModelProvider, ScansCardViewModel_Factory.create(itemIdProvider, DaggerBaseComponent.cardRepoProvider(component), (Provider)scanCardPresenterProvider));
    }

    /**
     * Fills the fragment's members in a fixed order; the outer providers are asked at injection
     * time, so the objects the fragment receives are whatever those providers return at that
     * moment.
     */
    private CardDetailsFragment injectCardDetailsFragment(CardDetailsFragment instance) {
      CardDetailsFragment_MembersInjector.injectItemService(instance, (ItemService) DaggerBaseComponent.itemServiceOf(component).get());
      CardDetailsFragment_MembersInjector.injectCardRepo(instance, (CardRepo) DaggerBaseComponent.cardRepoProvider(component).get());
      CardDetailsFragment_MembersInjector.injectAnalytics(instance, (Analytics) DaggerBaseComponent.analyticsProvider(component).get());
      // The member named presenter receives an EmailSignaturePresenter; the CardDetailsPresenter
      // is reachable only through the injected view-model factory.
      CardDetailsFragment_MembersInjector.injectPresenter(instance, emailSignaturePresenter());
      CardDetailsFragment_MembersInjector.injectSupportUtils(instance, (SupportUtils) DaggerBaseComponent.supportUtilsProvider(component).get());
      // A new ViewModelFactory per injection, built from viewModelMap(), so injecting the same
      // fragment twice gives it a different factory object backed by the same providers.
      CardDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      // The navigator comes from the activity subcomponent, so it uses the activity's context
      // instead of one derived from this fragment.
      CardDetailsFragment_MembersInjector.injectShareNavigator(instance, CardDetailsActivitySubcomponentImpl.shareNavigatorOf(activitySubcomponent));
      return instance;
    }

    /**
     * Builds a new presenter around the component's email signature service each time it is
     * called; nothing here caches it.
     */
    private EmailSignaturePresenter emailSignaturePresenter() {
      return new EmailSignaturePresenter((EmailSignatureService) DaggerBaseComponent.emailSignatureServiceOf(component).get());
    }

    /**
     * Same five entries as viewModelMapProvider, but built directly as a plain map on every call
     * instead of as a provider of a map.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(5).put(CardDetailsPresenter.class, (Provider)presenterProvider).put(ForwardToCompanyViewModel.class, (Provider)forwardToCompanyViewModelProvider).put(ScansCardViewModel.class, (Provider)scansCardViewModelProvider).put(PersonalNoteCardViewModel.class, (Provider)personalNoteCardViewModelProvider).put(VerifyInfoCardViewModel.class, (Provider)verifyInfoCardViewModelProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelMap());
    }

    @Override
    public void inject(CardDetailsFragment fragment) {
      injectCardDetailsFragment(fragment);
    }
  }

  /**
   * Graph for the landscape card fragment inside a card details activity; it has no provider
   * fields of its own and builds everything at injection time.
   */
  private static final class LandscapeCardFragmentSubcomponentImpl implements LandscapeCardModule_ContributesLandscapeCardFragment$LandscapeCardFragmentSubcomponent {
    private final DaggerBaseComponent component;

    private final CardDetailsActivitySubcomponentImpl activitySubcomponent;

    /**
     * Kept because the user action listener is built around this fragment; the inject parameter is
     * not what userActionListener() uses.
     */
    private final LandscapeCardFragment fragment;

    private final LandscapeCardFragmentSubcomponentImpl self = this;

    private LandscapeCardFragmentSubcomponentImpl(DaggerBaseComponent component, CardDetailsActivitySubcomponentImpl activitySubcomponent, LandscapeCardFragment fragmentParam) {
      this.component = component;
      this.activitySubcomponent = activitySubcomponent;
      this.fragment = fragmentParam;
    }

    private LandscapeCardFragment injectLandscapeCardFragment(LandscapeCardFragment instance) {
      // The presenter member receives a user action listener, not a presenter class, built fresh
      // for this injection.
      LandscapeCardFragment_MembersInjector.injectPresenter(instance, userActionListener());
      // Shares the activity subcomponent's navigator source, so the landscape and details
      // fragments of one activity both share through that activity's context.
      LandscapeCardFragment_MembersInjector.injectShareNavigator(instance, CardDetailsActivitySubcomponentImpl.shareNavigatorOf(activitySubcomponent));
      return instance;
    }

    /**
     * Gets the card repo from the outer component on each call and pairs it with the stored
     * fragment, so the listener is tied to the fragment the subcomponent was created for.
     */
    private LandscapeCardContract$UserActionListener userActionListener() {
      return LandscapeCardModule_LandscapeCardFragmentModule_Companion_ProvidesUserActionListenerFactory.provideUserActionListener((CardRepo) DaggerBaseComponent.cardRepoProvider(component).get(), fragment);
    }

    @Override
    public void inject(LandscapeCardFragment fragment) {
      injectLandscapeCardFragment(fragment);
    }
  }

  /**
   * Graph for a search fragment, created straight from the outer component with no activity
   * parent, so its navigator is bound to a context derived from the fragment itself.
   */
  private static final class SearchFragmentSubcomponentImpl implements SearchModule_SearchFragment$SearchFragmentSubcomponent {
    private final DaggerBaseComponent component;

    private final SearchFragment fragment;

    private final SearchFragmentSubcomponentImpl self = this;

    private SearchFragmentSubcomponentImpl(DaggerBaseComponent component, SearchFragment fragmentParam) {
      this.component = component;
      this.fragment = fragmentParam;
    }

    /**
     * Analytics and item service come from outer providers at injection time; only the navigator
     * is built locally.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectAnalytics(instance, (Analytics) DaggerBaseComponent.analyticsProvider(component).get());
      SearchFragment_MembersInjector.injectItemService(instance, (ItemService) DaggerBaseComponent.itemServiceOf(component).get());
      SearchFragment_MembersInjector.injectShareNavigator(instance, shareNavigator());
      return instance;
    }

    /**
     * Context derived from the stored fragment on each call, so it reflects whatever the fragment
     * can supply when the navigator is built.
     */
    private Context context() {
      return SearchModule_FragmentModule_Companion_ProvidesContextFactory.provideContext(fragment);
    }

    /**
     * Each call pairs the shared ShareDialogModule with a fresh fragment-derived context and
     * yields a new navigator.
     */
    private ShareNavigator shareNavigator() {
      return ShareDialogModule_ProvidesShareDialogModuleFactory.provideShareNavigator(DaggerBaseComponent.shareDialogModuleOf(component), context());
    }

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }
  }

  /**
   * Graph for a card list fragment, also a direct child of the outer component; it injects eight
   * members, more than any other fragment graph here.
   */
  private static final class CardListFragmentSubcomponentImpl implements CardListModule_CardListFragment$CardListFragmentSubcomponent {
    private final DaggerBaseComponent component;

    private final CardListFragment fragment;

    private final CardListFragmentSubcomponentImpl self = this;

    private CardListFragmentSubcomponentImpl(DaggerBaseComponent component, CardListFragment fragmentParam) {
      this.component = component;
      this.fragment = fragmentParam;
    }

    /**
     * Six members come straight from outer providers, while the email signature presenter and
     * share navigator are built here for this injection only.
     */
    private CardListFragment injectCardListFragment(CardListFragment instance) {
      CardListFragment_MembersInjector.injectDbAdapter(instance, (DbAdapter) DaggerBaseComponent.dbAdapterProvider(component).get());
      CardListFragment_MembersInjector.injectAnalytics(instance, (Analytics) DaggerBaseComponent.analyticsProvider(component).get());
      CardListFragment_MembersInjector.injectItemService(instance, (ItemService) DaggerBaseComponent.itemServiceOf(component).get());
      CardListFragment_MembersInjector.injectEmailSignaturePresenter(instance, emailSignaturePresenter());
      CardListFragment_MembersInjector.injectNotificationManager(instance, (NotificationManager) DaggerBaseComponent.notificationManagerOf(component).get());
      CardListFragment_MembersInjector.injectUserMessages(instance, (UserMessagesAccordingUsage) DaggerBaseComponent.userMessagesProvider(component).get());
      CardListFragment_MembersInjector.injectUserSettings(instance, (UserSettings) DaggerBaseComponent.userSettingsOf(component).get());
      CardListFragment_MembersInjector.injectShareNavigator(instance, shareNavigator());
      return instance;
    }

    /**
     * Context derived from the stored fragment, not the inject argument, so it stays tied to the
     * fragment this subcomponent was created for.
     */
    private Context context() {
      return CardListModule_FragmentModule_Companion_ProvidesContextFactory.provideContext(fragment);
    }

    /**
     * Same construction as in the card details fragment graph: a new presenter around the outer
     * email signature service for each call.
     */
    private EmailSignaturePresenter emailSignaturePresenter() {
      return new EmailSignaturePresenter((EmailSignatureService) DaggerBaseComponent.emailSignatureServiceOf(component).get());
    }

    /**
     * A new navigator per call, pairing the shared module with this fragment's context as in the
     * search graph.
     */
    private ShareNavigator shareNavigator() {
      return ShareDialogModule_ProvidesShareDialogModuleFactory.provideShareNavigator(DaggerBaseComponent.shareDialogModuleOf(component), context());
    }

    @Override
    public void inject(CardListFragment fragment) {
      injectCardListFragment(fragment);
    }
  }

}
