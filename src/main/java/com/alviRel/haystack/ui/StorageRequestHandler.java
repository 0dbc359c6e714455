/*
 * Base permission handler for storage. Its rationale dialog appears only when
 * READ_EXTERNAL_STORAGE is reported denied, and it offers to open the app settings or to cancel.
 */
package com.alviRel.haystack.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.DialogUtils;

public abstract class StorageRequestHandler extends PermissionRequestHandler {

  protected final Activity activity;

  public StorageRequestHandler(Activity activity) {
    this.activity = activity;
  }

  @Override protected void showRationaleDialog() {
    if (isPermissionDenied(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
      DialogUtils.createAlertBuilder(this.activity)
          .i(R.string.dialog_permission_storage_denied_message)
          .b(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              // OK calls openAppSettings with the stored activity; cancel passes no listener, so
              // it only closes the dialog.
              openAppSettings(activity);
            }
          })
          .n(R.string.button_cancel, null)
          .a();
    }
  }

}
