/*
 * Turns startActivityForResult and startIntentSenderForResult calls into RxJava Singles that emit
 * once the host hands back the matching result. A caller first attaches either an activity or a
 * fragment as host. Subscribing to a returned Single stores its subscriber in a map keyed by
 * request code, then launches through that host. The host must forward its own onActivityResult
 * here, which removes the subscriber for that code and emits an ActivityResult. An
 * ActivityNotFoundException or SendIntentException during launch removes the entry again and is
 * emitted as an error instead.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;

public class ActivityLauncher {

    /**
     * Keyed by request code, so a second subscription with the same code replaces the earlier
     * subscriber, and that earlier subscriber then never receives a result.
     */
    private Map<Integer, SingleSubscriber<? super ActivityResult>> pendingRequests = new HashMap<>();
    private Fragment fragment;
    private Activity activity;

    /**
     * The activity is checked first, but the attach methods call detach before setting one host,
     * so only one of the two is set at a time. With neither attached it throws
     * IllegalStateException, which the subscribe callbacks below do not catch.
     */
    private synchronized void startActivity(Intent intent, int requestCode) {
        if(activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if(fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalStateException("Attempting start intent without an attaching an activity or fragment");
        }
    }

    private synchronized void startIntentSender(IntentSender intentSender, int requestCode) throws IntentSender.SendIntentException {
        if(activity != null) {
            // A null fill-in intent, zero flag mask, values and extra flags, and null options
            // launch the sender exactly as it was built.
            activity.startIntentSenderForResult(intentSender, requestCode, null, 0,0,0, null);
        } else if(fragment != null) {
            fragment.startIntentSenderForResult(intentSender, requestCode, null,0,0,0,null);
        } else {
            throw new IllegalStateException("Attempting start intentSender without an attaching an activity or fragment");
        }
    }

    public synchronized void attachActivity(Activity activity) {
        // Clears any previously attached fragment so that the new activity is the only host.
        detach();
        this.activity = activity;
    }

    public synchronized void attachFragment(Fragment fragment) {
        // Clears any previously attached activity, which would otherwise take precedence in
        // startActivity.
        detach();
        this.fragment = fragment;
    }

    /**
     * Only the host references are cleared; pending subscribers stay in the map, so a result
     * forwarded after reattaching still reaches them.
     */
    public synchronized void detach() {
        fragment = null;
        activity = null;
    }

    /**
     * Using remove rather than get means each subscriber receives at most one result. A code with
     * no pending entry is ignored, and so is a subscriber that has already unsubscribed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SingleSubscriber<? super ActivityResult> emitter = pendingRequests.remove(requestCode);
        if(emitter != null && !emitter.isUnsubscribed()) {
            emitter.onSuccess(new ActivityResult(requestCode, resultCode, data));
        }
    }

    /**
     * Nothing is launched until someone subscribes, and every new subscription launches the intent
     * again under the same request code.
     */
    public Single<ActivityResult> startIntentForResult(final Intent intent, final int requestCode) {
        return Single.create(new Single.OnSubscribe<ActivityResult>() {
            @Override
            public void call(SingleSubscriber<? super ActivityResult> emitter) {
                // The subscriber is registered before launching so that it is in place whenever
                // the result arrives. If no activity handles the intent, the entry is removed
                // again and the error is emitted unless the subscriber has already unsubscribed.
                pendingRequests.put(requestCode, emitter);
                try {
                    startActivity(intent, requestCode);
                } catch(ActivityNotFoundException e) {
                    pendingRequests.remove(requestCode);
                    if(!emitter.isUnsubscribed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    public Single<ActivityResult> startIntentSenderForResult(final IntentSender intentSender, final int requestCode) {
        return Single.create(new Single.OnSubscribe<ActivityResult>() {
            @Override
            public void call(SingleSubscriber<? super ActivityResult> emitter) {
                // Same order as for intents: register first, then launch. A SendIntentException
                // removes the entry and is reported as an error to a still-subscribed caller.
                pendingRequests.put(requestCode, emitter);
                try {
                    startIntentSender(intentSender, requestCode);
                } catch(IntentSender.SendIntentException e) {
                    pendingRequests.remove(requestCode);
                    if(!emitter.isUnsubscribed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Immutable holder for one delivered result. The requestCode is stored but has no getter.
     */
    public static class ActivityResult {
        private final int requestCode;
        private final int resultCode;
        private final Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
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

        /**
         * True only for Activity.RESULT_OK (-1). RESULT_CANCELED and any custom result code give
         * false.
         */
        public boolean isOk() {
            return resultCode == Activity.RESULT_OK;
        }
    }
}
