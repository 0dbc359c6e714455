/*
 * Shows one card's details by hosting a CardDetailsFragment and, unless suppressed, starts a card
 * exchange on first creation. The item id comes from a contacts row opened with a custom MIME type
 * or from an intent extra. Static helpers look an item up by id or code and refuse pending items
 * whose sync operation is Get, NEEDS_OCR or NEEDS_CONVERSION; any other item starts this activity
 * through createIntent. Touches outside a focused EditText clear its focus and hide the keyboard,
 * and a card picked in ShareCardListDialog is exchanged.
 */
package com.alviRel.haystack.ui.cardDetails;

import app.model.ActionType;
import app.model.Card;
import app.model.ExchangeMessage;
import app.model.SyncOperation;
import app.model.SyncRecord;

import app.ui.carddetails.CardDetailsFragment;

import account.ExtraMimeTypes;

import app.di.ComponentLookupKt;

import app.util2.CardExchangeHelper;
import app.util2.AppLogger;
import app.util2.Preconditions;

import app.messages.CardDetailsView;

import share.ShareCardListDialog;

import app.featureflag.FeatureFlagSource;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.ui.BaseActivity;

public class CardDetailsActivity extends BaseActivity implements ShareCardListDialog.ShareCardSelectionListener {
    /**
     * Written from outside by CardDetailsActivitySetters.
     */
    FeatureFlagSource featureFlagSource;
    /**
     * Set in onCreate by resolveItemId; 0 when neither the contact row nor the extra gave an id.
     */
    long itemId;

    public CardDetailsActivity() {
        super("item_details");
    }

    /**
     * The suppress flag is the negation of showExchange, and the exchange context is stored only
     * when showing it; e.g. showExchange false gives suppress_exchange true and no context.
     */
    public static Intent createIntent(final Context context, final long itemId, final boolean showExchange,
                                      final ExchangeMessage.ExchangeContext exchangeContext) {
        final Intent intent = new Intent(context, CardDetailsActivity.class);
        intent.putExtra("haystack.intent.extra.itemId", itemId);
        intent.putExtra("haystack.intent.extra.suppress_exchange", !showExchange);
        if (showExchange) {
            intent.putExtra("haystack.intent.extra.exchange_context", exchangeContext);
        }
        return intent;
    }

    /**
     * Only a VIEW intent with the custom MIME type and data is looked up in contacts; a contact
     * hit also sets suppress_exchange on this same intent, which maybeShowExchange later reads
     * through getIntent(), so opening from contacts never starts an exchange.
     */
    private long resolveItemId(final Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())
                && ExtraMimeTypes.customMimeType.equals(intent.getType())
                && intent.getData() != null) {
            try {
                final Cursor cursor = getContentResolver().query(intent.getData(), null, null, null, null);
                long contactItemId = 0L;
                if (cursor != null) {
                    // the contact row of the custom mime type keeps the item id in "data1"
                    if (cursor.moveToFirst()) {
                        contactItemId = cursor.getLong(cursor.getColumnIndex("data1"));
                        intent.putExtra("haystack.intent.extra.suppress_exchange", true);
                    }
                    cursor.close();
                }
                // 0 counts as no id found, so the intent extra is used instead.
                if (contactItemId != 0L) {
                    AppLogger.debug("Item from contact: " + contactItemId);
                    return contactItemId;
                }
            } catch (SecurityException e) {
                // Without contacts permission the query throws; the error is logged and the extra
                // is used instead.
                AppLogger.errorWithException("Could not query contacts for item id, contacts permission denied", e);
            }
        }
        return intent.getLongExtra("haystack.intent.extra.itemId", 0L);
    }

    private void maybeShowExchange() {
        // Also true for contact-opened items, since resolveItemId has already set the flag.
        if (getIntent().getBooleanExtra("haystack.intent.extra.suppress_exchange", false)) return;
        final ExchangeMessage.ExchangeContext exchangeContext =
                (ExchangeMessage.ExchangeContext) getIntent().getSerializableExtra("haystack.intent.extra.exchange_context");
        CardExchangeHelper.exchangeCard(this, itemId, exchangeContext);
    }

    /**
     * Returns FAILURE_GENERAL when the repository has no item with this id.
     */
    public static CardDetailsView openItemById( long itemId, Context context, boolean exchangeEnabled,
                                                ExchangeMessage.ExchangeContext exchangeContext) {
        Preconditions.requireNonNull(context, "context was null");
        SyncRecord item = ComponentLookupKt.componentFor(context).itemRepository().getItemById(itemId);
        if (item == null) {
            AppLogger.error("Item " + itemId + " does not exists in database");
            return CardDetailsView.FAILURE_GENERAL;
        } else {
            return CardDetailsActivity.openItemInternal(item, context, exchangeEnabled, exchangeContext);
        }
    }

    /**
     * Pending items with a Get, NEEDS_OCR or NEEDS_CONVERSION operation give
     * FAILURE_CONNECTION_PROBLEM without opening anything; a pending item with a null or other
     * operation opens normally, by its barcode id.
     */
    private static CardDetailsView openItemInternal(SyncRecord item, Context context, boolean exchangeEnabled, ExchangeMessage.ExchangeContext exchangeContext) {
        Preconditions.requireNonNull(item, "item was null");
        Preconditions.requireNonNull(context, "context was null");
        // Recorded before the pending check, so attempts on pending items are counted too.
        ComponentLookupKt.componentFor(context).getSaveStatisticUseCase().invoke(ActionType.ViewingItemDetails, 0L, item.getBarcodeId());
        if (item.isPending() && item.getOperation() != null &&
                ((item.getOperation() == SyncOperation.Get)
                        || (item.getOperation() == SyncOperation.NEEDS_OCR)
                        || (item.getOperation() == SyncOperation.NEEDS_CONVERSION))) {
            return CardDetailsView.FAILURE_CONNECTION_PROBLEM;
        } else {
            context.startActivity(CardDetailsActivity.createIntent(context, item.getBarcodeId(), exchangeEnabled, exchangeContext));
            return CardDetailsView.SUCCESS_ITEM_EXISTED;
        }
    }

    /**
     * Same as openItemById, but looks the item up by its code.
     */
    public static CardDetailsView openItemByIdentifier(final String identifier, final Context context, boolean exchangeEnabled,
                                                       ExchangeMessage.ExchangeContext exchangeContext) {
        Preconditions.requireNonNull(context, "context was null");
        SyncRecord item = ComponentLookupKt.componentFor(context).itemRepository().getItemByCode(identifier);
        if (item == null) {
            AppLogger.error("Item " + identifier + " does not exists in database");
            return CardDetailsView.FAILURE_GENERAL;
        } else {
            return CardDetailsActivity.openItemInternal(item, context, exchangeEnabled, exchangeContext);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; raw coordinates and the global visible rect are both in
        // screen coordinates, so they can be compared directly.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touch still reaches whatever view was hit.
        return super.dispatchTouchEvent(ev);
    }

    @Override public void onCardSelected(Card card) {
        // A null selection does nothing; otherwise the exchange uses the context stored in the
        // intent, which is null when createIntent suppressed the exchange.
        if (card != null) {
            ExchangeMessage.ExchangeContext exchangeContext =
                    (ExchangeMessage.ExchangeContext) getIntent().getSerializableExtra("haystack.intent.extra.exchange_context");
            CardExchangeHelper.exchangeCardById(this, itemId, card, exchangeContext);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        final FragmentManager fm = getSupportFragmentManager();
        // Resolved before the fragment and the exchange need it.
        itemId = resolveItemId(getIntent());

        // After recreation the fragment tagged "view" already exists, so a second one is not
        // added.
        if (fm.findFragmentByTag("view") == null) {
            final CardDetailsFragment fragment = CardDetailsFragment.newInstance(itemId);
            fm.beginTransaction()
                    .add(android.R.id.content, fragment, "view")
                    .commit();
        }
        // savedInstanceState is null only on first creation, so recreation does not start the
        // exchange again.
        if (savedInstanceState == null) maybeShowExchange();
    }
}
