/*
 * Assigns dependencies straight into the fields of a CandidateService. Each static method sets one
 * field and returns nothing, so callers are free to choose the order of the calls.
 */
package app.haystack.edit;

import com.alviRel.haystack.services.CandidateService;
import com.alviRel.haystack.services.scan.ScanService;

import app.account.ItemSyncer;
import app.storage.ItemRepository;

public final class CandidateServiceInjector {

    /**
     * These fields belong to a class in another package, so they must be public for the
     * assignments to compile. No null check is made.
     */
    public static void injectItemSyncer(CandidateService candidateService, ItemSyncer itemSyncer) {
        candidateService.itemSyncer = itemSyncer;
    }

    public static void injectItemRepository(CandidateService candidateService, ItemRepository itemRepository) {
        candidateService.itemRepository = itemRepository;
    }

    public static void injectScanService(CandidateService candidateService, ScanService scanService) {
        candidateService.scanService = scanService;
    }

}
