package app.di;

import D9.b_2;
import com.alviRel.haystack.services.CandidateService;

/**
 * Injector for {@link CandidateService}.
 */
public interface CandidateServiceSubcomponent extends b_2<CandidateService> {
  
  /**
   * Its type argument must match the service type of the enclosing interface.
   */
  interface Factory extends b_2.a_2<CandidateService> {
  }
}
