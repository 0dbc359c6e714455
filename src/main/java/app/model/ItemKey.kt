package app.model

/**
 * Marker interface for item keys, implemented by ItemId and ItemHash.
 */
interface ItemKey
