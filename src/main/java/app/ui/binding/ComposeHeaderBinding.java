/*
 * Binds compose_header, a CoordinatorLayout screen header made of a toolbar, a HeaderLayout, a
 * subtitle, a ComposeView and an included badge layout. bind resolves the children in a fixed
 * order and wraps the included view in its own BadgeBinding. The result holds every view, or the
 * call throws with the resource name of the first id not found. inflate only creates the root,
 * optionally attaches it and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.ui.signIn.HeaderLayout;

import com.alviRel.haystack.R;

public final class ComposeHeaderBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BadgeBinding headerBinding;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  private ComposeHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BadgeBinding headerBinding, @NonNull ComposeView composeView,
      @NonNull HeaderLayout headerLayout, @NonNull TextView subtitleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.composeView = composeView;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that bind receives this layout's root; a null parent is
    // only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.compose_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The included header is bound as soon as its view is found and before the remaining
      // lookups, so anything BadgeBinding.bind throws surfaces ahead of a later missing id here.
      BadgeBinding binding_headerView = BadgeBinding.bind(headerView);

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      HeaderLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root has to be a CoordinatorLayout or this cast throws, even after every lookup has
      // succeeded.
      return new ComposeHeaderBinding((CoordinatorLayout) rootView, binding_headerView, composeView,
          headerLayout, subtitleText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
