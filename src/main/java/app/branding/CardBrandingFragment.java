package app.branding;

import app.cardui.BaseCardFragment;
import app.cardui.CardDesignFragment;
import app.model.CoverImage;
import app.model.ExchangeMessage;
import app.util2.DefaultNavigator;
import app.util2.FragmentUtils;

public class CardBrandingFragment extends BaseCardFragment {

	@Override
	public void onCardSelectedAction() {
		// Skipping the logo goes straight to the card details and closes the activity.
		DefaultNavigator.INSTANCE.openCardDetailsById(getActivity(), card.getItemHash(), true, ExchangeMessage.ExchangeContext.OCR);
		getActivity().finish();
	}

	@Override
	public void showCoverImage(CoverImage coverImage) {
		// The design fragment is added on top of this one, so ScanActivity's back handling returns
		// here from it.
		FragmentUtils.replaceFragment(this, CardDesignFragment.newInstance(card, coverImage));
	}
}
