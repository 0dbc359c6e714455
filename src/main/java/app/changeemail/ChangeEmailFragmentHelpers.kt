/*
 * Static accessor that returns the email held by a CreatePasswordFragment, read at call time.
 */
package app.changeemail

import com.alviRel.haystack.ui.changeEmail.CreatePasswordFragment

abstract class ChangeEmailFragmentHelpers {
    companion object {
        fun readEmail(fragment: CreatePasswordFragment): String {
            return fragment.email
        }
    }
}
