package com.alviRel.haystack.ui.cardDetails;

/**
 * A NowCard whose getCardType always returns the fixed type code 2.
 */
public class CardDetailsContract$ScanCard implements CardDetailsContract$NowCard {
        @Override
        public int getCardType() {
            return 2;
        }
    }
