/*
 * Factory for UploadTask whose get() pulls the current executor, repository, callback and
 * transaction runner from their providers and builds a fresh task with them, so each call yields a
 * new UploadTask. create() only wraps the constructor, and the static provideInstance lets a
 * caller build a task from objects it already holds.
 */
package app.upload;

import inject.Provider;

import transportdi.Factory;

import repository.UploadRepository;

import transaction.TransactionRunner;

import java.util.concurrent.Executor;

public final class UploadTaskFactory implements Factory<UploadTask> {
  /**
   * Providers are stored, not resolved; nothing is fetched until get() runs.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<UploadRepository> repositoryProvider;

  private final Provider<UploadCallback> callbackProvider;

  private final Provider<TransactionRunner> transactionRunnerProvider;

  public UploadTaskFactory(Provider<Executor> executorProvider,
      Provider<UploadRepository> repositoryProvider, Provider<UploadCallback> callbackProvider,
      Provider<TransactionRunner> transactionRunnerProvider) {
    this.executorProvider = executorProvider;
    this.repositoryProvider = repositoryProvider;
    this.callbackProvider = callbackProvider;
    this.transactionRunnerProvider = transactionRunnerProvider;
  }

  public static UploadTaskFactory create(Provider<Executor> executorProvider,
      Provider<UploadRepository> repositoryProvider, Provider<UploadCallback> callbackProvider,
      Provider<TransactionRunner> transactionRunnerProvider) {
    return new UploadTaskFactory(executorProvider, repositoryProvider, callbackProvider, transactionRunnerProvider);
  }

  public static UploadTask provideInstance(Executor executor, UploadRepository repository,
      UploadCallback callback, TransactionRunner transactionRunner) {
    // Argument order must match the UploadTask constructor: executor, repository, callback,
    // transaction runner.
    return new UploadTask(executor, repository, callback, transactionRunner);
  }

  @Override
  public UploadTask get() {
    return provideInstance(executorProvider.get(), repositoryProvider.get(), callbackProvider.get(), transactionRunnerProvider.get());
  }
}
