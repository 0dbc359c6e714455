/*
 * Assembles the UserManager from five collaborators: a HaystackAuthClient, a ClientProvider, a
 * UserRepository, an AppPreferencesRepository and a FirebaseWrapper. The factory holds one
 * provider per collaborator. get() resolves all five and passes them, together with the module, to
 * the static provideUserManager, which calls AppModule.createUserManager and null-checks the
 * result. The constructor, create and provideUserManager take their arguments in the same order.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.HaystackAuthClient;
import com.alviRel.haystack.data.ClientProvider;
import com.alviRel.haystack.data.FirebaseWrapper;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.interfaces.AppPreferencesRepository;
import com.alviRel.haystack.interfaces.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesUserManagerFactory implements Factory<UserManager> {
  private final AppModule module;

  private final Provider<HaystackAuthClient> haystackAuthClientProvider;

  /**
   * Despite its name, this field is a Provider of ClientProvider, not a ClientProvider itself, and
   * it is resolved with get() like the other fields.
   */
  private final Provider<ClientProvider> clientProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppPreferencesRepository> appPreferencesRepositoryProvider;

  private final Provider<FirebaseWrapper> firebaseWrapperProvider;

  public AppModule_ProvidesUserManagerFactory(AppModule module,
      Provider<HaystackAuthClient> haystackAuthClientProvider,
      Provider<ClientProvider> clientProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<AppPreferencesRepository> appPreferencesRepositoryProvider,
      Provider<FirebaseWrapper> firebaseWrapperProvider) {
    this.module = module;
    this.haystackAuthClientProvider = haystackAuthClientProvider;
    this.clientProvider = clientProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appPreferencesRepositoryProvider = appPreferencesRepositoryProvider;
    this.firebaseWrapperProvider = firebaseWrapperProvider;
  }

  @Override
  public UserManager get() {
    // Java evaluates the arguments left to right, so the auth client is built first and the
    // FirebaseWrapper last. If any provider throws, createUserManager is never reached and no
    // UserManager is made.
    return provideUserManager(module, haystackAuthClientProvider.get(), clientProvider.get(), userRepositoryProvider.get(), appPreferencesRepositoryProvider.get(), firebaseWrapperProvider.get());
  }

  public static AppModule_ProvidesUserManagerFactory create(AppModule module,
      Provider<HaystackAuthClient> haystackAuthClientProvider,
      Provider<ClientProvider> clientProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<AppPreferencesRepository> appPreferencesRepositoryProvider,
      Provider<FirebaseWrapper> firebaseWrapperProvider) {
    // Each Provider has a different type argument, so the compiler rejects any swap of these
    // arguments.
    return new AppModule_ProvidesUserManagerFactory(module, haystackAuthClientProvider, clientProvider, userRepositoryProvider, appPreferencesRepositoryProvider, firebaseWrapperProvider);
  }

  public static UserManager provideUserManager(AppModule instance,
      HaystackAuthClient haystackAuthClient, ClientProvider clientProvider,
      UserRepository userRepository, AppPreferencesRepository appPreferencesRepository,
      FirebaseWrapper firebaseWrapper) {
    // Throws a NullPointerException if createUserManager returns null, so injected code never sees
    // a null UserManager from here.
    return Preconditions.checkNotNullFromProvides(instance.createUserManager(haystackAuthClient, clientProvider, userRepository, appPreferencesRepository, firebaseWrapper));
  }
}
