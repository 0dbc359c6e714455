/*
 * Builds a new UploadWorker on every get() from nine providers, each asked once per call, left to
 * right as in the argument list. The constructor and create() only store the providers, and the
 * static provideInstance takes already-resolved objects and passes them straight to the
 * UploadWorker constructor in the same order.
 */
package app.upload;

import inject.Provider;

import data.Database;

import transportdi.Factory;

import android.content.Context;

import repository.NetworkMonitor;
import repository.UploadRepository;

import transaction.TransactionRunner;

import source.Source;

import java.util.concurrent.Executor;

public final class UploadWorkerFactory implements Factory<UploadWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<Database> schemaManagerProvider;

  private final Provider<UploadRepository> repositoryProvider;

  private final Provider<UploadCallback> callbackProvider;

  private final Provider<Executor> executorProvider;

  /**
   * Supplies the TransactionRunner passed as the sixth UploadWorker constructor argument.
   */
  private final Provider<TransactionRunner> storeProvider;

  /**
   * clockProvider and idGeneratorProvider share the type Provider<Source>, so swapping them still
   * compiles; only their position in each argument list decides which slot each one fills.
   */
  private final Provider<Source> clockProvider;

  private final Provider<Source> idGeneratorProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public UploadWorkerFactory(Provider<Context> contextProvider,
      Provider<Database> schemaManagerProvider, Provider<UploadRepository> repositoryProvider,
      Provider<UploadCallback> callbackProvider, Provider<Executor> executorProvider,
      Provider<TransactionRunner> storeProvider, Provider<Source> clockProvider,
      Provider<Source> idGeneratorProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    this.contextProvider = contextProvider;
    this.schemaManagerProvider = schemaManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.callbackProvider = callbackProvider;
    this.executorProvider = executorProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
    this.idGeneratorProvider = idGeneratorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  public static UploadWorkerFactory create(Provider<Context> contextProvider,
      Provider<Database> schemaManagerProvider, Provider<UploadRepository> repositoryProvider,
      Provider<UploadCallback> callbackProvider, Provider<Executor> executorProvider,
      Provider<TransactionRunner> storeProvider, Provider<Source> clockProvider,
      Provider<Source> idGeneratorProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    return new UploadWorkerFactory(contextProvider, schemaManagerProvider, repositoryProvider, callbackProvider, executorProvider, storeProvider, clockProvider, idGeneratorProvider, networkMonitorProvider);
  }

  public static UploadWorker provideInstance(Context context, Database schemaManager,
      UploadRepository repository, UploadCallback callback, Executor executor,
      TransactionRunner store, Source clock, Source idGenerator, NetworkMonitor networkMonitor) {
    // Order here is context, schemaManager, repository, callback, executor, store, clock,
    // idGenerator, networkMonitor; any reordering of the UploadWorker constructor must be mirrored
    // here and in get().
    return new UploadWorker(context, schemaManager, repository, callback, executor, store, clock, idGenerator, networkMonitor);
  }

  @Override
  public UploadWorker get() {
    // Each call resolves all nine providers again, so this factory caches neither the worker nor
    // its dependencies.
    return provideInstance(contextProvider.get(), schemaManagerProvider.get(), repositoryProvider.get(), callbackProvider.get(), executorProvider.get(), storeProvider.get(), clockProvider.get(), idGeneratorProvider.get(), networkMonitorProvider.get());
  }
}
