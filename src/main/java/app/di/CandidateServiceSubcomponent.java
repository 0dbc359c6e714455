/*
 * The nested Factory creates an injector for a single CandidateService, whose inject call
 * populates its members.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.alviRel.haystack.services.CandidateService;

/**
 * Injector for {@link CandidateService}.
 */
public interface CandidateServiceSubcomponent extends AndroidInjector<CandidateService> {
  
  interface Factory extends AndroidInjector.Factory<CandidateService> {
  }
}
