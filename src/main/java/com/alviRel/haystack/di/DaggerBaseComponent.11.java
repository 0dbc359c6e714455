/*
 * Builds a dependency-injection graph: a Builder gathers module instances and constructs the root
 * component, which hands out factories that create one subcomponent per activity, fragment,
 * service or worker. Every factory keeps a reference to the root component and, in its create
 * method, rejects a null target and then constructs a new subcomponent bound to that target.
 * Fragment factories for the change-email and reauthenticate screens also hold the parent activity
 * subcomponent, so those fragment subcomponents are built as children of an activity-level
 * instance rather than directly of the root. Module objects and the factory providers are held as
 * fields on the root and shared by everything created from it.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsModule_SettingsActivity$SettingsActivitySubcomponent;
import com.alviRel.haystack.crashlytics.CrashlyticsModule;
import com.alviRel.haystack.intercom.IntercomModule;
import com.alviRel.haystack.push.FirebaseTokenUpdateWorker;
import com.alviRel.haystack.push.HaystackFirebaseMessagingService;
import com.alviRel.haystack.push.PushListenerService;
import com.alviRel.haystack.services.BootstrapService;
import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.messaging.MessagingService;
import com.alviRel.haystack.services.scan.ScanningService;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;
import com.alviRel.haystack.sync.SyncModule;
import com.alviRel.haystack.ui.ShareDialogModule;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.cardList.CardListModule_CardListFragment$CardListFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity;
import com.alviRel.haystack.ui.changeEmail.ChangeEmailModule_ChangeEmailActivity$ChangeEmailActivitySubcomponent;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordFragment;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordModule_CreatePasswordFragment$CreatePasswordFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.MergeModule_AuthenticateExistingUserFragment$MergeUsersFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.MergePasswordModule_ReauthenticatePasswordFragment$PasswordSignInFragmentSubcomponent;
import com.alviRel.haystack.ui.changeEmail.MergeUsersFragment;
import com.alviRel.haystack.ui.changeEmail.NewEmailFragment;
import com.alviRel.haystack.ui.changeEmail.NewEmailModule_NewEmailFragment$NewEmailFragmentSubcomponent;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordFragment;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent;
import com.alviRel.haystack.ui.changePassword.ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordModule_ResetPasswordDialogFragment$ResetPasswordDialogFragmentSubcomponent;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dependency injection component: factories that create subcomponents for fragments,
// activities and services, plus the Builder that assembles the component from its modules.
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Final field holding the same reference as this.
   */
  private final DaggerBaseComponent self = this;
  /**
   * Module instances held by the root component; final, so each is set once at construction and
   * shared by every subcomponent built from this root.
   */
  private final RepositoryModule repositoryModule;
  private final NetworkModule networkModule;
  private final AbbyyModule abbyyModule;
  private final ShareDialogModule shareDialogModule;
  /**
   * Provider-wrapped factories for several service subcomponents; these fields are not final, so
   * they are assigned after the object exists rather than in a field initializer, and must be set
   * before any get() is made on them.
   */
  private Provider<ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory> networkServiceManagerSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory> conversionServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindScanningService$ScanningServiceSubcomponent.Factory> scanningServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent.Factory> bootstrapServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent.Factory> candidateServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent.Factory> contactsImportServiceSubcomponentFactoryProvider;
  private Provider<ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;

  /**
   * Only way to obtain a Builder, since its constructor is private; each call returns a fresh
   * Builder with every module field null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Root-level factory: it needs only the root component, so the card list fragment subcomponent
   * it makes hangs directly off the root rather than off an activity subcomponent.
   */
  private static final class CardListFragmentSubcomponentFactory implements CardListModule_CardListFragment$CardListFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private CardListFragmentSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public CardListModule_CardListFragment$CardListFragmentSubcomponent create(CardListFragment fragment) {
      // Dagger's checkNotNull throws NullPointerException here, so a null fragment fails before
      // any subcomponent object is constructed.
      Preconditions.checkNotNull(fragment);
      // A new subcomponent is built on every call; nothing is cached, so two calls with the same
      // fragment give two separate instances.
      return new CardListFragmentSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Root-level factory for the reset-password dialog fragment, following the same
   * null-check-then-construct pattern.
   */
  private static final class ResetPasswordDialogFragmentSubcomponentFactory implements ResetPasswordModule_ResetPasswordDialogFragment$ResetPasswordDialogFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ResetPasswordDialogFragmentSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ResetPasswordModule_ResetPasswordDialogFragment$ResetPasswordDialogFragmentSubcomponent create(ResetPasswordDialogFragment fragment) {
      // Rejects a null dialog fragment before construction.
      Preconditions.checkNotNull(fragment);
      return new ResetPasswordDialogFragmentSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Child-level factory: besides the root it holds a change-email activity subcomponent, so the
   * password sign-in fragment it creates belongs to that activity; the factory at RPM_PF below
   * takes the same fragment type but under the reauthenticate activity.
   */
  private static final class MPM_RPF_PasswordSignInFragmentSubcomponentFactory implements MergePasswordModule_ReauthenticatePasswordFragment$PasswordSignInFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private final ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl;

    /**
     * Both references are stored once and reused for every fragment this factory creates, so all
     * of them share the same parent activity subcomponent.
     */
    private MPM_RPF_PasswordSignInFragmentSubcomponentFactory(DaggerBaseComponent component, ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl) {
      this.component = component;
      this.changeEmailActivitySubcomponentImpl = changeEmailActivitySubcomponentImpl;
    }

    @Override
    public MergePasswordModule_ReauthenticatePasswordFragment$PasswordSignInFragmentSubcomponent create(PasswordSignInFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // The parent activity subcomponent is passed through to the fragment subcomponent together
      // with the root.
      return new MPM_RPF_PasswordSignInFragmentSubcomponentImpl(component, changeEmailActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Child factory of the change-email activity for the merge-users fragment; the fragment
   * subcomponent gets both the root and that activity subcomponent.
   */
  private static final class MergeUsersFragmentSubcomponentFactory implements MergeModule_AuthenticateExistingUserFragment$MergeUsersFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private final ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl;

    private MergeUsersFragmentSubcomponentFactory(DaggerBaseComponent component, ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl) {
      this.component = component;
      this.changeEmailActivitySubcomponentImpl = changeEmailActivitySubcomponentImpl;
    }

    @Override
    public MergeModule_AuthenticateExistingUserFragment$MergeUsersFragmentSubcomponent create(MergeUsersFragment fragment) {
      // Null fragment is rejected before the parent references are used.
      Preconditions.checkNotNull(fragment);
      // Each call yields a new fragment subcomponent under the same stored activity subcomponent.
      return new MergeUsersFragmentSubcomponentImpl(component, changeEmailActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Child factory of the change-email activity for the create-password fragment.
   */
  private static final class CreatePasswordFragmentSubcomponentFactory implements CreatePasswordModule_CreatePasswordFragment$CreatePasswordFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private final ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl;

    private CreatePasswordFragmentSubcomponentFactory(DaggerBaseComponent component, ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl) {
      this.component = component;
      this.changeEmailActivitySubcomponentImpl = changeEmailActivitySubcomponentImpl;
    }

    @Override
    public CreatePasswordModule_CreatePasswordFragment$CreatePasswordFragmentSubcomponent create(CreatePasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // The stored activity subcomponent is handed on, tying the new fragment subcomponent to that
      // activity.
      return new CreatePasswordFragmentSubcomponentImpl(component, changeEmailActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Child factory of the change-email activity for the new-email fragment.
   */
  private static final class NewEmailFragmentSubcomponentFactory implements NewEmailModule_NewEmailFragment$NewEmailFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private final ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl;

    private NewEmailFragmentSubcomponentFactory(DaggerBaseComponent component, ChangeEmailActivitySubcomponentImpl changeEmailActivitySubcomponentImpl) {
      this.component = component;
      this.changeEmailActivitySubcomponentImpl = changeEmailActivitySubcomponentImpl;
    }

    @Override
    public NewEmailModule_NewEmailFragment$NewEmailFragmentSubcomponent create(NewEmailFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // The fragment subcomponent receives the root and the stored activity subcomponent.
      return new NewEmailFragmentSubcomponentImpl(component, changeEmailActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Root-level factory for the change-email activity; the activity subcomponent it creates is the
   * instance that the four change-email fragment factories above hold as their parent.
   */
  private static final class ChangeEmailActivitySubcomponentFactory implements ChangeEmailModule_ChangeEmailActivity$ChangeEmailActivitySubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ChangeEmailActivitySubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ChangeEmailModule_ChangeEmailActivity$ChangeEmailActivitySubcomponent create(ChangeEmailActivity activity) {
      // Null activity is rejected before construction.
      Preconditions.checkNotNull(activity);
      // A new activity subcomponent per call, so each activity gets its own set of child fragment
      // factories.
      return new ChangeEmailActivitySubcomponentImpl(component, activity);
    }
  }

  /**
   * Unlike the change-email fragments, this fragment factory is root-level: it holds no activity
   * subcomponent.
   */
  private static final class ChangePasswordFragmentSubcomponentFactory implements ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ChangePasswordFragmentSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent create(ChangePasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // The fragment subcomponent gets only the root component.
      return new ChangePasswordFragmentSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Root-level factory for the change-password activity.
   */
  private static final class ChangePasswordActivitySubcomponentFactory implements ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ChangePasswordActivitySubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent create(ChangePasswordActivity activity) {
      Preconditions.checkNotNull(activity);
      // A new activity subcomponent per call.
      return new ChangePasswordActivitySubcomponentImpl(component, activity);
    }
  }

  /**
   * Child factory of the reauthenticate activity for the password sign-in fragment; which of the
   * two sign-in factories is used depends on the activity subcomponent that created it.
   */
  private static final class RPM_PF_PasswordSignInFragmentSubcomponentFactory implements ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private final ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl;

    private RPM_PF_PasswordSignInFragmentSubcomponentFactory(DaggerBaseComponent component, ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl) {
      this.component = component;
      this.reauthenticateActivitySubcomponentImpl = reauthenticateActivitySubcomponentImpl;
    }

    @Override
    public ReauthenticatePasswordModule_PasswordFragment$PasswordSignInFragmentSubcomponent create(PasswordSignInFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // The stored reauthenticate activity subcomponent becomes the parent of the new fragment
      // subcomponent.
      return new RPM_PF_PasswordSignInFragmentSubcomponentImpl(component, reauthenticateActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Child factory of the reauthenticate activity for the options fragment.
   */
  private static final class ReauthenticateOptionsFragmentSubcomponentFactory implements ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private final ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl;

    private ReauthenticateOptionsFragmentSubcomponentFactory(DaggerBaseComponent component, ReauthenticateActivitySubcomponentImpl reauthenticateActivitySubcomponentImpl) {
      this.component = component;
      this.reauthenticateActivitySubcomponentImpl = reauthenticateActivitySubcomponentImpl;
    }

    @Override
    public ReauthenticateOptionsModule_OptionsFragment$ReauthenticateOptionsFragmentSubcomponent create(ReauthenticateOptionsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // Fragment subcomponent built under the stored reauthenticate activity subcomponent.
      return new ReauthenticateOptionsFragmentSubcomponentImpl(component, reauthenticateActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Root-level factory for the reauthenticate activity; its subcomponent is the parent held by the
   * two reauthenticate fragment factories above.
   */
  private static final class ReauthenticateActivitySubcomponentFactory implements ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ReauthenticateActivitySubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ReauthenticateModule_ReauthenticateActivity$ReauthenticateActivitySubcomponent create(ReauthenticateActivity activity) {
      Preconditions.checkNotNull(activity);
      // A new activity subcomponent per call.
      return new ReauthenticateActivitySubcomponentImpl(component, activity);
    }
  }

  /**
   * Root-level factory for the settings activity.
   */
  private static final class SettingsActivitySubcomponentFactory implements SettingsModule_SettingsActivity$SettingsActivitySubcomponent.Factory {
    private final DaggerBaseComponent component;

    private SettingsActivitySubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public SettingsModule_SettingsActivity$SettingsActivitySubcomponent create(SettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      // A new settings activity subcomponent per call.
      return new SettingsActivitySubcomponentImpl(component, activity);
    }
  }

  /**
   * Root-level factory for the messaging service subclass; services, like activities, get one
   * subcomponent per instance.
   */
  private static final class HaystackFirebaseMessagingServiceSubcomponentFactory implements ServiceBuilder_BindsHaystackFirebaseMessagingService$HaystackFirebaseMessagingServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private HaystackFirebaseMessagingServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindsHaystackFirebaseMessagingService$HaystackFirebaseMessagingServiceSubcomponent create(HaystackFirebaseMessagingService service) {
      // A null service is rejected before construction.
      Preconditions.checkNotNull(service);
      return new HaystackFirebaseMessagingServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Root-level factory for the push listener service.
   */
  private static final class PushListenerServiceSubcomponentFactory implements ServiceBuilder_BindPushListenerService$PushListenerServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private PushListenerServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindPushListenerService$PushListenerServiceSubcomponent create(PushListenerService service) {
      Preconditions.checkNotNull(service);
      // A new subcomponent per service instance.
      return new PushListenerServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Root-level factory for the token update worker; the target here is a worker rather than a
   * service, but the pattern is the same.
   */
  private static final class FirebaseTokenUpdateWorkerSubcomponentFactory implements ServiceBuilder_BindFirebaseTokenUpdaterWorker$FirebaseTokenUpdateWorkerSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private FirebaseTokenUpdateWorkerSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindFirebaseTokenUpdaterWorker$FirebaseTokenUpdateWorkerSubcomponent create(FirebaseTokenUpdateWorker worker) {
      // A null worker is rejected before construction.
      Preconditions.checkNotNull(worker);
      return new FirebaseTokenUpdateWorkerSubcomponentImpl(component, worker);
    }
  }

  /**
   * Root-level factory for the contacts sync adapter service.
   */
  private static final class ContactsSyncAdapterServiceSubcomponentFactory implements ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ContactsSyncAdapterServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindContactsSyncAdapterService$ContactsSyncAdapterServiceSubcomponent create(ContactsSyncAdapterService service) {
      Preconditions.checkNotNull(service);
      // A new subcomponent per service instance.
      return new ContactsSyncAdapterServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Factory for the messaging service; its factory type is also the one wrapped by the messaging
   * provider field at the top of the class.
   */
  private static final class MessagingServiceSubcomponentFactory implements ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private MessagingServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindMessagingService$MessagingServiceSubcomponent create(MessagingService service) {
      Preconditions.checkNotNull(service);
      // A new subcomponent per service instance.
      return new MessagingServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Root-level factory for the contacts import service; its type matches a provider field on the
   * root.
   */
  private static final class ContactsImportServiceSubcomponentFactory implements ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ContactsImportServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent create(ContactsImportService service) {
      Preconditions.checkNotNull(service);
      // A new subcomponent per service instance.
      return new ContactsImportServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Root-level factory for the candidate service.
   */
  private static final class CandidateServiceSubcomponentFactory implements ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private CandidateServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent create(CandidateService service) {
      Preconditions.checkNotNull(service);
      // A new subcomponent per service instance.
      return new CandidateServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Root-level factory for the bootstrap service.
   */
  private static final class BootstrapServiceSubcomponentFactory implements ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private BootstrapServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindBootstrapService$BootstrapServiceSubcomponent create(BootstrapService service) {
      Preconditions.checkNotNull(service);
      // A new subcomponent per service instance.
      return new BootstrapServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Root-level factory for the scanning service.
   */
  private static final class ScanningServiceSubcomponentFactory implements ServiceBuilder_BindScanningService$ScanningServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ScanningServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindScanningService$ScanningServiceSubcomponent create(ScanningService service) {
      Preconditions.checkNotNull(service);
      // A new subcomponent per service instance.
      return new ScanningServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Root-level factory for the conversion service.
   */
  private static final class ConversionServiceSubcomponentFactory implements ServiceBuilder_BindConversionService$ConversionServiceSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private ConversionServiceSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindConversionService$ConversionServiceSubcomponent create(ConversionService service) {
      Preconditions.checkNotNull(service);
      // A new subcomponent per service instance.
      return new ConversionServiceSubcomponentImpl(component, service);
    }
  }

  /**
   * Root-level factory for the network service manager, the last of the service factories whose
   * types have provider fields on the root.
   */
  private static final class NetworkServiceManagerSubcomponentFactory implements ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent.Factory {
    private final DaggerBaseComponent component;

    private NetworkServiceManagerSubcomponentFactory(DaggerBaseComponent component) {
      this.component = component;
    }

    @Override
    public ServiceBuilder_BindNetworkServiceManager$NetworkServiceManagerSubcomponent create(NetworkServiceManager manager) {
      // A null manager is rejected before construction.
      Preconditions.checkNotNull(manager);
      return new NetworkServiceManagerSubcomponentImpl(component, manager);
    }
  }

  /**
   * Collects module instances before the root component exists; a module field left null stays
   * null until build() fills it.
   */
  public static final class Builder {
    /**
     * Required module: build() refuses to proceed while this is null.
     */
    private AppModule appModule;

    /**
     * Optional module; a default instance is created in build() if none is set.
     */
    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private AnalyticsModule analyticsModule;

    private SyncModule syncModule;

    private FirebaseModule firebaseModule;

    private AbbyyModule abbyyModule;

    private UserModule userModule;

    private ShareDialogModule shareDialogModule;

    private IntercomModule intercomModule;

    private CrashlyticsModule crashlyticsModule;

    /**
     * Private so that instances come only from builder().
     */
    private Builder() {
    }

    // AppModule is required; every other module falls back to a default instance.
    public BaseComponent build() {
      // Runs before any default is created, so a missing AppModule throws IllegalStateException
      // and leaves the Builder unchanged. Example: builder().build() with no appModule throws here
      // and none of the eleven optional fields is touched.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Defaults are written back into the Builder's own fields, so a second build() on the same
      // Builder reuses these instances, and two components built that way share module objects.
      if (databaseModule == null)
        this.databaseModule = new DatabaseModule();
      if (networkModule == null)
        this.networkModule = new NetworkModule();
      if (repositoryModule == null)
        this.repositoryModule = new RepositoryModule();
      if (analyticsModule == null)
        this.analyticsModule = new AnalyticsModule();
      if (syncModule == null)
        this.syncModule = new SyncModule();
      if (firebaseModule == null)
        this.firebaseModule = new FirebaseModule();
      if (abbyyModule == null)
        this.abbyyModule = new AbbyyModule();
      if (userModule == null)
        this.userModule = new UserModule();
      if (shareDialogModule == null)
        this.shareDialogModule = new ShareDialogModule();
      if (intercomModule == null)
        this.intercomModule = new IntercomModule();
      if (crashlyticsModule == null)
        this.crashlyticsModule = new CrashlyticsModule();
      // Argument order must match the component constructor's parameter order. Example:
      // builder().appModule(m).build() passes m first, followed by eleven freshly created default
      // modules.
      return new DaggerBaseComponent(appModule, databaseModule, networkModule, repositoryModule, analyticsModule, syncModule, firebaseModule, abbyyModule, userModule, shareDialogModule, intercomModule, crashlyticsModule);
    }

    /**
     * Sets the one module that build() requires.
     */
    public Builder appModule(AppModule module) {
      // A null module throws NullPointerException here, before the field changes.
      this.appModule = Preconditions.checkNotNull(module);
      // Returns the same Builder so the call can be chained into build().
      return this;
    }
  }
}
