/*
 * Implements the BaseComponent dependency graph and the child graphs attached to it. Android
 * services and a WorkManager worker are filled in by small subcomponent classes. Each one's inject
 * method fetches every dependency from a provider on the parent component and passes it to a
 * static members-injector setter. Activities and fragments get their child graphs from factories
 * that reject a null instance. The two card-details fragment graphs sit one level deeper, under
 * the card-details activity graph. The graphs nested under the sign-in parent, and the
 * sign-in-warning graph, come from builders whose module or navigator must be set before build is
 * called.
 */
package com.alviRel.haystack.di;
import android.content.AbstractThreadedSyncAdapter;
import androidx.work.WorkManager;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.ShareCardPopupModule_ShareCardPopupActivity$ShareCardPopupActivitySubcomponent;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.HaystackAuthClient;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.push.FirebaseTokenUpdateStarter;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker_MembersInjector;
import com.alviRel.haystack.push.PushTokenUpdater;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.BootstrapService_MembersInjector;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.CandidateService_MembersInjector;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ContactsImportService_MembersInjector;
import com.alviRel.haystack.services.ConversionOperation;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.ConversionService_MembersInjector;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.NetworkServiceManager_MembersInjector;
import com.alviRel.haystack.services.ShareService;
import com.alviRel.haystack.services.UserService;
import com.alviRel.haystack.services.messaging.MessagingService;
import com.alviRel.haystack.services.messaging.MessagingService_MembersInjector;
import com.alviRel.haystack.services.scan.ScanningService;
import com.alviRel.haystack.services.scan.ScanningService_MembersInjector;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService_MembersInjector;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.SignInWarningComponent;
import com.alviRel.haystack.ui.SignInWarningViewModel;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsFragment;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_ActivityModule_CardDetailsFragment$CardDetailsFragmentSubcomponent;
import com.alviRel.haystack.ui.cardDetails.CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.contactInsert.ContactInsertModule_ContactInsertActivity$ContactInsertActivitySubcomponent;
import com.alviRel.haystack.ui.edit.EditAnalytics;
import com.alviRel.haystack.ui.edit.EditPresenter;
import com.alviRel.haystack.ui.landscapeCard.LandscapeCardFragment;
import com.alviRel.haystack.ui.landscapeCard.LandscapeCardModule_ContributesLandscapeCardFragment$LandscapeCardFragmentSubcomponent;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.search.SearchModule_SearchFragment$SearchFragmentSubcomponent;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailComponent;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailModule;
import com.alviRel.haystack.ui.signIn.emailSignIn.EmailSignInComponent;
import com.alviRel.haystack.ui.signIn.emailSignUp.EmailSignUpComponent;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInComponent;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInModule;
import com.alviRel.haystack.ui.signIn.velneTra.VelneTraComponent;
import com.alviRel.haystack.ui.signIn.splash.SplashComponent;
import com.alviRel.haystack.ui.signIn.welcome.WelcomeComponent;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the graph. Every nested subcomponent, factory and builder below keeps a reference to
 * this one instance and reaches shared bindings through it, so all of them draw from the same
 * providers and modules.
 */
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Held as providers rather than resolved objects, so each get() call follows the provider's own
   * rule for creating or reusing a value instead of fixing one value when this field is assigned.
   */
  private Provider<UserService> userServiceProvider;

  private Provider<ShareService> shareServiceProvider;

  private Provider<EditAnalytics> editAnalyticsProvider;

  private Provider<EditPresenter> editPresenterProvider;

  private Provider<DbAdapter> databaseAdapterProvider;

  private Provider<ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactoryProvider;

  private Provider<ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactoryProvider;

  private Provider<AnalyticsDelegate> analyticsDelegateProvider;

  private Provider<Client> clientProvider;

  private Provider<WorkManager> workManagerProvider;

  private Provider<FirebaseTokenUpdateStarter> firebaseTokenUpdateStarterProvider;

  private final DaggerBaseComponent self = this;

  /**
   * These module references are final, so they stay the same for the life of this component once
   * it is constructed.
   */
  private final RepositoryModule repositoryModule;

  private final NetworkModule networkModule;

  private final AbbyyModule abbyyModule;

  private final ShareDialogModule shareDialogModule;

  /**
   * Fills the fields of an existing NetworkServiceManager instead of creating one. Only the parent
   * component is stored; the constructor's instance argument is not kept.
   */
  private static final class NetworkServiceManagerSubcomponentImpl implements ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent {
    private final DaggerBaseComponent component;

    private final NetworkServiceManagerSubcomponentImpl self = this;

    private NetworkServiceManagerSubcomponentImpl(DaggerBaseComponent component,
        NetworkServiceManager instance) {
      this.component = component;
    }

    /**
     * Injection changes the argument in place, so the instance returned by the helper is not
     * needed here and is discarded.
     */
    @Override
    public void inject(NetworkServiceManager instance) {
      injectNetworkServiceManager(instance);
    }

    /**
     * Sets seven dependencies in a fixed order, each fetched with a fresh get() on a parent
     * provider. The card manager is the only one taken from a parent method instead of a provider.
     * If a provider throws partway through, fields set earlier stay set and later ones stay unset.
     */
    private NetworkServiceManager injectNetworkServiceManager(NetworkServiceManager instance) {
      NetworkServiceManager_MembersInjector.injectUserManager(instance, (UserManager) DaggerBaseComponent.userManagerProvider(component).get());
      NetworkServiceManager_MembersInjector.injectDbAdapter(instance, (DbAdapter) DaggerBaseComponent.dbAdapterProvider(component).get());
      NetworkServiceManager_MembersInjector.injectClient(instance, (Client) DaggerBaseComponent.clientInstanceProviderOf(component).get());
      NetworkServiceManager_MembersInjector.injectAuthClient(instance, (HaystackAuthClient) DaggerBaseComponent.haystackAuthClientOf(component).get());
      NetworkServiceManager_MembersInjector.injectCardManager(instance, component.getCardManager());
      NetworkServiceManager_MembersInjector.injectGlobalVariables(instance, (GlobalVariables) DaggerBaseComponent.globalVariablesOf(component).get());
      // The conversion operation factory comes from the same parent accessor that
      // ConversionServiceSubcomponentImpl uses, so both services get whatever that provider
      // returns.
      NetworkServiceManager_MembersInjector.injectConversionFactory(instance,
          (ConversionOperation.Factory) DaggerBaseComponent.conversionOperationFactoryOf(component).get());
      return instance;
    }
  }

  /**
   * Graph for ConversionService. Its only job is to hand the service a conversion operation
   * factory.
   */
  private static final class ConversionServiceSubcomponentImpl implements ServiceBuilder_BindConversionService$ConversionServiceSubcomponent {
    private final DaggerBaseComponent component;

    private final ConversionServiceSubcomponentImpl self = this;

    private ConversionServiceSubcomponentImpl(DaggerBaseComponent component,
        ConversionService instance) {
      this.component = component;
    }

    @Override
    public void inject(ConversionService instance) {
      injectConversionService(instance);
    }

    /**
     * Single dependency, read through the parent's accessor at injection time, not when this
     * subcomponent is constructed.
     */
    private ConversionService injectConversionService(ConversionService instance) {
      ConversionService_MembersInjector.injectOperationFactory(instance, (ConversionOperation.Factory) DaggerBaseComponent.conversionOperationFactoryOf(component).get());
      return instance;
    }
  }

  /**
   * Graph for ScanningService. Scanning needs only database access here.
   */
  private static final class ScanningServiceSubcomponentImpl implements ServiceBuilder_BindScanningService$ScanningServiceSubcomponent {
    private final DaggerBaseComponent component;

    private final ScanningServiceSubcomponentImpl self = this;

    private ScanningServiceSubcomponentImpl(DaggerBaseComponent component,
        ScanningService instance) {
      this.component = component;
    }

    @Override
    public void inject(ScanningService instance) {
      injectScanningService(instance);
    }

    /**
     * The database adapter comes from the same parent accessor used by the other services, so the
     * result depends on that provider's reuse policy.
     */
    private ScanningService injectScanningService(ScanningService instance) {
      ScanningService_MembersInjector.injectDbAdapter(instance, (DbAdapter) DaggerBaseComponent.dbAdapterProvider(component).get());
      return instance;
    }
  }

  /**
   * Graph for BootstrapService. It supplies database access and the user manager.
   */
  private static final class BootstrapServiceSubcomponentImpl implements ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent {
    private final DaggerBaseComponent component;

    private final BootstrapServiceSubcomponentImpl self = this;

    private BootstrapServiceSubcomponentImpl(DaggerBaseComponent component,
        BootstrapService instance) {
      this.component = component;
    }

    @Override
    public void inject(BootstrapService instance) {
      injectBootstrapService(instance);
    }

    /**
     * The database adapter is set before the user manager. Both come from parent providers at the
     * moment inject runs.
     */
    private BootstrapService injectBootstrapService(BootstrapService instance) {
      BootstrapService_MembersInjector.injectDbAdapter(instance, (DbAdapter) DaggerBaseComponent.dbAdapterProvider(component).get());
      BootstrapService_MembersInjector.injectUserManager(instance, (UserManager) DaggerBaseComponent.userManagerProvider(component).get());
      return instance;
    }
  }

  /**
   * Graph for CandidateService. Like the network service manager, it takes the card manager from a
   * parent method rather than a provider.
   */
  private static final class CandidateServiceSubcomponentImpl implements ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent {
    private final DaggerBaseComponent component;

    private final CandidateServiceSubcomponentImpl self = this;

    private CandidateServiceSubcomponentImpl(DaggerBaseComponent component,
        CandidateService instance) {
      this.component = component;
    }

    @Override
    public void inject(CandidateService instance) {
      injectCandidateService(instance);
    }

    /**
     * A new card manager lookup happens on every injection through component.getCardManager().
     * Whether that returns a shared object depends on the parent.
     */
    private CandidateService injectCandidateService(CandidateService instance) {
      CandidateService_MembersInjector.injectDbAdapter(instance, (DbAdapter) DaggerBaseComponent.dbAdapterProvider(component).get());
      CandidateService_MembersInjector.injectCardManager(instance, component.getCardManager());
      return instance;
    }
  }

  /**
   * Graph for ContactsImportService. It needs database access and the network client.
   */
  private static final class ContactsImportServiceSubcomponentImpl implements ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent {
    private final DaggerBaseComponent component;

    private final ContactsImportServiceSubcomponentImpl self = this;

    private ContactsImportServiceSubcomponentImpl(DaggerBaseComponent component,
        ContactsImportService instance) {
      this.component = component;
    }

    @Override
    public void inject(ContactsImportService instance) {
      injectContactsImportService(instance);
    }

    /**
     * The database adapter is set first, then the client. Both are fetched from parent providers,
     * so the order matters only if one of them throws.
     */
    private ContactsImportService injectContactsImportService(ContactsImportService instance) {
      ContactsImportService_MembersInjector.injectDbAdapter(instance, (DbAdapter) DaggerBaseComponent.dbAdapterProvider(component).get());
      ContactsImportService_MembersInjector.injectClient(instance, (Client) DaggerBaseComponent.clientInstanceProviderOf(component).get());
      return instance;
    }
  }

  /**
   * Graph for MessagingService. Its dependencies match ContactsImportService: database adapter and
   * client.
   */
  private static final class MessagingServiceSubcomponentImpl implements ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent {
    private final DaggerBaseComponent component;

    private final MessagingServiceSubcomponentImpl self = this;

    private MessagingServiceSubcomponentImpl(DaggerBaseComponent component,
        MessagingService instance) {
      this.component = component;
    }

    @Override
    public void inject(MessagingService instance) {
      injectMessagingService(instance);
    }

    /**
     * The same parent accessors as the contacts import graph are used, so both services get
     * whatever those providers return.
     */
    private MessagingService injectMessagingService(MessagingService instance) {
      MessagingService_MembersInjector.injectDbAdapter(instance, (DbAdapter) DaggerBaseComponent.dbAdapterProvider(component).get());
      MessagingService_MembersInjector.injectClient(instance, (Client) DaggerBaseComponent.clientInstanceProviderOf(component).get());
      return instance;
    }
  }

  /**
   * Graph for ContactsSyncAdapterService. It supplies the sync adapter the service hands to
   * Android's sync framework.
   */
  private static final class ContactsSyncAdapterServiceSubcomponentImpl implements ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent {
    private final DaggerBaseComponent component;

    private final ContactsSyncAdapterServiceSubcomponentImpl self = this;

    private ContactsSyncAdapterServiceSubcomponentImpl(DaggerBaseComponent component,
        ContactsSyncAdapterService instance) {
      this.component = component;
    }

    @Override
    public void inject(ContactsSyncAdapterService instance) {
      injectContactsSyncAdapterService(instance);
    }

    /**
     * The only dependency is the sync adapter, typed as AbstractThreadedSyncAdapter and fetched
     * through the parent's sync-adapter provider.
     */
    private ContactsSyncAdapterService injectContactsSyncAdapterService(
        ContactsSyncAdapterService instance) {
      ContactsSyncAdapterService_MembersInjector.injectSyncAdapter(instance,
          (AbstractThreadedSyncAdapter) DaggerBaseComponent.syncAdapterProvider(component).get());
      return instance;
    }
  }

  /**
   * Graph for FirebaseTokenUpdateWorker. The worker receives its push token updaters as a set, not
   * as a single object.
   */
  private static final class FirebaseTokenUpdateWorkerSubcomponentImpl implements ServiceBuilder_BindFirebaseTokenUpdaterWorker$FirebaseTokenUpdateWorkerSubcomponent {
    private final DaggerBaseComponent component;

    private final FirebaseTokenUpdateWorkerSubcomponentImpl self = this;

    private FirebaseTokenUpdateWorkerSubcomponentImpl(DaggerBaseComponent component,
        FirebaseTokenUpdateWorker instance) {
      this.component = component;
    }

    @Override
    public void inject(FirebaseTokenUpdateWorker instance) {
      injectFirebaseTokenUpdateWorker(instance);
    }

    /**
     * Builds the updater set at injection time and passes it straight to the worker's setter. Each
     * injected worker gets its own set.
     */
    private FirebaseTokenUpdateWorker injectFirebaseTokenUpdateWorker(
        FirebaseTokenUpdateWorker instance) {
      FirebaseTokenUpdateWorker_MembersInjector.injectPushTokenUpdaters(instance, pushTokens());
      return instance;
    }

    /**
     * Collections.singleton returns an immutable one-element set, so the worker always sees
     * exactly one updater. Trying to add or remove elements throws UnsupportedOperationException.
     */
    private Set<PushTokenUpdater> pushTokens() {
      return Collections.singleton((PushTokenUpdater) DaggerBaseComponent.pushTokenUpdaterProvider(component).get());
    }
  }

  /**
   * Creates the child graph for a ShareCardPopupActivity. The factory holds only the root
   * component, so one factory can serve many activity instances.
   */
  private static final class ShareCardPopupActivitySubcomponentFactory implements ShareCardPopupModule_ShareCardPopupActivity$ShareCardPopupActivitySubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ShareCardPopupActivitySubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ShareCardPopupModule_ShareCardPopupActivity$ShareCardPopupActivitySubcomponent create(
        ShareCardPopupActivity instance) {
      // A null activity is rejected here with a NullPointerException before any subcomponent
      // object is built.
      Preconditions.checkNotNull(instance);
      return new ShareCardPopupActivitySubcomponentImpl(component, instance);
    }
  }

  /**
   * Factory for ContactInsertActivity graphs. Each create call builds a new subcomponent bound to
   * the root.
   */
  private static final class ContactInsertActivitySubcomponentFactory implements ContactInsertModule_ContactInsertActivity$ContactInsertActivitySubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ContactInsertActivitySubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ContactInsertModule_ContactInsertActivity$ContactInsertActivitySubcomponent create(
        ContactInsertActivity instance) {
      // Null check comes first, so a failed create leaves no half-built subcomponent behind.
      Preconditions.checkNotNull(instance);
      return new ContactInsertActivitySubcomponentImpl(component, instance);
    }
  }

  /**
   * Factory for SearchFragment graphs. They are attached directly to the root component rather
   * than to an activity graph.
   */
  private static final class SearchFragmentSubcomponentFactory implements SearchModule_SearchFragment$SearchFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private SearchFragmentSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public SearchModule_SearchFragment$SearchFragmentSubcomponent create(SearchFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SearchFragmentSubcomponentImpl(component, instance);
    }
  }

  /**
   * Factory for CardDetailsActivity graphs. The subcomponent it returns is the parent passed to
   * the card-details fragment factories below.
   */
  private static final class CardDetailsActivitySubcomponentFactory implements CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent.Factory {
    private final DaggerBaseComponent component;

    private CardDetailsActivitySubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public CardDetailsModule_CardDetailsActivity$CardDetailsActivitySubcomponent create(
        CardDetailsActivity instance) {
      // Rejects a null activity with a NullPointerException, then builds a new activity
      // subcomponent for each call.
      Preconditions.checkNotNull(instance);
      return new CardDetailsActivitySubcomponentImpl(component, instance);
    }
  }

  /**
   * Factory for LandscapeCardFragment graphs. It keeps the card-details activity subcomponent as
   * well as the root, so a fragment's graph can reach bindings of the activity that hosts it.
   */
  private static final class LandscapeCardFragmentSubcomponentFactory implements LandscapeCardModule_ContributesLandscapeCardFragment$LandscapeCardFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    /**
     * Fixed at construction. Every fragment graph made by this factory shares this one activity
     * subcomponent.
     */
    private final CardDetailsActivitySubcomponentImpl cardDetailsActivitySubcomponent;

    private LandscapeCardFragmentSubcomponentFactory(DaggerBaseComponent component,
        CardDetailsActivitySubcomponentImpl cardDetailsActivitySubcomponent) {
      this.component = component;
      this.cardDetailsActivitySubcomponent = cardDetailsActivitySubcomponent;
    }

    @Override
    public LandscapeCardModule_ContributesLandscapeCardFragment$LandscapeCardFragmentSubcomponent create(
        LandscapeCardFragment instance) {
      Preconditions.checkNotNull(instance);
      // Both the root and the activity subcomponent are passed down, which nests the fragment
      // graph two levels below the root.
      return new LandscapeCardFragmentSubcomponentImpl(component, cardDetailsActivitySubcomponent, instance);
    }
  }

  /**
   * Factory for CardDetailsFragment graphs. It is nested under the card-details activity graph in
   * the same way as the landscape card factory.
   */
  private static final class CardDetailsFragmentSubcomponentFactory implements CardDetailsModule_ActivityModule_CardDetailsFragment$CardDetailsFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private final CardDetailsActivitySubcomponentImpl cardDetailsActivitySubcomponent;

    private CardDetailsFragmentSubcomponentFactory(DaggerBaseComponent component,
        CardDetailsActivitySubcomponentImpl cardDetailsActivitySubcomponent) {
      this.component = component;
      this.cardDetailsActivitySubcomponent = cardDetailsActivitySubcomponent;
    }

    @Override
    public CardDetailsModule_ActivityModule_CardDetailsFragment$CardDetailsFragmentSubcomponent create(
        CardDetailsFragment instance) {
      Preconditions.checkNotNull(instance);
      // After the null check, the new fragment graph gets the same activity subcomponent this
      // factory was built with.
      return new CardDetailsFragmentSubcomponentImpl(component, cardDetailsActivitySubcomponent, instance);
    }
  }

  /**
   * Builder for the sign-in-warning graph. It is attached directly to the root, unlike the
   * builders below, which also carry the sign-in parent.
   */
  private static final class SignInWarningComponentBuilder implements SignInWarningComponent.Builder {
    private final DaggerBaseComponent component;

    /**
     * Null until setNavigator is called. build checks it before creating the component.
     */
    private SignInWarningViewModel.Navigator navigator;

    private SignInWarningComponentBuilder(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public SignInWarningComponentBuilder setNavigator(SignInWarningViewModel.Navigator navigator) {
      // Rejects null right away with a NullPointerException and returns this builder so calls can
      // be chained.
      this.navigator = Preconditions.checkNotNull(navigator);
      return this;
    }

    @Override
    public SignInWarningComponent build() {
      // If setNavigator was never called, checkBuilderRequirement throws IllegalStateException.
      // For example, build() straight after construction fails here and creates no component.
      Preconditions.checkBuilderRequirement(navigator, SignInWarningViewModel.Navigator.class);
      return new SignInWarningComponentImpl(component, navigator);
    }
  }

  /**
   * Builder for the splash graph under the sign-in parent. The same builder pattern repeats for
   * each sign-in child below.
   */
  private static final class SplashComponentBuilder implements SplashComponent.Builder {
    private final DaggerBaseComponent component;

    private final SignInComponentImpl signInComponent;

    /**
     * Stays null until setSplashModule is called with a non-null module.
     */
    private SplashComponent.Module splashModule;

    private SplashComponentBuilder(DaggerBaseComponent component,
        SignInComponentImpl signInComponent) {
      this.component = component;
      this.signInComponent = signInComponent;
    }

    @Override
    public SplashComponentBuilder setSplashModule(SplashComponent.Module splashModule) {
      // setSplashModule(null) throws NullPointerException here, so the field is never set to null
      // through this setter.
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    @Override
    public SplashComponent build() {
      // Calling build() before setSplashModule throws IllegalStateException. After a successful
      // set, the root, the sign-in parent and the module are all passed to the new component.
      Preconditions.checkBuilderRequirement(splashModule, SplashComponent.Module.class);
      return new SplashComponentImpl(component, signInComponent, splashModule);
    }
  }

  /**
   * Builds VelneTraComponent under the sign-in parent. Its module is required.
   */
  private static final class VelneTraComponentBuilder implements VelneTraComponent.Builder {
    private final DaggerBaseComponent component;

    private final SignInComponentImpl signInComponent;

    private VelneTraComponent.Module velneTraModule;

    /**
     * Private, so only code in the enclosing class can create it. The sign-in parent given here is
     * passed unchanged to the component that build returns.
     */
    private VelneTraComponentBuilder(DaggerBaseComponent component,
        SignInComponentImpl signInComponent) {
      this.component = component;
      this.signInComponent = signInComponent;
    }

    @Override
    public VelneTraComponentBuilder setVelneTraModule(VelneTraComponent.Module velneTraModule) {
      // A null module throws NullPointerException immediately. A second call replaces the stored
      // module, and only the last one reaches build.
      this.velneTraModule = Preconditions.checkNotNull(velneTraModule);
      return this;
    }

    @Override
    public VelneTraComponent build() {
      // Throws IllegalStateException if no module was set. Otherwise the new component is created
      // with the root, the sign-in parent and this module.
      Preconditions.checkBuilderRequirement(velneTraModule, VelneTraComponent.Module.class);
      return new VelneTraComponentImpl(component, signInComponent, velneTraModule);
    }
  }

  /**
   * Builder for the email sign-up graph under the sign-in parent. It needs
   * EmailSignUpComponent.Module before build.
   */
  private static final class EmailSignUpComponentBuilder implements EmailSignUpComponent.Builder {
    private final DaggerBaseComponent component;

    private final SignInComponentImpl signInComponent;

    private EmailSignUpComponent.Module emailSignUpModule;

    private EmailSignUpComponentBuilder(DaggerBaseComponent component,
        SignInComponentImpl signInComponent) {
      this.component = component;
      this.signInComponent = signInComponent;
    }

    @Override
    public EmailSignUpComponentBuilder setEmailSignUpModule(EmailSignUpComponent.Module emailSignUpModule) {
      // Non-null check on entry. The builder returns itself, so setting the module and building
      // can be one chained expression.
      this.emailSignUpModule = Preconditions.checkNotNull(emailSignUpModule);
      return this;
    }

    @Override
    public EmailSignUpComponent build() {
      // Same guard as the other builders: a missing module causes IllegalStateException and no
      // component is created.
      Preconditions.checkBuilderRequirement(emailSignUpModule, EmailSignUpComponent.Module.class);
      return new EmailSignUpComponentImpl(component, signInComponent, emailSignUpModule);
    }
  }

  /**
   * Builder for the email sign-in graph under the sign-in parent. It needs
   * EmailSignInComponent.Module before build.
   */
  private static final class EmailSignInComponentBuilder implements EmailSignInComponent.Builder {
    private final DaggerBaseComponent component;

    private final SignInComponentImpl signInComponent;

    private EmailSignInComponent.Module emailSignInModule;

    private EmailSignInComponentBuilder(DaggerBaseComponent component,
        SignInComponentImpl signInComponent) {
      this.component = component;
      this.signInComponent = signInComponent;
    }

    @Override
    public EmailSignInComponentBuilder setEmailSignInModule(EmailSignInComponent.Module emailSignInModule) {
      // Stores the module only after the null check passes, so the field holds either null or a
      // checked value.
      this.emailSignInModule = Preconditions.checkNotNull(emailSignInModule);
      return this;
    }

    @Override
    public EmailSignInComponent build() {
      // The build guard names EmailSignInComponent.Module in its failure, which matches the type
      // of the stored field.
      Preconditions.checkBuilderRequirement(emailSignInModule, EmailSignInComponent.Module.class);
      return new EmailSignInComponentImpl(component, signInComponent, emailSignInModule);
    }
  }

  /**
   * Builder for the check-email graph. Its module type is the top-level CheckEmailModule, not a
   * type nested in the component interface.
   */
  private static final class CheckEmailComponentBuilder implements CheckEmailComponent.Builder {
    private final DaggerBaseComponent component;

    private final SignInComponentImpl signInComponent;

    private CheckEmailModule checkEmailModule;

    private CheckEmailComponentBuilder(DaggerBaseComponent component,
        SignInComponentImpl signInComponent) {
      this.component = component;
      this.signInComponent = signInComponent;
    }

    @Override
    public CheckEmailComponentBuilder setCheckEmailModule(CheckEmailModule checkEmailModule) {
      // Rejects null with a NullPointerException before assigning, keeping the field either unset
      // or non-null.
      this.checkEmailModule = Preconditions.checkNotNull(checkEmailModule);
      return this;
    }

    @Override
    public CheckEmailComponent build() {
      // The requirement check passes CheckEmailModule.class, so a failure names that type. A
      // successful build wires the root and the sign-in parent along with it.
      Preconditions.checkBuilderRequirement(checkEmailModule, CheckEmailModule.class);
      return new CheckEmailComponentImpl(component, signInComponent, checkEmailModule);
    }
  }

  /**
   * Builder for the provider sign-in graph, using the top-level ProviderSignInModule as its
   * required module.
   */
  private static final class ProviderSignInComponentBuilder implements ProviderSignInComponent.Builder {
    private final DaggerBaseComponent component;

    private final SignInComponentImpl signInComponent;

    private ProviderSignInModule providerSignInModule;

    private ProviderSignInComponentBuilder(DaggerBaseComponent component,
        SignInComponentImpl signInComponent) {
      this.component = component;
      this.signInComponent = signInComponent;
    }

    @Override
    public ProviderSignInComponentBuilder setProviderSignInModule(ProviderSignInModule providerSignInModule) {
      // A later call overwrites an earlier module. Only the value stored when build runs is used.
      this.providerSignInModule = Preconditions.checkNotNull(providerSignInModule);
      return this;
    }

    @Override
    public ProviderSignInComponent build() {
      // Throws IllegalStateException when no module was set. Otherwise it passes the root, the
      // sign-in parent and the module to the new component.
      Preconditions.checkBuilderRequirement(providerSignInModule, ProviderSignInModule.class);
      return new ProviderSignInComponentImpl(component, signInComponent, providerSignInModule);
    }
  }

  /**
   * Builder for the welcome graph under the sign-in parent. Its required module is the nested
   * WelcomeComponent.WelcomeModule type.
   */
  private static final class WelcomeComponentBuilder implements WelcomeComponent.Builder {
    private final DaggerBaseComponent component;

    private final SignInComponentImpl signInComponent;

    private WelcomeComponent.WelcomeModule welcomeModule;

    private WelcomeComponentBuilder(DaggerBaseComponent component,
        SignInComponentImpl signInComponent) {
      this.component = component;
      this.signInComponent = signInComponent;
    }

    @Override
    public WelcomeComponentBuilder setWelcomeModule(WelcomeComponent.WelcomeModule welcomeModule) {
      // A null module is rejected here, so build can only see null if this setter was never
      // called.
      this.welcomeModule = Preconditions.checkNotNull(welcomeModule);
      return this;
    }

    @Override
    public WelcomeComponent build() {
      // Last guard before creating the welcome component. A missing module throws
      // IllegalStateException, and each successful call returns a new WelcomeComponentImpl.
      Preconditions.checkBuilderRequirement(welcomeModule, WelcomeComponent.WelcomeModule.class);
      return new WelcomeComponentImpl(component, signInComponent, welcomeModule);
    }
  }
}
