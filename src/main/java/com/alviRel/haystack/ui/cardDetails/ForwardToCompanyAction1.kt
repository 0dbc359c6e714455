/*
 * Wraps a Kotlin callback as an RxJava Action1, forwarding each received value unchanged.
 */
package com.alviRel.haystack.ui.cardDetails

import rx.functions.Action1

internal class ForwardToCompanyAction1(private val callback: (Any?) -> Any?) : Action1<Any?> {
    override fun call(t: Any?) {
        // The callback's return value is discarded.
        callback(t)
    }
}
