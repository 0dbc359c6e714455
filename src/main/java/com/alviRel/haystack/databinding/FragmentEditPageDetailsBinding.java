/*
 * Holds the views of the page-details editor layout, rooted in a NestedScrollView: section headers
 * with their containers and add buttons, an editable card view and two prompt cards. inflate
 * creates the tree detached and optionally adds it to the parent, then bind resolves each required
 * id in a fixed order. A single missing view stops binding with a NullPointerException naming that
 * id, so callers get either all thirteen children or none.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.EditBasicCardView;

public final class FragmentEditPageDetailsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout addContactInfoButton;

  @NonNull
  public final ImageView addContactInfoIcon;

  @NonNull
  public final TextView addContactInfoText;

  @NonNull
  public final LinearLayout addSocialButton;

  @NonNull
  public final LinearLayout basicsContainer;

  @NonNull
  public final EditBasicCardView cardView;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final CardView dashboardPrompt;

  @NonNull
  public final TextView headerBasics;

  @NonNull
  public final TextView headerContactInformation;

  @NonNull
  public final TextView headerSocial;

  @NonNull
  public final CardView premiumPrompt;

  @NonNull
  public final LinearLayout socialContainer;

  private FragmentEditPageDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout addContactInfoButton, @NonNull ImageView addContactInfoIcon,
      @NonNull TextView addContactInfoText, @NonNull LinearLayout addSocialButton,
      @NonNull LinearLayout basicsContainer, @NonNull EditBasicCardView cardView,
      @NonNull LinearLayout contactContainer, @NonNull CardView dashboardPrompt,
      @NonNull TextView headerBasics, @NonNull TextView headerContactInformation,
      @NonNull TextView headerSocial, @NonNull CardView premiumPrompt,
      @NonNull LinearLayout socialContainer) {
    this.rootView = rootView;
    this.addContactInfoButton = addContactInfoButton;
    this.addContactInfoIcon = addContactInfoIcon;
    this.addContactInfoText = addContactInfoText;
    this.addSocialButton = addSocialButton;
    this.basicsContainer = basicsContainer;
    this.cardView = cardView;
    this.contactContainer = contactContainer;
    this.dashboardPrompt = dashboardPrompt;
    this.headerBasics = headerBasics;
    this.headerContactInformation = headerContactInformation;
    this.headerSocial = headerSocial;
    this.premiumPrompt = premiumPrompt;
    this.socialContainer = socialContainer;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching is done separately so bind runs
    // the same way in both cases. With attachToParent set to true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_edit_page_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPageDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error after the block names the right view.
    int id;
    // The lookups run in the order below; a break at any step skips the constructor call and falls
    // through to the exception.
    missingId: {
      id = R.id.addContactInfoButton;
      LinearLayout addContactInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactInfoButton == null) {
        break missingId;
      }

      id = R.id.addContactInfoIcon;
      ImageView addContactInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (addContactInfoIcon == null) {
        break missingId;
      }

      id = R.id.addContactInfoText;
      TextView addContactInfoText = ViewBindings.findChildViewById(rootView, id);
      if (addContactInfoText == null) {
        break missingId;
      }

      id = R.id.addSocialButton;
      LinearLayout addSocialButton = ViewBindings.findChildViewById(rootView, id);
      if (addSocialButton == null) {
        break missingId;
      }

      id = R.id.basicsContainer;
      LinearLayout basicsContainer = ViewBindings.findChildViewById(rootView, id);
      if (basicsContainer == null) {
        break missingId;
      }

      id = R.id.cardView;
      // findChildViewById is generic, so the result type comes from the variable. A view with this
      // id but of another class would fail the cast on assignment.
      EditBasicCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contactContainer;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_prompt;
      CardView dashboardPrompt = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPrompt == null) {
        break missingId;
      }

      id = R.id.headerBasics;
      TextView headerBasics = ViewBindings.findChildViewById(rootView, id);
      if (headerBasics == null) {
        break missingId;
      }

      id = R.id.headerContactInformation;
      TextView headerContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (headerContactInformation == null) {
        break missingId;
      }

      // The field headerSocial is filled from the id spelled headerSocail, so a search for the
      // field's name will not find the id.
      id = R.id.headerSocail;
      TextView headerSocial = ViewBindings.findChildViewById(rootView, id);
      if (headerSocial == null) {
        break missingId;
      }

      id = R.id.premium_prompt;
      CardView premiumPrompt = ViewBindings.findChildViewById(rootView, id);
      if (premiumPrompt == null) {
        break missingId;
      }

      id = R.id.socialContainer;
      LinearLayout socialContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialContainer == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so bind throws ClassCastException for a view of
      // another type even when all children are present.
      return new FragmentEditPageDetailsBinding((NestedScrollView) rootView, addContactInfoButton,
          addContactInfoIcon, addContactInfoText, addSocialButton, basicsContainer, cardView,
          contactContainer, dashboardPrompt, headerBasics, headerContactInformation, headerSocial,
          premiumPrompt, socialContainer);
    }
    // Reached only through a break; the message carries the full resource name of the first absent
    // id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
