/*
 * Gives typed access to a card layout holding a title text and an action button. inflate builds
 * the layout detached, optionally adds it to the parent, then hands it to bind. bind resolves each
 * child by id and either returns a binding holding all of them or throws naming the first one not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class CardActionBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button actionButton;

  private CardActionBinding(@NonNull CardView rootView, @NonNull TextView titleView,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.actionButton = actionButton;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned root is the card itself; addView then attaches
    // it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.card_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.card_action_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.card_action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // rootView is cast to CardView, so any other root type throws ClassCastException even after
      // both children were found.
      return new CardActionBinding((CardView) rootView, titleView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
