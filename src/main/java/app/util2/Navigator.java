/*
 * Declares the four navigation actions, plus NOOP, an implementation that performs none of them.
 * Each NOOP method only logs a warning, and its openCardDetails returns null, so callers given
 * NOOP must cope with a null CardDetailsView.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;

import app.model.ExchangeMessage;

import app.messages.CardDetailsView;

public interface Navigator
{
    Navigator NOOP = new Navigator()
    {
        @Override
        public void openCreateCard(Activity activity, int requestCode)
        {
            AppLogger.warn("This navigation is unsupported at this moment");
        }

        @Override
        public void openSearch(Context context)
        {
            AppLogger.warn("This navigation is unsupported at this moment");
        }

        @Override
        public CardDetailsView openCardDetails(Context context, long itemId, boolean hideMissingFieldsPlaceholder, ExchangeMessage.ExchangeContext exchangeContext)
        {
            AppLogger.warn("This navigation is unsupported at this moment");
            return null;
        }

        @Override
        public void openScan(Context context)
        {
            AppLogger.warn("This navigation is unsupported at this moment");
        }

    };

    void openSearch(Context context);

    void openCreateCard(Activity activity, int requestCode);

    /**
     * Returns the view opened for the item; NOOP returns null here.
     */
    CardDetailsView openCardDetails(Context context, long itemId, boolean hideMissingFieldsPlaceholder, ExchangeMessage.ExchangeContext exchangeContext);

    void openScan(Context context);
}
