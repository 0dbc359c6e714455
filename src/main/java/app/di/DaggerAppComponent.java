/*
 * Builds and holds the app's whole dependency graph. A factory creates one AppComponentImpl per
 * create call, and its constructor fills the provider fields in two passes. Screens, services,
 * workers and widgets then get their collaborators in one of two ways: through a typed inject
 * method, or through a class-keyed map handed to a DispatchingAndroidInjector. Long-lived objects
 * such as the repositories, API clients, session manager and flag source sit behind DoubleCheck
 * and are built once on first use; other bindings are built anew on each get. Nested injector
 * classes, per-screen components and several activities' own injector maps all read the same
 * component's providers, and SwitchingProvider builds by numeric id the bindings that have no
 * factory class.
 */
package app.di;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.WorkManager;

import com.google.common.collect.ImmutableMap;
import app.activity.injection.ShareCardPopupInjections;
import app.vcard.VCardParser;
import app.vcard.VCardParsers;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.shortcuts.ScanShortcutActivity;
import com.alviRel.haystack.activities.shortcuts.ScanShortcutActivity_MembersInjector;
import com.alviRel.haystack.activities.shortcuts.ShareShortcutActivity;
import com.alviRel.haystack.activities.shortcuts.ShareShortcutActivity_MembersInjector;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.contactInsert.ContactInsertInjector;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.HaystackApplicationInjector;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.FetchCardActivity;
import com.alviRel.haystack.featureFlag.ui.FeatureFlagActivity;
import app.forceupdate.AppUpdateModule;
import app.forceupdate.ForceUpdateActivityLifecycleCallbacks;
import app.featureflag.FeatureFlagManager;
import app.featureflag.ui.FeatureFlagViewModel;
import com.alviRel.haystack.activities.VCardImportActivity;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;
import com.alviRel.haystack.activities.findContacts.HeadlessFragmentInjector;
import com.alviRel.haystack.activities.VCardImportInjector;
import com.alviRel.haystack.activities.settings.ScannerLanguagesSettingsFragment_MembersInjector;
import app.signin.method.SignInMethodViewModel;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.push.PushTokenUpdateScheduler;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.FetchUserShareHashesWorker;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.RefreshService;
import com.alviRel.haystack.services.RefreshWorker;
import com.alviRel.haystack.services.ShareHashEnqueuer;
import com.alviRel.haystack.services.SyncStatisticsWorker;
import com.alviRel.haystack.services.messaging.SendMessagesEnqueuer;
import com.alviRel.haystack.services.messaging.SendMessagesWorker;
import com.alviRel.haystack.sync.AccountAuthenticatorService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragment;
import com.alviRel.haystack.ui.addressEditor.LocationPickerFragment;
import com.alviRel.haystack.ui.addressEditor.AddressEditorFragmentInjector;
import com.alviRel.haystack.ui.addressEditor.LocationPickerFragmentInjector;
import app.haystack.edit.PlacesApiClient;
import com.alviRel.haystack.ui.createCard.CreateCardPreviewFragment;
import com.alviRel.haystack.ui.createCard.LinkInputFragment;

import account.AccountAuthenticator;
import account.AccountAuthenticatorServiceMembersInjector;
import account.AccountAuthenticatorServiceInjector;
import account.AccountManagerFactory;
import api.Api;
import api.ApiClient;
import api.SuspendingApiClient;
import api.ApiConfigFactory;
import api.ApiServiceProvider;
import api.ApiSessionProvider;
import api.AuthApi;
import api.HttpClientFactory;
import api.RetrofitFactory;
import api.ServerUrls;
import api.ServiceFactory;
import api.UserAgentInterceptor;
import api.AuthApiFactory;
import api.HttpRequestExecutor;
import api.LocalFileLoader;
import api.NetworkMonitor;
import api.UserAgentProvider;
import app.account.FirebaseAuthHelper;
import app.account.ItemSyncer;
import app.account.ItemSyncerFactory;
import app.account.UserInfoStore;
import app.account.UserSessionManager;
import app.analytics.SaveStatisticUseCase;
import app.analytics.SyncStatisticsScheduler;
import app.featureflag.FeatureFlagSource;
import app.featureflag.FeatureFlags;
import app.featureflag.FeatureFlagKey;
import app.haystack.edit.CandidateServiceInjector;
import app.haystack.edit.CreateCardService;
import app.haystack.edit.ItemService;
import app.haystack.edit.ProfileSyncFactory;
import app.haystack.edit.ShareLinkServiceFactory;
import app.haystack.edit.ShareServiceFactory;
import app.util2.DefaultNavigator;
import app.util2.NavigatorProvider;
import com.alviRel.haystack.services.BootstrapServiceInjector;
import com.alviRel.haystack.services.ContactsImportServiceInjector;
import com.alviRel.haystack.services.ConversionServiceInjector;
import com.alviRel.haystack.services.ItemConverter;
import com.alviRel.haystack.services.ItemConverterFactory;
import com.alviRel.haystack.services.NetworkServiceManagerInjector;
import com.alviRel.haystack.services.scan.ScanService;
import scan.HaystackScanStrategy;
import scan.ScanClient;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.IntentCompat;
import app.cardui.CardDesignFragment;
import app.headless.HeadlessFragment;
import app.headless.HeadlessFragment_MembersInjector;
import app.util2.CoverImagesTaskFactory;
import app.util2.CoverImagesTaskFactoryImpl;
import app.util2.CoverLoader;
import app.util2.CoverLoaderFactory;
import app.util2.CoverLoaderFactoryImpl;
import app.util2.PaletteTaskFactory;
import app.util2.PaletteTaskFactoryImpl;
import cardcapture.portrait.CardCaptureViewModel;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.scan.ScanActivityMembersInjector;
import com.alviRel.haystack.activities.scan.ScanningFragment;
import com.alviRel.haystack.activities.scan.ScanningFragmentMembersInjector;
import com.alviRel.haystack.activities.scan.ScanningViewModel;
import com.alviRel.haystack.activities.scan.ScanningViewModelCreatorFactory;
import com.alviRel.haystack.activities.scan.ScanningViewModelFactory;
import com.alviRel.haystack.ui.cardCapture.CaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CaptureStateSetters;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragmentSetters;
import com.alviRel.haystack.ui.cardCapture.CardCaptureHeadlessFragment;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import worker.CardCache;
import app.haystack.edit.FetchUserShareHashesUseCase;
import app.intercom.IntercomMessageHandler;
import app.intercom.IntercomTokenUpdater;
import app.push.PushHandler;
import app.push.PushTokenListener;
import com.google.firebase.messaging.FirebaseMessaging;
import app.haystack.edit.RefreshOnResumeObserver;
import app.haystack.edit.RefreshServiceFactory;
import app.haystack.edit.Startable;
import app.haystack.edit.UserSessionListener;
import app.haystack.edit.UserSyncFactory;
import app.model.AppPreferences;
import app.model.AppPreferencesFactory;
import app.signin.method.SignInMethodDialog;
import app.storage.DatabaseHelper;
import app.storage.ItemRepository;
import app.storage.TableRegistry;
import app.state.AccountStatus;
import app.ui.ComponentInjector;
import app.ui.DialogComponent;
import app.intercom.IntercomModule;
import app.intercom.IntercomService;
import app.intercom.LoginIntercomUser;
import app.ui.FallbackSupport;
import app.ui.IntegrationsFragment;
import app.ui.IntegrationsFragmentInjector;
import app.ui.IntercomSupport;
import app.ui.SupportRouter;
import sync.SyncStore;
import app.util2.FileUtils;
import app.info.InsertController;
import app.session.SignInStore;
import app.session.AccountStore;
import com.alviRel.haystack.activities.settings.ScannerLanguagesSettingsFragment;

import share.ShareCardListDialog;
import share.ShareFragment;

import com.alviRel.haystack.activities.BusinessCardsListInjector;
import com.alviRel.haystack.activities.CardFetchFragmentInjector;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.cardList.CardListFragmentInjector;
import com.alviRel.haystack.ui.ViewModelFactory;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivitySetters;
import com.alviRel.haystack.R;
import app.activity.injection.FetchCardComponent;
import app.activity.injection.PremiumComponent;
import app.activity.injection.YourNotAnAdminComponent;
import app.account.CardListProvider;
import app.account.ContactActions;
import app.account.EventRepository;
import app.action.ClickListenerFactory;
import app.featureflag.FeatureFlagIntentReader;
import app.featureflag.SharedPreferencesFeatureFlagSource;
import app.haystack.edit.EmailSignatureService;
import app.haystack.edit.ListingsRepository;
import app.haystack.edit.ShortProfileFetcher;
import app.notifier.CardNotifier;
import app.ui.DependencyInjector;
import app.ui.ItemShareHandler;
import app.ui.carddetails.CardDetailsActivitySubcomponent;
import app.ui.carddetails.CardDetailsDialogViewModel;
import app.ui.carddetails.CardDetailsFragment;
import app.ui.carddetails.CardDetailsFragmentSubcomponent;
import app.ui.carddetails.CardDetailsInjections;
import app.ui.carddetails.CardDetailsModule;
import app.ui.carddetails.CardDetailsViewModel;
import app.ui.carddetails.CardScansViewModel;
import app.ui.carddetails.ForwardToCompanyViewModel;
import app.ui.carddetails.NoteViewModel;
import app.ui.carddetails.SpeechResultsSource;
import app.util2.SmsSender;
import androidx.lifecycle.ViewModel;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.edit.EditFragment;
import com.alviRel.haystack.ui.edit.EditViewModel;
import com.alviRel.haystack.ui.edit.EditViewModelFactory;
import com.alviRel.haystack.ui.edit.EditorProviderFactory;
import brinotix.EditViewModelBase;
import app.haystack.edit.EditService;
import com.alviRel.haystack.ui.search.SearchFragment;
import com.alviRel.haystack.ui.search.SearchFragmentInjector;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsActivityMembersInjector;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.activities.settings.DateRangeDialogFragment;
import com.alviRel.haystack.activities.settings.SettingsPresenterMembersInjector;
import com.alviRel.haystack.services.ExportService;
import settings.CreateG2ReviewUrlUseCase;
import androidx.lifecycle.ViewModelProvider;
import app.haystack.edit.CredentialsClient;
import app.login.ui.FragmentHost;
import app.login.ui.SignUpPresenterFactory;
import app.signin.EmailSignInModule;
import app.signin.EmailSignInPresenterFactory;
import app.signin.EmailSignInSubcomponent;
import app.signin2.AppProviderFactory;
import app.signin2.AuthProviderFactory;
import app.signin2.IdpProviderFactory;
import app.signin2.ProviderSetFactory;
import app.signin2.SignInFragmentInjections;
import app.signin2.SignInFragmentSubcomponent;
import app.signin2.SignInModule;
import app.signin2.SignInPresenterFactory;
import app.ui.ActivityLauncher;
import auth.signin.AccountChecker;
import auth.signin.CredentialSaver;
import auth.signin.DataSource;
import auth.signin.EmailPasswordSignIn;
import auth.signin.EmailSignInInteractor;
import auth.signin.ListingRepository;
import auth.signin.PasswordRuleValidator;
import auth.signin.ProviderSignInInteractor;
import auth.signin.SignInProviderResolver;
import auth.signin.SmartLockCompletion;
import auth.signin.SmartLockSignInResolver;
import checkemail.CheckEmailComponent;
import checkemail.CheckEmailPresenterFactory;
import com.alviRel.haystack.ui.signIn.SignInActivity;
import com.alviRel.haystack.ui.signIn.SignInComponentProvider;
import com.alviRel.haystack.ui.signIn.SplashActivity;
import com.alviRel.haystack.ui.signIn.SplashActivityInjector;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment_MembersInjector;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordModule_FragmentModule_Companion_ProvidesEmailFactory;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordModule_FragmentModule_Companion_ProvidesResetPasswordPresenterFactory;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordModule_ResetPasswordDialogFragment$ResetPasswordDialogFragmentSubcomponent;
import com.google.android.gms.auth.api.Auth;
import common.InjectorBuilder;
import di.factory.SignInPresenter;
import mvp.MvpInjector;
import velnetra.FragmentInjector;
import velnetra.PresenterFactory;
import welcome.WelcomeFragment;
import welcome.WelcomeViewModel;
import app.changeemail.ChangeEmailInteractors;
import app.changeemail.ConfirmEmailViewModel;
import app.changeemail.MergeAccountsViewModel;
import app.changeemail.PasswordVerifier;
import app.changepassword.SignInViewModel;
import app.ui.SearchViewModel;
import auth.signin.CredentialUpdater;
import auth.signin.NewEmailValidator;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailIntroFragment;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordFragment;
import com.alviRel.haystack.ui.changeEmail.MergeUsersFragment;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import auth.OAuthProviderFactory;
import kotlinx.coroutines.Dispatchers;
import reauthenticate.FirebasePasswordReauthenticator;
import reauthenticate.PasswordEntryViewModel;
import reauthenticate.ProviderOptionsViewModel;
import reauthenticate.ReauthenticateInteractor;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import java.time.Clock;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

// Generated dependency component that wires the application's object graph.
public final class DaggerAppComponent {

    /**
     * Injects AccountAuthenticatorService instances. The factory below makes one of these per
     * service. Inject then gives that service an authenticator built from the service's own
     * context, the component's shared Firebase helper and the component's shared auth API.
     */
    private static final class AccountAuthenticatorInjectorImpl
            implements AccountAuthenticatorServiceInjector {
        private final AccountAuthenticatorInjectorImpl self = this;
        /**
         * The owning root component. Its static accessors give this class the singleton providers
         * it reads.
         */
        private final AppComponentImpl component;
        /**
         * The service being injected. It is also the context for both the AccountManager and the
         * authenticator built here.
         */
        private final AccountAuthenticatorService service;

        /**
         * Builds a new AccountAuthenticator on every call. The service and a fresh AccountManager
         * come from this injector. FirebaseAuthHelper and AuthApi come from DoubleCheck providers,
         * so every authenticator shares those two instances. The accessors return raw Providers,
         * hence the casts; a binding of another type would throw ClassCastException here.
         */
        private AccountAuthenticator createAuthenticator() {
            // return service authenticator
            return new AccountAuthenticator(service, createAccountManager(),
                    (FirebaseAuthHelper) AppComponentImpl.getFirebaseAuthHelperProvider(component).get(),
                    (AuthApi) AppComponentImpl.getAuthApiProvider(component).get());
        }

        /**
         * Asks AccountManagerFactory for the AccountManager of the service's context. This runs
         * once per authenticator and the result is not cached.
         */
        private AccountManager createAccountManager() {
            // creates AccountManager
            return AccountManagerFactory.provideAccountManager(service);
        }

        /**
         * Sets the service's authenticator field through
         * AccountAuthenticatorServiceMembersInjector and returns the same instance. A second
         * inject on the same service replaces the authenticator with a newly built one.
         */
        private AccountAuthenticatorService injectAccountAuthenticatorService(
                final AccountAuthenticatorService instance) {
            // injects authenticator in account authenticator service instance
            AccountAuthenticatorServiceMembersInjector.injectAuthenticator(instance, createAuthenticator());
            return instance;
        }

        /**
         * The injector's only entry point. Callers of inject do not need the returned instance, so
         * it is dropped.
         */
        @Override
        public void inject(AccountAuthenticatorService accountAuthenticatorService) {
            // injects dependencies in AccountAuthenticatorService
            injectAccountAuthenticatorService(accountAuthenticatorService);
        }

        /**
         * Makes no null checks of its own, because AccountAuthenticatorInjectorFactory.create
         * checks the service before calling this constructor.
         */
        private AccountAuthenticatorInjectorImpl(final AppComponentImpl appComponentImpl,
                final AccountAuthenticatorService accountAuthenticatorService) {
            this.component = appComponentImpl;
            this.service = accountAuthenticatorService;
        }
    }

    /**
     * SplashActivity's component, kept across configuration changes by AsyncValueLoader. The
     * launcher, credentials client and repository live as long as it does.
     */
    private static final class SplashComponentImpl implements SignInComponentProvider {
        /**
         * Root component whose application field and singleton providers the splash wiring reads.
         */
        private final AppComponentImpl component;
        /**
         * One launcher per component. The CredentialsClient, every GoogleProvider built in
         * signInComponent and the SplashActivity itself all receive this same instance.
         */
        private final ActivityLauncher activityLauncher = new ActivityLauncher();
        /**
         * Built once in the constructor and shared by every SmartLockSignInResolver this component
         * hands out.
         */
        private final CredentialsClient credentialsClient;
        /**
         * Wraps the singleton AuthApi. It is shared by the activity, each sign-in fragment, and
         * the ListingRepository and EmailSignInInteractor built for each presenter.
         */
        private final ListingsRepository listingsRepository;

        /**
         * Builds the two shared collaborators eagerly. Creating the component therefore already
         * reads the AuthApi provider, and builds the AuthApi singleton if nothing has done so yet.
         */
        private SplashComponentImpl(AppComponentImpl component) {
            this.component = component;
            // Auth.CredentialsApi is the Play services credentials entry point. The client
            // launches its intents through the shared activityLauncher.
            this.credentialsClient = new CredentialsClient(activityLauncher, component.application,
                    Auth.CredentialsApi);
            this.listingsRepository = new ListingsRepository(component.authApiProvider.get());
        }

        /**
         * Sets the activity's three fields, then decides whether the sign-in screen is needed at
         * all.
         */
        @Override
        public void attachView(SplashActivity activity) {
            SplashActivityInjector.setListingsRepository(activity, listingsRepository);
            SplashActivityInjector.setActivityLauncher(activity, activityLauncher);
            // The check below reads the same DoubleCheck provider, so the setter and the check see
            // one UserSessionManager instance.
            SplashActivityInjector.setUserSessionManager(activity, component.userSessionManagerProvider.get());
            // A user already signed in goes on; only an anonymous one gets the sign-in screen.
            if (component.userSessionManagerProvider.get().getCurrentUser().isNotAnonymous()) {
                // Runs only after the three setters, so the activity already holds its
                // dependencies when it is told the flow is done.
                activity.onFlowFinished();
            }
        }

        /**
         * A new presenter per call, so each SignInFragment.onCreate builds a fresh one; the
         * providers it uses are the ones the fragment is given.
         */
        @Override
        public di.factory.SignInComponent signInComponent() {
            // The returned component is a single-method lambda, and each call injects the given
            // fragment. Every injection gets its own identity providers and presenter, while the
            // launcher, credentials client and listings repository stay shared.
            return fragment -> {
                // A new GoogleProvider per injection. It launches through this component's
                // activityLauncher, the same one the credentials client uses.
                GoogleProvider googleProvider = new GoogleProvider(component.application, activityLauncher);
                FacebookProvider facebookProvider = new FacebookProvider();
                fragment.setListingsRepository(listingsRepository);
                fragment.setGoogleProvider(googleProvider);
                fragment.setFacebookProvider(facebookProvider);
                // setUserMessages receives an AccountStatus from an uncached provider
                // (SwitchingProvider id 8), so each fragment holds its own new instance.
                fragment.setUserMessages(component.accountStatusProvider.get());
                // The presenter gets the very GoogleProvider and FacebookProvider objects set on
                // the fragment above, so fragment and resolver act on the same providers. The
                // email and provider interactors each get the shared FirebaseAuth,
                // UserSessionManager and ApiClient singletons.
                MvpInjector.injectPresenter(fragment, new SignInPresenter(
                        new SmartLockSignInResolver(
                                component.userSessionManagerProvider.get(),
                                credentialsClient,
                                new EmailSignInInteractor(listingsRepository,
                                        component.firebaseAuthProvider.get(),
                                        component.userSessionManagerProvider.get(),
                                        component.apiClientProvider.get()),
                                new ProviderSignInInteractor(component.firebaseAuthProvider.get(),
                                        component.userSessionManagerProvider.get(),
                                        component.apiClientProvider.get()),
                                googleProvider,
                                facebookProvider),
                        new ListingRepository(listingsRepository),
                        component.userSessionManagerProvider.get()));
            };
        }
    }

    /**
     * SignInActivity's component (common.InjectorBuilder), kept across configuration changes. Each
     * sign-in screen passes its module in and gets its own injector back. The activity's
     * AndroidInjector serves WelcomeFragment and ResetPasswordDialogFragment, which look the
     * injector up from their host activity.
     */
    private static final class SignInActivityComponentImpl implements InjectorBuilder {
        private final AppComponentImpl component;
        /**
         * Shared by the credentials client, the GoogleProviders built in build(SignInModule) and
         * the activity through setObservableIntentStarter.
         */
        private final ActivityLauncher activityLauncher = new ActivityLauncher();
        /**
         * Built once per component. It is reused by every SmartLockCompletion and CredentialSaver
         * the sign-in screens get.
         */
        private final CredentialsClient credentialsClient;
        /**
         * One repository per component. It is shared by every checker, resolver, validator and
         * interactor built below.
         */
        private final ListingsRepository listingsRepository;

        /**
         * Builds the shared collaborators eagerly. Since the component is kept across
         * configuration changes, they are too.
         */
        private SignInActivityComponentImpl(AppComponentImpl component) {
            this.component = component;
            this.credentialsClient = new CredentialsClient(activityLauncher, component.application,
                    Auth.CredentialsApi);
            this.listingsRepository = new ListingsRepository(component.authApiProvider.get());
        }

        /**
         * Builds a new two-entry map on each call. Only inject calls it, so each SignInActivity
         * injection gets fresh factory providers.
         */
        private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            // Each value is a provider of a factory lambda: create(fragment) returns an
            // AndroidInjector whose inject(instance) does the work. The outer parameter is not
            // read, and instance is the fragment being injected.
            return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(2)
                    .put(WelcomeFragment.class, () -> (AndroidInjector.Factory<WelcomeFragment>) fragment -> instance -> {
                        // The router is the host activity itself. A host that does not implement
                        // WelcomeRouter fails here with ClassCastException.
                        instance.setRouter((WelcomeFragment.WelcomeRouter) instance.requireActivity());
                        // The view model lambda runs only when the fragment first asks for
                        // WelcomeViewModel. isNewUser is therefore read then, not at injection
                        // time.
                        instance.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                WelcomeViewModel.class,
                                () -> new WelcomeViewModel(new DataSource(component.userSessionManagerProvider.get()),
                                        instance.isNewUser()))));
                    })
                    .put(ResetPasswordDialogFragment.class,
                            () -> (ResetPasswordModule_ResetPasswordDialogFragment$ResetPasswordDialogFragmentSubcomponent.Factory) fragment -> instance ->
                                    ResetPasswordDialogFragment_MembersInjector.injectPresenter(instance,
                                            ResetPasswordModule_FragmentModule_Companion_ProvidesResetPasswordPresenterFactory.providePresenter(
                                                    ResetPasswordModule_FragmentModule_Companion_ProvidesEmailFactory.provideEmail(instance),
                                                    new AccountChecker(listingsRepository))))
                    .build();
        }

        /**
         * Sets the activity's injector and launcher. The fragments served by the injector look it
         * up from the activity later, in their own lifecycle.
         */
        @Override
        public void inject(SignInActivity activity) {
            // The string-keyed map is empty, so fragments are found only by their exact class. A
            // fragment class other than the two above finds no factory, and
            // DispatchingAndroidInjector throws IllegalArgumentException.
            activity.setAndroidInjector(DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories(),
                    Collections.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>emptyMap()));
            // The same launcher the credentials client and Google providers use, so activity
            // results return to the object that launched them.
            activity.setObservableIntentStarter(activityLauncher);
        }

        /**
         * module.createPresenter runs inside the lambda, so every injected fragment gets a new
         * presenter from the module it passed in.
         */
        @Override
        public FragmentInjector createFragment(PresenterFactory module) {
            return fragment -> MvpInjector.injectPresenter(fragment, module.createPresenter());
        }

        /**
         * The presenter gets a new SignInProviderResolver per injection, built on the shared
         * listings repository.
         */
        @Override
        public CheckEmailComponent build(CheckEmailPresenterFactory module) {
            return fragment -> MvpInjector.injectPresenter(fragment,
                    module.createPresenter(new SignInProviderResolver(listingsRepository)));
        }

        /**
         * CredentialSaver wraps a new EmailPasswordSignIn together with the shared credentials
         * client. The password validator reads its rules through the listings repository and the
         * app Resources.
         */
        @Override
        public FragmentHost build(SignUpPresenterFactory module) {
            return fragment -> MvpInjector.injectPresenter(fragment, module.createPresenter(
                    new CredentialSaver(new EmailPasswordSignIn(listingsRepository,
                            component.firebaseAuthProvider.get(),
                            component.userSessionManagerProvider.get(),
                            component.apiClientProvider.get()), credentialsClient),
                    new PasswordRuleValidator(listingsRepository, component.resourcesProvider.get())));
        }

        /**
         * EmailSignInPresenterFactory combines the module with a new EmailSignInInteractor and a
         * SmartLockCompletion on the shared credentials client.
         */
        @Override
        public EmailSignInSubcomponent build(EmailSignInModule module) {
            return fragment -> MvpInjector.injectPresenter(fragment, EmailSignInPresenterFactory.newPresenter(module,
                    new EmailSignInInteractor(listingsRepository,
                            component.firebaseAuthProvider.get(),
                            component.userSessionManagerProvider.get(),
                            component.apiClientProvider.get()),
                    new SmartLockCompletion(credentialsClient)));
        }

        /**
         * Builds the three identity providers from the module and sets those same objects on the
         * fragment. It then bundles them into the presenter's provider set, so fragment and
         * presenter act on identical instances.
         */
        @Override
        public SignInFragmentSubcomponent build(SignInModule module) {
            return fragment -> {
                // GoogleProvider needs the application context and the shared launcher;
                // FacebookProvider needs only the module.
                GoogleProvider googleProvider = AppProviderFactory.provideAppProvider(module,
                        component.application, activityLauncher);
                FacebookProvider facebookProvider = IdpProviderFactory.provideIdpProvider(module);
                // MicrosoftProvider is given the singleton FirebaseAuth, the same instance
                // injected into the fragment below.
                MicrosoftProvider microsoftProvider = AuthProviderFactory.provideAuthProvider(module,
                        component.firebaseAuthProvider.get());
                SignInFragmentInjections.injectGoogleProvider(fragment, googleProvider);
                SignInFragmentInjections.injectFacebookProvider(fragment, facebookProvider);
                SignInFragmentInjections.injectMicrosoftProvider(fragment, microsoftProvider);
                SignInFragmentInjections.injectFirebaseAuth(fragment, component.firebaseAuthProvider.get());
                // The provider set is built from exactly the three providers set above. The
                // interactor, completion and resolver are new for each injection.
                MvpInjector.injectPresenter(fragment, SignInPresenterFactory.provideSignInPresenter(module,
                        ProviderSetFactory.provideProviderSet(module, googleProvider, facebookProvider, microsoftProvider),
                        new ProviderSignInInteractor(component.firebaseAuthProvider.get(),
                                component.userSessionManagerProvider.get(),
                                component.apiClientProvider.get()),
                        new SmartLockCompletion(credentialsClient),
                        new SignInProviderResolver(listingsRepository)));
            };
        }
    }

    /**
     * The factory the application's injector map reaches through SwitchingProvider id 10. It holds
     * only the component and makes a new injector per service.
     */
    private static final class AccountAuthenticatorInjectorFactory
            implements AccountAuthenticatorServiceInjector.Factory {
        private final AppComponentImpl component;

        private AccountAuthenticatorInjectorFactory(final AppComponentImpl appComponentImpl) {
            this.component = appComponentImpl;
        }

        @Override
        public AccountAuthenticatorServiceInjector create(
                final AccountAuthenticatorService accountAuthenticatorService) {
            // Preconditions.checkNotNull throws NullPointerException on a null service, before any
            // injector is built.
            Preconditions.checkNotNull(accountAuthenticatorService);
            // creates the injector for the account authenticator service
            return new AccountAuthenticatorInjectorImpl(this.component, accountAuthenticatorService);
        }
    }

    /**
     * Injects RefreshWorker instances. RefreshWorkerInjectorFactory creates one per worker.
     */
    private static final class RefreshWorkerInjectorImpl implements RefreshWorkerSubcomponent {
        private final AppComponentImpl component;

        private final RefreshWorkerInjectorImpl self = this;

        private RefreshWorkerInjectorImpl(AppComponentImpl component, RefreshWorker worker) {
            this.component = component;

        }

        /**
         * RefreshService comes from a DoubleCheck provider, so every worker gets the same
         * singleton. The cast is needed because the accessor returns a raw Provider.
         */
        private RefreshWorker injectRefreshWorker(RefreshWorker instance) {
            app.haystack.edit.RefreshWorkerInjector.injectService(instance,
                    (RefreshService) AppComponentImpl.getRefreshServiceProvider(component).get());
            return instance;
        }

        @Override
        public void inject(RefreshWorker worker) {
            injectRefreshWorker(worker);
        }
    }

    /**
     * Reached through SwitchingProvider id 12 and the RefreshWorker entry of the application's
     * injector map.
     */
    private static final class RefreshWorkerInjectorFactory implements RefreshWorkerSubcomponent.Factory {
        private final AppComponentImpl component;

        private RefreshWorkerInjectorFactory(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public RefreshWorkerSubcomponent create(RefreshWorker worker) {
            // Throws NullPointerException on a null worker, before the injector exists.
            Preconditions.checkNotNull(worker);
            return new RefreshWorkerInjectorImpl(component, worker);
        }
    }

    /**
     * Injects ContactsSyncAdapterService instances with the component's shared sync adapter.
     */
    private static final class ContactsSyncAdapterInjector implements ContactsSyncAdapterServiceSubcomponent {
        private final AppComponentImpl component;

        private final ContactsSyncAdapterInjector self = this;

        private ContactsSyncAdapterInjector(AppComponentImpl component,
                ContactsSyncAdapterService service) {
            this.component = component;

        }

        /**
         * The adapter comes from a DoubleCheck provider, so every service instance gets the same
         * AbstractThreadedSyncAdapter. It is built on first use from the application, the app
         * preferences and an AccountStatus provider.
         */
        private ContactsSyncAdapterService injectSyncService(ContactsSyncAdapterService instance) {
            com.alviRel.haystack.sync.ContactsSyncAdapterServiceInjector.injectSyncAdapter(instance,
                    (AbstractThreadedSyncAdapter) AppComponentImpl.getSyncAdapterProvider(component).get());
            return instance;
        }

        @Override
        public void inject(ContactsSyncAdapterService service) {
            injectSyncService(service);
        }
    }

    /**
     * Reached through SwitchingProvider id 13. It makes a new injector for each service it is
     * given.
     */
    private static final class ContactsSyncAdapterInjectorFactory
            implements ContactsSyncAdapterServiceSubcomponent.Factory {
        private final AppComponentImpl component;

        private ContactsSyncAdapterInjectorFactory(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public ContactsSyncAdapterServiceSubcomponent create(ContactsSyncAdapterService service) {
            // Throws NullPointerException on a null service.
            Preconditions.checkNotNull(service);
            return new ContactsSyncAdapterInjector(component, service);
        }
    }

    /**
     * Entry point for the application. It returns a new, stateless factory; all state lives in the
     * components its create call builds.
     */
    public static AppComponent.Factory factory() {
        // creates new instance of the component factory
        return new DaggerAppComponent.ComponentFactory();
    }

    /**
     * Creates the root component. The modules are new instances on every create call, so no
     * module state is shared between components.
     */
    private static final class ComponentFactory implements AppComponent.Factory {

        /**
         * Each call builds an independent graph. DoubleCheck singletons of two components are
         * never shared, so callers should keep the one component they create.
         */
        @Override
        public AppComponent create(final Application application,
                final boolean debugMode) {
            // Rejects a null application with NullPointerException. The graph reads the
            // application through InstanceFactory and directly in many lambdas.
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(debugMode);
            // debugMode is boxed into the component's Boolean field.
            return new AppComponentImpl(new FirebaseModule(),
                    new ServiceModule(), new StorageModule(), application, debugMode);
        }
    }

    /**
     * The root component. The constructor fills every provider field; the inject and getter
     * methods then read those fields. Nested classes reach the same fields through the static
     * accessors below.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * The flag keys every module contributes (the default set, the network module's, the
         * settings', support's, the forced update's and card capture's flags), as one set for the
         * flag screen and the intent overrides.
         */
        private static Set<FeatureFlagKey> featureFlagKeys() {
            // A LinkedHashSet keeps the default keys first, followed by the additions in the order
            // of the lines below, and drops any key added twice. A new set is built on every call
            // of featureFlagKeys.
            Set<FeatureFlagKey> keys = new java.util.LinkedHashSet<>(FeatureFlags.Companion.getDefaultFeatureFlagKeys());
            keys.addAll(NetworkModule.Companion.provideFeatureFlagKeys());
            keys.addAll(settings.FeatureKeys.Companion.getAllFlags());
            keys.add(IntercomModule.Companion.provideFallbackSupportFlag());
            keys.add(app.forceupdate.MustUpdateFlag.INSTANCE);
            keys.add(config.FeatureFlagKeys.INSTANCE.getPORTRAIT_CARD_CAPTURE());
            return keys;
        }

        /**
         * All provider fields stay null until the constructor's two initialize passes assign them,
         * so nothing may read them before construction ends.
         */
        private Provider<Application> applicationProvider;
        private Provider<Resources> resourcesProvider;
        /**
         * Wrapped in DoubleCheck, so the SharedPreferences object is fetched once and reused.
         */
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<ConnectivityManager> connectivityManagerProvider;
        private Provider<ClipboardManager> clipboardManagerProvider;
        private Provider<UserInfoStore> userInfoStoreProvider;
        private Provider<Clock> clockProvider;
        private Provider<WorkManager> workManagerProvider;
        private Provider<FirebaseOptions> firebaseOptionsProvider;
        private Provider<FirebaseApp> firebaseAppProvider;
        private Provider<FirebaseAuth> firebaseAuthProvider;
        private Provider<FirebaseAuthHelper> firebaseAuthHelperProvider;
        private Provider<FeatureFlagSource> featureFlagSourceProvider;
        private Provider<AppPreferences> appPreferencesProvider;
        private Provider<TableRegistry> tableRegistryProvider;
        private Provider<DatabaseHelper> databaseHelperProvider;
        private Provider<FileUtils> fileUtilsProvider;
        private Provider<ItemRepository> itemRepositoryProvider;
        private Provider<ItemSyncer> itemSyncerProvider;
        private Provider<InsertController> insertControllerProvider;
        private Provider<UserAgentProvider> userAgentProvider;
        private Provider<NetworkMonitor> networkMonitorProvider;
        private Provider<HttpRequestExecutor> httpRequestExecutorProvider;
        private Provider<AuthApi> authApiProvider;
        private Provider<ApiClient> apiClientProvider;
        private Provider<IntercomService> intercomServiceProvider;
        private Provider<Api> apiProvider;
        private Provider<DefaultNavigator> defaultNavigatorProvider;
        private Provider<ItemService> itemServiceProvider;
        private Provider<ItemConverter.Factory> itemConverterFactoryProvider;
        private Provider<CardCache> cardCacheProvider;
        /**
         * Uncached: each get builds a new AccountStatus (SwitchingProvider id 8).
         */
        private Provider<AccountStatus> accountStatusProvider;
        private Provider<CreateCardService> createCardServiceProvider;
        private Provider<ScanService> scanServiceProvider;
        private Provider<EditService> editServiceProvider;
        private Provider<AccountStore> accountStoreProvider;
        private Provider<SignInStore> signInStoreProvider;
        private Provider<Analytics> analyticsProvider;
        private Provider<UserSessionManager> userSessionManagerProvider;
        private Provider<RefreshService> refreshServiceProvider;
        private Provider<PushTokenUpdateScheduler> pushTokenUpdateSchedulerProvider;
        private Provider<UserSessionListener> userSessionListenerProvider;
        /**
         * A SetFactory. Every get builds a new set by calling each of its three member providers
         * again.
         */
        private Provider<Set<Startable>> startablesProvider;
        private Provider<RefreshOnResumeObserver> refreshOnResumeObserverProvider;
        private Provider<Set<LifecycleObserver>> lifecycleObserversProvider;
        private Provider<Set<Application.ActivityLifecycleCallbacks>> activityLifecycleCallbacksSetProvider;
        private Provider<AbstractThreadedSyncAdapter> syncAdapterProvider;
        private Provider<AccountAuthenticatorServiceInjector.Factory> accountAuthenticatorServiceFactoryProvider;
        private Provider<RefreshWorkerSubcomponent.Factory> refreshWorkerFactoryProvider;
        private Provider<ContactsSyncAdapterServiceSubcomponent.Factory> contactsSyncAdapterServiceFactoryProvider;
        /**
         * This component. It is passed to each SwitchingProvider so that provider's get can read
         * fields assigned after it was created.
         */
        private final AppComponentImpl self = this;
        private final FirebaseModule firebaseModule;
        private final ServiceModule serviceModule;
        private final StorageModule storageModule;
        /**
         * Read directly by many lambdas below. applicationProvider returns this same instance.
         */
        private final Application application;
        private final Boolean isDev;

        /**
         * Fields are assigned before initialize runs, because the factories built there read the
         * modules and the application.
         */
        private AppComponentImpl(FirebaseModule firebaseModuleParam,
                ServiceModule serviceModuleParam, StorageModule storageModuleParam,
                Application applicationParam, Boolean isDevParam) {
            this.firebaseModule = firebaseModuleParam;
            this.serviceModule = serviceModuleParam;
            this.storageModule = storageModuleParam;
            this.application = applicationParam;
            this.isDev = isDevParam;
            // Must run before initialize2. Factories there capture providers this pass assigns,
            // for example the session manager's Firebase helper and clock.
            initialize(firebaseModuleParam, serviceModuleParam, storageModuleParam,
                    applicationParam, isDevParam);
            initialize2(firebaseModuleParam, serviceModuleParam, storageModuleParam,
                    applicationParam, isDevParam);
        }

        /**
         * Platform, Firebase and storage bindings. Each provider is assigned before the providers
         * built from it.
         */
        private void initialize(final FirebaseModule firebaseModuleParam, final ServiceModule serviceModuleParam,
                final StorageModule storageModuleParam, final Application applicationParam,
                final Boolean isDevParam) {
            // InstanceFactory returns the given application on every get.
            this.applicationProvider = InstanceFactory.create(applicationParam);
            // Unscoped: each get calls the factory again with the application.
            this.resourcesProvider = ResourcesFactory.create(applicationProvider);
            this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(applicationProvider));
            // ConnectivityManager and ClipboardManager are unscoped and looked up again on every
            // get.
            this.connectivityManagerProvider = ConnectivityManagerFactory.create(applicationProvider);
            this.clipboardManagerProvider = ClipboardManagerFactory.create(applicationProvider);
            // One store of the user's account info: the sync writes it, the screens read it.
            this.userInfoStoreProvider = DoubleCheck.provider(app.account.ServiceFactory.create());
            // Unscoped clock; every consumer calls get for itself.
            this.clockProvider = ClockFactory.create();
            // Not wrapped in DoubleCheck, so each get calls AppModule's provideWorkManager again
            // (case 0).
            this.workManagerProvider = new SwitchingProvider<>(self, 0);
            // Unscoped. Only the DoubleCheck FirebaseApp provider below reads it, and that
            // provider calls get at most once.
            this.firebaseOptionsProvider = FirebaseConfigFactory.create(firebaseModuleParam, applicationProvider);
            // The secondary FirebaseApp may be initialized only once per process, so it is cached.
            this.firebaseAppProvider = DoubleCheck.provider(AuthServiceFactory.create(firebaseModuleParam,
                    applicationProvider, firebaseOptionsProvider));
            // FirebaseAuth of the cached app. Every sign-in path and the Microsoft provider read
            // this singleton.
            this.firebaseAuthProvider = DoubleCheck.provider(FirebaseAuthFactory.create(firebaseModuleParam,
                    firebaseAppProvider));
            // Built on the FirebaseAuth singleton. The session manager and the account
            // authenticator share it.
            this.firebaseAuthHelperProvider = DoubleCheck.provider(
                    app.account.AuthRepositoryFactory.create(firebaseAuthProvider));
            // Caching case 1 means the three layered flag sources are built once, on the first
            // read of any flag.
            this.featureFlagSourceProvider = DoubleCheck.provider(new SwitchingProvider<FeatureFlagSource>(self, 1));
            // Captures the flag source provider, so it must follow that assignment. It is built
            // once, on first get.
            this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(applicationProvider,
                    sharedPreferencesProvider, featureFlagSourceProvider));
            this.tableRegistryProvider = DoubleCheck.provider(PreferenceStoreFactory.create(storageModuleParam));
            // Captures the table registry provider assigned on the line above.
            this.databaseHelperProvider = DoubleCheck.provider(AppRepositoryFactory.create(storageModuleParam,
                    applicationProvider, tableRegistryProvider));
            // The FileUtils singleton. The item repository, the item syncer and each
            // LocalFileLoader read it.
            this.fileUtilsProvider = DoubleCheck.provider(ApiClientFactory.create(storageModuleParam,
                    applicationProvider));
            // Case 2 reads the database helper, file utils and clock at first get. All three are
            // assigned above.
            this.itemRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ItemRepository>(self, 2));
            // The factory captures itemRepositoryProvider and fileUtilsProvider as they are at
            // this moment. Both must already be assigned, because a still-null field would be
            // captured as null.
            this.itemSyncerProvider = DoubleCheck.provider(ItemSyncerFactory.create(itemRepositoryProvider,
                    fileUtilsProvider));
        }

        /**
         * Network, session and startup bindings, built on the providers of initialize.
         */
        private void initialize2(final FirebaseModule firebaseModuleParam, final ServiceModule serviceModuleParam,
                final StorageModule storageModuleParam, final Application applicationParam,
                final Boolean isDevParam) {
            // Assigned first in this pass because the user agent provider below captures it.
            this.insertControllerProvider = DoubleCheck.provider(new SwitchingProvider<InsertController>(self, 3));
            // No analytics delegate is bound in this component: the events reach none.
            this.analyticsProvider = DoubleCheck.provider(() -> new Analytics(Collections.<AnalyticsDelegate>emptySet()));
            // Captures applicationProvider and insertControllerProvider as they stand here.
            this.userAgentProvider = DoubleCheck.provider(ReminderSchedulerFactory.create(applicationProvider,
                    insertControllerProvider));
            this.networkMonitorProvider = DoubleCheck.provider(NetworkMonitorFactory.create(applicationProvider));
            // Case 4 reads the user agent and network monitor providers only at first get. Only
            // their assignment before that get matters, not their order here.
            this.httpRequestExecutorProvider = DoubleCheck.provider(new SwitchingProvider<HttpRequestExecutor>(self, 4));
            // Captures the executor and connectivity providers. The AuthApi singleton is built on
            // the first get.
            this.authApiProvider = DoubleCheck.provider(AuthApiFactory.create(httpRequestExecutorProvider,
                    connectivityManagerProvider));
            this.accountStoreProvider = DoubleCheck.provider(StorageFactory.create(applicationProvider));
            this.signInStoreProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(applicationProvider));
            // The session manager combines the auth API, the two stores, the Firebase helper and
            // the clock. Every provider it captures is assigned above.
            this.userSessionManagerProvider = DoubleCheck.provider(SchedulerFactory.create(authApiProvider,
                    accountStoreProvider, signInStoreProvider, firebaseAuthHelperProvider, clockProvider));
            // The two SwitchingProviders (ids 5 and 6) are uncached. Each of their gets asks
            // DispatchersModule again for the IO dispatcher and the scope.
            this.refreshServiceProvider = DoubleCheck.provider(RefreshServiceFactory.create(applicationProvider,
                    new SwitchingProvider<CoroutineDispatcher>(self, 5),
                    new SwitchingProvider<CoroutineScope>(self, 6), workManagerProvider));
            // Uncached: each get builds a new PushTokenUpdateScheduler on the work manager.
            this.pushTokenUpdateSchedulerProvider = new SwitchingProvider<>(self, 7);
            // Captures the session manager and refresh service providers, plus an uncached
            // AccountStatus provider (id 8) and a push notifier built over the scheduler provider.
            this.userSessionListenerProvider = DoubleCheck.provider(ProfileSyncFactory.create(
                    userSessionManagerProvider, refreshServiceProvider, new SwitchingProvider<>(self, 8),
                    PushNotifierFactory.create(pushTokenUpdateSchedulerProvider)));
            // Assigned before apiClientProvider because case 9 reads component.apiProvider.
            // SwitchingProvider reads fields at get time, so this only has to hold before the
            // first get.
            this.apiProvider = DoubleCheck.provider(new SwitchingProvider<Api>(self, 14));
            // Case 9: the ApiClient singleton. It is built from the Api of case 14, the executor,
            // two session callbacks, the user agent, the network monitor and the base URL.
            this.apiClientProvider = DoubleCheck.provider(new SwitchingProvider<ApiClient>(self, 9));
            // Case 11 reads the API client and the session manager only at its first get.
            this.intercomServiceProvider = DoubleCheck.provider(new SwitchingProvider<IntercomService>(self, 11));
            // NavigatorProvider supplies its own provider instance; no DoubleCheck is added here.
            this.defaultNavigatorProvider = NavigatorProvider.getInstance();
            // Captures apiClientProvider, so it must follow the assignment above. The raw cast
            // only widens the provider's static type.
            this.itemServiceProvider = DoubleCheck.provider(ShareLinkServiceFactory.create(applicationProvider,
                    itemRepositoryProvider, (Provider) apiClientProvider, defaultNavigatorProvider,
                    itemSyncerProvider, clockProvider));
            // Unscoped: each get builds a new ItemConverter.Factory over the shared repository,
            // API client, syncer and insert controller.
            this.itemConverterFactoryProvider = ItemConverterFactory.create(itemRepositoryProvider,
                    apiClientProvider, itemSyncerProvider, insertControllerProvider);
            // A lambda that reads the fields at get time and builds a new CardCache each time.
            // NetworkServiceManager receives this provider itself, not a single cache.
            this.cardCacheProvider = () -> new CardCache(application, apiClientProvider.get(),
                    itemRepositoryProvider.get(), itemSyncerProvider.get());
            // Uncached (id 8): every injection that reads it gets a new AccountStatus. For
            // example, CardListFragment reads it twice and ends up holding two separate instances.
            this.accountStatusProvider = new SwitchingProvider<>(self, 8);
            // Unscoped: each get builds a new CreateCardService from the captured providers.
            this.createCardServiceProvider = ShareServiceFactory.create(applicationProvider, apiClientProvider,
                    itemRepositoryProvider, itemSyncerProvider, accountStatusProvider);
            // The ScanService singleton receives a strategy supplier. Each call of that supplier
            // builds a new HaystackScanStrategy with a new ScanClient over the Api singleton.
            this.scanServiceProvider = DoubleCheck.provider(() -> new ScanService(application,
                    () -> new HaystackScanStrategy(new ScanClient(apiProvider.get())), itemServiceProvider.get()));
            // The cast requires the ApiClient singleton to also be a SuspendingApiClient;
            // otherwise the first get throws ClassCastException.
            this.editServiceProvider = DoubleCheck.provider(() -> new EditService(application,
                    itemRepositoryProvider.get(), (SuspendingApiClient) apiClientProvider.get(), itemSyncerProvider.get(),
                    createCardServiceProvider.get()));
            // Keep the first builder argument equal to the number of addProvider calls.
            this.startablesProvider = SetFactory.<Startable>builder(3, 0)
                    .addProvider(ActionHandlerFactory.create(userSessionListenerProvider))
                    .addProvider(AltActionHandlerFactory.create(intercomServiceProvider))
                    // Redraws the share widgets when the cards or their share codes change.
                    .addProvider(() -> new app.brarefen.ShareAppWidgetUpdater(DispatchersModule.INSTANCE.provideScope(),
                            itemRepositoryProvider.get(), new app.brarefen.UpdateShareAppWidgetScheduler(workManagerProvider.get()),
                            DispatchersModule.INSTANCE.provideIoDispatcher())).build();
            // A singleton lifecycle observer built from the refresh service and the flag source.
            // It is the only member of the observer set below.
            this.refreshOnResumeObserverProvider = DoubleCheck.provider(UserSyncFactory.create(
                    refreshServiceProvider, featureFlagSourceProvider));
            // One member provider, so each get yields a one-element set holding the same cached
            // observer.
            this.lifecycleObserversProvider = SetFactory.<LifecycleObserver>builder(1, 0)
                    .addProvider(refreshOnResumeObserverProvider).build();
            // The forced update checks each new screen with Play's in-app update manager; each
            // stopped screen asks for the statistics upload.
            this.activityLifecycleCallbacksSetProvider = SetFactory.<Application.ActivityLifecycleCallbacks>builder(2, 0)
                    .addProvider(() -> new ForceUpdateActivityLifecycleCallbacks(featureFlagSourceProvider.get(),
                            AppUpdateModule.Provider.createAppUpdateManager(application)))
                    .addProvider(() -> new app.analytics.SyncStatisticsLifecycleCallbacks(getSyncStatisticsScheduler())).build();
            // Singleton sync adapter built from the application, its preferences and an uncached
            // AccountStatus provider.
            this.syncAdapterProvider = DoubleCheck.provider(account.ContactsSyncAdapterFactory.create(
                    applicationProvider, appPreferencesProvider, new SwitchingProvider<>(self, 8)));
            // Factory providers for the first three classes of the injector map. Each get makes a
            // new, stateless factory.
            this.accountAuthenticatorServiceFactoryProvider = new SwitchingProvider<>(self, 10);
            this.refreshWorkerFactoryProvider = new SwitchingProvider<>(self, 12);
            this.contactsSyncAdapterServiceFactoryProvider = new SwitchingProvider<>(self, 13);
        }

        /**
         * These static accessors return raw Providers for the nested injector classes. Callers
         * cast each result to the type they expect.
         */
        static Provider getFirebaseAuthHelperProvider(AppComponentImpl component) {
            return component.firebaseAuthHelperProvider;
        }

        static Provider getAuthApiProvider(AppComponentImpl component) {
            return component.authApiProvider;
        }

        static Provider getItemRepositoryProvider(AppComponentImpl component) {
            return component.itemRepositoryProvider;
        }

        static Provider getRefreshServiceProvider(AppComponentImpl component) {
            return component.refreshServiceProvider;
        }

        static Provider getSyncAdapterProvider(AppComponentImpl component) {
            return component.syncAdapterProvider;
        }

        static Provider getApplicationProvider(AppComponentImpl component) {
            return component.applicationProvider;
        }

        static Provider getResourcesProvider(AppComponentImpl component) {
            return component.resourcesProvider;
        }

        static Provider getItemSyncerProvider(AppComponentImpl component) {
            return component.itemSyncerProvider;
        }

        static Provider getSessionManagerProvider(AppComponentImpl component) {
            return component.userSessionManagerProvider;
        }

        static Provider getAccountAuthenticatorServiceFactoryProvider(AppComponentImpl component) {
            return component.accountAuthenticatorServiceFactoryProvider;
        }

        static Provider getRefreshWorkerFactoryProvider(AppComponentImpl component) {
            return component.refreshWorkerFactoryProvider;
        }

        /**
         * Returns this component itself, the same object as self.
         */
        static AppComponentImpl getSelf(AppComponentImpl component) {
            return component.self;
        }

        // Injector factories for the Android classes injected through AndroidInjector
        private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            // The map stores providers, not factories. A factory is produced only when its class
            // is looked up. Every class injected through AndroidInjector needs an entry keyed by
            // its exact class, or it has no factory to look up. The casts are needed because each
            // field has a different Provider type parameter.
            return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(30)
                    .put(ContactsSyncAdapterService.class,
                            (javax.inject.Provider<AndroidInjector.Factory<?>>) (javax.inject.Provider) contactsSyncAdapterServiceFactoryProvider)
                    .put(RefreshWorker.class, (javax.inject.Provider<AndroidInjector.Factory<?>>) (javax.inject.Provider) refreshWorkerFactoryProvider)
                    .put(AccountAuthenticatorService.class,
                            (javax.inject.Provider<AndroidInjector.Factory<?>>) (javax.inject.Provider) accountAuthenticatorServiceFactoryProvider)
                    .put(NetworkServiceManager.class, () -> networkServiceManagerInjectorFactory())
                    .put(ConversionService.class, () -> (ConversionServiceSubcomponent.Factory) service -> instance ->
                            ConversionServiceInjector.injectConverterFactory(instance, itemConverterFactoryProvider.get()))
                    .put(BootstrapService.class, () -> (BootstrapServiceSubcomponent.Factory) service -> instance -> {
                        // BootstrapService gets the shared item repository and session manager.
                        BootstrapServiceInjector.setDatabase(instance, itemRepositoryProvider.get());
                        BootstrapServiceInjector.setUserSessionManager(instance, userSessionManagerProvider.get());
                    })
                    .put(CandidateService.class, () -> (CandidateServiceSubcomponent.Factory) service -> instance -> {
                        // CandidateService gets the repository, syncer and ScanService singletons.
                        CandidateServiceInjector.injectItemRepository(instance, itemRepositoryProvider.get());
                        CandidateServiceInjector.injectItemSyncer(instance, itemSyncerProvider.get());
                        CandidateServiceInjector.injectScanService(instance, scanServiceProvider.get());
                    })
                    .put(ContactsImportService.class, () -> (ContactsImportServiceSubcomponent.Factory) service -> instance -> {
                        // The injector's item store receives the API client and its account store
                        // the item repository, as the injector's names stand.
                        ContactsImportServiceInjector.injectItemStore(instance, apiClientProvider.get());
                        ContactsImportServiceInjector.injectAccountStore(instance, itemRepositoryProvider.get());
                    })
                    .put(SyncStatisticsWorker.class, () -> (SyncStatisticsWorkerSubcomponent.Factory) worker -> instance -> {
                        // SyncStatisticsWorker, and SendMessagesWorker below, each get the shared
                        // repository and API client.
                        instance.setDatabase(itemRepositoryProvider.get());
                        instance.setClient(apiClientProvider.get());
                    })
                    .put(SendMessagesWorker.class, () -> (SendMessagesWorkerSubcomponent.Factory) worker -> instance -> {
                        instance.setDatabase(itemRepositoryProvider.get());
                        instance.setClient(apiClientProvider.get());
                    })
                    .put(FetchUserShareHashesWorker.class, () -> (FetchUserShareHashesWorkerSubcomponent.Factory) worker ->
                            instance -> instance.setUseCase(new FetchUserShareHashesUseCase(apiClientProvider.get(),
                                    itemRepositoryProvider.get())))
                    .put(FirebaseTokenUpdateWorker.class, () -> (FirebaseTokenUpdateWorkerSubcomponent.Factory) worker -> instance -> {
                        // FirebaseMessaging.getInstance works on the default FirebaseApp, not on
                        // the app that firebaseAppProvider builds from this module.
                        instance.setFirebaseMessaging(FirebaseMessaging.getInstance());
                        // A one-element set, so the new push token is handed to
                        // IntercomTokenUpdater alone.
                        instance.setUpdaters(Collections.<PushTokenListener>singleton(new IntercomTokenUpdater(application)));
                    })
                    .put(HaystackFirebaseMessagingService.class, () -> (HaystackFirebaseMessagingServiceSubcomponent.Factory) service -> instance -> {
                        // Uncached provider: each service instance gets a new
                        // PushTokenUpdateScheduler.
                        instance.setPushTokenUpdateStarter(pushTokenUpdateSchedulerProvider.get());
                        // A one-element set of push handlers, built new for each service.
                        instance.setPushHandlers(Collections.<PushHandler>singleton(
                                new IntercomMessageHandler(application, IntercomModule.Companion.providePushClient())));
                    })
                    // Share widget: the configure screen, the widget and its update worker.
                    .put(com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity.class, () -> (AndroidInjector.Factory<com.alviRel.haystack.appwidget.AppWidgetConfigurationActivity>) a -> activity -> {
                        // The configuration screen gets the repository, a new widget store, a new
                        // update scheduler and the navigator.
                        activity.setItemRepository(itemRepositoryProvider.get());
                        activity.setManager(app.brarefen.WidgetStoreModule.Companion.createWidgetStore(application));
                        activity.setUpdateShareAppWidgets(new app.brarefen.UpdateShareAppWidgetScheduler(workManagerProvider.get()));
                        activity.setNavigation(defaultNavigatorProvider.get());
                    })
                    .put(com.alviRel.haystack.appwidget.ShareAppWidget.class, () -> (AndroidInjector.Factory<com.alviRel.haystack.appwidget.ShareAppWidget>) w -> widget ->
                            widget.setResolveCard(new app.brarefen.ResolveWidgetCardUseCase(itemRepositoryProvider.get(), widgetShareHelper())))
                    .put(com.alviRel.haystack.appwidget.UpdateShareAppWidgetWorker.class, () -> (AndroidInjector.Factory<com.alviRel.haystack.appwidget.UpdateShareAppWidgetWorker>) w -> worker -> {
                        // The worker gets its own widget store, plus a ShareAppWidget created with
                        // new rather than taken from this map.
                        worker.setGlanceAppWidgetManager(app.brarefen.WidgetStoreModule.Companion.createWidgetStore(application));
                        worker.setShareAppWidget(new com.alviRel.haystack.appwidget.ShareAppWidget());
                    })
                    // FetchCardActivity calls AndroidInjection.inject(this, this) before
                    // super.onCreate; it has no injected fields, its fragment uses injectFetchCard.
                    .put(FetchCardActivity.class, () -> (FetchCardComponent.FetchCardComponentBuilder) a -> activity -> { })
                    // The flag screen overrides the flags in the shared-preferences source, the one
                    // the intent overrides write too.
                    .put(FeatureFlagActivity.class, () -> (AndroidInjector.Factory<FeatureFlagActivity>) a -> activity ->
                            activity.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                    FeatureFlagViewModel.class, () -> new FeatureFlagViewModel(new FeatureFlagManager(
                                            featureFlagKeys(),
                                            new SharedPreferencesFeatureFlagSource(FeatureFlags.Companion.getSharedPreferences(application))))))))
                    // CardListFragment calls AndroidSupportInjection.inject in onAttach; its host
                    // (BaseActivity) has no injector, so the application's map is used.
                    .put(CardListFragment.class, () -> (AndroidInjector.Factory<CardListFragment>) f -> fragment -> {
                        // One ContactActions per fragment. Only the email signature service below
                        // uses it.
                        final ContactActions contactActions = new ContactActions(application,
                                itemRepositoryProvider.get(), refreshServiceProvider.get());
                        CardListFragmentInjector.setItemRepository(fragment, itemRepositoryProvider.get());
                        // CardNotifier wraps a new EmailSignatureService on the shared API client
                        // and repository.
                        CardListFragmentInjector.setCardNotifier(fragment, new CardNotifier(
                                new EmailSignatureService(apiClientProvider.get(), itemRepositoryProvider.get(), contactActions)));
                        CardListFragmentInjector.setItemService(fragment, itemServiceProvider.get());
                        // The card source gets an AccountStatus of its own, distinct from the one
                        // set on the fragment two lines down, because the provider is uncached.
                        CardListFragmentInjector.setCardSource(fragment, new CardListProvider(
                                itemServiceProvider.get(), accountStatusProvider.get(), resourcesProvider.get()));
                        // Built on the host activity, which the share handler needs as its
                        // context.
                        CardListFragmentInjector.setItemActionListener(fragment, itemShareHandler(fragment.requireActivity()));
                        CardListFragmentInjector.setAccountStatus(fragment, accountStatusProvider.get());
                        // The AppPreferences singleton, the same one the capture and settings
                        // screens get.
                        CardListFragmentInjector.setSettings(fragment, appPreferencesProvider.get());
                    })

                    // CardDetailsActivity (app.ui.BaseActivity: AndroidInjection.inject before
                    // super.onCreate). Its own injector serves CardDetailsFragment, which calls
                    // AndroidSupportInjection.inject in onAttach and so finds the activity's.
                    .put(CardDetailsActivity.class, () -> (CardDetailsActivitySubcomponent.Factory) a -> activity -> {
                        // The flag source singleton, shared with every other screen.
                        CardDetailsActivitySetters.setFeatureFlagSource(activity, featureFlagSourceProvider.get());
                        // The speech source (the activity's tagged headless fragment) is looked up
                        // when the fragment is injected: the activity is injected before
                        // super.onCreate, when its fragment manager can't add fragments yet.
                        DependencyInjector.setAndroidInjector(activity, DispatchingAndroidInjector_Factory.newInstance(
                                ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of(
                                        CardDetailsFragment.class,
                                        () -> (CardDetailsFragmentSubcomponent.Factory) f -> fragment ->
                                                injectCardDetailsFragment(fragment, activity,
                                                        CardDetailsModule.Companion.provideSpeechResultsSource(activity))),
                                ImmutableMap.of()));
                    })

                    // PremiumActivity (AndroidInjection.inject in onCreate) and
                    // YourNotAnAdminActivity (app.di.AndroidInjection.inject in onCreate): neither
                    // has injected fields, but the lookup must find a factory.
                    .put(PremiumActivity.class, () -> (PremiumComponent.PremiumComponentBuilder) a -> activity -> { })
                    .put(YourNotAnAdminActivity.class, () -> (YourNotAnAdminComponent.YourNotAnAdminComponentBuilder) a -> activity -> { })

                    // EditActivity (app.ui.BaseActivity calls AndroidInjection.inject before
                    // super.onCreate). One editor per activity: EditorProviderFactory goes through
                    // ViewModelProvider(activity, ...), so the activity and its EditFragment share
                    // the EditViewModel kept in the activity's ViewModelStore.
                    .put(EditActivity.class, () -> (AndroidInjector.Factory<EditActivity>) a -> activity -> {
                        // A factory for the activity's view models. Each create asks
                        // EditViewModelFactory for the activity's model, passing a lambda that
                        // builds an EditViewModel from a key.
                        ViewModelProvider.Factory viewModels = new ViewModelProvider.Factory() {
                            @Override
                            @SuppressWarnings("unchecked")
                            public <T extends ViewModel> T create(Class<T> modelClass) {
                                // modelClass is not read. The key that EditViewModelFactory passes
                                // goes straight into the new EditViewModel, together with the
                                // shared edit service, session manager and user info store and a
                                // new ShortProfileFetcher.
                                return (T) EditViewModelFactory.provideViewModel(activity, key -> new EditViewModel(
                                        editServiceProvider.get(),
                                        userSessionManagerProvider.get(),
                                        new ShortProfileFetcher(apiClientProvider.get()),
                                        getUserInfoStore(),                    // UserInfoStore
                                        key));
                            }
                        };
                        // The one editor that the activity and its EditFragment share.
                        EditViewModelBase editor = EditorProviderFactory.provideEditor(activity, viewModels);
                        // Set on the activity before its injector, so the fragment entry below can
                        // capture the same editor.
                        activity.setViewModel(editor);
                        // The activity's own injector: EditFragment gets the same editor.
                        DependencyInjector.setAndroidInjector(activity, DispatchingAndroidInjector_Factory.newInstance(
                                ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of(
                                        EditFragment.class,
                                        () -> (AndroidInjector.Factory<EditFragment>) f -> fragment -> {
                                            // EditFragment also gets a full application injector
                                            // map, so fragments it hosts can be injected through
                                            // it.
                                            fragment.setAndroidInjector(dispatchingAndroidInjectorOfObject());
                                            // The same editor object that was set on the activity
                                            // above.
                                            fragment.setEditor(editor);
                                        }),
                                ImmutableMap.of()));
                    })

                    // SearchFragment (AndroidSupportInjection.inject in onAttach). itemActionListener is the
                    // item share handler also used by the details and list screens.
                    .put(SearchFragment.class, () -> (AndroidInjector.Factory<SearchFragment>) f -> fragment -> {
                        // The ItemService singleton, the same one the list and details screens
                        // use.
                        SearchFragmentInjector.injectItemService(fragment, itemServiceProvider.get());
                        // Built on the host activity, as on the list and details screens.
                        SearchFragmentInjector.injectItemActionListener(fragment, itemShareHandler(fragment.requireActivity()));
                    })

                    // SettingsActivity (AndroidInjection.inject in onCreate).
                    .put(SettingsActivity.class, () -> (AndroidInjector.Factory<SettingsActivity>) a -> activity ->
                            SettingsActivityMembersInjector.injectAuthManager(activity, userSessionManagerProvider.get()))

                    // SettingsFragment (@Inject lateinit fields, set through their Kotlin setters).
                    .put(SettingsFragment.class, () -> (AndroidInjector.Factory<SettingsFragment>) f -> fragment -> {
                        // A new EventRepository per fragment over the shared repository, API
                        // client and clock.
                        fragment.setCompanyRepo(new EventRepository(itemRepositoryProvider.get(), apiClientProvider.get(), clockProvider.get()));
                        fragment.setUserManager(userSessionManagerProvider.get());
                        fragment.setUserSettings(appPreferencesProvider.get());
                        // A new ExportService per fragment over the shared API client.
                        fragment.setExportService(new ExportService(apiClientProvider.get()));
                        fragment.setAccountStatus(accountStatusProvider.get());
                        // The review URL use case gets a new ShortProfileFetcher, the flag source
                        // and the Resources.
                        fragment.setCreateG2ReviewUrl(new CreateG2ReviewUrlUseCase(
                                new ShortProfileFetcher(apiClientProvider.get()), featureFlagSourceProvider.get(),
                                resourcesProvider.get()));
                        fragment.setFeatureFlags(featureFlagSourceProvider.get());
                        // A full application map, so DateRangeDialogFragment on the child fragment
                        // manager finds its entry.
                        fragment.setAndroidInjector(dispatchingAndroidInjectorOfObject());
                    })

                    // DateRangeDialogFragment (shown on SettingsFragment's child fragment manager, so
                    // it is injected through SettingsFragment.androidInjector; the listener is that
                    // parent fragment).
                    .put(DateRangeDialogFragment.class, () -> (AndroidInjector.Factory<DateRangeDialogFragment>) f -> fragment -> {
                        SettingsPresenterMembersInjector.injectClock(fragment, clockProvider.get());
                        // The parent fragment must implement OnRangeSelectedListener or the cast
                        // throws. A dialog with no parent fragment gets a null listener.
                        SettingsPresenterMembersInjector.injectListener(fragment,
                                (DateRangeDialogFragment.OnRangeSelectedListener) fragment.getParentFragment());
                        // The session manager singleton, the same one SettingsFragment gets.
                        SettingsPresenterMembersInjector.injectAuthManager(fragment, userSessionManagerProvider.get());
                    })

                    // ScanActivity (AndroidInjection.inject in onCreate; app.ui.BaseActivity). Its own
                    // injector serves ScanningFragment (app.di.AndroidInjection with the activity as
                    // context) and the branding screens' HeadlessFragment and CardDesignFragment.
                    .put(ScanActivity.class, () -> (AndroidInjector.Factory<ScanActivity>) a -> activity -> {
                        // The capture checker is the AppPreferences singleton.
                        ScanActivityMembersInjector.injectCaptureChecker(activity, appPreferencesProvider.get());
                        // The activity's injector has three entries, so any other fragment class
                        // finds no factory in it.
                        DependencyInjector.setAndroidInjector(activity, DispatchingAndroidInjector_Factory.newInstance(
                                ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of(
                                        ScanningFragment.class,
                                        () -> (AndroidInjector.Factory<ScanningFragment>) f -> fragment ->
                                                injectScanningFragment(fragment),
                                        HeadlessFragment.class,
                                        () -> (AndroidInjector.Factory<HeadlessFragment>) f -> fragment ->
                                                HeadlessFragment_MembersInjector.injectFactory(fragment, coverLoaderFactory()),
                                        CardDesignFragment.class,
                                        () -> (AndroidInjector.Factory<CardDesignFragment>) f -> fragment ->
                                                injectCardDesignFragment(fragment)),
                                ImmutableMap.of()));
                    })

                    // CreateCardActivity (AndroidInjection.inject before super.onCreate; HasAndroidInjector):
                    // its injector serves the branding HeadlessFragment and CardDesignFragment. The link
                    // input and preview fragments use injectCreateCard / injectCreateCardChild.
                    .put(CreateCardActivity.class, () -> (AndroidInjector.Factory<CreateCardActivity>) a -> activity ->
                            activity.setDispatchingAndroidInjector(DispatchingAndroidInjector_Factory.newInstance(
                                    ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of(
                                            HeadlessFragment.class,
                                            () -> (AndroidInjector.Factory<HeadlessFragment>) f -> fragment ->
                                                    HeadlessFragment_MembersInjector.injectFactory(fragment, coverLoaderFactory()),
                                            CardDesignFragment.class,
                                            () -> (AndroidInjector.Factory<CardDesignFragment>) f -> fragment ->
                                                    injectCardDesignFragment(fragment)),
                                    ImmutableMap.of())))

                    // CardCaptureActivity (AndroidInjection.inject before super.onCreate): its injector
                    // serves the portrait capture fragment (AndroidSupportInjection in onAttach) and the
                    // landscape CaptureFragment / CardCaptureHeadlessFragment (app.di.AndroidInjection).
                    .put(CardCaptureActivity.class, () -> (AndroidInjector.Factory<CardCaptureActivity>) a -> activity -> {
                        // The flag source singleton, and an AccountStatus of the activity's own on
                        // the next line.
                        activity.setFeatureFlags(featureFlagSourceProvider.get());
                        activity.setUserMessages(accountStatusProvider.get());
                        // Three fragment entries: portrait capture, landscape capture, and the
                        // landscape capture's headless fragment.
                        activity.setAndroidInjector(DispatchingAndroidInjector_Factory.newInstance(
                                ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of(
                                        cardcapture.portrait.CardCaptureFragment.class,
                                        () -> (AndroidInjector.Factory<cardcapture.portrait.CardCaptureFragment>) f -> fragment ->
                                                injectPortraitCardCaptureFragment(fragment),
                                        CaptureFragment.class,
                                        () -> (AndroidInjector.Factory<CaptureFragment>) f -> fragment -> {
                                            // The primary item is the flag source and the
                                            // secondary the preferences, as the setter names
                                            // stand.
                                            CaptureStateSetters.setPrimaryItem(fragment, featureFlagSourceProvider.get());
                                            CaptureStateSetters.setSecondaryItem(fragment, appPreferencesProvider.get());
                                        },
                                        CardCaptureHeadlessFragment.class,
                                        () -> (AndroidInjector.Factory<CardCaptureHeadlessFragment>) f -> fragment ->
                                                CardCaptureFragmentSetters.setAppPreferences(fragment, appPreferencesProvider.get())),
                                ImmutableMap.of()));
                    })

                    .put(ChangeEmailActivity.class, () -> (AndroidInjector.Factory<ChangeEmailActivity>) a -> activity -> {
                        // The activity's view model takes no arguments. Its fragments reach the
                        // same instance through ViewModelProvider(activity) in
                        // accountFragmentInjectors.
                        activity.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel.class,
                                () -> new com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel())));
                        // changeEmail true selects the password verifier in the
                        // PasswordSignInFragment entry.
                        activity.setAndroidInjector(DispatchingAndroidInjector_Factory.newInstance(
                                accountFragmentInjectors(activity, true), ImmutableMap.of()));
                    })
                    .put(ReauthenticateActivity.class, () -> (AndroidInjector.Factory<ReauthenticateActivity>) a -> activity -> {
                        activity.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                ReauthenticateViewModel.class, () -> new ReauthenticateViewModel())));
                        // changeEmail false selects the Firebase reauthenticator in that entry
                        // instead.
                        activity.setAndroidInjector(DispatchingAndroidInjector_Factory.newInstance(
                                accountFragmentInjectors(activity, false), ImmutableMap.of()));
                    })
                    // ChangePasswordActivity is an app.ui.BaseActivity: its own injector (set
                    // through DependencyInjector) serves ChangePasswordFragment.
                    .put(ChangePasswordActivity.class, () -> (AndroidInjector.Factory<ChangePasswordActivity>) a -> activity ->
                            DependencyInjector.setAndroidInjector(activity, DispatchingAndroidInjector_Factory.newInstance(
                                    ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>of(
                                            ChangePasswordFragment.class,
                                            () -> (AndroidInjector.Factory<ChangePasswordFragment>) f -> fragment ->
                                                    fragment.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                                            SignInViewModel.class,
                                                            () -> new SignInViewModel(new SearchViewModel(),
                                                                    new PasswordRuleValidator(new ListingsRepository(authApiProvider.get()),
                                                                            resourcesProvider.get()),
                                                                    userSessionManagerProvider.get()))))),
                                    ImmutableMap.of())))
                    // ShareCardPopupActivity (app.di.AndroidInjection.inject before super.onCreate).
                    // The share handler is built on the popup, which finishes when a share is done.
                    .put(ShareCardPopupActivity.class, () -> (AndroidInjector.Factory<ShareCardPopupActivity>) a -> activity -> {
                        // The popup gets the shared repository, session manager and navigator.
                        ShareCardPopupInjections.injectItemRepository(activity, itemRepositoryProvider.get());
                        ShareCardPopupInjections.injectUserSessionManager(activity, userSessionManagerProvider.get());
                        ShareCardPopupInjections.injectNavigation(activity, defaultNavigatorProvider.get());
                        // The share handler is built on the popup activity itself.
                        ShareCardPopupInjections.injectShareNavigator(activity, itemShareHandler(activity));
                    })
                    // The launcher's shortcut pickers (app.di.AndroidInjection.inject after super.onCreate).
                    .put(ScanShortcutActivity.class, () -> (AndroidInjector.Factory<ScanShortcutActivity>) a -> activity ->
                            ScanShortcutActivity_MembersInjector.injectAnalytics(activity, analyticsProvider.get()))
                    .put(ShareShortcutActivity.class, () -> (AndroidInjector.Factory<ShareShortcutActivity>) a -> activity ->
                            ShareShortcutActivity_MembersInjector.injectAnalytics(activity, analyticsProvider.get()))
                    // ContactInsertActivity (AndroidInjection.inject before super.onCreate): parsers
                    // keyed by the intent's contact MIME type.
                    .put(ContactInsertActivity.class, () -> (AndroidInjector.Factory<ContactInsertActivity>) a -> activity -> {
                        // The activity gets the repository, insert controller and item service
                        // singletons.
                        ContactInsertInjector.setItemRepository(activity, itemRepositoryProvider.get());
                        ContactInsertInjector.setController(activity, insertControllerProvider.get());
                        ContactInsertInjector.setItemService(activity, itemServiceProvider.get());
                        // Two MIME types, each with a parser made from a new VCardParsers.Factory.
                        // A type missing from this map gets null from the map's get.
                        ContactInsertInjector.setParsers(activity, ImmutableMap.<String, VCardParser>of(
                                "vnd.android.cursor.item/contact", VCardParsers.Factory.toVCardParser(VCardParsers.Factory.create()),
                                "vnd.android.cursor.dir/contact", VCardParsers.Factory.asVCardParser(VCardParsers.Factory.create())));
                    })
                    .build();
        }

        // ScanningFragment: the host activity is the listener; the view model is built from the
        // fragment's input.
        private void injectScanningFragment(final ScanningFragment fragment) {
            // The host activity must implement ScanningListener; any other host fails here with
            // ClassCastException.
            ScanningFragmentMembersInjector.injectListener(fragment,
                    (ScanningFragment.ScanningListener) fragment.requireActivity());
            // Builds one scanning view model per input. Each call gets the shared repository,
            // services and preferences, a new EventRepository and the IO dispatcher.
            final ScanningViewModel.Factory inputFactory = input -> ScanningViewModelCreatorFactory.newInstance(
                    application, itemRepositoryProvider.get(),
                    new EventRepository(itemRepositoryProvider.get(), apiClientProvider.get(), clockProvider.get()),
                    itemServiceProvider.get(), appPreferencesProvider.get(), scanServiceProvider.get(),
                    DispatchersModule.INSTANCE.provideIoDispatcher(), input);
            // The factory ignores modelClass. Whatever class is asked for, it returns what
            // ScanningViewModelFactory builds for this fragment from inputFactory.
            ScanningFragmentMembersInjector.injectViewModelFactory(fragment, new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return (T) ScanningViewModelFactory.provideViewModel(fragment, inputFactory);
                }
            });
        }

        // CardDesignFragment: headless is the "brandingHeadless" fragment its branding screen added
        // to the activity's fragment manager; the host activity is the listener.
        private void injectCardDesignFragment(CardDesignFragment fragment) {
            // findFragmentByTag returns null when no fragment with that tag has been added, and
            // the fragment then holds a null headless.
            fragment.setHeadless((HeadlessFragment) fragment.getParentFragmentManager().findFragmentByTag("brandingHeadless"));
            // The host activity must implement CardDesignFragment.Listener or the cast throws
            // ClassCastException.
            fragment.setListener((CardDesignFragment.Listener) fragment.requireActivity());
        }

        /**
         * Builds a new cover loader factory on each call. The task factories receive the API
         * client and repository providers, not instances, so they read them later.
         */
        private CoverLoader.Factory coverLoaderFactory() {
            return CoverLoaderFactoryImpl.provideFactory(CoverLoaderFactory.create(
                    CoverImagesTaskFactoryImpl.provide(CoverImagesTaskFactory.create(apiClientProvider)),
                    PaletteTaskFactoryImpl.provide(PaletteTaskFactory.create(itemRepositoryProvider, apiClientProvider))))
                    .get();
        }

        // Portrait capture: the output URIs come from the activity's intent (CardCaptureActivity.createIntent).
        private void injectPortraitCardCaptureFragment(final cardcapture.portrait.CardCaptureFragment fragment) {
            // The intent is read at injection. Its two URI extras are read only when the view
            // model is created.
            final Intent intent = fragment.requireActivity().getIntent();
            fragment.setViewModelFactory(new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    // getParcelableExtra returns null for an absent extra. An intent without
                    // frontOutput or backOutput therefore gives the view model null URIs.
                    return (T) new CardCaptureViewModel(application, DispatchersModule.INSTANCE.provideIoDispatcher(),
                            IntentCompat.getParcelableExtra(intent, "frontOutput", Uri.class),
                            IntentCompat.getParcelableExtra(intent, "backOutput", Uri.class));
                }
            });
            // The host activity must implement CardCaptureListener or the cast throws.
            fragment.setListener((cardcapture.portrait.CardCaptureFragment.CardCaptureListener) fragment.requireActivity());
        }

        // The services' fields are set through their Injector classes.
        private NetworkServiceManagerSubcomponent.Factory networkServiceManagerInjectorFactory() {
            // The map entry calls the outer lambda with the service. The inner lambda's instance
            // is the object passed to inject, and all nine fields are set on it.
            return service -> instance -> {
                NetworkServiceManagerInjector.injectAuthApi(instance, authApiProvider.get());
                NetworkServiceManagerInjector.injectItemRepository(instance, itemRepositoryProvider.get());
                NetworkServiceManagerInjector.injectApiClient(instance, apiClientProvider.get());
                NetworkServiceManagerInjector.injectInsertController(instance, insertControllerProvider.get());
                NetworkServiceManagerInjector.injectItemSyncer(instance, itemSyncerProvider.get());
                // The provider itself is passed, so each get made by the service builds a new
                // CardCache.
                NetworkServiceManagerInjector.injectCardCacheProvider(instance, cardCacheProvider);
                NetworkServiceManagerInjector.injectSessionManager(instance, userSessionManagerProvider.get());
                NetworkServiceManagerInjector.injectRefreshService(instance, refreshServiceProvider.get());
                // Reads the unscoped converter factory provider, so each service gets a new
                // ItemConverter.Factory.
                NetworkServiceManagerInjector.injectConverterFactory(instance, itemConverterFactoryProvider.get());
            };
        }

        /**
         * Each call builds a new map and a new DispatchingAndroidInjector. The application,
         * SettingsFragment and EditFragment each get their own copy with the same entries.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories(),
                    Collections.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>emptyMap());
        }

        /**
         * Sets the injected fields of the application: the injector, the process lifecycle owner
         * and the three providers that onCreate reads.
         */
        private HaystackApplication injectHaystackApplication(HaystackApplication instance) {
            // Every class listed in androidInjectorFactories that is looked up through the
            // application is served by this injector.
            HaystackApplicationInjector.setAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            HaystackApplicationInjector.setProcessLifecycleOwner(instance,
                    ProcessLifecycleOwnerFactory.provideInstance());
            // Providers rather than sets are passed. Each get of a SetFactory builds a new set and
            // calls every member provider again.
            HaystackApplicationInjector.setStartupTasks(instance, startablesProvider);
            HaystackApplicationInjector.setLifecycleObservers(instance, lifecycleObserversProvider);
            HaystackApplicationInjector.setActivityLifecycleCallbacks(instance,
                    activityLifecycleCallbacksSetProvider);
            return instance;
        }

        // AppComponent.injectBusinessCardsListActivity (BaseActivity.onCreate -> injectComponent).
        @Override
        public void injectBusinessCardsListActivity(BusinessCardsListActivity activity) {
            BusinessCardsListInjector.injectAppPreferences(activity, appPreferencesProvider.get());
            // An AccountStatus new to this injection, since its provider is uncached.
            BusinessCardsListInjector.injectSessionState(activity, accountStatusProvider.get());
            // A new ListingsRepository per activity over the singleton AuthApi.
            BusinessCardsListInjector.injectListingsRepository(activity, new ListingsRepository(authApiProvider.get()));
            BusinessCardsListInjector.injectShortProfileFetcher(activity, new ShortProfileFetcher(apiClientProvider.get()));
            BusinessCardsListInjector.injectNavigator(activity, defaultNavigatorProvider.get());
            BusinessCardsListInjector.injectItemDownloader(activity, itemServiceProvider.get());
            BusinessCardsListInjector.injectInsertController(activity, insertControllerProvider.get());
            BusinessCardsListInjector.injectUserManager(activity, userSessionManagerProvider.get());
            // The same UserInfoStore singleton that the integrations and edit screens read.
            BusinessCardsListInjector.injectUserInfoStore(activity, getUserInfoStore());          // UserInfoStore
            BusinessCardsListInjector.injectRefreshService(activity, refreshServiceProvider.get());
            BusinessCardsListInjector.injectItemRepository(activity, itemRepositoryProvider.get());
            BusinessCardsListInjector.injectFeatureFlagSource(activity, featureFlagSourceProvider.get());
            // A new SupportRouter per activity; see getSupportRouter.
            BusinessCardsListInjector.injectSupportRouter(activity, getSupportRouter());           // ComponentInjector
            // The intent overrides go to the shared-preferences layer of the flag source, the
            // mutable one that createFeatureFlags reads.
            BusinessCardsListInjector.injectIntentHandler(activity, new FeatureFlagIntentReader(
                    featureFlagKeys(),
                    new SharedPreferencesFeatureFlagSource(FeatureFlags.Companion.getSharedPreferences(application))));
        }

        // AppComponent.injectFetchCard (CardFetchFragment.onCreate).
        @Override
        public void injectFetchCard(FetchCardActivity.CardFetchFragment fragment) {
            // Both are singletons shared with the list and create-card screens.
            CardFetchFragmentInjector.injectItemRepository(fragment, itemRepositoryProvider.get());
            CardFetchFragmentInjector.injectItemService(fragment, itemServiceProvider.get());
        }

        // A method of AppComponentImpl. All five view models of the details screen come from one
        // factory per fragment; the scans and dialog view models talk to the fragment's
        // CardDetailsViewModel, which ViewModelProvider keeps in the fragment's store.
        private void injectCardDetailsFragment(CardDetailsFragment fragment, CardDetailsActivity activity,
                SpeechResultsSource speechResults) {
            // Built once per fragment injection. It is shared by the details, scans and note view
            // models and by the email signature service below.
            final ContactActions contactActions = new ContactActions(application, itemRepositoryProvider.get(),
                    refreshServiceProvider.get());
            final EventRepository companyRepo = new EventRepository(itemRepositoryProvider.get(),
                    apiClientProvider.get(), clockProvider.get());
            // A one-element array lets the lambdas below refer to the factory before it exists.
            // details reads factory[0] only when called, which is after the assignment below.
            final ViewModelFactory[] factory = new ViewModelFactory[1];
            // Goes through the fragment's ViewModelProvider. CardScansViewModel and the dialog
            // view model therefore get the CardDetailsViewModel already kept for this fragment,
            // not a new one.
            final Provider<CardDetailsViewModel> details = () ->
                    CardDetailsModule.FragmentModule.Companion.provideViewModel(fragment, factory[0]);
            // The id is read once, at injection time. The three view models that take it capture
            // this value.
            final long itemId = CardDetailsModule.FragmentModule.Companion.fragmentId(fragment);
            // Five entries keyed by class. Each lambda runs only when ViewModelProvider first
            // needs that class for the fragment.
            factory[0] = new ViewModelFactory(ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>of(
                    CardDetailsViewModel.class,
                    () -> new CardDetailsViewModel(itemServiceProvider.get(), contactActions, companyRepo),
                    ForwardToCompanyViewModel.class, () -> new ForwardToCompanyViewModel(itemId, companyRepo),
                    CardScansViewModel.class, () -> new CardScansViewModel(itemId, contactActions, details.get()),
                    NoteViewModel.class, () -> new NoteViewModel(itemId, contactActions, speechResults),
                    CardDetailsDialogViewModel.class, () -> new CardDetailsDialogViewModel(details.get())));
            // The email signature service shares the contactActions built above.
            CardDetailsInjections.injectEmailSignaturePresenter(fragment, new CardNotifier(
                    new EmailSignatureService(apiClientProvider.get(), itemRepositoryProvider.get(), contactActions)));
            // A new SupportRouter per fragment.
            CardDetailsInjections.injectComponentInjector(fragment, getSupportRouter());
            CardDetailsInjections.injectViewModelFactory(fragment, factory[0]);
            // The share handler is built on the activity, which the share options dialog needs as
            // its context.
            CardDetailsInjections.injectShareHandler(fragment, itemShareHandler(activity));
            CardDetailsInjections.injectClickFactory(fragment, new ClickListenerFactory());
        }

        /** The share helper the widget builds its card links with. */
        private app.haystack.edit.ShareHelper widgetShareHelper() {
            // A new ShareHelper on each call, with the link host read from R.string.cardLinkHost.
            // It is built the same way as the one in itemShareHandler.
            return new app.haystack.edit.ShareHelper(application,
                    itemRepositoryProvider.get(), appPreferencesProvider.get(), itemServiceProvider.get(),
                    getSaveStatisticUseCase(), getShareHashEnqueuer(), new SmsSender(), clipboardManagerProvider,
                    resourcesProvider.get().getString(R.string.cardLinkHost));
        }

        /**
         * The share handler of the list, details and search screens, built on the hosting activity:
         * the share options dialog needs an activity context.
         */
        private ItemShareHandler itemShareHandler(android.app.Activity activity) {
            // New on each call, so every screen gets its own ShareHelper. The clipboard is passed
            // as a provider and looked up when the helper reads it.
            final app.haystack.edit.ShareHelper shareService = new app.haystack.edit.ShareHelper(application,
                    itemRepositoryProvider.get(), appPreferencesProvider.get(), itemServiceProvider.get(),
                    getSaveStatisticUseCase(), getShareHashEnqueuer(), new SmsSender(), clipboardManagerProvider,
                    resourcesProvider.get().getString(R.string.cardLinkHost));
            // The app.ui.ShareHelper wraps the same helper the handler uses, so both act on one
            // instance.
            return new ItemShareHandler(activity, itemRepositoryProvider.get(), shareService,
                    new app.ui.ShareHelper(shareService));
        }

        @Override
        public InjectorBuilder signInComponent() {
            // Each call builds a new sign-in component; the caller keeps the one it gets.
            return new SignInActivityComponentImpl(self);
        }

        @Override
        public SignInComponentProvider splashComponent() {
            // Each call builds a new splash component with its own launcher, credentials client
            // and repository.
            return new SplashComponentImpl(self);
        }

        @Override
        public void injectIntegrationsFragment(IntegrationsFragment fragment) {
            // A new EventRepository per fragment over the shared repository, API client and clock.
            IntegrationsFragmentInjector.setIntegrationService(fragment,
                    new EventRepository(itemRepositoryProvider.get(), apiClientProvider.get(), clockProvider.get()));
            IntegrationsFragmentInjector.setUserService(fragment, getUserInfoStore());
            IntegrationsFragmentInjector.setSessionStore(fragment, userSessionManagerProvider.get());
            // A new ShortProfileFetcher per fragment over the shared API client.
            IntegrationsFragmentInjector.setShortProfileFetcher(fragment, new ShortProfileFetcher(apiClientProvider.get()));
        }

        @Override
        public InjectorBuilder getSignInActivityComponent() {
            // Delegates, so this accessor also builds a new SignInActivityComponentImpl on every
            // call.
            return signInComponent();
        }



        /**
         * Fragment injectors of the change-email (changeEmail true) and reauthenticate activities.
         * The fragment view models report to the activity's view model.
         */
        private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> accountFragmentInjectors(
                androidx.fragment.app.FragmentActivity activity, boolean changeEmail) {
            // One repository per call, shared by the validators, checkers and interactors of all
            // the fragment entries below.
            final ListingsRepository listingsRepository = new ListingsRepository(authApiProvider.get());
            // One launcher per call, shared by every GoogleProvider the map below creates.
            final ActivityLauncher activityLauncher = new ActivityLauncher();
            // Each get on a value builds a new identity provider. MergeUsersFragment and
            // ReauthenticateOptionsFragment receive the map itself.
            final Map<ProviderID, javax.inject.Provider<IdentityProvider>> signInProviders =
                    ImmutableMap.<ProviderID, javax.inject.Provider<IdentityProvider>>of(
                            ProviderID.GOOGLE, () -> new GoogleProvider(application, activityLauncher),
                            ProviderID.FACEBOOK, () -> new FacebookProvider(),
                            ProviderID.MICROSOFT, () -> new MicrosoftProvider(firebaseAuthProvider.get(),
                                    new OAuthProviderFactory(firebaseAuthProvider.get()), Dispatchers.getDefault()));
            // Bound to the activity's ViewModelStore, so get returns the view model kept there for
            // that class, the one the activity uses. The lambdas call it only when a fragment view
            // model is created.
            final ViewModelProvider activityViewModels = new ViewModelProvider(activity);
            return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(4)
                    .put(ChangeEmailIntroFragment.class, () -> (AndroidInjector.Factory<ChangeEmailIntroFragment>) f -> fragment ->
                            fragment.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                    app.changeemail.ChangeEmailViewModel.class,
                                    () -> new app.changeemail.ChangeEmailViewModel(new SearchViewModel(),
                                            new NewEmailValidator(userSessionManagerProvider.get(), new ListingRepository(listingsRepository)),
                                            activityViewModels.get(com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel.class))))))
                    .put(CreatePasswordFragment.class, () -> (AndroidInjector.Factory<CreatePasswordFragment>) f -> fragment ->
                            fragment.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                    ConfirmEmailViewModel.class,
                                    () -> new ConfirmEmailViewModel(fragment.getEmail(), new SearchViewModel(),
                                            new ChangeEmailInteractors(
                                                    new PasswordRuleValidator(listingsRepository, resourcesProvider.get()),
                                                    new CredentialUpdater(userSessionManagerProvider.get())),
                                            activityViewModels.get(com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel.class))))))
                    .put(MergeUsersFragment.class, () -> (AndroidInjector.Factory<MergeUsersFragment>) f -> fragment -> {
                        // The fragment receives the map of provider suppliers shared by this
                        // call's entries.
                        fragment.setSignInProviders(signInProviders);
                        // getProviders is read when MergeAccountsViewModel is created, not at
                        // injection.
                        fragment.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                MergeAccountsViewModel.class,
                                () -> new MergeAccountsViewModel(fragment.getProviders(), userSessionManagerProvider.get(),
                                        activityViewModels.get(com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel.class)))));
                    })
                    .put(ReauthenticateOptionsFragment.class, () -> (AndroidInjector.Factory<ReauthenticateOptionsFragment>) f -> fragment -> {
                        fragment.setUserSessionManager(userSessionManagerProvider.get());
                        fragment.setProviders(signInProviders);
                        // The view model reads the reason from ReauthenticateActivity's args. The
                        // cast throws ClassCastException for any other host activity.
                        fragment.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                ProviderOptionsViewModel.class,
                                () -> new ProviderOptionsViewModel(
                                        ((ReauthenticateActivity) activity).getArgs().getReason(),
                                        getUserInfoStore(),
                                        new ReauthenticateInteractor(userSessionManagerProvider.get(), apiClientProvider.get(),
                                                new ListingRepository(listingsRepository)),
                                        activityViewModels.get(ReauthenticateViewModel.class)))));
                    })
                    // In change-email the password screen verifies the merge target's password; in
                    // reauthenticate it reauthenticates the signed-in user.
                    .put(PasswordSignInFragment.class, () -> (AndroidInjector.Factory<PasswordSignInFragment>) f -> fragment ->
                            fragment.setViewModelFactory(new ViewModelFactory(Collections.singletonMap(
                                    PasswordEntryViewModel.class,
                                    () -> changeEmail
                                            ? new PasswordEntryViewModel(fragment.getProviderIdentity(),
                                                    new PasswordVerifier(fragment.getProviderIdentity(), userSessionManagerProvider.get()),
                                                    activityViewModels.get(com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel.class))
                                            : new PasswordEntryViewModel(fragment.getProviderIdentity(),
                                                    new FirebasePasswordReauthenticator(userSessionManagerProvider.get()),
                                                    activityViewModels.get(ReauthenticateViewModel.class))))))
                    .build();
        }

        @Override
        public void injectApplication(HaystackApplication haystackApplication) {
            // The only work of this method: sets the application's injector, lifecycle owner and
            // three providers.
            injectHaystackApplication(haystackApplication);
        }

        /**
         * itemRepository, getItemRepository and getCardFetcher all return the same singleton.
         */
        @Override
        public ItemRepository itemRepository() {
            return itemRepositoryProvider.get();
        }

        @Override
        public LocalFileLoader localFileRequestHandler() {
            // A new LocalFileLoader per call over the shared FileUtils; getLocalFileLoader does
            // the same.
            return new LocalFileLoader(fileUtilsProvider.get());
        }

        @Override
        public ItemRepository getItemRepository() {
            return itemRepositoryProvider.get();
        }

        @Override
        public AppPreferences getAppPreferences() {
            // getAppPreferences and getPreferences return the same singleton.
            return appPreferencesProvider.get();
        }

        @Override
        public ItemRepository getCardFetcher() {
            return itemRepositoryProvider.get();
        }

        @Override
        public ItemSyncer getItemSyncer() {
            // The ItemSyncer singleton built in initialize.
            return itemSyncerProvider.get();
        }

        @Override
        public UserSessionManager getUserManager() {
            return userSessionManagerProvider.get();
        }

        @Override
        public AppPreferences getPreferences() {
            return appPreferencesProvider.get();
        }

        @Override
        public FileUtils getFileUtils() {
            return fileUtilsProvider.get();
        }

        @Override
        public SyncStatisticsScheduler getSyncStatisticsScheduler() {
            // A new scheduler on every call. The lifecycle callback that asks for the statistics
            // upload is given one too.
            return new SyncStatisticsScheduler(workManagerProvider.get());
        }

        @Override
        public LocalFileLoader getLocalFileLoader() {
            return new LocalFileLoader(fileUtilsProvider.get());
        }

        @Override
        public UserInfoStore getUserInfoStore() {
            // The singleton store from initialize.
            return userInfoStoreProvider.get();
        }

        @Override
        public SendMessagesEnqueuer getMessagingService() {
            // New on every call, on the work manager and a scope from DispatchersModule.
            return new SendMessagesEnqueuer(workManagerProvider.get(), DispatchersModule.INSTANCE.provideScope());
        }

        @Override
        public void injectSignInMethodDialog(SignInMethodDialog fragment) {
            // Sets the field to a factory. Each call of that factory builds a new
            // SignInMethodViewModel from the given title, the allowed providers and the shared
            // flag source.
            fragment.signInViewModelFactory = (title, allowedProviders) ->
                    new SignInMethodViewModel(featureFlagSourceProvider.get(), title, allowedProviders);
        }

        @Override
        public void injectLanguagesSettings(ScannerLanguagesSettingsFragment fragment) {
            // The AppPreferences singleton.
            ScannerLanguagesSettingsFragment_MembersInjector.injectUserSettings(fragment, appPreferencesProvider.get());
        }

        @Override
        public void injectFindContacts(FindContactsActivity.HeadlessFragment fragment) {
            HeadlessFragmentInjector.injectAppPreferences(fragment, appPreferencesProvider.get());
            // An AccountStatus of this fragment's own.
            HeadlessFragmentInjector.injectAccountStatus(fragment, accountStatusProvider.get());
        }

        @Override
        public void injectVCardImportActivity(VCardImportActivity activity) {
            // The importer is the InsertController singleton; the repository and item service are
            // shared as well.
            VCardImportInjector.injectItemRepository(activity, itemRepositoryProvider.get());
            VCardImportInjector.injectImporter(activity, insertControllerProvider.get());
            VCardImportInjector.injectItemService(activity, itemServiceProvider.get());
        }

        @Override
        public void injectShareCardListDialog(ShareCardListDialog fragment) {
        }

        @Override
        public void injectShareFragment(ShareFragment fragment) {
        }

        @Override
        public void injectCreateCard(LinkInputFragment fragment) {
            // The ItemService singleton.
            fragment.setItemService(itemServiceProvider.get());
        }

        @Override
        public void injectCreateCardChild(CreateCardPreviewFragment fragment) {
            fragment.setItemService(itemServiceProvider.get());
            // createCardServiceProvider is unscoped, so this fragment gets its own
            // CreateCardService; the other three are singletons.
            fragment.setCreateCardService(createCardServiceProvider.get());
            fragment.setDatabase(itemRepositoryProvider.get());
            fragment.setUserManager(userSessionManagerProvider.get());
        }

        @Override
        public void injectAddressEditor(AddressEditorFragment fragment) {
            // A new PlacesApiClient per fragment over the shared ApiClient. The child location
            // picker gets its own as well.
            AddressEditorFragmentInjector.inject(fragment, new PlacesApiClient(apiClientProvider.get()));
        }

        @Override
        public void injectAddressEditorChild(LocationPickerFragment fragment) {
            LocationPickerFragmentInjector.inject(fragment, new PlacesApiClient(apiClientProvider.get()));
        }

        @Override
        public ApiClient getApiClient() {
            // The ApiClient singleton of case 9.
            return apiClientProvider.get();
        }

        @Override
        public AccountStatus getAccountStatus() {
            // Builds a new AccountStatus on each call, the same way as SwitchingProvider case 8.
            return new AccountStatus(application, userSessionManagerProvider.get(), itemRepositoryProvider.get());
        }

        @Override
        public SaveStatisticUseCase getSaveStatisticUseCase() {
            // New on every call; each share helper gets its own.
            return new SaveStatisticUseCase(DispatchersModule.INSTANCE.provideScope(),
                    DispatchersModule.INSTANCE.provideIoDispatcher(), itemRepositoryProvider.get(), clockProvider.get());
        }

        @Override
        public ComponentInjector getSupportRouter() {
            // A new router on every call. Each support backend is wrapped in DoubleCheck.lazy, so
            // it is built only when first used and then reused within this router.
            return new SupportRouter(featureFlagSourceProvider.get(),
                    DoubleCheck.lazy(() -> new IntercomSupport(IntercomModule.Companion.provideIntercomCompanion(),
                            intercomServiceProvider.get())),
                    DoubleCheck.lazy(() -> new FallbackSupport(userSessionManagerProvider.get())));
        }

        @Override
        public SyncStore getSyncStore() {
            // A new SyncStore on every call.
            return new SyncStore();
        }

        @Override
        public DialogComponent.Builder getDialogComponentBuilder() {
            // ResultDialogFragment sets itself as the navigator before build().
            return new DialogComponent.Builder() {
                // Null until setNavigator is called.
                private app.ui.ItemCountViewModel.Navigator navigator;

                @Override
                public DialogComponent.Builder setNavigator(app.ui.ItemCountViewModel.Navigator navigator) {
                    // Returns this builder so calls can be chained.
                    this.navigator = navigator;
                    return this;
                }

                @Override
                public DialogComponent build() {
                    // Copies the navigator at build time. A later setNavigator does not change a
                    // component already built, and building before setNavigator leaves the
                    // navigator null.
                    final app.ui.ItemCountViewModel.Navigator dialogNavigator = navigator;
                    // The returned component is a lambda that gives each target a new
                    // ItemCountViewModel over the shared item service.
                    return target -> target.setViewModel(
                            new app.ui.ItemCountViewModel(itemServiceProvider.get(), dialogNavigator));
                }
            };
        }

        @Override
        public ShareHashEnqueuer getShareHashEnqueuer() {
            // New on every call on the work manager; each share helper gets its own.
            return new ShareHashEnqueuer(workManagerProvider.get());
        }

        /**
         * Hands out the bindings that have no factory class of their own. The id picks the
         * binding; each case builds a new instance, so caching is left to DoubleCheck.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Read only inside get, so the fields it reads need to be assigned only before the
             * first get, not before this provider is constructed.
             */
            private final AppComponentImpl component;
            /**
             * Selects the binding in get. Every id passed in initialize and initialize2 has a case
             * below.
             */
            private final int id;

            SwitchingProvider(AppComponentImpl component, int id) {
                this.component = component;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each case builds a new object. Bindings wrapped in DoubleCheck are built once;
                // the others, such as ids 0, 5, 6, 7 and 8, are built on every get.
                switch (id) {
                    case 0: // androidx.work.WorkManager
                        return (T) AppModule.Companion.provideWorkManager(component.application);

                    case 1: // app.featureflag.FeatureFlagSource
                        // Passes the remote config, shared-preferences and in-memory sources to
                        // createFeatureFlags, which returns the one FeatureFlagSource the app
                        // reads.
                        return (T) FeatureFlags.Companion.createFeatureFlags(
                                new app.featureflag.FirebaseFeatureFlagSource(FeatureFlags.Companion.getRemoteConfig()),
                                new app.featureflag.SharedPreferencesFeatureFlagSource(
                                        FeatureFlags.Companion.getSharedPreferences(component.application)),
                                new app.featureflag.InMemoryFeatureFlagSource());

                    case 2: // app.storage.ItemRepository
                        // Reads the database helper, file utils and clock singletons at the moment
                        // the repository is first built.
                        return (T) new ItemRepository(component.databaseHelperProvider.get(),
                                component.fileUtilsProvider.get(), component.clockProvider.get());

                    case 3: // app.info.InsertController
                        return (T) new InsertController(component.application);

                    case 4: // api.HttpRequestExecutor
                        // The executor combines the user agent and network monitor singletons.
                        return (T) new HttpRequestExecutor(component.userAgentProvider.get(),
                                component.networkMonitorProvider.get());

                    case 5: // kotlinx.coroutines.CoroutineDispatcher
                        return (T) DispatchersModule.INSTANCE.provideIoDispatcher();

                    case 6: // kotlinx.coroutines.CoroutineScope
                        return (T) DispatchersModule.INSTANCE.provideScope();

                    case 7: // com.alviRel.haystack.push.PushTokenUpdateScheduler
                        return (T) new PushTokenUpdateScheduler(component.workManagerProvider.get());

                    case 8: // app.state.AccountStatus
                        return (T) new app.state.AccountStatus(component.application,
                                component.userSessionManagerProvider.get(), component.itemRepositoryProvider.get());

                    case 9: // api.ApiClient
                        // Combines the Retrofit Api of case 14 with the executor, both session
                        // callbacks, the user agent, the network monitor and the application's
                        // base URL.
                        return (T) ApiServiceProvider.newInstance(component.apiProvider.get(),
                                DispatchersModule.INSTANCE.provideIoDispatcher(),
                                component.httpRequestExecutorProvider.get(),
                                EventListenerFactory.provideInstance(component.userSessionManagerProvider.get()),
                                CallbackRegistryFactory.provideInstance(component.userSessionManagerProvider.get()),
                                component.userAgentProvider.get(), component.networkMonitorProvider.get(),
                                ServerUrls.INSTANCE.getBaseUrl(component.application));

                    case 14: // api.Api
                        // Builds the Retrofit Api: an HTTP client with the session provider and
                        // the user agent interceptor, pointed at the same base URL as case 9.
                        return (T) ServiceFactory.provideService(RetrofitFactory.provideRetrofit(
                                ApiConfigFactory.provideApiConfig(HttpClientFactory.provideHttpClient(),
                                        ApiSessionProvider.newInstance(
                                                EventListenerFactory.provideInstance(component.userSessionManagerProvider.get()),
                                                CallbackRegistryFactory.provideInstance(component.userSessionManagerProvider.get())),
                                        new UserAgentInterceptor(component.userAgentProvider.get())),
                                ServerUrls.INSTANCE.getBaseUrl(component.application)));

                    case 11: // app.intercom.IntercomService
                        // Cast to SuspendingApiClient as in the edit service, so the ApiClient
                        // singleton must be one.
                        return (T) new IntercomService(component.application,
                                component.userSessionManagerProvider.get(),
                                IntercomModule.Companion.provideIntercomCompanion(),
                                new LoginIntercomUser((SuspendingApiClient) component.apiClientProvider.get(),
                                        IntercomModule.Companion.provideIntercomCompanion()),
                                DispatchersModule.INSTANCE.provideScope());

                    // Case order does not matter to the switch; case 14 above and cases 10 to 13
                    // are matched by value.
                    case 10: // account.AccountAuthenticatorServiceInjector.Factory
                        return (T) new AccountAuthenticatorInjectorFactory(component);

                    case 12: // app.di.RefreshWorkerSubcomponent.Factory
                        return (T) new RefreshWorkerInjectorFactory(component);

                    case 13: // app.di.ContactsSyncAdapterServiceSubcomponent.Factory
                        return (T) new ContactsSyncAdapterInjectorFactory(component);

                    default:
                        // An id with no case throws AssertionError at get, so a new binding needs
                        // both its id and a case.
                        throw new AssertionError(id);
                }
            }
        }
    }
}
