/*
 * Sets each injected dependency of ScanningHeadless by assigning the field directly, one static
 * method per field, which is why those fields are package-visible rather than private.
 */
package com.alviRel.haystack.activities.scan;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.ItemService;

public final class ScanningHeadless_MembersInjector {
    /**
     * Each method just overwrites the field, so calling it again replaces the earlier dependency.
     */
    public static void injectDbAdapter(ScanningHeadless instance, DbAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }

    public static void injectCompanyRepo(ScanningHeadless instance, CompanyRepo companyRepo) {
        instance.companyRepo = companyRepo;
    }

    public static void injectAnalytics(ScanningHeadless instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectItemService(ScanningHeadless instance, ItemService itemService) {
        instance.itemService = itemService;
    }

    public static void injectUserSettings(ScanningHeadless instance, UserSettings userSettings) {
        instance.userSettings = userSettings;
    }
}
