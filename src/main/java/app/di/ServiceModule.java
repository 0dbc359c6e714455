/*
 * Constructor-forwarding module: each method receives its dependencies and returns the result of
 * new, so nothing is cached and every call yields a distinct object. The methods are
 * package-private, visible to the app.di factories that call them.
 */
package app.di;

import android.app.Application;
import api.ApiClient;
import api.SuspendingApiClient;
import app.account.ContactActions;
import app.account.EventRepository;
import app.account.ItemSyncer;
import app.haystack.edit.CreateCardService;
import app.haystack.edit.EditService;
import app.haystack.edit.PlacesApiClient;
import app.storage.ItemRepository;
import com.alviRel.haystack.services.RefreshService;
import java.time.Clock;

/**
 * Not final and has no fields, so one instance can be shared by every factory that stores it.
 */
public class ServiceModule {
  PlacesApiClient newPlacesApiClient(
      ApiClient apiClient ) {
    return new PlacesApiClient(apiClient);
  }

  ContactActions newContactActions(
      Application context,
      ItemRepository itemRepository,
      RefreshService refreshService ) {
    return new ContactActions(context, itemRepository, refreshService);
  }

  EventRepository newEventRepository(
      ItemRepository itemRepository,
      ApiClient apiClient, Clock clock) {
    return new EventRepository(itemRepository, apiClient, clock);
  }

  EditService newEditService(
      Application context,
      ItemRepository itemRepository,
      SuspendingApiClient suspendingApiClient,
      ItemSyncer itemSyncer,
      CreateCardService createCardService) {
    return new EditService(context, itemRepository, suspendingApiClient, itemSyncer, createCardService);
  }

}
