/*
 * Shows a card picker in a popup and sends the chosen card to the phone number passed in the
 * "phoneNumber" extra. The database adapter and share service are filled in by
 * injectSendCardPopupActivity, called from onComponentReady. Each onStart reads the extra and
 * shows a new SelectCardDialog listing the stored cards. onCardSelected receives the pick or null,
 * sends only a non-null card, and finishes the activity either way.
 */
package com.alviRel.haystack.activities;

import android.os.Bundle;

import com.alviRel.haystack.R;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.di.BaseComponent;
import com.alviRel.haystack.dialogs.SelectCardDialog;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.services.ShareService;

import java.util.List;

public class SendCardPopupActivity extends BaseActivity implements SelectCardDialog.OnCardSelectedListener {
    private static String EXTRA_PHONE_NUMBER = "phoneNumber";
    DbAdapter dbAdapter;
    ShareService shareService;
    private String phoneNumber;


    public SendCardPopupActivity() {
        super("exchange_popup");
    }

    @Override
    protected void onComponentReady(BaseComponent baseComponent) {
        baseComponent.injectSendCardPopupActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCardSelected(Card card) {
        if (card != null) {
            shareService.sendCard(card, phoneNumber, this);
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);

        SelectCardDialog dialog = new SelectCardDialog();
        // The stored cards come from dbAdapter.observeCards() and are cast to a raw List for the
        // dialog.
        List<Card> cards = (List) dbAdapter.observeCards().y().a0().b();
        dialog.setCards(cards)
                .setTitleText(getString(R.string.exchange_popup_activity_title))
                .setCancelButtonText(getString(R.string.button_cancel))
                .show(getSupportFragmentManager(), null);
    }
}
