package app.account;

import app.model.Choice;
import app.model.CompanyShare;
import app.model.DeviceSummary;
import app.storage.ItemRepository;
import app.util2.AppLogger;
import api.ApiClient;
import api.ApiException;

import j$.time.Clock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Each stream returned here is passed through S(Kc.a_2.c()) before the caller gets it.
 */
public class EventRepository {

    private final Clock clock;
    ItemRepository localStore;
    ApiClient api;

    public EventRepository(ItemRepository localStore, ApiClient api, Clock clock) {
        this.localStore = localStore;
        this.api = api;
        this.clock = clock;
    }

    public vc.e_2<Choice> getEvent(long eventId) {
        return localStore.observeUser(eventId)
                .S(Kc.a_2.c());
    }

    public vc.e_2<DeviceSummary> getItem(final long eventId, final long calendarId) {
        return localStore.getRelation(eventId, calendarId)
                .S(Kc.a_2.c());
    }


    public vc.e_2<List<DeviceSummary>> getItems(long eventId) {
        return localStore.observeRelations(eventId)
                .S(Kc.a_2.c());
    }

    /**
     * Emits the one string from the api and then completes, or logs and signals an error instead,
     * so a subscriber never sees both. Only ApiException is caught here.
     */
    public vc.e_2<String> fetchRange(final long eventId, final long itemId) {
        return vc.e_2.o(new vc.e_2.a_2<String>() {
            @Override
            public void d(vc.l_2<? super String> subscriber) {
                String result;
                try {
                    result = api.getIntegrationAuth(eventId, itemId);
                    subscriber.f(result);
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    AppLogger.errorWithException("Error", e);
                    subscriber.b(e);
                }
            }
        }).S(Kc.a_2.c());
    }

    public vc.e_2<List<Choice>> getAllEvents() {
        return localStore.observeUsers()
                .S(Kc.a_2.c());
    }

    public vc.e_2<List<Choice>> getAllItems() {
        return localStore.observeVisibleUsers()
                .S(Kc.a_2.c());
    }

    /**
     * The relation is saved locally only after the api call returns, so a failed call leaves the
     * local store unchanged. On success it emits one null as its Void value and then completes.
     */
    public vc.e_2<Void> createItem(final long eventId, final long itemId) {
        return vc.e_2.o(new vc.e_2.a_2<Void>() {
            @Override
            public void d(vc.l_2<? super Void> subscriber) {
                try {
                    DeviceSummary newUserItem = api.updateIntegration(eventId, itemId, null);
                    localStore.saveRelation(newUserItem);
                    subscriber.f(null);
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    AppLogger.errorWithException("Error", e);
                    subscriber.b(e);
                }
            }
        }).S(Kc.a_2.c());
    }

    public void setEnabled(long itemId, boolean enabled) {
        localStore.setColumnHidden(itemId, enabled);
    }

    public void deleteItem(final Long userItemId) {
        localStore.deleteOrphanColumns(userItemId);
    }

    /**
     * The touchColumn call and the share are made when this method is called, not when the upload
     * runs, so the timestamp is clock.millis() at call time. The ids are copied into a new list,
     * so later changes to the caller's collection do not reach the share.
     */
    public vc.a_2 scheduleSync(long eventId, Collection<Long> eventIds) {
        localStore.touchColumn(eventId);
        final CompanyShare share = new CompanyShare(eventId, clock.millis(), new ArrayList<>(eventIds));
        return vc.a_2.a(
                subscriber -> {
                    try {
                        api.updateCompanyCollection(share.getCompanyId(), share.getSharedItemIds());
                        subscriber.onCompleted();
                    } catch (ApiException e) {
                        AppLogger.errorWithException("Error", e);
                        subscriber.b(e);
                    }
                })
                .i(Kc.a_2.c())
                .d(error -> {
                    // keep the share locally when the upload fails
                    localStore.saveProfile(share);
                });
    }

    /**
     * Same steps as createItem, but the name is passed to the api where createItem passes null.
     */
    public vc.e_2<Void> createNamedItem(final long eventId, final long itemId, final String name) {
        return vc.e_2.o(new vc.e_2.a_2<Void>() {
            @Override
            public void d(vc.l_2<? super Void> subscriber) {
                try {
                    DeviceSummary newUserItem = api.updateIntegration(eventId, itemId, name);
                    localStore.saveRelation(newUserItem);
                    subscriber.f(null);
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    AppLogger.errorWithException("Error", e);
                    subscriber.b(e);
                }
            }
        }).S(Kc.a_2.c());
    }

}
