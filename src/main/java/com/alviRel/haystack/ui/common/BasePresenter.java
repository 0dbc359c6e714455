/*
 * Presenter base that stores the current view, runs view work at once when a view is attached and
 * queues it otherwise, and owns a CompositeSubscription that onDestroy ends. actionFor adapts an
 * Rx callback so that each emitted value goes through the same attach-or-queue path.
 */
package com.alviRel.haystack.ui.common;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

// Base presenter which queues actions that can only be performed while a view is attached.
// Actions requested without a view run as soon as the next view is attached.
public class BasePresenter<ViewType extends View> implements Presenter<ViewType> {
  /**
   * First-in, first-out queue; LinkedBlockingDeque lets add and poll run from different threads
   * without extra locking.
   */
  private Queue<ViewAction<ViewType>> pendingActions = new LinkedBlockingDeque<>();

  private void runPendingActions(ViewType view) {
    while (!pendingActions.isEmpty()) pendingActions.poll().perform(view);
  }

  protected ViewType view;
  private CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  public void attachView(ViewType view) {
    this.view = view;
    // The view is stored before the queue is drained, so a queued action that calls runOnView runs
    // at once instead of being queued again.
    runPendingActions(view);
  }

  protected void runOnView(ViewAction<ViewType> action) {
    ViewType view = this.view;
    if (view != null) action.perform(view);
    else pendingActions.add(action);
  }

  @Override
  public void detachView() {
    // Subscriptions stay active while the view is detached, so the values they emit are queued
    // until the next attachView.
    this.view = null;
  }

  @Override
  public void onDestroy() {
    subscriptions.unsubscribe();
  }

  public interface ViewAction<V> {
    void perform(V view);
  }

  @Override
  public void saveState(PresenterBundle bundle) {}

  public void restoreState(PresenterBundle bundle) {}

  protected void addSubscription(Subscription subscription) {
    subscriptions.add(subscription);
  }

  public interface ActionViewAction<V, T> {
    void apply(V view, T value);
  }

  protected <T> Action1<T> actionFor(ActionViewAction<ViewType, T> action) {
    return new Action1<T>() {
      @Override
      public void call(T value) {
        runOnView(
            new ViewAction<ViewType>() {
              @Override
              public void perform(ViewType view) {
                action.apply(view, value);
              }
            });
      }
    };
  }
}
