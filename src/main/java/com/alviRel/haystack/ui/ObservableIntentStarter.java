/*
 * Turns startActivityForResult and startIntentSenderForResult into RxJava Singles. A host activity
 * or fragment must be attached first. Subscribing registers the subscriber under its request code
 * and then launches. The host must forward its onActivityResult calls here so that the matching
 * subscriber receives an IntentResult. Attaching one host detaches the other, and detach clears
 * both.
 */
package com.alviRel.haystack.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;

public class ObservableIntentStarter {

  private Fragment fragment;

  private Activity activity;

  public class IntentResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    IntentResult(int requestCode, int resultCode, Intent data) {
      this.requestCode = requestCode;
      this.resultCode = resultCode;
      this.data = data;
    }

    public Intent getData() {
      return data;
    }

    public int getResultCode() {
      return resultCode;
    }

    public boolean isOk() {
      return resultCode == Activity.RESULT_OK;
    }
  }

  /**
   * Keyed by request code, so a second pending request with the same code replaces the first,
   * which then never receives a result.
   */
  private Map<Integer, SingleSubscriber<? super IntentResult>> pendingSubscribers = new HashMap<>();

  private synchronized void startIntent(Intent intent, int requestCode) {
    // An attached activity is used before a fragment; with neither attached, the
    // IllegalStateException is not caught by the subscribe callbacks below.
    if (activity != null) {
      activity.startActivityForResult(intent, requestCode);
    } else if (fragment != null) {
      fragment.startActivityForResult(intent, requestCode);
    } else {
      throw new IllegalStateException("Attempting start intent without an attaching an activity or fragment");
    }
  }

  private synchronized void startIntentSender(IntentSender intentSender, int requestCode) throws IntentSender.SendIntentException {
    if (activity != null) {
      activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null);
    } else if (fragment != null) {
      fragment.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null);
    } else {
      throw new IllegalStateException("Attempting start intentSender without an attaching an activity or fragment");
    }
  }

  public synchronized void attachActivity(Activity activity) {
    detach();
    this.activity = activity;
  }

  public synchronized void attachFragment(Fragment fragment) {
    detach();
    this.fragment = fragment;
  }

  public synchronized void detach() {
    fragment = null;
    activity = null;
  }

  /**
   * Removing the entry first means each result reaches at most one subscriber, once; results for
   * unknown codes or for unsubscribed subscribers are dropped.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    SingleSubscriber<? super IntentResult> subscriber = pendingSubscribers
        .remove(requestCode);

    if (subscriber != null && !subscriber.isUnsubscribed()) {
      subscriber.onSuccess(new IntentResult(requestCode, resultCode, data));
    }
  }

  public Single<IntentResult> startForResult(final Intent intent, final int requestCode) {
    // Nothing launches until subscription, and each subscription launches the intent again under
    // the same request code.
    return Single.create(new Single.OnSubscribe<IntentResult>() {
      @Override public void call(SingleSubscriber<? super IntentResult> subscriber) {
        pendingSubscribers.put(requestCode, subscriber);
        try {
          startIntent(intent, requestCode);
        } catch (ActivityNotFoundException e) {
          // When no activity can handle the intent, the entry is removed so no later result is
          // delivered, and the error goes to the subscriber.
          pendingSubscribers.remove(requestCode);
          if (!subscriber.isUnsubscribed()) {
            subscriber.onError(e);
          }
        }
      }
    });
  }

  public Single<IntentResult> startIntentSenderForResult(final IntentSender intentSender, final int requestCode) {
    return Single.create(new Single.OnSubscribe<IntentResult>() {
      @Override public void call(SingleSubscriber<? super IntentResult> subscriber) {
        pendingSubscribers.put(requestCode, subscriber);
        try {
          startIntentSender(intentSender, requestCode);
        } catch (IntentSender.SendIntentException e) {
          // Same removal and error path as in startForResult, here for a failed send.
          pendingSubscribers.remove(requestCode);
          if (!subscriber.isUnsubscribed()) {
            subscriber.onError(e);
          }
        }
      }
    });
  }

}
