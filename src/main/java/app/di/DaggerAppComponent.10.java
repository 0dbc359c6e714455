/*
 * Wires the app's dependency graph. The root factory builds the application component from the
 * Application and a debug flag, together with new network, Firebase and service modules. Each
 * nested injector serves one Android class: it pulls shared providers out of the root component
 * through static accessors and writes the results into the target through members-injector
 * helpers. The edit and create-card activity components each build a map from Android class to
 * injector factory. Fragments hosted by those activities resolve their own injectors through that
 * map, and those child injectors reach back to the parent component for the activity, the
 * presenter or the dispatching injector.
 */
package app.di;

import account.AccountAuthenticator;
import account.AccountAuthenticatorServiceInjector;
import account.AccountAuthenticatorServiceMembersInjector;
import account.AccountManagerFactory;
import android.accounts.AccountManager;
import android.app.Application;
import androidx.lifecycle.ViewModel;
import api.AuthApi;
import app.account.FirebaseAuthHelper;
import app.capture.CaptureFragmentSubcomponent;
import app.capture.CardCaptureFragmentSubcomponent;
import app.carddesign.CardDesignModel;
import app.carddesign.CardDesignModelFactory;
import app.carddesign.CardDesignModelFactoryImpl;
import app.carddesign.CardDesignPresenter;
import app.cardlist.CardListFragmentSubcomponent;
import app.cardui.CardDesignFragment;
import app.cardui.CardDesignFragmentMembersInjector;
import app.cardui.CreateCardFragmentMembersInjector;
import app.changepassword.ChangePasswordActivitySubcomponent;
import app.changepassword.ChangePasswordFragmentSubcomponent;
import app.util2.CoverImagesTaskFactory;
import app.util2.CoverImagesTaskFactoryImpl;
import app.util2.CoverLoader;
import app.util2.CoverLoaderFactory;
import app.util2.CoverLoaderFactoryImpl;
import app.util2.DefaultNavigator;
import app.util2.PaletteTaskFactory;
import app.util2.PaletteTaskFactoryImpl;
import app.createcard.CardDesignFragmentSubcomponent;
import app.createcard.CardDesignPresenterModule;
import app.createcard.CreateCardActivityMembersInjector;
import app.createcard.CreateCardActivitySubcomponent;
import app.createcard.CreateCardFragmentSubcomponent;
import app.createcard.CreateCardPresenterModule;
import app.network.ApiClient;
import app.scanning.CaptureController;
import app.screens.InjectedScreen;
import app.brarefen.AppWidgetConfigurationActivityMembersInjector;
import app.brarefen.AppWidgetConfigurationActivitySubcomponent;
import app.storage.ItemRepository;
import app.ui.DependencyInjector;
import app.ui.MapViewModelFactory;
import app.ui.carddetails.CardDetailsFragment;
import app.ui.carddetails.CardDetailsFragmentSubcomponent;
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
import com.alviRel.haystack.ui.cardCapture.CaptureStateSetters;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragment;
import com.alviRel.haystack.ui.cardCapture.CardCaptureFragmentSetters;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.contactInsert.ContactInsertActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.createCard.CreateCardFragment;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.edit.EditFragment;
import com.alviRel.haystack.ui.edit.EditViewModel;
import com.alviRel.haystack.ui.edit.EditViewModelFactoryImpl;
import com.alviRel.haystack.ui.edit.EditorProviderFactory;
import com.alviRel.haystack.ui.edit.ProvideEditViewModelFactory;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.search.SearchFragment;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import brinotix.EditActivityMembersInjector;
import brinotix.EditActivitySubcomponent;
import brinotix.EditFragmentMembersInjector;
import brinotix.EditFragmentSubcomponent;
import brinotix.EditViewModelAssistedFactory;
import brinotix.EditViewModelBase;
import java.util.Map;

/**
 * Holds only private nested classes; the root component is reached through static accessor methods
 * that take the component instance as their first argument.
 */
public final class DaggerAppComponent {

    /**
     * Entry point for the root graph. Each call builds a separate component with new module
     * instances, so module objects are never shared between components from different calls.
     */
    private static final class ComponentFactory implements AppComponent.Factory {
        @Override
        public AppComponent create(Application application, boolean isDebugBuild) {
            // A null application throws here, before any module or component is built.
            Preconditions.checkNotNull(application);
            // The primitive boolean is boxed to pass this check, and a boxed primitive is never
            // null, so this line cannot throw.
            Preconditions.checkNotNull(isDebugBuild);
            // The three modules are created here, not passed in, so callers cannot supply their
            // own module instances through this factory.
            return new AppComponentImpl(new NetworkModule(), new FirebaseModule(), new ServiceModule(), application, isDebugBuild);
        }
    }

    /**
     * Injects one account authenticator service instance; the factory below creates one of these
     * for each service passed in.
     */
    private static final class AccountAuthenticatorInjector implements AccountAuthenticatorServiceInjector {
        private final AccountAuthenticatorInjector self = this;
        private final AppComponentImpl component;
        private final AccountAuthenticatorService service;

        /**
         * Builds a new authenticator on each call from the stored service, an account manager, and
         * the auth API and auth helper taken from the root component's providers; whether those
         * two are shared instances depends on how the root scopes them.
         */
        private AccountAuthenticator createAuthenticator() {
            return new AccountAuthenticator(service, createAccountManager(), (AuthApi) AppComponentImpl.getAuthApiProvider(component).get(), (FirebaseAuthHelper) AppComponentImpl.getAuthHelperProvider(component).get());
        }

        /**
         * The account manager is looked up with the service itself as the context, so the service
         * must be stored before this runs.
         */
        private AccountManager createAccountManager() {
            return AccountManagerFactory.provideAccountManager(service);
        }

        /**
         * The only member set is the authenticator; the same service is returned so calls can
         * chain, though inject ignores the result.
         */
        private AccountAuthenticatorService injectService(AccountAuthenticatorService service) {
            AccountAuthenticatorServiceMembersInjector.injectAuthenticator(service, createAuthenticator());
            return service;
        }

        @Override
        public void inject(AccountAuthenticatorService service) {
            injectService(service);
        }

        /**
         * Only the factory below calls this; both fields are final and must be set before inject
         * runs, because createAuthenticator reads them.
         */
        private AccountAuthenticatorInjector(AppComponentImpl component, AccountAuthenticatorService service) {
            this.component = component;
            this.service = service;
        }

    }

    /**
     * The change-password activity receives only one member: the root's app-wide dispatching
     * injector, so fragments it hosts are resolved through the root map and not through an
     * activity-level map.
     */
    private static final class ChangePasswordInjector implements ChangePasswordActivitySubcomponent {
        private final ChangePasswordInjector self = this;
        private final AppComponentImpl component;

        private ChangePasswordActivity injectActivity(ChangePasswordActivity activity) {
            // The dispatching injector is fetched from the root on each inject, not cached in this
            // object.
            DependencyInjector.setAndroidInjector(activity, AppComponentImpl.getDispatchingAndroidInjector(component));
            return activity;
        }

        @Override
        public void inject(ChangePasswordActivity activity) {
            injectActivity(activity);
        }

        private ChangePasswordInjector(AppComponentImpl component, ChangePasswordActivity activity) {
            this.component = component;
        }

    }

    /**
     * Sets four members on the widget configuration activity, all drawn from the root component.
     */
    private static final class AppWidgetConfigurationInjector implements AppWidgetConfigurationActivitySubcomponent {
        private final AppWidgetConfigurationInjector self = this;
        private final AppComponentImpl component;

        private AppWidgetConfigurationActivity injectActivity(AppWidgetConfigurationActivity activity) {
            // The API client and the navigator come from root providers through get(), while the
            // widget helper and the updater come from direct accessor calls; each is fetched again
            // on every inject.
            AppWidgetConfigurationActivityMembersInjector.injectApiClient(activity, (ApiClient) AppComponentImpl.getApiClientProvider(component).get());
            AppWidgetConfigurationActivityMembersInjector.injectWidgetHelper(activity, AppComponentImpl.getWidgetHelper(component));
            AppWidgetConfigurationActivityMembersInjector.injectNavigator(activity, (DefaultNavigator) AppComponentImpl.getNavigatorProvider(component).get());
            AppWidgetConfigurationActivityMembersInjector.injectWidgetUpdater(activity, AppComponentImpl.getWidgetUpdater(component));
            return activity;
        }

        @Override
        public void inject(AppWidgetConfigurationActivity activity) {
            injectActivity(activity);
        }

        private AppWidgetConfigurationInjector(AppComponentImpl component, AppWidgetConfigurationActivity activity) {
            this.component = component;
        }

    }

    /**
     * Creates one authenticator injector for each service instance it is given, all sharing the
     * same root component.
     */
    private static final class AccountAuthenticatorInjectorFactory implements AccountAuthenticatorServiceInjector.Builder {
        private final AppComponentImpl component;

        @Override
        public AccountAuthenticatorServiceInjector create(AccountAuthenticatorService service) {
            // A null service throws here, so the injector it creates always holds a service.
            Preconditions.checkNotNull(service);
            return new AccountAuthenticatorInjector(component, service);
        }

        private AccountAuthenticatorInjectorFactory(AppComponentImpl component) {
            this.component = component;
        }

    }

    /**
     * Needs both the root and the card-details parent component, because the view-model component
     * it creates may use bindings from either one.
     */
    private static final class CardDetailsSubcomponentBuilder implements CardDetailsFragmentSubcomponent.Factory {
        private final AppComponentImpl component;

        private final CardDetailsComponent parentComponent;

        @Override
        public CardDetailsFragmentSubcomponent create(CardDetailsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            // A fresh view-model component is built for each fragment, so state in it is not
            // shared between two card-details fragments.
            return new ViewModelComponent(component, parentComponent, fragment);
        }

        private CardDetailsSubcomponentBuilder(AppComponentImpl component, CardDetailsComponent parentComponent) {
            this.component = component;
            this.parentComponent = parentComponent;
        }

    }

    /**
     * Returns a new card-list injector for each fragment; a null fragment throws before one is
     * built.
     */
    private static final class CardListFragmentBuilder implements CardListFragmentSubcomponent.Factory {
        private final AppComponentImpl component;

        @Override
        public CardListFragmentSubcomponent create(CardListFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CardListFragmentInjector(component, fragment);
        }

        private CardListFragmentBuilder(AppComponentImpl component) {
            this.component = component;
        }

    }

    /**
     * Each create call returns a new subcomponent bound to the given fragment and to the root; a
     * null fragment throws.
     */
    private static final class ChangePasswordFactory implements ChangePasswordFragmentSubcomponent.Factory {
        private final AppComponentImpl component;

        @Override
        public ChangePasswordFragmentSubcomponent create(ChangePasswordFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChangePasswordActivitySubcomponentImpl(component, fragment);
        }

        private ChangePasswordFactory(AppComponentImpl component) {
            this.component = component;
        }

    }

    /**
     * Graph for one edit activity. The constructor runs initialize once to build providers that
     * live as long as this object. Each call for the dispatching injector or the editor builds
     * that object again from those providers. The map it dispatches through adds the edit
     * fragment, so fragments in this activity get a child injector tied to this component.
     */
    private static final class EditActivityComponent implements EditActivitySubcomponent {
        private final EditActivityComponent selfRef;
        /**
         * These provider fields are assigned in initialize, which the constructor calls, and not
         * in the constructor body, so Java does not allow them to be final.
         */
        private Provider<EditFragmentSubcomponent.Factory> editMemberInjectorProvider;
        private Provider<EditActivity> activityProvider;
        private EditViewModelAssistedFactory presenterModule;
        private Provider<EditViewModel.Factory> viewModelProvider;
        private Provider<ViewModel> viewModelFactoryProvider;
        private final AppComponentImpl component;
        private final EditActivity activity;

        /**
         * Static accessors let the anonymous provider in initialize and the child fragment
         * injector read this component's private state.
         */
        static AppComponentImpl getComponent(EditActivityComponent injector) {
            return injector.component;
        }

        static EditActivityComponent getSelf(EditActivityComponent injector) {
            return injector.selfRef;
        }

        /**
         * Builds a new dispatching injector on every call; it does not return a cached one.
         */
        static DispatchingAndroidInjector getViewModelFactory(EditActivityComponent injector) {
            return injector.createViewModelFactory();
        }

        /**
         * Builds a new editor on every call, through the same path the activity's own injection
         * uses.
         */
        static EditViewModelBase getPresenter(EditActivityComponent injector) {
            return injector.createPresenter();
        }

        /**
         * The second map holds string-keyed injectors and is empty here, so only class keys from
         * the map below can be resolved.
         */
        private DispatchingAndroidInjector<Object> createViewModelFactory() {
            return DispatchingAndroidInjector_Factory.newInstance(viewModelMap(), ImmutableMap.of());
        }

        /**
         * Each call wraps a new map-based view-model factory around the single edit view-model
         * entry and asks the editor provider for an editor tied to this activity.
         */
        private EditViewModelBase createPresenter() {
            return EditorProviderFactory.provideEditor(activity, createViewModelModule());
        }

        /**
         * Builds the providers once, in the order they depend on each other; nothing else in this
         * class reassigns them.
         */
        private void initialize(EditActivity activity) {
            // Each get() returns a new edit fragment subcomponent factory bound to this component,
            // so every edit fragment resolves against the same parent graph.
            editMemberInjectorProvider = new Provider<EditFragmentSubcomponent.Factory>() {
                @Override
                public EditFragmentSubcomponent.Factory get() {
                    return new EditSubcomponentFactory(getComponent(EditActivityComponent.this), getSelf(EditActivityComponent.this));
                }

            };
            // The activity is wrapped as a provider so the view-model provider below can hand it
            // on as a dependency.
            this.activityProvider = InstanceFactory.create(activity);
            // Chain: the session, card store, sync manager and analytics providers from the root
            // feed an assisted factory, which is wrapped into a provider of the edit view-model
            // factory. That result is stored both in the field and in a raw local used on the next
            // line.
            Provider editViewModelFactoryProvider = this.viewModelProvider = EditViewModelFactoryImpl.createFactoryProvider(this.presenterModule = EditViewModelAssistedFactory.create(AppComponentImpl.getSessionProvider(component), AppComponentImpl.getCardStoreProvider(component), AppComponentImpl.getSyncManagerProvider(component), AppComponentImpl.getAnalyticsProvider(component)));
            // Combines the activity provider and the view-model factory provider, so both must
            // already be set; moving this line above either assignment would pass null.
            this.viewModelFactoryProvider = ProvideEditViewModelFactory.create(activityProvider, editViewModelFactoryProvider);
        }

        /**
         * The dispatching injector is set before the editor; each is newly built for this call.
         */
        private EditActivity injectEditActivity(EditActivity activity) {
            DependencyInjector.setAndroidInjector(activity, createViewModelFactory());
            EditActivityMembersInjector.injectEditor(activity, createPresenter());
            return activity;
        }

        // Injector factories keyed by the Android component class they inject.
        private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> viewModelMap() {
            // The expected size of 39 matches the 38 root entries plus the edit fragment. Guava's
            // builder rejects duplicate keys when build() runs, so adding a class that is already
            // listed fails at inject time. The edit fragment entry is cast to a raw provider
            // because its declared type does not match the map's value type.
            return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(39).put(FetchCardActivity.class, AppComponentImpl.getFetchCardActivityInjectorFactory(component)).put(PremiumActivity.class, AppComponentImpl.getPremiumActivityInjectorFactory(component)).put(YourNotAnAdminActivity.class, AppComponentImpl.getYourNotAnAdminActivityInjectorFactory(component)).put(ShareAppWidget.class, AppComponentImpl.getShareAppWidgetInjectorFactory(component)).put(AppWidgetConfigurationActivity.class, AppComponentImpl.getAppWidgetConfigurationActivityInjectorFactory(component)).put(UpdateShareAppWidgetWorker.class, AppComponentImpl.getUpdateShareAppWidgetWorkerInjectorFactory(component)).put(CardCaptureActivity.class, AppComponentImpl.getCardCaptureActivityInjectorFactory(component)).put(CaptureFragment.class, AppComponentImpl.getCaptureFragmentInjectorFactory(component)).put(CardCaptureFragment.class, AppComponentImpl.getCardCaptureFragmentInjectorFactory(component)).put(CreateCardActivity.class, AppComponentImpl.getCreateCardActivityInjectorFactory(component)).put(EditActivity.class, AppComponentImpl.getEditActivityInjectorFactory(component)).put(FeatureFlagActivity.class, AppComponentImpl.getFeatureFlagActivityInjectorFactory(component)).put(ScanActivity.class, AppComponentImpl.getScanActivityInjectorFactory(component)).put(NetworkServiceManager.class, AppComponentImpl.getNetworkServiceManagerInjectorFactory(component)).put(ConversionService.class, AppComponentImpl.getConversionServiceInjectorFactory(component)).put(BootstrapService.class, AppComponentImpl.getBootstrapServiceInjectorFactory(component)).put(CandidateService.class, AppComponentImpl.getCandidateServiceInjectorFactory(component)).put(ContactsImportService.class, AppComponentImpl.getContactsImportServiceInjectorFactory(component)).put(ContactsSyncAdapterService.class, AppComponentImpl.getContactsSyncAdapterServiceInjectorFactory(component)).put(FirebaseTokenUpdateWorker.class, AppComponentImpl.getFirebaseTokenUpdateWorkerInjectorFactory(component)).put(HaystackFirebaseMessagingService.class, AppComponentImpl.getHaystackFirebaseMessagingServiceInjectorFactory(component)).put(SyncStatisticsWorker.class, AppComponentImpl.getSyncStatisticsWorkerInjectorFactory(component)).put(SendMessagesWorker.class, AppComponentImpl.getSendMessagesWorkerInjectorFactory(component)).put(FetchUserShareHashesWorker.class, AppComponentImpl.getFetchUserShareHashesWorkerInjectorFactory(component)).put(RefreshWorker.class, AppComponentImpl.getRefreshWorkerInjectorFactory(component)).put(SettingsActivity.class, AppComponentImpl.getSettingsActivityInjectorFactory(component)).put(SettingsFragment.class, AppComponentImpl.getSettingsFragmentInjectorFactory(component)).put(ReauthenticateActivity.class, AppComponentImpl.getReauthenticateActivityInjectorFactory(component)).put(ChangePasswordActivity.class, AppComponentImpl.getChangePasswordActivityInjectorFactory(component)).put(ChangePasswordFragment.class, AppComponentImpl.getChangePasswordFragmentInjectorFactory(component)).put(ChangeEmailActivity.class, AppComponentImpl.getChangeEmailActivityInjectorFactory(component)).put(InjectedScreen.class, AppComponentImpl.getInjectedScreenInjectorFactory(component)).put(CardListFragment.class, AppComponentImpl.getCardListFragmentInjectorFactory(component)).put(SearchFragment.class, AppComponentImpl.getSearchFragmentInjectorFactory(component)).put(CardDetailsActivity.class, AppComponentImpl.getCardDetailsActivityInjectorFactory(component)).put(ShareCardPopupActivity.class, AppComponentImpl.getShareCardPopupActivityInjectorFactory(component)).put(ContactInsertActivity.class, AppComponentImpl.getContactInsertActivityInjectorFactory(component)).put(AccountAuthenticatorService.class, AppComponentImpl.getAccountAuthenticatorServiceInjectorFactory(component)).put(EditFragment.class, (javax.inject.Provider) editMemberInjectorProvider).build();
        }

        /**
         * Single entry: only the edit view-model class is mapped to a provider here.
         */
        private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelProviderMap() {
            return ImmutableMap.of(EditViewModel.class, viewModelFactoryProvider);
        }

        /**
         * A new map-based view-model factory is built on each call from the single-entry map
         * above.
         */
        private MapViewModelFactory createViewModelModule() {
            return new MapViewModelFactory(viewModelProviderMap());
        }

        @Override
        public void inject(EditActivity activity) {
            injectEditActivity(activity);
        }

        /**
         * The component must be assigned before initialize runs, because initialize reads root
         * providers through it, and selfRef must be set before any child factory is requested.
         */
        private EditActivityComponent(AppComponentImpl component, EditActivity activity) {
            this.selfRef = this;
            this.component = component;
            this.activity = activity;
            initialize(activity);
        }

    }

    /**
     * Injects fragments hosted by the edit activity. It keeps no providers of its own and asks the
     * parent component for both members it sets.
     */
    private static final class EditActivityInjector implements EditFragmentSubcomponent {
        private final EditActivityInjector selfRef;
        private final AppComponentImpl component;
        private final EditActivityComponent parentComponent;

        /**
         * The dispatching injector is set before the editor; both come from parent methods that
         * build a new object on each call.
         */
        private EditFragment injectEditMembers(EditFragment fragment) {
            EditFragmentMembersInjector.injectAndroidInjector(fragment, EditActivityComponent.getViewModelFactory(parentComponent));
            EditFragmentMembersInjector.injectEditor(fragment, EditActivityComponent.getPresenter(parentComponent));
            return fragment;
        }

        @Override
        public void inject(EditFragment fragment) {
            injectEditMembers(fragment);
        }

        /**
         * The fragment argument is accepted to match the factory's signature; only the root and
         * parent references are kept.
         */
        private EditActivityInjector(AppComponentImpl component, EditActivityComponent parentComponent, EditFragment fragment) {
            this.selfRef = this;
            this.component = component;
            this.parentComponent = parentComponent;
        }

    }

    /**
     * Graph for one create-card activity. It supplies injector factories for its two kinds of
     * fragment and shares the activity with their injectors through getActivity.
     */
    private static final class CreateCardActivityComponent implements CreateCardActivitySubcomponent {
        private final CreateCardActivityComponent selfRef;
        private Provider<CreateCardFragmentSubcomponent.Factory> createCardItemFactoryProvider;
        private Provider<CardDesignFragmentSubcomponent.Factory> createCardFragmentFactoryProvider;
        private final AppComponentImpl component;
        private final CreateCardActivity activity;

        static AppComponentImpl getComponent(CreateCardActivityComponent injector) {
            return injector.component;
        }

        static CreateCardActivityComponent getSelf(CreateCardActivityComponent injector) {
            return injector.selfRef;
        }

        /**
         * Child fragment injectors use this to pass the activity to their presenters, because they
         * do not store the activity themselves.
         */
        static CreateCardActivity getActivity(CreateCardActivityComponent injector) {
            return injector.activity;
        }

        /**
         * A new dispatching injector is built each time from the 40-entry map; the string-keyed
         * map is empty.
         */
        private DispatchingAndroidInjector<Object> createMapFactory() {
            return DispatchingAndroidInjector_Factory.newInstance(createInjectorMap(), ImmutableMap.of());
        }

        /**
         * Both fragment factory providers build a new factory on each get(), bound to this
         * component as their parent.
         */
        private void initialize(CreateCardActivity activity) {
            createCardItemFactoryProvider = new Provider<CreateCardFragmentSubcomponent.Factory>() {
                @Override
                public CreateCardFragmentSubcomponent.Factory get() {
                    return new CreateCardBuilder(getComponent(CreateCardActivityComponent.this), getSelf(CreateCardActivityComponent.this));
                }

            };
            createCardFragmentFactoryProvider = new Provider<CardDesignFragmentSubcomponent.Factory>() {
                @Override
                public CardDesignFragmentSubcomponent.Factory get() {
                    return new CardInjectorFactory(getComponent(CreateCardActivityComponent.this), getSelf(CreateCardActivityComponent.this));
                }

            };
        }

        /**
         * The activity's only injected member is the dispatching injector, which later resolves
         * its two fragment types through the providers set in initialize.
         */
        private CreateCardActivity injectCreateCardActivity(CreateCardActivity activity) {
            CreateCardActivityMembersInjector.injectAndroidInjector(activity, createMapFactory());
            return activity;
        }

        private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> createInjectorMap() {
            // Expected size 40: the 38 root entries plus the create-card and card-design
            // fragments. A duplicate key fails when build() runs, and the raw casts adapt the two
            // local providers to the map's value type.
            return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(40).put(FetchCardActivity.class, AppComponentImpl.getFetchCardActivityInjectorFactory(component)).put(PremiumActivity.class, AppComponentImpl.getPremiumActivityInjectorFactory(component)).put(YourNotAnAdminActivity.class, AppComponentImpl.getYourNotAnAdminActivityInjectorFactory(component)).put(ShareAppWidget.class, AppComponentImpl.getShareAppWidgetInjectorFactory(component)).put(AppWidgetConfigurationActivity.class, AppComponentImpl.getAppWidgetConfigurationActivityInjectorFactory(component)).put(UpdateShareAppWidgetWorker.class, AppComponentImpl.getUpdateShareAppWidgetWorkerInjectorFactory(component)).put(CardCaptureActivity.class, AppComponentImpl.getCardCaptureActivityInjectorFactory(component)).put(CaptureFragment.class, AppComponentImpl.getCaptureFragmentInjectorFactory(component)).put(CardCaptureFragment.class, AppComponentImpl.getCardCaptureFragmentInjectorFactory(component)).put(CreateCardActivity.class, AppComponentImpl.getCreateCardActivityInjectorFactory(component)).put(EditActivity.class, AppComponentImpl.getEditActivityInjectorFactory(component)).put(FeatureFlagActivity.class, AppComponentImpl.getFeatureFlagActivityInjectorFactory(component)).put(ScanActivity.class, AppComponentImpl.getScanActivityInjectorFactory(component)).put(NetworkServiceManager.class, AppComponentImpl.getNetworkServiceManagerInjectorFactory(component)).put(ConversionService.class, AppComponentImpl.getConversionServiceInjectorFactory(component)).put(BootstrapService.class, AppComponentImpl.getBootstrapServiceInjectorFactory(component)).put(CandidateService.class, AppComponentImpl.getCandidateServiceInjectorFactory(component)).put(ContactsImportService.class, AppComponentImpl.getContactsImportServiceInjectorFactory(component)).put(ContactsSyncAdapterService.class, AppComponentImpl.getContactsSyncAdapterServiceInjectorFactory(component)).put(FirebaseTokenUpdateWorker.class, AppComponentImpl.getFirebaseTokenUpdateWorkerInjectorFactory(component)).put(HaystackFirebaseMessagingService.class, AppComponentImpl.getHaystackFirebaseMessagingServiceInjectorFactory(component)).put(SyncStatisticsWorker.class, AppComponentImpl.getSyncStatisticsWorkerInjectorFactory(component)).put(SendMessagesWorker.class, AppComponentImpl.getSendMessagesWorkerInjectorFactory(component)).put(FetchUserShareHashesWorker.class, AppComponentImpl.getFetchUserShareHashesWorkerInjectorFactory(component)).put(RefreshWorker.class, AppComponentImpl.getRefreshWorkerInjectorFactory(component)).put(SettingsActivity.class, AppComponentImpl.getSettingsActivityInjectorFactory(component)).put(SettingsFragment.class, AppComponentImpl.getSettingsFragmentInjectorFactory(component)).put(ReauthenticateActivity.class, AppComponentImpl.getReauthenticateActivityInjectorFactory(component)).put(ChangePasswordActivity.class, AppComponentImpl.getChangePasswordActivityInjectorFactory(component)).put(ChangePasswordFragment.class, AppComponentImpl.getChangePasswordFragmentInjectorFactory(component)).put(ChangeEmailActivity.class, AppComponentImpl.getChangeEmailActivityInjectorFactory(component)).put(InjectedScreen.class, AppComponentImpl.getInjectedScreenInjectorFactory(component)).put(CardListFragment.class, AppComponentImpl.getCardListFragmentInjectorFactory(component)).put(SearchFragment.class, AppComponentImpl.getSearchFragmentInjectorFactory(component)).put(CardDetailsActivity.class, AppComponentImpl.getCardDetailsActivityInjectorFactory(component)).put(ShareCardPopupActivity.class, AppComponentImpl.getShareCardPopupActivityInjectorFactory(component)).put(ContactInsertActivity.class, AppComponentImpl.getContactInsertActivityInjectorFactory(component)).put(AccountAuthenticatorService.class, AppComponentImpl.getAccountAuthenticatorServiceInjectorFactory(component)).put(CreateCardFragment.class, (javax.inject.Provider) createCardItemFactoryProvider).put(CardDesignFragment.class, (javax.inject.Provider) createCardFragmentFactoryProvider).build();
        }

        @Override
        public void inject(CreateCardActivity activity) {
            injectCreateCardActivity(activity);
        }

        /**
         * The activity must be stored before the fragment injectors call getActivity, and the
         * component must be set before initialize captures this object.
         */
        private CreateCardActivityComponent(AppComponentImpl component, CreateCardActivity activity) {
            this.selfRef = this;
            this.component = component;
            this.activity = activity;
            initialize(activity);
        }

    }

    /**
     * Injects one card-design fragment. initialize chains a cover-images task provider that uses
     * the token, and a palette task provider that uses the API client and the token, into a cover
     * loader factory and then a card design model factory. The presenter receives the parent
     * activity, this fragment and that model factory.
     */
    private static final class CardDesignFragmentInjector implements CardDesignFragmentSubcomponent {
        private CoverImagesTaskFactory sourceModule;
        private Provider sourceProvider;
        private PaletteTaskFactory repoModule;
        private Provider repoProvider;
        private CoverLoaderFactory repoFactory;
        private Provider<CoverLoader.Factory> cacheProvider;
        private CardDesignModelFactory cacheFactory;
        private Provider<CardDesignModel.Factory> cacheProviderFactory;
        private final CardDesignFragmentInjector self;
        private final AppComponentImpl component;
        private final CreateCardActivityComponent parentComponent;
        private final CardDesignFragment fragment;

        /**
         * get() runs on each call, so this presenter receives whatever model factory that provider
         * returns at that time.
         */
        private CardDesignPresenter createPresenter() {
            return CardDesignPresenterModule.providePresenter(CreateCardActivityComponent.getActivity(parentComponent), fragment, cacheProviderFactory.get());
        }

        /**
         * The cover-images provider must be built before the last line, which reads it; the
         * palette provider passes through a local variable to that same line.
         */
        private void initialize(CardDesignFragment fragment) {
            this.sourceProvider = CoverImagesTaskFactoryImpl.provide(this.sourceModule = CoverImagesTaskFactory.create(AppComponentImpl.getTokenProvider(component)));
            Provider paletteTaskProvider = this.repoProvider = PaletteTaskFactoryImpl.provide(this.repoModule = PaletteTaskFactory.create(AppComponentImpl.getApiClientProvider(component), AppComponentImpl.getTokenProvider(component)));
            this.cacheProviderFactory = CardDesignModelFactoryImpl.provide(this.cacheFactory = CardDesignModelFactory.create(this.cacheProvider = CoverLoaderFactoryImpl.provideFactory(this.repoFactory = CoverLoaderFactory.create(sourceProvider, paletteTaskProvider))));
        }

        /**
         * The presenter is built and set before the activity reference is set; both use the same
         * parent activity.
         */
        private CardDesignFragment injectFragment(CardDesignFragment fragment) {
            CardDesignFragmentMembersInjector.injectPresenter(fragment, createPresenter());
            CardDesignFragmentMembersInjector.injectActivity(fragment, CreateCardActivityComponent.getActivity(parentComponent));
            return fragment;
        }

        @Override
        public void inject(CardDesignFragment fragment) {
            injectFragment(fragment);
        }

        /**
         * The fragment is stored before initialize because createPresenter reads it later;
         * initialize itself uses only the component.
         */
        private CardDesignFragmentInjector(AppComponentImpl component, CreateCardActivityComponent parentComponent, CardDesignFragment fragment) {
            this.self = this;
            this.component = component;
            this.parentComponent = parentComponent;
            this.fragment = fragment;
            initialize(fragment);
        }

    }

    /**
     * Builds the same cover and palette chain as the card-design injector, but the presenter comes
     * from the create-card presenter module and receives the create-card fragment.
     */
    private static final class CreateCardItemInjector implements CreateCardFragmentSubcomponent {
        private CoverImagesTaskFactory sourceModule;
        private Provider sourceProvider;
        private PaletteTaskFactory repoModule;
        private Provider repoProvider;
        private CoverLoaderFactory repoFactory;
        private Provider<CoverLoader.Factory> cacheProvider;
        private CardDesignModelFactory cacheFactory;
        private Provider<CardDesignModel.Factory> cacheProviderFactory;
        private final CreateCardItemInjector self;
        private final AppComponentImpl component;
        private final CreateCardActivityComponent parentComponent;
        private final CreateCardFragment item;

        /**
         * The model factory is taken again from its provider on each call, and the activity comes
         * from the parent component.
         */
        private CardDesignPresenter createPresenter() {
            return CreateCardPresenterModule.providePresenter(CreateCardActivityComponent.getActivity(parentComponent), item, cacheProviderFactory.get());
        }

        /**
         * Order matters here as in the card-design injector: the cover-images provider and the
         * palette local must exist before the last line combines them.
         */
        private void initialize(CreateCardFragment item) {
            this.sourceProvider = CoverImagesTaskFactoryImpl.provide(this.sourceModule = CoverImagesTaskFactory.create(AppComponentImpl.getTokenProvider(component)));
            Provider paletteTaskProvider = this.repoProvider = PaletteTaskFactoryImpl.provide(this.repoModule = PaletteTaskFactory.create(AppComponentImpl.getApiClientProvider(component), AppComponentImpl.getTokenProvider(component)));
            this.cacheProviderFactory = CardDesignModelFactoryImpl.provide(this.cacheFactory = CardDesignModelFactory.create(this.cacheProvider = CoverLoaderFactoryImpl.provideFactory(this.repoFactory = CoverLoaderFactory.create(sourceProvider, paletteTaskProvider))));
        }

        /**
         * Only the presenter is set on this fragment; unlike the card-design fragment, no activity
         * reference is injected.
         */
        private CreateCardFragment injectItem(CreateCardFragment item) {
            CreateCardFragmentMembersInjector.injectPresenter(item, createPresenter());
            return item;
        }

        @Override
        public void inject(CreateCardFragment item) {
            injectItem(item);
        }

        /**
         * The fragment is kept for createPresenter, and the parent for the activity lookup;
         * initialize depends only on the component.
         */
        private CreateCardItemInjector(AppComponentImpl component, CreateCardActivityComponent parentComponent, CreateCardFragment item) {
            this.self = this;
            this.component = component;
            this.parentComponent = parentComponent;
            this.item = item;
            initialize(item);
        }

    }

    /**
     * Sets a single member on the card capture fragment: the capture controller from the root
     * provider, fetched again on each inject.
     */
    private static final class CardCaptureInjector implements CardCaptureFragmentSubcomponent {
        private final CardCaptureInjector self = this;
        private final AppComponentImpl component;

        private CardCaptureFragment injectActivity(CardCaptureFragment fragment) {
            CardCaptureFragmentSetters.setAppPreferences(fragment, (CaptureController) AppComponentImpl.getCaptureControllerProvider(component).get());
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
     * Sets two members on the capture fragment from root providers: the capture controller first,
     * then the item repository.
     */
    private static final class CardCaptureFragmentInjector implements CaptureFragmentSubcomponent {
        private final CardCaptureFragmentInjector self = this;
        private final AppComponentImpl component;

        private CaptureFragment injectCardCapture(CaptureFragment fragment) {
            CaptureStateSetters.setSecondaryItem(fragment, (CaptureController) AppComponentImpl.getCaptureControllerProvider(component).get());
            CaptureStateSetters.setPrimaryItem(fragment, (ItemRepository) AppComponentImpl.getItemRepositoryProvider(component).get());
            return fragment;
        }

        @Override
        public void inject(CaptureFragment fragment) {
            injectCardCapture(fragment);
        }

        private CardCaptureFragmentInjector(AppComponentImpl component, CaptureFragment fragment) {
            this.component = component;
        }

    }

}
