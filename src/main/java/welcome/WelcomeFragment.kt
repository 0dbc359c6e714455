/*
 * Shows a welcome header and leaves the screen once the view model's loading flag turns true. In
 * onCreate, a coroutine tied to the fragment waits for the first true value of loading and then
 * calls the router. Meanwhile onViewCreated collects uiState and redraws the header's title,
 * subtitle and avatar on each emission while the fragment is at least started. The view model is
 * created lazily through viewModelFactory. isNewUser is set only in newInstance.
 */
package welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di.AndroidInjection
import com.squareup.picasso.Picasso
import com.alviRel.haystack.ui.BaseFragment
import app.ui.FragmentArgs
import com.alviRel.haystack.ui.ViewModelFactory
import app.ui.viewLifecycleProperty
import com.alviRel.haystack.R
import com.alviRel.haystack.databinding.FragmentSignInWelcomeBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Welcome screen that shows the user's header and hands over to the [WelcomeRouter] once loading is done.
 */
class WelcomeFragment : BaseFragment() {

    /**
     * Implemented by the host; navigateFromWelcome receives this fragment once loading turns true.
     */
    interface WelcomeRouter {
        fun navigateFromWelcome(fragment: WelcomeFragment)
    }

    var isNewUser: Boolean by FragmentArgs
        private set
    private var binding by viewLifecycleProperty<FragmentSignInWelcomeBinding>()
    private val viewModel: WelcomeViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )
    /**
     * Must be assigned before loading turns true, because the coroutine in onCreate calls it
     * without a check; WelcomeFragmentHelper.router can supply one taken from the host activity.
     */
    lateinit var router: WelcomeRouter

    /**
     * Read when viewModel is first accessed, which happens in the coroutine started in onCreate,
     * so it has to be set by then.
     */
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before the coroutine below touches viewModel or
        // router.
        AndroidInjection.inject(this, requireContext())
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Suspends until loading holds true; because loading is a StateFlow, a value that is
            // already true is taken at once.
            viewModel.loading.first { it }
            router.navigateFromWelcome(this@WelcomeFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSignInWelcomeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle, inside the view lifecycle scope
            this@WelcomeFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A StateFlow hands its current value to each new collector, so every restart of
                // collection redraws the header immediately.
                viewModel.uiState.collect { ui ->
                    val headerLayout = binding.headerLayout
                    // For example, isNewUser true gives the joining text whatever the name, a null
                    // or blank name gives the plain welcome-back text, and a name such as "Ann" is
                    // passed into the formatted welcome-back string.
                    headerLayout.setTitle(
                        when {
                            ui.isNewUser -> getString(R.string.thanks_for_joining_text)
                            ui.name.isNullOrBlank() -> getString(R.string.welcome_back_text)
                            else -> getString(R.string.welcome_back_name_text, ui.name)
                        }
                    )
                    headerLayout.setSubtitle(ui.email)
                    // Runs on every emission, so the avatar is requested again whenever any field
                    // of the state changes, with the placeholder drawable shown until the image
                    // arrives.
                    Picasso.with(context)
                        .load(ui.avatarUrl)
                        .centerCrop()
                        .fit()
                        .placeholder(R.drawable.img_placeholder)
                        .into(headerLayout.imageView)
                }
            }
        }
    }

    companion object {

        /**
         * Stores the flag on the new fragment before it is added; WelcomeFragmentHelper.viewModel
         * later reads it to create the view model.
         */
        fun newInstance(isNewUser: Boolean = false): WelcomeFragment {
            val welcomeFragment = WelcomeFragment()
            welcomeFragment.isNewUser = isNewUser

            return welcomeFragment
        }
    }
}
