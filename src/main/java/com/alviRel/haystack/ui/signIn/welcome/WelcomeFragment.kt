/*
 * Shows the sign-in welcome screen, with a header whose title, subtitle and image the presenter
 * sets through the WelcomeView callbacks. newInstance stores the newUser flag in the arguments.
 * createComponent reads it back and passes it, with the saved presenter bundle, into a
 * WelcomeModule built from the SignInComponent. The binding exists only between onCreateView and
 * onDestroyView, so each view callback does nothing while it is null. When the presenter calls
 * onWelcomeFinished, control passes to the host activity.
 */
package com.alviRel.haystack.ui.signIn.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import com.alviRel.haystack.R
import com.alviRel.haystack.databinding.FragmentSignInWelcomeBinding
import com.alviRel.haystack.ui.common.BasePresenterFragment
import com.alviRel.haystack.ui.common.PresenterBundleUtils
import com.alviRel.haystack.ui.signIn.SignInComponent

class WelcomeFragment : BasePresenterFragment<WelcomePresenter.WelcomeView, WelcomePresenter, WelcomeComponent>(),
        WelcomePresenter.WelcomeView {

    companion object {
        fun newInstance(newUser: Boolean = false): WelcomeFragment {
            val fragment = WelcomeFragment()
            val bundle = Bundle()
            // The "newUser" key must match the one that createComponent reads.
            bundle.putBoolean("newUser", newUser)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface WelcomeRouter {
        fun onWelcomeShown(newUserFragment: WelcomeFragment)
    }

    private var binding: FragmentSignInWelcomeBinding? = null

    override fun showGreeting(userName: String?, isNewUser: Boolean) {
        // New users get the generic welcome, and returning users get their name in the title,
        // falling back to the nameless text when the name is null or blank.
        binding?.headerLayout?.title = when {
            isNewUser -> getString(R.string.sign_in_welcome_to_haystack)
            !userName.isNullOrBlank() -> getString(R.string.sign_in_welcome_back_name, userName)
            else -> getString(R.string.sign_in_welcome_back)
        }
    }

    override fun showUserName(email: String?) {
        binding?.headerLayout?.subtitle = email
    }

    /**
     * Loads avatarUrl into the header image, cropped to fill it, and shows a person icon until it
     * loads; it returns early when the view is gone.
     */
    override fun showUserEmail(avatarUrl: String?) {
        val binding = this.binding ?: return
        Picasso.with(context)
                .load(avatarUrl)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.ic_person_white_24dp)
                .into(binding.headerLayout.imageView)
    }

    override fun createComponent(savedInstanceState: Bundle?): WelcomeComponent {
        val presenterBundle = PresenterBundleUtils.getPresenterBundle(savedInstanceState)
        val isNewUser = requireArguments().getBoolean("newUser")
        return getComponent(SignInComponent::class.java)
                .welcomeComponentBuilder()
                .welcomeModule(WelcomeComponent.WelcomeModule(presenterBundle, isNewUser))
                .build()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return FragmentSignInWelcomeBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        binding = null
    }

    override fun getPresenterView(): WelcomePresenter.WelcomeView = this

    override fun injectComponent(component: WelcomeComponent) = component.inject(this)

    /**
     * Throws ClassCastException unless the host activity implements WelcomeRouter.
     */
    override fun onWelcomeFinished() {
        (requireActivity() as WelcomeRouter).onWelcomeShown(this)
    }
}
