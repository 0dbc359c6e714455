package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.LayoutSignInPreviouslyMessageBinding;
import com.alviRel.haystack.ui.signIn.HeaderLayout;

/**
 * Holds the views of fragment_velne_tra. headerBinding is exposed as its own binding rather than
 * as a raw view.
 */
public final class FragmentVelneTraBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final HeaderLayout headerLayout;

  public final LayoutSignInPreviouslyMessageBinding headerBinding;

  public final TextView subtitleText;

  public final ComposeView composeView;

  private FragmentVelneTraBinding(LinearLayout rootView, Toolbar toolbar,
      HeaderLayout headerLayout, LayoutSignInPreviouslyMessageBinding headerBinding,
      TextView subtitleText, ComposeView composeView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerLayout = headerLayout;
    this.headerBinding = headerBinding;
    this.subtitleText = subtitleText;
    this.composeView = composeView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and adds the view afterwards, so bind() receives the layout root
   * and not parent. parent must be non-null when attachToParent is true.
   */
  public static FragmentVelneTraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_velne_tra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first view missing in this order is reported. id is set before each search so the
   * message names that view.
   */
  public static FragmentVelneTraBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_layout;
      HeaderLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_binding;
      // This is an included layout, so it is found as a plain View and wrapped next.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      LayoutSignInPreviouslyMessageBinding binding_headerBinding =
          LayoutSignInPreviouslyMessageBinding.bind(headerBinding);

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new FragmentVelneTraBinding((LinearLayout) rootView, toolbar, headerLayout,
          binding_headerBinding, subtitleText, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
