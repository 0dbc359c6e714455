package com.alviRel.haystack.model

/**
 * A simple data class to hold the data needed to share a card.
 */
data class CardShareData(val id: Long, val shareCode: String?, val isUserOwner: Boolean, val cosmeticPath: String?)
