/*
 * Shows a contacts-permission dialog for the held activity: when a rationale is due for writing or
 * reading contacts, it builds a dialog whose click listener opens the app's settings screen.
 */
package com.alviRel.haystack.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.alviRel.haystack.utils.DialogUtils;

public abstract class PhoneRequestHandler extends PermissionRequestHandler {
  protected final Activity activity;
  public PhoneRequestHandler( Activity activity) {
    this.activity = activity;
  }

  @Override
  protected void showContactsPermissionDialog()
  {
    // Either permission needing a rationale is enough; if neither does, the method shows nothing.
    if (shouldShowRationale(activity, "android.permission.WRITE_CONTACTS") || shouldShowRationale(activity, "android.permission.READ_CONTACTS"))
    {
      DialogUtils.createBuilder( activity )
        .b( 2131755426 )
        .a( 2131755112, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick( DialogInterface dialog, int which )
          {
            PermissionRequestHandler.openAppSettings( activity );
          }
        } )
        .b( 2131755091, null )
        .b();
    }
  }
}
