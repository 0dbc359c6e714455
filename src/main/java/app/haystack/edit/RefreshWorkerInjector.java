/*
 * Assigns the given RefreshService to a RefreshWorker's refreshService field, with no null check.
 */
package app.haystack.edit;

import com.alviRel.haystack.services.RefreshService;
import com.alviRel.haystack.services.RefreshWorker;

public final class RefreshWorkerInjector {
    public static void injectService(RefreshWorker refreshWorker, RefreshService refreshService) {
        refreshWorker.refreshService = refreshService;
    }
}
