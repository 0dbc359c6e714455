/*
 * Binds mini_card_secondary, another FrameLayout holding a single MiniCardView under the same
 * mini_card id. inflate creates it and optionally attaches it; bind returns the holder or throws
 * on a missing card.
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

public final class MiniCardSecondaryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MiniCardView miniCard;

  private MiniCardSecondaryBinding(@NonNull FrameLayout rootView, @NonNull MiniCardView miniCard) {
    this.rootView = rootView;
    this.miniCard = miniCard;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniCardSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root for bind; parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.mini_card_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniCardSecondaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mini_card;
      MiniCardView miniCard = ViewBindings.findChildViewById(rootView, id);
      if (miniCard == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, and getRoot hands it back with that type.
      return new MiniCardSecondaryBinding((FrameLayout) rootView, miniCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
