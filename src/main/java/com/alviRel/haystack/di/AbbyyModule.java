/*
 * Builds the scanning client from the connectivity manager and a fixed app id and key pair held as
 * local constants.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.NetworkConnectivityManager;
import com.alviRel.haystack.services.scan.AbbyyClient;

public class AbbyyModule {
    AbbyyClient createAbbyyClient(NetworkConnectivityManager connectivityManager) {
        final String APP_ID = "YOUR_ABBYY_APP_ID";
        final String APP_KEY = "YOUR_ABBYY_APP_KEY";
        return new AbbyyClient(connectivityManager, APP_ID, APP_KEY);
    }
}
