/*
 * Builds the object graph that gives services, workers, activities and fragments their
 * dependencies, using Dagger's runtime helpers and Guava immutable maps. Factory creates the root
 * AppComponentImpl. Each nested subcomponent keeps a reference to that root, and the
 * fragment-level ones also keep their parent activity subcomponent; they read shared providers
 * through static accessor methods on those parents. A subcomponent is made for one target instance
 * and wires its providers in its constructor, through initialize where one exists; inject then
 * writes the dependencies into the target's fields. Some fragment subcomponents have a cycle
 * between a view model and the activity-level view model built from the same factory, and they
 * break it with a DelegateFactory that is filled in last.
 */
package app.di;

import account.AccountAuthenticator;
import account.AccountAuthenticatorModule_ProvideAccountManagerFactory;
import account.AccountAuthenticatorServiceSubcomponent;
import account.AccountAuthenticatorService_MembersInjector;
import android.accounts.AccountManager;
import android.app.Application;
import androidx.lifecycle.ViewModel;
import api.ApiClient;
import capture.CaptureGalleryFragmentSubcomponent;
import capture.CaptureReviewFragmentSubcomponent;
import changeemail.ChangeEmailActivityModule_ProvideChangeEmailViewModelFactory;
import changeemail.ChangeEmailFormViewModel;
import changeemail.ChangeEmailFormViewModel_Factory;
import changeemail.ChangeEmailFragmentModule_ProvideCurrentEmailFactory;
import changeemail.ChangeEmailFragmentSubcomponent;
import changeemail.ChangeEmailSubmitter;
import changeemail.ChangeEmailSubmitter_Factory;
import changeemail.ChangeEmailViewModel_Factory;
import changeemail.ConfirmEmailFragmentSubcomponent;
import app.changeemail.ConfirmEmailViewModel;
import changeemail.ConfirmEmailViewModel_Factory;
import changepassword.ChangePasswordActivitySubcomponent;
import changepassword.ChangePasswordFragmentSubcomponent;
import changepassword.ChangePasswordViewModel;
import changepassword.ChangePasswordViewModel_Factory;
import changepassword.PasswordChanger;
import changepassword.PasswordChanger_Factory;
import changepassword.PasswordValidator;
import changepassword.PasswordValidator_Factory;
import com.google.common.collect.ImmutableMap;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity;
import com.alviRel.haystack.appwidget.AppWidgetConfigurationFragment;
import com.alviRel.haystack.appwidget.UpdateShareAppWidgetWorker;
import com.alviRel.haystack.featureFlag.ui.FeatureFlagActivity;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.BootstrapService_MembersInjector;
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
import com.alviRel.haystack.ui.cardCapture.CaptureCameraFragment;
import com.alviRel.haystack.ui.cardCapture.CaptureReviewFragment;
import com.alviRel.haystack.ui.cardCapture.CaptureReviewFragment_MembersInjector;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel;
import com.alviRel.haystack.ui.changeEmail.ConfirmEmailFragment;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.signIn.providers.ProviderSignInDialog;
import common.BaseActivity_MembersInjector;
import common.BaseFragment_MembersInjector;
import common.DispatcherProvider_Factory;
import common.ViewModelFactory;
import common.ViewModelFactory_Factory;
import core.CardImageStore;
import reauthenticate.ProviderFactory;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import feedback.FeedbackDialogFragment;
import gallery.CaptureGalleryFragment;
import gallery.CaptureGalleryFragment_MembersInjector;
import interactors.AccountInteractor;
import interactors.AccountInteractor_Factory;
import interactors.EmailInteractor;
import interactors.EmailInteractor_Factory;
import interactors.EmailVerificationInteractor;
import interactors.EmailVerificationInteractor_Factory;
import interactors.SectionInteractor;
import interactors.SectionInteractor_Factory;
import interactors.VerificationInteractor;
import interactors.VerificationInteractor_Factory;
import java.util.Map;
import messaging.SendMessagesWorker_MembersInjector;
import mvp.PresenterFragment_MembersInjector;
import reauthenticate.PasswordEntryViewModel;
import reauth.PasswordEntryViewModel_Factory;
import reauth.ProviderFactory_Factory;
import reauth.ReauthenticateActivityModule_ProvideAccountNameFactory;
import reauth.ReauthenticateActivityModule_ProvideReauthenticateViewModelFactory;
import reauthenticate.ReauthenticateActivitySubcomponent;
import reauthenticate.ReauthenticateFragmentSubcomponent;
import reauth.ReauthenticateOptionsFragmentSubcomponent;
import reauth.ReauthenticateViewModel_Factory;
import reauth.Reauthenticator;
import reauth.Reauthenticator_Factory;
import reauth.SignInProviderFragmentSubcomponent;
import screens.ReauthenticateActivity_MembersInjector;
import section.SectionFragment;
import section.SectionFragmentSubcomponent;
import section.SectionModule;
import section.SectionModule_ProvidePresenterFactory;
import section.SectionPresenter;
import sharehash.FetchUserShareHashesWorker_MembersInjector;
import sharehash.UserShareHashesRepository;
import storage.Database;
import storage.PreferenceStore;
import store.AccountStore;
import store.UserStore;

// Dagger component wiring: the subcomponents and factories that inject services, workers,
// activities and fragments, and the view model factories they use.
public final class DaggerAppComponent {

    /**
     * Entry point for building the root component. Each create call makes a new AppComponentImpl
     * with new AppModule, FirebaseModule and NetworkModule instances, so scoped objects are shared
     * only inside the graph returned by that call. Two calls give two independent graphs with
     * separate singletons.
     */
    private static final class Factory implements AppComponent.Factory {
        @Override
        public AppComponent create(Application application, boolean flag) {
            // Fails fast with a NullPointerException when no Application is passed, so a null
            // never reaches the providers that are built from it.
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(flag);
            // The modules are built here rather than passed in, so callers cannot swap them
            // through this factory. The application and the flag become bound instances inside the
            // new component.
            return new AppComponentImpl(new AppModule(), new FirebaseModule(), new NetworkModule(), application, flag);
        }
    }

    /**
     * Injects a SectionFragment with its presenter. The interactor and the presenter are both
     * memoised for the life of this subcomponent, so injecting the same subcomponent again gives
     * the same presenter.
     */
    private static final class SectionFragmentSubcomponentImpl implements SectionFragmentSubcomponent {
        /**
         * Held in a field because the presenter provider is built on top of it. DoubleCheck makes
         * sure only one SectionInteractor exists per subcomponent.
         */
        private Provider<SectionInteractor> sectionInteractorProvider;
        private Provider<SectionPresenter> sectionPresenterProvider;
        private final SectionFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;
        private final SectionActivitySubcomponentImpl sectionActivitySubcomponentImpl;

        /**
         * Wraps both factories in DoubleCheck. The first get() creates the instance and every
         * later get() returns it, with double-checked locking that makes concurrent first calls
         * produce a single instance.
         */
        private void initialize(SectionModule sectionModule) {
            // The interactor provider is assigned inside the argument list, so it exists before
            // the presenter factory that depends on it. The presenter is built from the module
            // together with that memoised interactor, whose API service comes from the root
            // component.
            sectionPresenterProvider = DoubleCheck.provider(SectionModule_ProvidePresenterFactory.create(sectionModule,
                    sectionInteractorProvider = DoubleCheck.provider(
                            SectionInteractor_Factory.create(AppComponentImpl.apiServiceProvider(appComponentImpl)))));
        }

        /**
         * Asks the memoised provider for the presenter at inject time, so it is created lazily on
         * the first injection. Later injections through this subcomponent reuse it.
         */
        private SectionFragment injectSectionFragment(SectionFragment instance) {
            PresenterFragment_MembersInjector.injectPresenter(instance, sectionPresenterProvider.get());
            return instance;
        }

        @Override
        public void inject(SectionFragment instance) {
            injectSectionFragment(instance);
        }

        /**
         * Stores the parents before calling initialize, because initialize reads appComponentImpl
         * to reach the root API service provider. Swapping the order would dereference a null
         * field.
         */
        private SectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                SectionActivitySubcomponentImpl sectionActivitySubcomponentImpl, SectionModule sectionModule) {
            this.appComponentImpl = appComponentImpl;
            this.sectionActivitySubcomponentImpl = sectionActivitySubcomponentImpl;
            initialize(sectionModule);
        }
    }

    /**
     * Injects the account authenticator service. A new AccountAuthenticator is built for each
     * injection, while the account store and the preference store come from the root component's
     * providers.
     */
    private static final class AccountAuthenticatorServiceSubcomponentImpl implements AccountAuthenticatorServiceSubcomponent {
        private final AccountAuthenticatorServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;
        /**
         * The service being injected also acts as the Context source for its own AccountManager
         * and as the first constructor argument of the authenticator.
         */
        private final AccountAuthenticatorService accountAuthenticatorService;

        /**
         * Builds a fresh authenticator on every call. It combines the service, an AccountManager
         * obtained from that service, and the root component's account and preference stores, cast
         * from the raw provider type to their concrete types.
         */
        private AccountAuthenticator accountAuthenticator() {
            return new AccountAuthenticator(accountAuthenticatorService, accountManager(),
                    (AccountStore) AppComponentImpl.accountStoreProvider(appComponentImpl).get(),
                    (PreferenceStore) AppComponentImpl.preferenceStoreProvider(appComponentImpl).get());
        }

        /**
         * Goes through the module's static provide method with the service as input, so the
         * AccountManager comes from whatever that module method returns for this service.
         */
        private AccountManager accountManager() {
            return AccountAuthenticatorModule_ProvideAccountManagerFactory.provideAccountManager(accountAuthenticatorService);
        }

        /**
         * Sets the authenticator field and returns the same service object, which allows chaining.
         * The returned value is not used by inject.
         */
        private AccountAuthenticatorService injectAccountAuthenticatorService(AccountAuthenticatorService service) {
            AccountAuthenticatorService_MembersInjector.injectAuthenticator(service, accountAuthenticator());
            return service;
        }

        @Override
        public void inject(AccountAuthenticatorService service) {
            injectAccountAuthenticatorService(service);
        }

        private AccountAuthenticatorServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
                AccountAuthenticatorService accountAuthenticatorService) {
            this.appComponentImpl = appComponentImpl;
            this.accountAuthenticatorService = accountAuthenticatorService;
        }
    }

    /**
     * Injects the share-hash fetching worker with a repository built from the root component's API
     * client and database.
     */
    private static final class FetchUserShareHashesWorkerSubcomponentImpl implements FetchUserShareHashesWorkerSubcomponent {
        private final FetchUserShareHashesWorkerSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * Makes a new repository for each injection. Only the ApiClient and the Database it wraps
         * come from the root providers, so any caching in those is shared, but the repository
         * object itself is not.
         */
        private UserShareHashesRepository userShareHashesRepository() {
            return new UserShareHashesRepository((ApiClient) AppComponentImpl.apiClientProvider(appComponentImpl).get(),
                    (Database) AppComponentImpl.databaseProvider(appComponentImpl).get());
        }

        private FetchUserShareHashesWorker injectFetchUserShareHashesWorker(FetchUserShareHashesWorker worker) {
            FetchUserShareHashesWorker_MembersInjector.injectRepository(worker, userShareHashesRepository());
            return worker;
        }

        @Override
        public void inject(FetchUserShareHashesWorker worker) {
            injectFetchUserShareHashesWorker(worker);
        }

        private FetchUserShareHashesWorkerSubcomponentImpl(AppComponentImpl appComponentImpl, FetchUserShareHashesWorker worker) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Injects the message-sending worker directly with the root component's ApiClient and
     * Database; there is no intermediate object.
     */
    private static final class SendMessagesWorkerSubcomponentImpl implements SendMessagesWorkerSubcomponent {
        private final SendMessagesWorkerSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * The two fields are set one after the other from separate provider lookups. Each cast is
         * needed because the root accessors return raw providers.
         */
        private SendMessagesWorker injectSendMessagesWorker(SendMessagesWorker worker) {
            SendMessagesWorker_MembersInjector.injectApiClient(worker, (ApiClient) AppComponentImpl.apiClientProvider(appComponentImpl).get());
            SendMessagesWorker_MembersInjector.injectDatabase(worker, (Database) AppComponentImpl.databaseProvider(appComponentImpl).get());
            return worker;
        }

        @Override
        public void inject(SendMessagesWorker worker) {
            injectSendMessagesWorker(worker);
        }

        private SendMessagesWorkerSubcomponentImpl(AppComponentImpl appComponentImpl, SendMessagesWorker worker) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Injects the bootstrap service with the root ApiClient and UserStore. It has no local
     * providers, so all of its state comes from the root component.
     */
    private static final class BootstrapServiceSubcomponentImpl implements BootstrapServiceSubcomponent {
        private final BootstrapServiceSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;

        private BootstrapService injectBootstrapService(BootstrapService service) {
            BootstrapService_MembersInjector.injectApiClient(service, (ApiClient) AppComponentImpl.apiClientProvider(appComponentImpl).get());
            BootstrapService_MembersInjector.injectUserStore(service, (UserStore) AppComponentImpl.userStoreProvider(appComponentImpl).get());
            return service;
        }

        @Override
        public void inject(BootstrapService service) {
            injectBootstrapService(service);
        }

        private BootstrapServiceSubcomponentImpl(AppComponentImpl appComponentImpl, BootstrapService service) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Injects the capture review fragment with the card image store taken from the root component.
     */
    private static final class CaptureReviewFragmentSubcomponentImpl implements CaptureReviewFragmentSubcomponent {
        private final CaptureReviewFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;

        private CaptureReviewFragment injectCaptureReviewFragment(CaptureReviewFragment fragment) {
            CaptureReviewFragment_MembersInjector.injectCardImageStore(fragment,
                    (CardImageStore) AppComponentImpl.cardImageStoreProvider(appComponentImpl).get());
            return fragment;
        }

        @Override
        public void inject(CaptureReviewFragment fragment) {
            injectCaptureReviewFragment(fragment);
        }

        private CaptureReviewFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, CaptureReviewFragment fragment) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Injects the gallery fragment with objects owned by its parent CardCaptureActivity
     * subcomponent rather than with new ones. The fragment therefore uses the same dispatching
     * injector and view model factory as its activity subcomponent.
     */
    private static final class CaptureGalleryFragmentSubcomponentImpl implements CaptureGalleryFragmentSubcomponent {
        private final CaptureGalleryFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;
        private final CardCaptureActivitySubcomponentImpl cardCaptureActivitySubcomponentImpl;

        private CaptureGalleryFragment injectCaptureGalleryFragment(CaptureGalleryFragment fragment) {
            // The parent's dispatching injector is read through a static accessor, so child
            // fragments of the gallery are dispatched with the factories registered on the capture
            // activity subcomponent.
            CaptureGalleryFragment_MembersInjector.injectAndroidInjector(fragment,
                    CardCaptureActivitySubcomponentImpl.getDispatchingAndroidInjector(cardCaptureActivitySubcomponentImpl));
            // Reusing the parent's view model factory lets the gallery resolve the same view model
            // bindings that the capture activity subcomponent offers.
            CaptureGalleryFragment_MembersInjector.injectViewModelFactory(fragment,
                    CardCaptureActivitySubcomponentImpl.getViewModelFactory(cardCaptureActivitySubcomponentImpl));
            return fragment;
        }

        @Override
        public void inject(CaptureGalleryFragment fragment) {
            injectCaptureGalleryFragment(fragment);
        }

        private CaptureGalleryFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                CardCaptureActivitySubcomponentImpl cardCaptureActivitySubcomponentImpl, CaptureGalleryFragment fragment) {
            this.appComponentImpl = appComponentImpl;
            this.cardCaptureActivitySubcomponentImpl = cardCaptureActivitySubcomponentImpl;
        }
    }

    /**
     * Injects ChangeEmailFragment with a view model factory that can create ChangeEmailViewModel
     * and ChangeEmailFormViewModel. The form view model depends on the activity-scoped
     * ChangeEmailViewModel, and that one is obtained through a factory whose map contains the form
     * view model, which is why a DelegateFactory is used.
     */
    private static final class ChangeEmailFragmentSubcomponentImpl implements ChangeEmailFragmentSubcomponent {
        /**
         * Wraps the fragment instance itself so that module methods such as the current email
         * lookup can read from it.
         */
        private Provider<ChangeEmailFragment> changeEmailFragmentProvider;
        /**
         * Not memoised, so each get() runs the module method against the fragment again.
         */
        private Provider<String> currentEmailProvider;
        /**
         * Memoised per subcomponent, so the submitter and any other consumer inside this fragment
         * graph share one AccountInteractor.
         */
        private Provider<AccountInteractor> accountInteractorProvider;
        private Provider<EmailInteractor> emailInteractorProvider;
        private Provider<ChangeEmailSubmitter> changeEmailSubmitterProvider;
        private Provider<ChangeEmailFormViewModel> changeEmailFormViewModelProvider;
        /**
         * Raw map provider keyed by view model class. It feeds viewModelFactoryProvider, which is
         * used only to obtain the activity-level ChangeEmailViewModel.
         */
        private Provider mapOfViewModelProvidersProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;
        private final ChangeEmailFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;
        private final ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl;

        /**
         * The order matters. The delegate placeholder is created before the map that refers to it,
         * the map and the activity view model provider are built next, and setDelegate runs last,
         * once every provider the form view model needs exists. Calling get() on the placeholder
         * before setDelegate has run is not supported.
         */
        private void initialize(ChangeEmailFragment fragment) {
            // The fragment provider is assigned inline, so the current email is taken from this
            // fragment's own instance.
            currentEmailProvider = ChangeEmailFragmentModule_ProvideCurrentEmailFactory.create(
                    changeEmailFragmentProvider = InstanceFactory.create(fragment));
            accountInteractorProvider = DoubleCheck.provider(AccountInteractor_Factory.create(
                    AppComponentImpl.apiServiceProvider(appComponentImpl), AppComponentImpl.sessionProvider(appComponentImpl)));
            // The field and the local variable refer to the same factory object. The local keeps
            // its concrete factory type so it can be handed straight to the submitter factory.
            EmailInteractor_Factory emailInteractorFactory = (EmailInteractor_Factory) (emailInteractorProvider =
                    EmailInteractor_Factory.create(AppComponentImpl.userStoreProvider(appComponentImpl)));
            // The submitter depends on the memoised account interactor and the unscoped email
            // interactor factory.
            changeEmailSubmitterProvider = ChangeEmailSubmitter_Factory.create(accountInteractorProvider, emailInteractorFactory);
            // Placeholder that stands in for the form view model provider until its real factory
            // can be built below; the map on the next line must already point at it.
            changeEmailFormViewModelProvider = new DelegateFactory<>();
            // Map with two entries. ChangeEmailViewModel gets a fresh factory and
            // ChangeEmailFormViewModel gets the placeholder. Its only consumer is the provider
            // that obtains the activity view model.
            viewModelFactoryProvider = ViewModelFactory_Factory.create(mapOfViewModelProvidersProvider = MapProviderFactory.builder(2)
                    .put(ChangeEmailViewModel.class, (Provider) ChangeEmailViewModel_Factory.create())
                    .put(ChangeEmailFormViewModel.class, (Provider) changeEmailFormViewModelProvider).build());
            // Combines the parent activity's instance provider with the factory above, so the form
            // view model receives the ChangeEmailViewModel tied to the activity instead of one
            // private to the fragment.
            changeEmailViewModelProvider = ChangeEmailActivityModule_ProvideChangeEmailViewModelFactory.create(
                    ChangeEmailActivitySubcomponentImpl.getChangeEmailActivityProvider(changeEmailActivitySubcomponentImpl),
                    viewModelFactoryProvider);
            // Completes the cycle. The real form view model factory receives the current email, a
            // dispatcher provider, the submitter and the activity view model provider, and every
            // later get() on the placeholder forwards to it.
            DelegateFactory.setDelegate(changeEmailFormViewModelProvider, ChangeEmailFormViewModel_Factory.create(currentEmailProvider,
                    DispatcherProvider_Factory.create(), changeEmailSubmitterProvider,
                    (javax.inject.Provider) changeEmailViewModelProvider));
        }

        /**
         * Injects a view model factory built fresh on every call. Its map holds the same two
         * bindings as the one inside initialize, so both sides must be kept in step when view
         * models are added.
         */
        private ChangeEmailFragment injectChangeEmailFragment(ChangeEmailFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            return fragment;
        }

        /**
         * Both entries use the same providers as the map inside initialize; for the form view
         * model that is the completed DelegateFactory. If a class were listed twice,
         * ImmutableMap.of would throw IllegalArgumentException.
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.of(ChangeEmailViewModel.class, (javax.inject.Provider) ChangeEmailViewModel_Factory.create(),
                    ChangeEmailFormViewModel.class, (javax.inject.Provider) changeEmailFormViewModelProvider);
        }

        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(ChangeEmailFragment fragment) {
            injectChangeEmailFragment(fragment);
        }

        private ChangeEmailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl, ChangeEmailFragment fragment) {
            this.appComponentImpl = appComponentImpl;
            this.changeEmailActivitySubcomponentImpl = changeEmailActivitySubcomponentImpl;
            initialize(fragment);
        }
    }

    /**
     * Injects ConfirmEmailFragment. It is set up the same way as the change email fragment, with
     * ConfirmEmailViewModel in place of the form view model, and it shares the activity-level
     * ChangeEmailViewModel through the parent activity subcomponent.
     */
    private static final class ConfirmEmailFragmentSubcomponentImpl implements ConfirmEmailFragmentSubcomponent {
        private Provider<VerificationInteractor> verificationInteractorProvider;
        private Provider<EmailVerificationInteractor> emailVerificationInteractorProvider;
        private Provider<ConfirmEmailViewModel> confirmEmailViewModelProvider;
        private Provider mapOfViewModelProvidersProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;
        private final ConfirmEmailFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;
        private final ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl;

        /**
         * Same order as the change email fragment: first the interactors, then the placeholder,
         * the map, the activity view model provider, and setDelegate last.
         */
        private void initialize(ConfirmEmailFragment fragment) {
            // Unscoped, so each EmailVerificationInteractor built below may get its own
            // VerificationInteractor.
            verificationInteractorProvider = VerificationInteractor_Factory.create(AppComponentImpl.apiServiceProvider(appComponentImpl));
            // Depends on the root user store and on the verification interactor that was just
            // created; that interactor has to exist before this line.
            emailVerificationInteractorProvider = EmailVerificationInteractor_Factory.create(
                    AppComponentImpl.userStoreProvider(appComponentImpl), verificationInteractorProvider);
            // Placeholder for the confirm view model. It is listed in the map before its real
            // factory is set.
            confirmEmailViewModelProvider = new DelegateFactory<>();
            // The map holds ChangeEmailViewModel and ConfirmEmailViewModel. Only the activity view
            // model provider on the next statement consumes it.
            viewModelFactoryProvider = ViewModelFactory_Factory.create(mapOfViewModelProvidersProvider = MapProviderFactory.builder(2)
                    .put(ChangeEmailViewModel.class, (Provider) ChangeEmailViewModel_Factory.create())
                    .put(ConfirmEmailViewModel.class, (Provider) confirmEmailViewModelProvider).build());
            changeEmailViewModelProvider = ChangeEmailActivityModule_ProvideChangeEmailViewModelFactory.create(
                    ChangeEmailActivitySubcomponentImpl.getChangeEmailActivityProvider(changeEmailActivitySubcomponentImpl),
                    viewModelFactoryProvider);
            // The confirm view model gets a dispatcher provider, the email verification interactor
            // and the activity ChangeEmailViewModel provider, which closes the cycle through the
            // placeholder.
            DelegateFactory.setDelegate(confirmEmailViewModelProvider, ConfirmEmailViewModel_Factory.create(
                    DispatcherProvider_Factory.create(), emailVerificationInteractorProvider,
                    (javax.inject.Provider) changeEmailViewModelProvider));
        }

        private ConfirmEmailFragment injectConfirmEmailFragment(ConfirmEmailFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            return fragment;
        }

        /**
         * Keys and providers match the map used in initialize, so the injected factory and the
         * cycle-breaking factory resolve ConfirmEmailViewModel through the same delegate.
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.of(ChangeEmailViewModel.class, (javax.inject.Provider) ChangeEmailViewModel_Factory.create(),
                    ConfirmEmailViewModel.class, (javax.inject.Provider) confirmEmailViewModelProvider);
        }

        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(ConfirmEmailFragment fragment) {
            injectConfirmEmailFragment(fragment);
        }

        private ConfirmEmailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl, ConfirmEmailFragment fragment) {
            this.appComponentImpl = appComponentImpl;
            this.changeEmailActivitySubcomponentImpl = changeEmailActivitySubcomponentImpl;
            initialize(fragment);
        }
    }

    /**
     * Injects ChangePasswordFragment with a factory whose only view model is
     * ChangePasswordViewModel. Nothing depends back on that view model, so no DelegateFactory is
     * needed.
     */
    private static final class ChangePasswordFragmentSubcomponentImpl implements ChangePasswordFragmentSubcomponent {
        private Provider<AccountInteractor> accountInteractorProvider;
        private Provider<PasswordChanger> passwordChangerProvider;
        private Provider<PasswordValidator> passwordValidatorProvider;
        private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;
        private final ChangePasswordFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * The interactor is memoised per subcomponent and assigned inline. The changer takes it
         * along with the root user store, and the validator is built from the same user store.
         */
        private void initialize(ChangePasswordFragment fragment) {
            passwordChangerProvider = PasswordChanger_Factory.create(accountInteractorProvider = DoubleCheck.provider(
                    AccountInteractor_Factory.create(AppComponentImpl.apiServiceProvider(appComponentImpl),
                            AppComponentImpl.sessionProvider(appComponentImpl))),
                    AppComponentImpl.userStoreProvider(appComponentImpl));
            // The field and the local both refer to one factory object; the local keeps the
            // concrete type that the view model factory's create expects.
            PasswordValidator_Factory passwordValidatorFactory = (PasswordValidator_Factory) (passwordValidatorProvider =
                    PasswordValidator_Factory.create(AppComponentImpl.userStoreProvider(appComponentImpl)));
            // The view model factory is unscoped, so each get() from the injected ViewModelFactory
            // may build a new view model. Whether instances survive is left to the
            // ViewModelFactory and its callers.
            changePasswordViewModelProvider = ChangePasswordViewModel_Factory.create(passwordChangerProvider, passwordValidatorFactory,
                    DispatcherProvider_Factory.create());
        }

        private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            return fragment;
        }

        /**
         * Map with one entry; it is rebuilt on each call to viewModelFactory.
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.of(ChangePasswordViewModel.class, (javax.inject.Provider) changePasswordViewModelProvider);
        }

        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(ChangePasswordFragment fragment) {
            injectChangePasswordFragment(fragment);
        }

        private ChangePasswordFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ChangePasswordFragment fragment) {
            this.appComponentImpl = appComponentImpl;
            initialize(fragment);
        }
    }

    /**
     * Injects ChangePasswordActivity with the root component's dispatching injector only, so its
     * fragments are resolved through the factories registered on the root component.
     */
    private static final class ChangePasswordActivitySubcomponentImpl implements ChangePasswordActivitySubcomponent {
        private final ChangePasswordActivitySubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;

        private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, AppComponentImpl.dispatchingAndroidInjector(appComponentImpl));
            return activity;
        }

        @Override
        public void inject(ChangePasswordActivity activity) {
            injectChangePasswordActivity(activity);
        }

        private ChangePasswordActivitySubcomponentImpl(AppComponentImpl appComponentImpl, ChangePasswordActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Injects ReauthenticateActivity and acts as the parent for its three fragment subcomponents.
     * It keeps the activity instance, an account name read from it and a Reauthenticator provider,
     * and child subcomponents reach these through the static accessors below.
     */
    private static final class ReauthenticateActivitySubcomponentImpl implements ReauthenticateActivitySubcomponent {
        private Provider<ReauthenticateOptionsFragmentSubcomponent.Factory> reauthenticateOptionsFragmentSubcomponentFactoryProvider;
        private Provider<SignInProviderFragmentSubcomponent.Factory> signInProviderFragmentSubcomponentFactoryProvider;
        private Provider<ReauthenticateFragmentSubcomponent.Factory> reauthenticateFragmentSubcomponentFactoryProvider;
        private Provider<ReauthenticateActivity> reauthenticateActivityProvider;
        private Provider<String> accountNameProvider;
        private Provider<Reauthenticator> reauthenticatorProvider;
        private final ReauthenticateActivitySubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * Static accessors let nested factory and fragment classes read this subcomponent's
         * private fields. ReauthenticateFragmentSubcomponentImpl uses the activity and
         * reauthenticator accessors below to build its view models.
         */
        static AppComponentImpl getAppComponentImpl(ReauthenticateActivitySubcomponentImpl subcomponent) {
            return subcomponent.appComponentImpl;
        }

        static Provider getReauthenticateActivityProvider(ReauthenticateActivitySubcomponentImpl subcomponent) {
            return subcomponent.reauthenticateActivityProvider;
        }

        static Provider getAccountNameProvider(ReauthenticateActivitySubcomponentImpl subcomponent) {
            return subcomponent.accountNameProvider;
        }

        static ReauthenticateActivitySubcomponentImpl getSelf(ReauthenticateActivitySubcomponentImpl subcomponent) {
            return subcomponent.self;
        }

        static Provider getReauthenticatorProvider(ReauthenticateActivitySubcomponentImpl subcomponent) {
            return subcomponent.reauthenticatorProvider;
        }

        /**
         * Builds a new DispatchingAndroidInjector for each call from the class-keyed map below and
         * an empty string-keyed map. Only classes that appear as keys in that class map can be
         * dispatched through it.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), ImmutableMap.of());
        }

        /**
         * The three anonymous providers create a new fragment subcomponent factory on every get().
         * Each factory is tied to the root component and to this activity subcomponent, so
         * fragments created under this activity can see its providers.
         */
        private void initialize(ReauthenticateActivity activity) {
            reauthenticateOptionsFragmentSubcomponentFactoryProvider = new Provider<ReauthenticateOptionsFragmentSubcomponent.Factory>() {
                @Override
                public ReauthenticateOptionsFragmentSubcomponent.Factory get() {
                    // ReauthenticateActivitySubcomponentImpl.this refers to the enclosing
                    // subcomponent, not to the anonymous provider. The static accessors pass its
                    // root and itself to the new factory.
                    return new ReauthenticateOptionsFragmentSubcomponentFactory(
                            ReauthenticateActivitySubcomponentImpl.getAppComponentImpl(ReauthenticateActivitySubcomponentImpl.this),
                            ReauthenticateActivitySubcomponentImpl.getSelf(ReauthenticateActivitySubcomponentImpl.this));
                }
            };
            signInProviderFragmentSubcomponentFactoryProvider = new Provider<SignInProviderFragmentSubcomponent.Factory>() {
                @Override
                public SignInProviderFragmentSubcomponent.Factory get() {
                    return new SignInProviderFragmentSubcomponentFactory(
                            ReauthenticateActivitySubcomponentImpl.getAppComponentImpl(ReauthenticateActivitySubcomponentImpl.this),
                            ReauthenticateActivitySubcomponentImpl.getSelf(ReauthenticateActivitySubcomponentImpl.this));
                }
            };
            reauthenticateFragmentSubcomponentFactoryProvider = new Provider<ReauthenticateFragmentSubcomponent.Factory>() {
                @Override
                public ReauthenticateFragmentSubcomponent.Factory get() {
                    return new ReauthenticateFragmentSubcomponentFactory(
                            ReauthenticateActivitySubcomponentImpl.getAppComponentImpl(ReauthenticateActivitySubcomponentImpl.this),
                            ReauthenticateActivitySubcomponentImpl.getSelf(ReauthenticateActivitySubcomponentImpl.this));
                }
            };
            // The activity provider is assigned inline, and the account name is derived from that
            // activity by the module method. Both depend on the activity passed into this
            // subcomponent's constructor.
            accountNameProvider = ReauthenticateActivityModule_ProvideAccountNameFactory.create(
                    reauthenticateActivityProvider = InstanceFactory.create(activity));
            // Unscoped and built from the root user store. Fragment subcomponents read this
            // provider through getReauthenticatorProvider.
            reauthenticatorProvider = Reauthenticator_Factory.create(AppComponentImpl.userStoreProvider(appComponentImpl));
        }

        /**
         * The dispatching injector is set first and then the view model factory; each is built
         * fresh for this call.
         */
        private ReauthenticateActivity injectReauthenticateActivity(ReauthenticateActivity activity) {
            BaseActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
            ReauthenticateActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            return activity;
        }

        /**
         * The map has 41 entries: 38 factories come from the root component and the last 3 are the
         * fragment factories local to this activity. builderWithExpectedSize only sizes the
         * builder, and build() throws IllegalArgumentException if any class is put twice, so a new
         * entry must use a class that is not already a key.
         */
        private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactories() {
            return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(41)
                    .put(FetchCardActivity.class, AppComponentImpl.fetchCardActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(PremiumActivity.class, AppComponentImpl.premiumActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(YourNotAnAdminActivity.class, AppComponentImpl.yourNotAnAdminActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(AppWidgetConfigurationFragment.class,
                            AppComponentImpl.appWidgetConfigurationFragmentSubcomponentFactoryProvider(appComponentImpl))
                    .put(AppWidgetConfigurationActivity.class,
                            AppComponentImpl.appWidgetConfigurationActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(UpdateShareAppWidgetWorker.class,
                            AppComponentImpl.updateShareAppWidgetWorkerSubcomponentFactoryProvider(appComponentImpl))
                    .put(CardCaptureActivity.class, AppComponentImpl.cardCaptureActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(CaptureCameraFragment.class, AppComponentImpl.captureCameraFragmentSubcomponentFactoryProvider(appComponentImpl))
                    .put(CaptureReviewFragment.class, AppComponentImpl.captureReviewFragmentSubcomponentFactoryProvider(appComponentImpl))
                    .put(CreateCardActivity.class, AppComponentImpl.createCardActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(EditActivity.class, AppComponentImpl.editActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(FeatureFlagActivity.class, AppComponentImpl.featureFlagActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(ScanActivity.class, AppComponentImpl.scanActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(NetworkServiceManager.class, AppComponentImpl.networkServiceManagerSubcomponentFactoryProvider(appComponentImpl))
                    .put(ConversionService.class, AppComponentImpl.conversionServiceSubcomponentFactoryProvider(appComponentImpl))
                    .put(BootstrapService.class, AppComponentImpl.bootstrapServiceSubcomponentFactoryProvider(appComponentImpl))
                    .put(CandidateService.class, AppComponentImpl.candidateServiceSubcomponentFactoryProvider(appComponentImpl))
                    .put(ContactsImportService.class, AppComponentImpl.contactsImportServiceSubcomponentFactoryProvider(appComponentImpl))
                    .put(ContactsSyncAdapterService.class,
                            AppComponentImpl.contactsSyncAdapterServiceSubcomponentFactoryProvider(appComponentImpl))
                    .put(FirebaseTokenUpdateWorker.class,
                            AppComponentImpl.firebaseTokenUpdateWorkerSubcomponentFactoryProvider(appComponentImpl))
                    .put(HaystackFirebaseMessagingService.class,
                            AppComponentImpl.haystackFirebaseMessagingServiceSubcomponentFactoryProvider(appComponentImpl))
                    .put(SyncStatisticsWorker.class, AppComponentImpl.syncStatisticsWorkerSubcomponentFactoryProvider(appComponentImpl))
                    .put(SendMessagesWorker.class, AppComponentImpl.sendMessagesWorkerSubcomponentFactoryProvider(appComponentImpl))
                    .put(FetchUserShareHashesWorker.class,
                            AppComponentImpl.fetchUserShareHashesWorkerSubcomponentFactoryProvider(appComponentImpl))
                    .put(RefreshWorker.class, AppComponentImpl.refreshWorkerSubcomponentFactoryProvider(appComponentImpl))
                    .put(SettingsActivity.class, AppComponentImpl.settingsActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(SettingsFragment.class, AppComponentImpl.settingsFragmentSubcomponentFactoryProvider(appComponentImpl))
                    .put(ReauthenticateActivity.class, AppComponentImpl.reauthenticateActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(ChangePasswordActivity.class, AppComponentImpl.changePasswordActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(ChangePasswordFragment.class, AppComponentImpl.changePasswordFragmentSubcomponentFactoryProvider(appComponentImpl))
                    .put(ChangeEmailActivity.class, AppComponentImpl.changeEmailActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(FeedbackDialogFragment.class, AppComponentImpl.feedbackDialogFragmentSubcomponentFactoryProvider(appComponentImpl))
                    .put(CardListFragment.class, AppComponentImpl.cardListFragmentSubcomponentFactoryProvider(appComponentImpl))
                    .put(SearchFragment.class, AppComponentImpl.searchFragmentSubcomponentFactoryProvider(appComponentImpl))
                    .put(CardDetailsActivity.class, AppComponentImpl.cardDetailsActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(ShareCardPopupActivity.class, AppComponentImpl.shareCardPopupActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(ContactInsertActivity.class, AppComponentImpl.contactInsertActivitySubcomponentFactoryProvider(appComponentImpl))
                    .put(AccountAuthenticatorService.class,
                            AppComponentImpl.accountAuthenticatorServiceSubcomponentFactoryProvider(appComponentImpl))
                    .put(ReauthenticateOptionsFragment.class,
                            (javax.inject.Provider) reauthenticateOptionsFragmentSubcomponentFactoryProvider)
                    .put(ProviderSignInDialog.ProviderFragment.class,
                            (javax.inject.Provider) signInProviderFragmentSubcomponentFactoryProvider)
                    .put(PasswordSignInFragment.class, (javax.inject.Provider) reauthenticateFragmentSubcomponentFactoryProvider).build();
        }

        /**
         * Only ReauthenticateViewModel is available to the activity. The fragment subcomponent
         * adds PasswordEntryViewModel in its own map.
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.of(ReauthenticateViewModel.class, (javax.inject.Provider) ReauthenticateViewModel_Factory.create());
        }

        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(ReauthenticateActivity activity) {
            injectReauthenticateActivity(activity);
        }

        /**
         * appComponentImpl must be set before initialize, because initialize reads it for the user
         * store provider, and the anonymous providers read it later through getAppComponentImpl.
         */
        private ReauthenticateActivitySubcomponentImpl(AppComponentImpl appComponentImpl, ReauthenticateActivity activity) {
            this.appComponentImpl = appComponentImpl;
            initialize(activity);
        }
    }

    /**
     * Injects PasswordSignInFragment. The PasswordEntryViewModel depends on the activity-level
     * ReauthenticateViewModel, which is obtained through a factory whose map contains the entry
     * view model, so the DelegateFactory pattern is used again.
     */
    private static final class ReauthenticateFragmentSubcomponentImpl implements ReauthenticateFragmentSubcomponent {
        private Provider<PasswordSignInFragment> passwordSignInFragmentProvider;
        private Provider<ProviderFactory> providerFactoryProvider;
        private Provider<PasswordEntryViewModel> passwordEntryViewModelProvider;
        private Provider mapOfViewModelProvidersProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        private Provider<ReauthenticateViewModel> reauthenticateViewModelProvider;
        private final ReauthenticateFragmentSubcomponentImpl self = this;
        private final AppComponentImpl appComponentImpl;
        private final ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl;

        /**
         * The order follows the same rule as the email fragments: placeholder first, then the map
         * and the activity view model provider, and setDelegate last.
         */
        private void initialize(PasswordSignInFragment fragment) {
            // The fragment provider is assigned inline, and the ProviderFactory is built from this
            // fragment instance.
            providerFactoryProvider = ProviderFactory_Factory.create(passwordSignInFragmentProvider = InstanceFactory.create(fragment));
            passwordEntryViewModelProvider = new DelegateFactory<>();
            // Map with two entries. ReauthenticateViewModel gets a fresh factory and
            // PasswordEntryViewModel gets the placeholder.
            viewModelFactoryProvider = ViewModelFactory_Factory.create(mapOfViewModelProvidersProvider = MapProviderFactory.builder(2)
                    .put(ReauthenticateViewModel.class, (Provider) ReauthenticateViewModel_Factory.create())
                    .put(PasswordEntryViewModel.class, (Provider) passwordEntryViewModelProvider).build());
            // Uses the parent activity's instance provider, so the entry view model receives the
            // ReauthenticateViewModel tied to the activity.
            reauthenticateViewModelProvider = ReauthenticateActivityModule_ProvideReauthenticateViewModelFactory.create(
                    ReauthenticateActivitySubcomponentImpl.getReauthenticateActivityProvider(reauthenticateActivitySubcomponentImpl),
                    viewModelFactoryProvider);
            // Completes the cycle with the provider factory, the parent's unscoped reauthenticator
            // provider and the activity view model provider, all wired before any get() on the
            // placeholder.
            DelegateFactory.setDelegate(passwordEntryViewModelProvider, PasswordEntryViewModel_Factory.create(providerFactoryProvider,
                    ReauthenticateActivitySubcomponentImpl.getReauthenticatorProvider(reauthenticateActivitySubcomponentImpl),
                    (javax.inject.Provider) reauthenticateViewModelProvider));
        }

        private PasswordSignInFragment injectPasswordSignInFragment(PasswordSignInFragment fragment) {
            BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            return fragment;
        }

        /**
         * Same keys and providers as the map in initialize, so the injected factory resolves
         * PasswordEntryViewModel through the completed delegate.
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.of(ReauthenticateViewModel.class, (javax.inject.Provider) ReauthenticateViewModel_Factory.create(),
                    PasswordEntryViewModel.class, (javax.inject.Provider) passwordEntryViewModelProvider);
        }

        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(PasswordSignInFragment fragment) {
            injectPasswordSignInFragment(fragment);
        }

        /**
         * Both parents are stored before initialize, which reads the activity subcomponent's
         * providers through its static accessors.
         */
        private ReauthenticateFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl, PasswordSignInFragment fragment) {
            this.appComponentImpl = appComponentImpl;
            this.reauthenticateActivitySubcomponentImpl = reauthenticateActivitySubcomponentImpl;
            initialize(fragment);
        }
    }
}
