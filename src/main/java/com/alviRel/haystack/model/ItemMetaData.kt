/*
 * Holds a mutable claim progress value that starts at ClaimProgress.NONE.
 */
package com.alviRel.haystack.model

class ItemMetaData {
    var claimProgress = ClaimProgress.NONE
}
