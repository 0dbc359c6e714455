/*
 * Fragment built on BaseCardFragment: showCoverImage replaces whatever is in the card container
 * with a CardDesignFragment for the inherited card and the given cover, and onCardSelectedAction
 * passes the card to the host activity only if that activity implements CreateCardListener,
 * otherwise the selection is dropped.
 */
package com.alviRel.haystack.ui.createCard;

import app.cardui.BaseCardFragment;
import app.cardui.CardDesignFragment;
import app.model.Card;
import app.model.CoverImage;
import app.resources3.ResourceIds;
import app.util2.FragmentUtils;

public class CreateCardFragment extends BaseCardFragment {

  @Override
  public void showCoverImage(CoverImage coverImage) {
    FragmentUtils.replaceFragmentInView(this, CardDesignFragment.newInstance(card, coverImage), ResourceIds.cardContainer);
  }

  @Override
  public void onCardSelectedAction() {
    if (getActivity() instanceof CreateCardListener) {
      CreateCardListener listener = (CreateCardListener) getActivity();
      listener.onCardSelected(card);
    }
  }

  public interface CreateCardListener {
    void onCardSelected(Card card);
  }
}
