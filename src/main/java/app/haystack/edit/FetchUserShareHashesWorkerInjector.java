/*
 * Sets the useCase field of a FetchUserShareHashesWorker directly, with no checks, once the worker
 * has been built.
 */
package app.haystack.edit;

import com.alviRel.haystack.services.FetchUserShareHashesWorker;

public final class FetchUserShareHashesWorkerInjector {
    public static void injectUseCase(FetchUserShareHashesWorker fetchUserShareHashesWorker, FetchUserShareHashesUseCase fetchUserShareHashesUseCase) {
        fetchUserShareHashesWorker.useCase = fetchUserShareHashesUseCase;
    }
}
