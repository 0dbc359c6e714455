/*
 * Static helpers for ReauthenticateActivity that read its reason argument and fetch its
 * ReauthenticateViewModel through a ViewModelProvider built with the given factory.
 */
package reauthenticate

import com.alviRel.haystack.ui.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateViewModel

abstract class ReauthenticateViewModelFactory {

	companion object {
	
		fun getReason(activity: ReauthenticateActivity): String? {
			return activity.args.reason
		}
	
		fun createViewModel(activity: ReauthenticateActivity, viewModelFactory: ViewModelFactory): ReauthenticateViewModel {
			// Scoped to the activity, so repeat calls during its lifetime return the same
			// instance.
			return ViewModelProvider(activity, viewModelFactory).get(ReauthenticateViewModel::class.java)
		}
	}
}
