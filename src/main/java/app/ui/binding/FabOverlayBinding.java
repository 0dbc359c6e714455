/*
 * Binds a floating-button overlay layout whose root is a ratio frame layout holding a relative
 * overlay layout, the button and a text view. inflate creates the tree and passes it to bind,
 * which resolves the three children by id and throws naming the first absent one. ratioLayout is
 * not looked up but is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.widget.RatioFrameLayout;

public final class FabOverlayBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final RatioFrameLayout ratioLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView textView;

  private FabOverlayBinding(@NonNull RatioFrameLayout rootView,
      @NonNull RelativeLayout overlayLayout, @NonNull RatioFrameLayout ratioLayout,
      @NonNull FloatingActionButton fab, @NonNull TextView textView) {
    this.rootView = rootView;
    this.overlayLayout = overlayLayout;
    this.ratioLayout = ratioLayout;
    this.fab = fab;
    this.textView = textView;
  }

  @NonNull
  public RatioFrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FabOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the overlay root; attaching it with addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fab_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.overlay_layout;
      RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // ratioLayout is the root cast to RatioFrameLayout, so ratioLayout and getRootView return
      // the same object, and this step never triggers the missing-view path.
      RatioFrameLayout ratioLayout = (RatioFrameLayout) rootView;

      id = ResourceIds.overlay_fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.overlay_text;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FabOverlayBinding((RatioFrameLayout) rootView, overlayLayout, ratioLayout, fab,
          textView);
    }
    // Reached only through a break; id is the last id assigned, for example overlay_fab when the
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
