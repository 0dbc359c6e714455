package com.alviRel.haystack.data

/**
 * A checked exception with no message or cause, so only its type carries meaning.
 */
class NotAuthenticatedRecentlyException : Exception()
