/*
 * Starts a card exchange by looking up the user's own card through the database adapter from the
 * application component, then opening the compose-message dialog fragment. exchangeCard first
 * checks that the card exists and has an email. It then reads the card list once off the main
 * thread and, depending on how many cards there are, only logs, composes directly, or offers a
 * card-selection dialog.
 */
package com.alviRel.haystack.utils;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.BaseActivity;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.dialogs.ComposeMessageDialogFragment;
import com.alviRel.haystack.dialogs.SelectCardDialog;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ExchangeMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeHelper
{
	/**
	 * Shows the compose message dialog transferring all needed parameters
	 *
	 * @param ownCardId    id of the card that will be sending
	 * @param destination  card of the person who will be receiving card
	 * @param exchangeCtx  context of the exchange
	 */
	public static void exchangeCardWith(
			BaseActivity activity, long ownCardId,
			Card destination,
			ExchangeMessage.ExchangeContext exchangeCtx)
	{
		DbAdapter dbAdapter = ((HaystackApplication) activity.getApplication())
				.getBaseComponent()
				.getDbAdapter();

		Card ownCard = dbAdapter.getCard(ownCardId);
		showComposeDialog(activity, ownCard, destination, exchangeCtx);
	}

	public static void exchangeCard(
			BaseActivity activity,
			long ownCardId,
			ExchangeMessage.ExchangeContext exchangeCtx)
	{
		DbAdapter dbAdapter = ((HaystackApplication) activity.getApplication())
				.getBaseComponent()
				.getDbAdapter();

		Card card = dbAdapter.getCard(ownCardId);
		if (card == null)
		{
			// A fresh Exception is passed only so the log records the call site.
			Logger.errorWithThrowable("Not exchanging card " + ownCardId + " because it didn't exist", new Exception());
			return;
		}
		if (card.getEmail() == null || card.getEmail().isEmpty())
		{
			Logger.debug("Not exchanging card " + ownCardId + " because it has no email");
			return;
		}

		// The query runs on the io scheduler and its result is delivered on the main thread, where
		// dialogs may be shown. first() and toSingle() take only the first emitted list, so later
		// database changes don't reopen dialogs.
		dbAdapter.observeCards()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.first()
				.toSingle()
				.subscribe(cards -> {
					if (cards.isEmpty())
					{
						Logger.debug("User has no cards to exchange");
					}
					else if (cards.size() == 1)
					{
						// With exactly one card, that card becomes the destination and the compose
						// dialog opens without asking.
						showComposeDialog(activity, card, cards.get(0), exchangeCtx);
					}
					else
					{
						// With more than one card, a selection dialog lists them, using the
						// exchange title and cancel-button text.
						SelectCardDialog dialog = new SelectCardDialog();
						dialog.setCards(cards)
								.setTitleRes(R.string.dialog_exchange_title)
								.setCancelButtonRes(R.string.dialog_exchange_button_cancel)
								.show(activity.getSupportFragmentManager(), "");
					}
				});
	}

	public static void showComposeDialog(
			BaseActivity activity, Card ownCard,
			Card destination,
			ExchangeMessage.ExchangeContext exchangeCtx)
	{
		// Each call creates a new fragment instance carrying both cards and the exchange context,
		// and shows it with an empty tag.
		ComposeMessageDialogFragment composeDialog = ComposeMessageDialogFragment
				.newInstance(ownCard, destination, exchangeCtx);
		composeDialog.show(activity.getSupportFragmentManager(), "");
	}

}
