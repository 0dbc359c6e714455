/*
 * Hands each pending UploadItem to the callback as an event, away from the caller's thread.
 * scheduleUpload returns at once; the executor later runs a job that opens a transaction, reads
 * the pending items from the repository and calls handleEvent with status 1 for each one, in
 * iteration order.
 */
package app.upload;

import model.UploadItem;

import repository.UploadRepository;

import transaction.TransactionRunner;

import java.util.concurrent.Executor;

public class UploadTask {

  private final Executor executor;
  private final UploadRepository repository;
  private final UploadCallback callback;
  private final TransactionRunner transactionRunner;

  /**
   * Package-private, so tasks are built by UploadTaskFactory or other app.upload code.
   */
  UploadTask(
      Executor executor,
      UploadRepository repository,
      UploadCallback callback,
      TransactionRunner transactionRunner
  ) {
    this.executor = executor;
    this.repository = repository;
    this.callback = callback;
    this.transactionRunner = transactionRunner;
  }

  public void scheduleUpload() {
    executor.execute(() -> {
      transactionRunner.run(() -> {
        Iterable<UploadItem> records = repository.getPendingItems();
        for (UploadItem record: records) {
          callback.handleEvent(record, 1);
        }
        // The transaction lambda must return a value, and null is returned because the loop
        // produces nothing.
        return null;
      });
    });
  }
}
