/*
 * Attaches debouncing listeners that call the card's handlers, keeping each button so that unbind
 * can detach them.
 */
package com.alviRel.haystack.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class VerifyInfoCard_ViewBinding implements Unbinder {
	private VerifyInfoCard target;

	private View infoButton;
	private View claimButton;

	public VerifyInfoCard_ViewBinding(final VerifyInfoCard target, View source) {
		this.target = target;

		View view;
		// Fails if the id is absent, and the string names the handler in the error.
		view = Utils.findRequiredView(source, R.id.info_button, "method 'onInfoClicked'");
		infoButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onInfoClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.claim_button, "method 'onClicked'");
		claimButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClicked();
			}
		});
	}

	@Override
	public void unbind() {
		// Target is cleared first, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Removing the listeners drops the anonymous instances, which hold a reference to the
		// card.
		infoButton.setOnClickListener(null);
		infoButton = null;
		claimButton.setOnClickListener(null);
		claimButton = null;
	}
}
