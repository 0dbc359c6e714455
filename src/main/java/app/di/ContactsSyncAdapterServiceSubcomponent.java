package app.di;

import D9.b_2;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;

/**
 * Injector for {@link ContactsSyncAdapterService}.
 */
public interface ContactsSyncAdapterServiceSubcomponent extends b_2<ContactsSyncAdapterService> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<ContactsSyncAdapterService> {
  }
}
