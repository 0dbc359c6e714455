package com.alviRel.haystack.ui.cardDetails;

/**
 * A NowCard implementation that always reports card type 6 from getCardType.
 */
public class CardDetailsContract$VerifiedNowCard implements CardDetailsContract$NowCard {
        @Override
        public int getCardType() {
            return 6;
        }
    }
