/*
 * Builds intents whose action strings come from string resources, one for scanning and one for
 * sharing, each carrying no data or extras.
 */
package com.alviRel.haystack.common;

import android.content.Context;
import android.content.Intent;

import com.alviRel.haystack.R;

/**
* Centralized intent generator.
*/
public class Intents {

    public static Intent newScanIntent(Context context) {

        return new Intent(context.getString(R.string.intent_scan));

    }

    public static Intent newShareIntent(Context context) {

        return new Intent(context.getString(R.string.intent_share));

    }

}
