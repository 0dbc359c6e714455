/*
 * Builds a share shortcut intent with ShortcutUtils and returns it as this activity's result.
 * onCreate injects dependencies, builds the shortcut through createShortcut, sets it as the
 * RESULT_OK result, records an event and finishes immediately without setting any layout.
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

public class ShareShortcutActivity extends Activity {

    @Inject Analytics analytics;

    public static Intent createShortcut(Context context) {
        Intent shareIntent = Intents.newShareIntent(context);
        // Marks the share intent with the source "widget", so every launch from this shortcut
        // carries that extra.
        shareIntent.putExtra("com.alviRel.haystack.source", "widget");
        return ShortcutUtils.createShortcutIntent(
                context,
                shareIntent,
                R.string.shortcut_share_label,
                R.drawable.widget_share_orange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before analytics is used below; until then the field is still null.
        AndroidInjection.INSTANCE.inject(this, this);

        Intent intent = createShortcut(this);
        setResult(RESULT_OK, intent);
        analytics.trackEventName("Share widget installed");
        finish();
    }
}
