package com.alviRel.haystack.ui.cardDetails;

/**
 * A NowCard implementation whose getCardType always returns the constant 1.
 */
public class CardDetailsContract$PersonalNoteCard implements CardDetailsContract$NowCard {
        @Override
        public int getCardType() {
            return 1;
        }
    }
