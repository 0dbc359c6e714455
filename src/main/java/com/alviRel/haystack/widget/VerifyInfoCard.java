/*
 * Inflates its layout into itself and forwards its two button clicks to a view model supplied
 * later. Clicks before setViewModel are ignored.
 */
package com.alviRel.haystack.widget;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.cardDetails.VerifyInfoCardViewModel;

public class VerifyInfoCard extends CardView {
	
	VerifyInfoCardViewModel viewModel = null;

	public VerifyInfoCard(Context context) {
		super(context);
		initView(context);
	}

	@OnClick(R.id.claim_button)
	void onClicked() {
		if (viewModel != null) { viewModel.onEditClicked(); }
	}
	
	@OnClick(R.id.info_button)
	void onInfoClicked() {
		if (viewModel != null) { viewModel.onConfirmClicked(); }
	}

	public void setViewModel(VerifyInfoCardViewModel viewModel) {
		this.viewModel = viewModel;
	}
	
	private void initView(Context context) {
		// Binding must follow inflation, because the click targets are found among the inflated
		// children.
		setCardBackgroundColor(getResources().getColor(R.color.card_email_unverified_background));
		LayoutInflater.from(context).inflate(R.layout.widget_info_card_verify, this);
		ButterKnife.bind(this);
	}
}
