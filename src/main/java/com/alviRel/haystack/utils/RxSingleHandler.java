package com.alviRel.haystack.utils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import rx.SingleSubscriber;

/**
 * Simple way of adapting a Task based api to an Rx one.
 * onSuccess delivers the result, OnFailure an error.
 */
public class RxSingleHandler<T> implements OnSuccessListener<T>, OnFailureListener {

    private final SingleSubscriber<? super T> subscriber;

    /**
     * Private; instances are made only through subscribe.
     */
    private RxSingleHandler(SingleSubscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * One handler is passed to both task.addOnSuccessListener and task.addOnFailureListener, and it serves as both the success and the
     * failure listener.
     */
    public static <T> void subscribe(SingleSubscriber<? super T> subscriber, Task<T> task) {
        RxSingleHandler<T> handler = new RxSingleHandler<>(subscriber);
        task.addOnSuccessListener(handler);
        task.addOnFailureListener(handler);
    }

    @Override
    public void onFailure(Exception e) {
        // Outcomes arriving after unsubscription are dropped rather than delivered.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onError(e);
        }
    }

    @Override
    public void onSuccess(T result) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onSuccess(result);
        }
    }
}
