/*
 * Factory.create receives a ContactsSyncAdapterService instance and returns an AndroidInjector
 * whose inject populates that service's members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;

/**
 * Injector for {@link ContactsSyncAdapterService}.
 */
public interface ContactsSyncAdapterServiceSubcomponent extends AndroidInjector<ContactsSyncAdapterService> {
  
  interface Factory extends AndroidInjector.Factory<ContactsSyncAdapterService> {
  }
}
