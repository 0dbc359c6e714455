/*
 * Callback that receives whatever result the change-email request produced.
 */
package com.alviRel.haystack.ui.changeEmail

import com.alviRel.haystack.interactors.ChangeEmailResult

interface NewEmailActions {
    fun onChangeEmailResult(result: ChangeEmailResult)
}
