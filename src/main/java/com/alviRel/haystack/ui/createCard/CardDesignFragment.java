/*
 * Fragment for the design step shown after a logo is picked. newInstance packs the card and the
 * chosen cover image into the fragment's arguments. The two branding callbacks then hand the card
 * back to the host activity when it implements CardDesignListener.
 */
package com.alviRel.haystack.ui.createCard;

import android.os.Bundle;

import com.alviRel.haystack.fragments.BaseCardDesignFragment;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.CoverImage;

public class CardDesignFragment extends BaseCardDesignFragment {

    /**
     * Anything that reads these arguments must use the same "item" and "coverImage" keys, and both
     * objects travel as Serializable values.
     */
    public static CardDesignFragment newInstance(Card item, CoverImage coverImage) {
        Bundle args = new Bundle();
        CardDesignFragment cardDesignFragment = new CardDesignFragment();
        args.putSerializable("item", item);
        args.putSerializable("coverImage", coverImage);
        cardDesignFragment.setArguments(args);
        return cardDesignFragment;
    }

    @Override
    public void onBrandingSkipped() {
        // If the host activity does not implement CardDesignListener, the event is dropped without
        // any error.
        if (getActivity() instanceof CardDesignListener) {
            ((CardDesignListener) getActivity()).onBrandingSkipped(card);
        }
    }

    @Override
    public void onBrandingComplete() {
        // The same instanceof guard applies here, so a host without the listener never learns that
        // branding finished.
        if (getActivity() instanceof CardDesignListener) {
            ((CardDesignListener) getActivity()).onBrandingComplete(card);
        }
    }

    public interface CardDesignListener {
        void onBrandingSkipped(Card card);
        void onBrandingComplete(Card card);
    }
}
