/*
 * Binds mini_card_frame, a FrameLayout wrapping one MiniCardView. inflate creates the layout
 * detached, may add it to the parent, and calls bind, which returns the holder or throws naming
 * mini_card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.widget.MiniCardView;

import com.alviRel.haystack.R;

public final class MiniCardFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MiniCardView miniCard;

  private MiniCardFrameBinding(@NonNull FrameLayout rootView, @NonNull MiniCardView miniCard) {
    this.rootView = rootView;
    this.miniCard = miniCard;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniCardFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached so bind gets this layout's root; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.mini_card_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniCardFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mini_card;
      MiniCardView miniCard = ViewBindings.findChildViewById(rootView, id);
      if (miniCard == null) {
        break missingId;
      }

      // The cast fails unless the root is a FrameLayout, even when the card was found.
      return new MiniCardFrameBinding((FrameLayout) rootView, miniCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
