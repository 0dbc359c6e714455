/*
 * Denies READ_CONTACTS on the application shadow before the screen is built, then reads back the
 * permission request the screen recorded. The test answers that request as denied by calling
 * onRequestPermissionsResult directly, the way the system would deliver it. After the explanation
 * dialog's negative button, every recorded service start is drained, and none may target
 * ContactsImportService.
 */
package com.alviRel.haystack.activities.findContacts;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.ContactsImportService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// Finding contacts asks for the contacts permission first; when the user declines it for good, the
// screen offers the app settings, and "not now" ends it without reading or importing any contact.
public class FindContactsPermissionDeniedTest extends StandInServerTest {

    @Test
    public void decliningTheContactsPermissionEndsTheScreen() throws Exception {
        Application app = app();
        signInNewUser(server, "ann@example.com", "secret123");
        // With the permission denied from the start, the screen has no contacts access and has to
        // ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);

        FindContactsActivity activity = Robolectric.buildActivity(FindContactsActivity.class).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests on its own, so the denial is delivered
        // by hand with the request's own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();

        // Declined for good, the screen explains and offers the app settings; "not now" ends it.
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        explain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The loop pops recorded service starts until none are left; starts with no explicit
        // component are skipped because they name no service class.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null) {
                assertNotEquals(ContactsImportService.class.getName(), started.getComponent().getClassName());
            }
        }
    }
}
