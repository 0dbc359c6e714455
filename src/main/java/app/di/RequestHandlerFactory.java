package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api.ApiClient;
import app.haystack.edit.PlacesApiClient;

/**
 * Abstract; only the static provideInstance is usable. ServiceModule.newPlacesApiClient constructs
 * a new PlacesApiClient on each call.
 */
public abstract class RequestHandlerFactory implements Factory<PlacesApiClient> {
  public static PlacesApiClient provideInstance(ServiceModule module,
      ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(module.newPlacesApiClient(apiClient));
  }
}
