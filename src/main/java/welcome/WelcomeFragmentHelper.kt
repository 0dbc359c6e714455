/*
 * Builds a WelcomeFragment's view model from its isNewUser flag and finds its router by casting
 * the host activity, failing with IllegalArgumentException when the activity is null or does not
 * implement WelcomeRouter.
 */
package welcome

import androidx.lifecycle.ViewModel

object WelcomeFragmentHelper {

    fun viewModel(
        fragment: WelcomeFragment,
        factory: WelcomeViewModel.WelcomeViewModelFactory
    ): ViewModel = factory.create(
        fragment.isNewUser
    )

    fun router(fragment: WelcomeFragment): WelcomeFragment.WelcomeRouter {
        val activity = fragment.activity
        return activity as? WelcomeFragment.WelcomeRouter
            ?: throw IllegalArgumentException(
                "WelcomeFragment must be added to an activity that implemented WelcomeRouter, got $activity"
            )
    }
}
