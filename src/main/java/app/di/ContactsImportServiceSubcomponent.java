/*
 * Dagger-android contract: Factory.create takes a ContactsImportService and returns the injector
 * that fills its injected members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.ContactsImportService;

/**
 * Injector for {@link ContactsImportService}.
 */
public interface ContactsImportServiceSubcomponent extends AndroidInjector<ContactsImportService> {
  
  interface Factory extends AndroidInjector.Factory<ContactsImportService> {
  }
}
