/*
 * Dagger-android injector for CandidateService; the nested Factory yields an injector for each
 * CandidateService instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.CandidateService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindCandidateService$CandidateServiceSubcomponent extends AndroidInjector<CandidateService> {
  interface Factory extends AndroidInjector.Factory<CandidateService> {}
}
