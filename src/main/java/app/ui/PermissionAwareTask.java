/*
 * Base for tasks that react to the outcome of a permission request handled by
 * CameraPermissionRequester, and it holds the activity used for dialogs. On denial it does nothing
 * unless the contacts write or read permission is permanently denied. In that case it shows a
 * dialog offering either to open app settings or to decline, and declining calls a hook subclasses
 * may override.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import app.resources3.ResourceIdsPrimary;

import com.alviRel.haystack.utils.DialogUtils;

public abstract class PermissionAwareTask extends CameraPermissionRequester {

    protected final Activity activity;

    public PermissionAwareTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPermissionDenied() {
        // Returns quietly when both permissions can still be asked for again, so the dialog
        // appears only if at least one is permanently denied.
        if(!CameraPermissionRequester.isPermanentlyDenied(activity, Manifest.permission.WRITE_CONTACTS) &&
           !CameraPermissionRequester.isPermanentlyDenied(activity, Manifest.permission.READ_CONTACTS)) {
            return;
        }

        DialogUtils.createAlertBuilder(activity)
                .setMessage(ResourceIdsPrimary.contacts_permission_message)
                .setPositiveButton(ResourceIdsPrimary.open_settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CameraPermissionRequester.openAppSettings(activity);
                    }
                })
                .setNegativeButton(ResourceIdsPrimary.not_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onPermissionDeclined();
                    }
                })
                .show();
    }

    /**
     * Empty by default and called only from the dialog's negative button.
     */
    protected void onPermissionDeclined() {
    }
}
