package com.alviRel.haystack.services;

import app.model.Category;
import app.model.CategoryIdAndVersion;
import app.model.Column;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import resources.RawResourceIds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiJson;
import api.UnknownNetworkException;

import app.util2.AppLogger;
import app.util2.JsonUtils;
import app.util2.PreferencesStore;

import app.account.UserSessionManager;

import app.storage.ItemRepository;
import dagger.android.AndroidInjection;

/**
 * Runs one-time setup. Progress is stored as the bootstrap version in PreferencesStore, and 2
 * means done.
 */
public class BootstrapService extends IntentService {
    UserSessionManager userSessionManager;
    ItemRepository database;

    public BootstrapService() {
        super("Boot");
    }

    private void seedDefaults() {
    }

    private void insertDefaultValues() throws IOException, JSONException, UnknownNetworkException
    {
        final Context context = getApplicationContext();
        AppLogger.debug("Insert database default values");
        final String valuesString = JsonUtils.readRawResource(context, RawResourceIds.defaulttagdata);
        // Parse values
        final JSONObject jo = new JSONObject(valuesString);
        final JSONArray tagArray = jo.getJSONArray("Columns");
        // Tags missing from getColumnVersions go through insertColumns. A tag goes through updateColumns
        // only when its bundled iVersionNumber is higher than the stored one: stored 3 and bundled
        // 4 updates it, stored 4 leaves it alone.
        final Map<Long,Integer> existingTagVersions = database.getColumnVersions();
        for (int i=0; i<tagArray.length(); i++) {
            JSONObject defaultTagJSON = tagArray.getJSONObject(i);
            long tagId = defaultTagJSON.getLong("biColumnId");
            final Integer storedVersion = existingTagVersions.get(tagId);
            if (storedVersion == null) {
                // New tag
                Column defaultTag = ApiJson.decodeColumn(defaultTagJSON);
                // get(0) relies on the call returning one entry for the one-element list.
                defaultTag = database.insertColumns(Collections.singletonList(defaultTag)).get(0);
                database.cancelPending(defaultTag);
            } else {
                int existingVersion = storedVersion;
                int newVersion = defaultTagJSON.getInt("iVersionNumber");
                if (existingVersion < newVersion) {
                    Column tag = ApiJson.decodeColumn(defaultTagJSON);
                    tag = database.updateColumns(Collections.singletonList(tag)).get(0);
                    database.cancelPending(tag);
                }
            }
         }


        // Builds an id-to-version map so categories follow the same version rule as tags.
        final List<CategoryIdAndVersion> existingCategoryVersionsList = database.listCategoryVersions();
        final Map<Long,Integer> existingCategoryVersions = new HashMap<>();
        for (CategoryIdAndVersion item: existingCategoryVersionsList) {
            existingCategoryVersions.put(item.getId(), item.getVersion());
        }
        final JSONArray categoryArray = jo.getJSONArray("Categories");
        for (int i=0; i<categoryArray.length(); i++) {
            JSONObject defaultCategoryJSON = categoryArray.getJSONObject(i);
            long categoryId = defaultCategoryJSON.getLong("biCategoryId");
            final Integer storedVersion = existingCategoryVersions.get(categoryId);
            if (storedVersion == null) {
                // New category
                final Category defaultCategory = ApiJson.decodeCategory(defaultCategoryJSON);
                final Category savedCategory = database.insertCategories(Collections.singletonList(defaultCategory)).get(0);
                database.cancelPending(savedCategory);
                database.insertCategoryColumns(defaultCategory.getCategoryColumns());
            } else {
                int existingVersion = storedVersion;
                int newVersion = defaultCategoryJSON.getInt("iVersionNumber");
                if (existingVersion < newVersion) {
                    final Category defaultCategory = ApiJson.decodeCategory(defaultCategoryJSON);
                    final Category savedCategory = database.updateCategories(Collections.singletonList(defaultCategory)).get(0);
                    database.cancelPending(savedCategory);
                    // For an updated category, the columns stored under its id are deleted before
                    // the bundled columns are written.
                    database.deleteColumns(categoryId);
                    database.insertCategoryColumns(defaultCategory.getCategoryColumns());
                }
            }
        }

        AppLogger.debug("Finished inserting database values");
    }

    static boolean isBootstrapDone(Context context)
    {
        // Only a stored version of exactly 2 counts as done. Any other value, including one above
        // 2, reruns the bootstrap.
        return PreferencesStore.getBootstrapVersion(context) == 2;
    }

    /**
     * step is the stored version. 0 inserts the defaults (seedDefaults does nothing) and 1 logs
     * out of Intercom. Only the step for the current version runs, and the version then jumps to
     * 2, so version 0 never passes through step 1.
     */
    private void runStep(int step, int newVersion) throws IOException, JSONException, UnknownNetworkException
    {
        if (step == 0) {
            insertDefaultValues();
        }
        if (step == 0) {
            seedDefaults();
        }
        if (step == 1) {
            Intercom.client().logout();
        }
    }

    public static void startIfNeeded(Context context)
    {
        if (!isBootstrapDone(context)) {
            AppLogger.debug("Bootstrap not done yet, doing now.");
            context.startService(new Intent(context, BootstrapService.class));
        }
    }

    @Override
    public void onCreate()
    {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        final Context context = getApplicationContext();
        // Checked again because several start requests can be queued. IntentService handles them
        // one at a time, so later ones find version 2 and return.
        if (isBootstrapDone(context)) {
            AppLogger.debug("Bootstrap already done.");
            return; // Nothing to do
        }
        final int bootstrapVersion = PreferencesStore.getBootstrapVersion(context);
        try {
            AppLogger.debug("Starting bootstrap process");
            runStep(bootstrapVersion, 2);
            AppLogger.debug("End of bootstrap. Updating version");
            PreferencesStore.setBootstrapVersion(context, 2);
        } catch(Exception e) {
            AppLogger.errorWithException("Error in bootstrap", e);
        }
    }
}
