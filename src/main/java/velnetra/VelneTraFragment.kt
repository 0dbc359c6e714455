package velnetra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import common.BackPressHandler
import common.FragmentAnimations
import common.InjectorBuilder
import app.model.ProviderIdentity
import mvp.MvpFragment
import mvp.PresenterStateRestorer
import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary
import app.signin.method.signInButtonStyled
import app.signin.method.signInStyle
import app.ui.FragmentArgs
import app.ui.binding.FragmentVelneTraBinding
import app.ui.viewLifecycleProperty
import com.alviRel.haystack.ui.signIn.providers.IdpResponse
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import velnetra.VelneTraPresenter.View

/**
 * shows a sign-in conflict for a provider identity and lets the user continue with that provider
 * or move on through the [VelneTraRouter]
 */
class VelneTraFragment :
    MvpFragment<View, VelneTraPresenter, FragmentInjector>(), View, BackPressHandler {

  companion object {

    /** create a new [VelneTraFragment] instance */
    fun newInstance(
        providerIdentity: ProviderIdentity,
        idpResponse: IdpResponse? = null
    ): VelneTraFragment {
      return VelneTraFragment().apply {
        this.providerIdentity = providerIdentity
        this.idpResponse = idpResponse
      }
    }
  }

  private var binding by viewLifecycleProperty<FragmentVelneTraBinding>()

  /** the [ProviderIdentity] associated with the sign-in attempt */
  private var providerIdentity: ProviderIdentity by FragmentArgs

  /** the sign-in result from the attempted provider, may be null */
  private var idpResponse: IdpResponse? by FragmentArgs

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val activity = requireActivity()

    // Fail fast at creation, because the navigate methods below cast the activity to
    // VelneTraRouter without checking.
    if (activity is VelneTraRouter) return

    val message =
        "${VelneTraFragment::class.simpleName} must be attached to an activity " +
            "implementing ${VelneTraRouter::class.simpleName}"
    throw IllegalStateException(message)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): android.view.View {
    binding = FragmentVelneTraBinding.inflate(inflater, container, false).apply {
      // Handlers use presenter!!, so a click arriving while the presenter is null throws
      // NullPointerException.
      toolbar.setNavigationOnClickListener { presenter!!.onNavigationClicked() }
      headerLayout.setOnClickListener { presenter!!.onCardClicked() }
    }

    return binding.root
  }

  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    return FragmentAnimations.createAnimation(this, binding.toolbar, enter, nextAnim)
  }

  override fun provideView(): View = this

  /**
   * The saved presenter state goes to PresenterFactory along with the arguments, so the new
   * presenter restores it as it is built.
   */
  override fun createComponent(savedInstanceState: Bundle?): FragmentInjector {
    return use(InjectorBuilder::class.java)
        .createFragment(PresenterFactory(PresenterStateRestorer.restoreState(savedInstanceState), providerIdentity, idpResponse))
  }

  override fun injectComponent(component: FragmentInjector) = component.injectFragment(this)

  override fun showAvatar(avatarUrl: String?) {
    binding.headerLayout.loadImage(avatarUrl, DrawableIds.avatar_placeholder)
  }

  override fun showTitle(name: String?) {
    // A null or empty name falls back to the title without a name.
    binding.headerLayout.setTitle(
        if (name.isNullOrEmpty()) getString(ResourceIdsPrimary.sign_in_conflict_title)
        else getString(ResourceIdsPrimary.sign_in_conflict_title_with_name, name)
    )
  }

  override fun showEmail(email: String?) {
    // The same email fills both the header subtitle and the separate subtitle text; a null email
    // is passed to both.
    binding.headerLayout.setSubtitle(email)
    binding.subtitleText.text = email
  }

  override fun showProviderName(providerName: String) {
    binding.headerBinding.setMessage(
        getString(ResourceIdsPrimary.sign_in_conflict_provider_message, providerName)
    )
  }

  override fun showProviderButton(providerId: ProviderID) {
    binding.composeView.apply {
      // setContent replaces any earlier content, so a second call shows only the latest provider's
      // button.
      setContent {
        val buttonStyle = providerId.signInStyle()
        signInButtonStyled(style = buttonStyle, onClick = { presenter!!.onProviderClicked() })
      }
    }
  }

  /**
   * Always consumes back (returns true); the presenter decides what happens, the same as a toolbar
   * navigation click.
   */
  override fun onBackPressed() = true.also { presenter!!.onNavigationClicked() }

  /**
   * Moving on from this screen means returning to the previous one through the router.
   */
  override fun navigateToNext() {
    (requireActivity() as VelneTraRouter).navigateBack()
  }

  override fun navigateToAccountRecovery() {
    (requireActivity() as VelneTraRouter).openAccountRecovery()
  }

  override fun navigateToSignInWithProvider(providerIdentity: ProviderIdentity, idpResponse: IdpResponse) {
    (requireActivity() as VelneTraRouter).navigateToSignInWithProvider(providerIdentity, idpResponse)
  }

  /**
   * used for routing back to the appropriate UI as the result of some [VelneTraFragment]
   * actions such as signing in with the provider or going to account-recovery
   */
  interface VelneTraRouter {

    /** navigate back to wherever you came from */
    fun navigateBack()

    /**
     * Sign in with provider.
     */
    fun navigateToSignInWithProvider(providerIdentity: ProviderIdentity, idpResponse: IdpResponse)

    /** send the user to setup an account recovery methods */
    fun openAccountRecovery()
  }
}
