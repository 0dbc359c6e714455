/*
 * Logo-picking step. Skipping branding hands the card straight to a host activity that implements
 * CardLogoListener. Picking a logo swaps this fragment for a CardDesignFragment that carries the
 * same card and the chosen cover image.
 */
package com.alviRel.haystack.ui.createCard;

import com.alviRel.haystack.R;
import com.alviRel.haystack.fragments.BaseLogoSelectionFragment;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.CoverImage;
import com.alviRel.haystack.utils.FragmentUtils;

public class LogoSelectionFragment extends BaseLogoSelectionFragment {

    @Override
    public void onBrandingSkipped() {
        if (getActivity() instanceof CardLogoListener) {
            ((CardLogoListener) getActivity()).onBrandingSkipped(card);
        }
    }

    @Override
    public void onLogoPicked(CoverImage coverImage) {
        // The design fragment takes this fragment's place in R.id.fragment_container through
        // FragmentUtils, so this fragment is expected to live in that container.
        FragmentUtils.replaceFragment(this, CardDesignFragment.newInstance(card, coverImage), R.id.fragment_container);
    }

    public interface CardLogoListener {
        void onBrandingSkipped(Card card);
    }
}
