/*
 * Gets the activity's ChangeEmailViewModel from an activity-scoped ViewModelProvider built with
 * the given factory; the import alias separates it from the app.changeemail class of the same
 * name.
 */
package app.changeemail

import androidx.lifecycle.ViewModelProvider
import com.alviRel.haystack.ui.ViewModelFactory
import com.alviRel.haystack.ui.changeEmail.ChangeEmailActivity
import com.alviRel.haystack.ui.changeEmail.ChangeEmailViewModel as ChangeEmailActivityViewModel

abstract class ChangeEmailViewModels {
    companion object {
        fun obtainViewModel(
            activity: ChangeEmailActivity, viewModelFactory: ViewModelFactory
        ): ChangeEmailActivityViewModel {
            // Repeated calls for the same activity return the cached instance; the factory only
            // builds one when none exists yet.
            return ViewModelProvider(activity, viewModelFactory).get(
                    ChangeEmailActivityViewModel::class.java)
        }
    }
}
