/*
 * Declares a Dagger injector for CandidateService, built by a Builder seeded with the service
 * instance, then used to inject dependencies.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.CandidateService;

import dagger.android.AndroidInjector;

public abstract class ServiceBuilder_BindCandidateService {
  public interface CandidateServiceSubcomponent extends AndroidInjector<CandidateService> {
    abstract class Builder extends AndroidInjector.Builder<CandidateService> {}
  }
}
