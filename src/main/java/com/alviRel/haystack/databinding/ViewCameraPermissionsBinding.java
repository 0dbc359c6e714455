/*
 * Binds an existing camera-permission view tree to its required turn-on button. There is no
 * inflate method, so callers supply a root that is already inflated. A root that is not a
 * LinearLayout throws ClassCastException, and an absent button throws NullPointerException.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewCameraPermissionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button turnOnCameraButton;

  private ViewCameraPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button turnOnCameraButton) {
    this.rootView = rootView;
    this.turnOnCameraButton = turnOnCameraButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraPermissionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name differs from the id: turnOnCameraButton is found through the turnOnCamera
      // id.
      id = R.id.turnOnCamera;
      Button turnOnCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCameraButton == null) {
        break missingId;
      }

      return new ViewCameraPermissionsBinding((LinearLayout) rootView, turnOnCameraButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
