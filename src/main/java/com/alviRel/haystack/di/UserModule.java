/*
 * Constructs UserSettings and ShareService from the dependencies passed in; each call returns a
 * new instance.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.ShareService;

// Provides objects required to support Users
public class UserModule {

    UserSettings createUserSettings(Application application) {
        return new UserSettings(application);
    }

    /**
     * Needs UserSettings and ItemService in addition to storage, analytics and company data, and
     * forwards all six arguments in parameter order.
     */
    ShareService createShareService(
            Application application,
            DbAdapter dbAdapter,
            Analytics analytics,
            CompanyRepo companyRepo,
            UserSettings userSettings,
            ItemService itemService) {
        return new ShareService(application, dbAdapter, analytics, companyRepo, userSettings, itemService);
    }
}
