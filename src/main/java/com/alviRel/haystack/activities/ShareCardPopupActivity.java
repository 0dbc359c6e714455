/*
 * Popup that shares one of the user's cards and logs the launch source on first creation. Each
 * onStart checks the stored cards. With none, it shows a dialog offering to create one and
 * finishes when that dialog is dismissed; with exactly one, it shares that card at once; with
 * several, it shows SelectCardDialog. A picked card goes to shareNavigator by item id, a null pick
 * finishes the activity, and onShared finishes it after sharing.
 */
package com.alviRel.haystack.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alviRel.haystack.R;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.dialogs.SelectCardDialog;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.ui.ShareDialogFactory;
import com.alviRel.haystack.ui.ShareNavigator;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.NavigationUtils;

import dagger.android.AndroidInjection;

import java.util.List;

public class ShareCardPopupActivity extends BaseActivity implements SelectCardDialog.OnCardSelectedListener, ShareDialogFactory.OnShareListener {
    DbAdapter dbAdapter;
    UserManager userManager;
    NavigationUtils navigationUtils;
    ShareNavigator shareNavigator;

    public ShareCardPopupActivity() {
        super("share");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.a(this);
        super.onCreate(savedInstanceState);

        // Checking savedInstanceState logs the source only on first creation, not again when the
        // activity is recreated.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("com.alviRel.haystack.source")) {
                analytics.trackSourceEvent("Share widget used", intent.getStringExtra("com.alviRel.haystack.source"));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read on every start, so the choice between the no-cards dialog, a direct share and the
        // picker reflects the cards stored at that moment.
        List<Card> cardList = (List) dbAdapter.observeCards().y().a0().b();

        if (cardList.size() == 0) {
            showNoCardsDialog();
        } else if (cardList.size() == 1) {
            onCardSelected(cardList.get(0));
        } else {
            SelectCardDialog dialog = new SelectCardDialog();
            dialog.setCards(cardList)
                    .setTitleText(getString(R.string.exchange_popup_activity_title))
                    .setCancelButtonText(getString(R.string.button_cancel))
                    .show(getSupportFragmentManager(), null);
        }
    }

    private void showNoCardsDialog() {
        DialogUtils.createAlertBuilder(this)
                .setTitle(R.string.dialog_share_widget_error_no_cards_title)
                .i(R.string.dialog_share_widget_error_no_cards_message)
                .b(R.string.dialog_share_wdiget_error_no_cards_button_create,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                navigationUtils.openCreateCardFromList(ShareCardPopupActivity.this);
                            }
                        })
                .n(R.string.dialog_share_wdiget_error_no_cards_button_later, null)
                .a().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void onCardSelected(Card card) {
        if (card == null) {
            finish();
            return;
        }

        shareNavigator.share(card.getItemId());
    }

    @Override
    public void onShared(long itemId) {
        finish();
    }
}
