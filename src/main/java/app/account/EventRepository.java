/*
 * Bridges a local ItemRepository and a remote ApiClient through RxJava. Read methods hand back the
 * local store's observables unchanged apart from the scheduler, while write methods call the API
 * inside Observable.create, save any returned record locally, and only then signal success. Every
 * ApiException is logged and then passed on through onError. setEnabled and deleteItem call the
 * local store directly on the caller's thread, and scheduleSync does its local step at once but
 * defers the upload.
 */
package app.account;

import app.model.Choice;
import app.model.CompanyShare;
import app.model.DeviceSummary;
import app.storage.ItemRepository;
import app.util2.AppLogger;
import api.ApiClient;
import api.ApiException;

import java.time.Clock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import rx.schedulers.Schedulers;
import rx.Completable;
import rx.Observable;
import rx.Subscriber;

/**
 * Each stream returned here is passed through subscribeOn(Schedulers.io()) before the caller gets it.
 */
public class EventRepository {

    /**
     * Read only in scheduleSync, for the timestamp of the CompanyShare.
     */
    private final Clock clock;
    ItemRepository localStore;
    ApiClient api;

    public EventRepository(ItemRepository localStore, ApiClient api, Clock clock) {
        this.localStore = localStore;
        this.api = api;
        this.clock = clock;
    }

    public Observable<Choice> getEvent(long eventId) {
        return localStore.observeCompany(eventId)
                .subscribeOn(Schedulers.io());
    }

    public Observable<DeviceSummary> getItem(final long eventId, final long calendarId) {
        return localStore.observeIntegration(eventId, calendarId)
                .subscribeOn(Schedulers.io());
    }


    public Observable<List<DeviceSummary>> getItems(long eventId) {
        return localStore.observeIntegrations(eventId)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Nothing runs until subscription; each subscriber makes its own API call on the io scheduler
     * and gets the URL string followed by completion, or the logged ApiException.
     */
    public Observable<String> fetchRange(final long eventId, final long itemId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String result;
                try {
                    result = api.getIntegrationAuthUrl(eventId, itemId);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    AppLogger.errorWithException("Error", e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<Choice>> getAllEvents() {
        return localStore.observeCompanies()
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<Choice>> getAllItems() {
        return localStore.observeVisibleCompanies()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends a null name to updateIntegration, where createNamedItem sends one; the returned record
     * is saved locally before success is signalled.
     */
    public Observable<Void> createItem(final long eventId, final long itemId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    DeviceSummary newUserItem = api.updateIntegration(eventId, itemId, null);
                    localStore.saveIntegration(newUserItem);
                    // Void streams report success as one null item followed by completion.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    AppLogger.errorWithException("Error", e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs synchronously on the calling thread, with no scheduler, unlike the stream methods.
     */
    public void setEnabled(long itemId, boolean enabled) {
        localStore.setCompanyHidden(itemId, enabled);
    }

    /**
     * Also synchronous on the calling thread.
     */
    public void deleteItem(final Long userItemId) {
        localStore.setDefaultCompany(userItemId);
    }

    /**
     * The touchCompany call and the share are made when this method is called, not when the upload
     * runs, so the timestamp is clock.millis() at call time. The ids are copied into a new list,
     * so later changes to the caller's collection do not reach the share.
     */
    public Completable scheduleSync(long eventId, Collection<Long> eventIds) {
        localStore.touchCompany(eventId);
        final CompanyShare share = new CompanyShare(eventId, clock.millis(), new ArrayList<>(eventIds));
        // The upload waits until the Completable is subscribed and repeats for each subscriber;
        // since doOnError sits after subscribeOn, the local save of a failed share runs on the io
        // thread, and a successful upload saves nothing locally.
        return Completable.create(
                subscriber -> {
                    try {
                        api.updateCompanyCollection(share.getCompanyId(), share.getSharedItemIds());
                        subscriber.onCompleted();
                    } catch (ApiException e) {
                        AppLogger.errorWithException("Error", e);
                        subscriber.onError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnError(error -> {
                    // keep the share locally when the upload fails
                    localStore.saveCompanyShare(share);
                });
    }

    /**
     * Same flow as createItem, but the given name is sent with the update.
     */
    public Observable<Void> createNamedItem(final long eventId, final long itemId, final String name) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    DeviceSummary newUserItem = api.updateIntegration(eventId, itemId, name);
                    localStore.saveIntegration(newUserItem);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    AppLogger.errorWithException("Error", e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

}
