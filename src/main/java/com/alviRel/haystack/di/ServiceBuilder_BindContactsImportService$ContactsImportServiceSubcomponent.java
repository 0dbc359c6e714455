/*
 * Dagger-android injector for ContactsImportService; the nested Factory builds the injector for a
 * given ContactsImportService instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.ContactsImportService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindContactsImportService$ContactsImportServiceSubcomponent extends AndroidInjector<ContactsImportService> {
  interface Factory extends AndroidInjector.Factory<ContactsImportService> {}
}
