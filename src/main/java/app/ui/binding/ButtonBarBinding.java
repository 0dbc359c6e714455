/*
 * Wraps an already inflated layout whose root is a LinearLayout and exposes its one required child
 * button. bind looks the button up by resource id and fails fast if it is absent, so a returned
 * instance always holds both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button permissionButton;

  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull Button permissionButton) {
    this.rootView = rootView;
    this.permissionButton = permissionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    int id = ResourceIds.bar_button;
    Button permissionButton = (Button) ViewBindings.findChildViewById(rootView, id);
    // A missing permissionButton throws here, naming its resource.
    if (permissionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast here, so a root that is not a LinearLayout throws ClassCastException.
    return new ButtonBarBinding((LinearLayout) rootView, permissionButton);
  }
}
