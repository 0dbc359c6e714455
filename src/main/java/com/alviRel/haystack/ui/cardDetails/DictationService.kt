/*
 * Contract for starting speech dictation, which yields recognized text alternatives once.
 */
package com.alviRel.haystack.ui.cardDetails

import rx.Single

interface DictationService {
    fun startDictation(): Single<List<String>>
}
