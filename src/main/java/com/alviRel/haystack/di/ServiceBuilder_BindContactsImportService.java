/*
 * Declares a Dagger injector for ContactsImportService, built by a Builder seeded with the service
 * instance, then used to inject its dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.ContactsImportService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindContactsImportService {
  public interface ContactsImportServiceSubcomponent extends AndroidInjector<ContactsImportService> {
    abstract class Builder extends AndroidInjector.Builder<ContactsImportService> {}
  }
}
