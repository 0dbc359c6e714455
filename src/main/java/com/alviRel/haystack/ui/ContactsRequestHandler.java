/*
 * Reacts to a contacts permission refusal for an activity. When either contacts permission is
 * already denied, it shows a dialog: OK opens the app settings and Cancel calls onDialogCancelled,
 * an empty hook that subclasses may override.
 */
package com.alviRel.haystack.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.DialogUtils;

public abstract class ContactsRequestHandler extends PermissionRequestHandler {
  protected final Activity activity;

  public ContactsRequestHandler(Activity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPermissionDenied() {
    // Either permission being denied is enough; when neither is, no dialog is shown.
    boolean alreadyDenied = isPermissionDenied(activity, Manifest.permission.WRITE_CONTACTS) ||
      isPermissionDenied(activity, Manifest.permission.READ_CONTACTS);

    if (alreadyDenied) {
      DialogUtils
        .createDialogBuilder(activity)
        .i(R.string.dialog_permission_contacts_denied_message)
        .b(R.string.button_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            openAppSettings(activity);
          }
        })
        .n(R.string.button_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onDialogCancelled();
          }
        })
        .a();
    }
  }

  protected void onDialogCancelled() {
  }
}
