/*
 * Plays the launcher's add-shortcut flow. It queries the package manager for the app's
 * ACTION_CREATE_SHORTCUT activities and expects exactly two. For each one it runs the picker
 * activity, reads the shortcut extras from its result intent, and resolves the returned shortcut
 * intent back to an activity. installs holds the checks shared by both pickers; the expected
 * label, icon, action and screen are passed in. The expected action is taken from the app's own
 * Intents builders, so the test follows whatever action those produce.
 */
package com.alviRel.haystack.activities.shortcuts;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.ShareCardPopupActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.common.Intents;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

// The launcher's "add shortcut": it lists the app's CREATE_SHORTCUT activities, opens the one
// picked and installs the shortcut it hands back; tapping that shortcut opens the scan / share screen.
public class ShortcutsTest extends StandInServerTest {

    @Test
    public void shortcutPickersReturnTheScanAndShareShortcuts() throws Exception {
        PackageManager packageManager = app().getPackageManager();
        Map<String, ResolveInfo> pickers = new HashMap<>();
        // Pickers are keyed by activity class name so each can be fetched by its class below; two
        // entries with the same name would collapse into one and lower the count.
        for (ResolveInfo info : packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(app().getPackageName()), 0)) {
            pickers.put(info.activityInfo.name, info);
        }
        // Exactly two pickers are allowed; a third would fail here even though it is never run.
        assertEquals(2, pickers.size());

        installs(pickers.get(ScanShortcutActivity.class.getName()), R.string.shortcut_scan_label,
                R.drawable.widget_camera_orange, Intents.newScanIntent(app()).getAction(), ScanActivity.class);
        installs(pickers.get(ShareShortcutActivity.class.getName()), R.string.shortcut_share_label,
                R.drawable.widget_share_orange, Intents.newShareIntent(app()).getAction(), ShareCardPopupActivity.class);
    }

    /**
     * The unchecked cast applies to the class loaded by name from the resolve info, which must be
     * an Activity subclass for buildActivity.
     */
    @SuppressWarnings("unchecked")
    private static void installs(ResolveInfo picker, int label, int icon, String action,
            Class<? extends Activity> screen) throws Exception {
        assertNotNull(picker);
        PackageManager packageManager = app().getPackageManager();
        assertEquals(app().getString(label), picker.loadLabel(packageManager).toString());

        // The picker is started with an explicit CREATE_SHORTCUT intent, as a launcher would, and
        // only created. It must finish on its own with RESULT_OK and a result intent.
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setClassName(picker.activityInfo.packageName, picker.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(picker.activityInfo.name), create).create().get();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(app().getString(label), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource iconResource = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app().getResources().getResourceName(icon), iconResource.resourceName);
        // Besides the action, the shortcut intent must carry the source extra set to "widget".
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(action, shortcut.getAction());
        assertEquals("widget", shortcut.getStringExtra("com.alviRel.haystack.source"));

        // Tapping the shortcut: the launcher starts its intent, which the screen's filter takes.
        ResolveInfo opened = packageManager.resolveActivity(shortcut, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(opened);
        // Resolution uses MATCH_DEFAULT_ONLY and no explicit component, so the target screen's
        // filter must accept the shortcut's action with the default category.
        assertEquals(screen.getName(), opened.activityInfo.name);
    }
}
