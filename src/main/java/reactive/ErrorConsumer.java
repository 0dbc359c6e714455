package reactive;

import app.util2.AppLogger;

import rx.Observer;

/**
 * Observer that hands each value to {@link #accept} and logs an error instead of throwing it.
 */
public abstract class ErrorConsumer<T> implements Observer<T> {

    public abstract void accept(T value);

    @Override
    public void onNext(T value) {
        accept(value);
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.errorWithException("Unhandled error in subscription", e);
    }

    @Override
    public void onCompleted() {
    }
}
