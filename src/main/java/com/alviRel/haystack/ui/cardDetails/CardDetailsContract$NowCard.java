package com.alviRel.haystack.ui.cardDetails;

/**
 * A card kind, distinguished only by the integer code getCardType returns.
 */
public interface CardDetailsContract$NowCard {
        int getCardType();
    }
