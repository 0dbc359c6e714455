/*
 * A card details screen implements this callback interface so other code can drive it. Calls cover
 * closing, loading and progress state, item lists and single items, empty and error states,
 * notices, tags, actions, choices and a color palette. Every method returns void, so each call
 * only pushes state into the view.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.model.ExtendedColorPalette;
import com.alviRel.haystack.model.ItemDetailsFull;

import java.util.Collection;
import java.util.List;

public interface CardDetailsContract$View {

        void close();

        void showItems(Collection<ItemDetailsFull> items, String label);

        void setLoading(boolean isLoading);

        void showItem(long itemId, ItemDetailsFull item);

        void showProgress();

        void showEmptyState();

        void showItemRemoved(long itemId);

        void showError();

        void setActionsVisible(boolean visible);

        /**
         * Accepts a collection of any CardDetail subtype, whereas showCardDetailList takes a List
         * typed exactly as CardDetail.
         */
        void showCardDetails(Collection<? extends CardDetailsContract$CardDetail> details);

        void showItemId(long itemId);

        void showCardDetailList(List<CardDetailsContract$CardDetail> list);

        void showActions(List<? extends CardDetailsContract$Action> actions);

        void showTitle(String title);

        void showNotice(String level, String message);

        void showTags(Collection<String> tags);

        void setEditable(boolean editable);

        void showChoices(List<String> choices, int defaultIndex);

        void applyColorPalette(ExtendedColorPalette palette);

        void showMessage(String title, String message);
    }
