package app.di;

import F9.e_2;
import F9.h_2;
import api.ApiClient;
import app.haystack.edit.PlacesApiClient;

/**
 * Abstract; only the static provideInstance is usable. ServiceModule.newRequestHandler constructs
 * a new PlacesApiClient on each call.
 */
public abstract class RequestHandlerFactory implements e_2<PlacesApiClient> {
  public static PlacesApiClient provideInstance(ServiceModule module,
      ApiClient apiClient) {
    return h_2.e(module.newRequestHandler(apiClient));
  }
}
