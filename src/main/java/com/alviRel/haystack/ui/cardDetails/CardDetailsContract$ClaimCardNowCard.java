package com.alviRel.haystack.ui.cardDetails;

/**
 * A NowCard whose getCardType always returns the fixed code 4.
 */
public class CardDetailsContract$ClaimCardNowCard implements CardDetailsContract$NowCard {
        @Override
        public int getCardType() {
            return 4;
        }
    }
