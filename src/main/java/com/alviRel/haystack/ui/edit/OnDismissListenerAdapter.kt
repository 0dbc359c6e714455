/*
 * Adapts a no-argument lambda to EditContract.OnDismissListener, calling it on each dismissal.
 */
package com.alviRel.haystack.ui.edit

internal class OnDismissListenerAdapter(
        private val function: () -> Unit
): EditContract.OnDismissListener {

    override fun onDismissed() {
        function()
    }

}
