package com.alviRel.haystack.activities.scan;

import com.alviRel.haystack.fragments.BaseLogoSelectionFragment;
import com.alviRel.haystack.model.CoverImage;
import com.alviRel.haystack.model.ExchangeMessage;
import com.alviRel.haystack.utils.FragmentUtils;
import com.alviRel.haystack.utils.NavigationUtils;

public class LogoSelectionFragment extends BaseLogoSelectionFragment {

	@Override
	public void onBrandingSkipped() {
		// Skipping the logo goes straight to the card details and closes the activity.
		NavigationUtils.instance.openCardDetailsByCode(getActivity(), card.getItemHash(), true, ExchangeMessage.ExchangeContext.OCR);
		getActivity().finish();
	}

	@Override
	public void onLogoPicked(CoverImage coverImage) {
		// The design fragment is added on top of this one, so ScanActivity's back handling returns
		// here from it.
		FragmentUtils.addFragment(this, CardDesignFragment.newInstance(card, coverImage));
	}
}
