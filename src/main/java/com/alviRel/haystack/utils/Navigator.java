/*
 * Declares four navigation actions. NO_OP implements each one by logging a warning and doing
 * nothing else, so code can hold a Navigator without null checks when no real navigation is
 * available.
 */
package com.alviRel.haystack.utils;

import android.app.Activity;
import android.content.Context;

import app.messages.CardDetailsView;
import com.alviRel.haystack.model.ExchangeMessage;

/**
 * Interfaces that exposes different methods for navigating through different views
 * during experience.
 */
public interface Navigator {

    /**
     * Navigator that does nothing and logs a warning.
     */
    Navigator NO_OP = new Navigator() {

        @Override
        public void openCreateCard(Activity activity, int requestCode) {
            Logger.warning("This navigation is unsupported at this moment");
        }

        @Override
        public void openScan(Context context) {
            Logger.warning("This navigation is unsupported at this moment");
        }

        @Override
        public CardDetailsView openCardDetails(Context context, long itemId, boolean restoreLastState, ExchangeMessage.ExchangeContext exchangeContext) {
            Logger.warning("This navigation is unsupported at this moment");
            // Callers of openCardDetails must handle a null result when they hold NO_OP.
            return null;
        }

        @Override
        public void openSearch(Context context) {
            Logger.warning("This navigation is unsupported at this moment");
        }
    };

    void openCreateCard(Activity activity, int requestCode);

    void openScan(Context context);

    /**
     * Returns the details view that was opened, or null from NO_OP.
     */
    CardDetailsView openCardDetails(Context context, long itemId, boolean restoreLastState, ExchangeMessage.ExchangeContext exchangeContext);

    void openSearch(Context activity);
}
