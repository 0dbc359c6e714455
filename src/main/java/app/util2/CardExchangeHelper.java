/*
 * Starts a card exchange from an activity by looking up the target card in the item repository and
 * showing a dialog that pairs it with one of the user's own cards. exchangeCard skips cards that
 * are missing or have no email. It then reads the repository's card list once, off the main
 * thread. With exactly one card, that card becomes the own card automatically; with several, a
 * list dialog is offered instead.
 */
package app.util2;

import app.activity.injection.BaseActivity;
import app.di.ComponentLookupKt;
import app.dialogs.ExchangeCardDialog;
import app.model.Card;
import app.model.ExchangeMessage;
import app.resources3.ResourceIdsPrimary;
import reactive.ErrorConsumer;
import app.storage.ItemRepository;
import share.ShareCardListDialog;

import java.util.List;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CardExchangeHelper {

  public static void exchangeCardById(BaseActivity activity, long id, Card ownCard,
      ExchangeMessage.ExchangeContext context) {
    final ItemRepository itemRepository = ComponentLookupKt.componentFor(activity).itemRepository();
    final Card card = itemRepository.getItem(id);
    showExchangeDialog(activity, card, ownCard, context);
  }

  public static void showExchangeDialog(BaseActivity activity, Card card, Card ownCard,
      ExchangeMessage.ExchangeContext context) {
    ExchangeCardDialog.newInstance(card, ownCard, context)
        .show(activity.getSupportFragmentManager(), "");
  }

  public static void exchangeCard(final BaseActivity activity, long id,
      ExchangeMessage.ExchangeContext context) {
    final ItemRepository itemRepository = ComponentLookupKt.componentFor(activity).itemRepository();
    final Card card = itemRepository.getItem(id);
    if (card == null) {
      AppLogger.errorWithException("Not exchanging card " + id + " because it didn't exist",
          new Exception());
      return;
    }
    // An email counts as missing only when it is null or the empty string, so a whitespace-only
    // email still passes.
    if (card.getEmail() == null || card.getEmail().isEmpty()) {
      AppLogger.debug("Not exchanging card " + id + " because it has no email");
      return;
    }

    // Only the first emitted list is taken. It is queried on the io scheduler and delivered on the
    // main thread so the dialogs can be shown, and toSingle turns it into one result.
    itemRepository.observeItems()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .first()
        .toSingle()
        .subscribe(new ErrorConsumer<List<Card>>() {
          @Override
          public void accept(List<Card> cards) {
            if (cards.isEmpty()) {
              AppLogger.debug("User has no cards to exchange");
            } else if (cards.size() == 1) {
              Card ownCard = cards.get(0);
              showExchangeDialog(activity, card, ownCard, context);
            } else {
              // The list dialog receives all of the user's cards plus a title and a
              // negative-button label from the resource ids.
              new ShareCardListDialog()
                  .withCards(cards)
                  .withTitle(ResourceIdsPrimary.exchangeListTitle)
                  .withNegativeButton(ResourceIdsPrimary.exchangeListMessage)
                  .show(activity.getSupportFragmentManager(), "");
            }
          }
        });
  }
}
