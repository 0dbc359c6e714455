/*
 * Final step of card design in the scan flow: both branding callbacks open the card's details by
 * its item hash with the OCR exchange context, then close the hosting activity.
 */
package com.alviRel.haystack.activities.scan;

import android.os.Bundle;

import com.alviRel.haystack.fragments.BaseCardDesignFragment;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.CoverImage;
import com.alviRel.haystack.model.ExchangeMessage;
import com.alviRel.haystack.utils.NavigationUtils;

public class CardDesignFragment extends BaseCardDesignFragment {

	public static final CardDesignFragment newInstance(Card card, CoverImage coverImage) {
		CardDesignFragment f = new CardDesignFragment();
		Bundle args = new Bundle();
		// Card and cover image travel as serializable arguments under the keys "item" and
		// "coverImage", so both types must be Serializable.
		args.putSerializable("item", card);
		args.putSerializable("coverImage", coverImage);
		f.setArguments(args);

		return f;
	}

	void navigateToExchange() {
		NavigationUtils.instance.openCardDetailsByCode(getActivity(), card.getItemHash(), true, ExchangeMessage.ExchangeContext.OCR);
		getActivity().finish();
	}

	@Override
	public void onBrandingSkipped() {
		navigateToExchange();
	}

	@Override
	public void onBrandingComplete() {
		navigateToExchange();
	}
}
