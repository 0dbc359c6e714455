package com.alviRel.haystack.ui.cardDetails;

/**
 * A NowCard whose getCardType always reports the constant type 5.
 */
public class CardDetailsContract$ForwardToCompanyCard implements CardDetailsContract$NowCard {
        @Override
        public int getCardType() {
            return 5;
        }
    }
