/*
 * Holds an item's share URL and creator flag, with an optional main title and byline.
 */
package com.alviRel.haystack.model

data class ShareDetails(
        val itemId: Long,
        val isCreator: Boolean,
        val shareUrl: String,
        val mainTitle: String?,
        val mainByLine: String?)
