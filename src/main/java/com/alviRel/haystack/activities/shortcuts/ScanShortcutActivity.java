/*
 * Builds a scan shortcut intent with ShortcutUtils and hands it back as this activity's result.
 * onCreate injects dependencies, builds the shortcut through createShortcut, sets it as the
 * RESULT_OK result, records an event and finishes straight away without setting any layout.
 */
package com.alviRel.haystack.activities.shortcuts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.Intents;
import com.alviRel.haystack.utils.ShortcutUtils;

import app.di.AndroidInjection;

import javax.inject.Inject;

public class ScanShortcutActivity extends Activity {

    @Inject Analytics analytics;

    public static Intent createShortcut(Context context) {
        Intent scanIntent = Intents.newScanIntent(context);
        // Marks the scan intent with the source "widget", so every launch from this shortcut
        // carries that extra.
        scanIntent.putExtra("com.alviRel.haystack.source", "widget");
        return ShortcutUtils.createShortcutIntent(
                context,
                scanIntent,
                R.string.shortcut_scan_label,
                R.drawable.widget_camera_orange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before analytics is used below; until then the field is still null.
        AndroidInjection.INSTANCE.inject(this, this);

        Intent intent = createShortcut(this);
        setResult(RESULT_OK, intent);
        analytics.trackEventName("Scan widget installed");
        finish();
    }
}
