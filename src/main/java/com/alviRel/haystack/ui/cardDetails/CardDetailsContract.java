/*
 * Defines what a card-details screen can be told to do and the data it receives. View lists the
 * calls that push loading state, card data, actions, links, tags and item lists onto the screen,
 * and CardDetail and Action describe the read-only values those calls carry. NowCard gives each
 * kind of card a fixed integer code, and each of the five nested classes returns its own constant.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.model.ExtendedColorPalette;
import com.alviRel.haystack.model.ItemDetailsFull;

import java.util.Collection;
import java.util.List;

public interface CardDetailsContract {

    /**
     * Each method returns void, so nothing is reported back through this interface; showItemList
     * takes an index that selects one entry of cardIds.
     */
    interface View {

        void showContent();

        void showError();

        void setProgressVisible(boolean visible);

        void showItemId(long itemId);

        void refreshView();

        void finishView();

        void showCardDetails(Collection<? extends CardDetail> cardDetails);

        void showActions(List<? extends Action> cardActions);

        void showDetailList(List<CardDetail> cardDetails);

        void showFieldValue(String value, String title);

        void showLink(String url, String title);

        void showColorPalette(ExtendedColorPalette colorPalette);

        void showItemDetails(long itemId, ItemDetailsFull item);

        void setEditable(boolean isEditable);

        void showItems(Collection<ItemDetailsFull> items);

        void showText(String text);

        void showTags(Collection<String> tags);

        void showItemList(List<String> cardIds, int cardIndex);

        void removeItem(long itemId);

        void setSharingEnabled(boolean sharingEnabled);
    }

    interface CardDetail {
        String getTitle();
        String getSubtitle();
        String getValue();
        String getDescription();
        String getLink();
        String getSummary();
    }

    interface Action {
        String getLabel();
        String getTarget();
    }

    /**
     * The codes returned are 1, 2, 4, 5 and 6, one per class, so code that switches on getCardType
     * relies on them staying distinct across the implementations.
     */
    interface NowCard{
        int getCardType();
    }

    class PersonalNoteCard implements NowCard {
        @Override
        public int getCardType() {
            return 1;
        }
    }

    class ScanCard implements NowCard {
        @Override
        public int getCardType() {
            return 2;
        }
    }

    class ClaimCardNowCard implements NowCard {
        @Override
        public int getCardType() {
            return 4;
        }
    }

    class ForwardToCompanyCard implements NowCard{
        @Override
        public int getCardType() {
            return 5;
        }
    }

    class VerifiedNowCard implements NowCard{
        @Override
        public int getCardType() {
            return 6;
        }
    }

}
