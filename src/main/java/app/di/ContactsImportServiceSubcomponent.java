package app.di;

import D9.b_2;
import com.alviRel.haystack.services.ContactsImportService;

/**
 * Injector for {@link ContactsImportService}.
 */
public interface ContactsImportServiceSubcomponent extends b_2<ContactsImportService> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<ContactsImportService> {
  }
}
