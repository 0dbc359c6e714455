/*
 * Hosts the sign-in flow as one activity that swaps fragments in a single container. onCreate
 * builds and injects a sign-in component, then picks the first fragment from the ProviderIdentity
 * extra. Each router or host callback the fragments call either finishes the activity or goes
 * through replaceFragment, which adds to the back stack. Fragments reach the component through
 * get() and androidInjector(). The ActivityLauncher is attached in onCreate, fed results in
 * onActivityResult and detached in onDestroy. Back presses go to the visible fragment first, and
 * each resumed fragment that is not a StatusBarExemptFragment resets the status bar color.
 */
package com.alviRel.haystack.ui.signIn

import app.model.ProviderIdentity
import app.ui.ActivityLauncher
import app.ui.AsyncValueLoader
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alviRel.haystack.R
import com.alviRel.haystack.ui.signIn.providers.IdpResponse
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import common.BackPressHandler
import common.InjectorBuilder
import common.StatusBarExemptFragment
import app.signin.EmailSignInFragment
import app.login.ui.EmailFragment
import checkemail.CheckEmailFragment
import app.signin2.SignInFragment
import velnetra.VelneTraFragment
import welcome.WelcomeFragment
import app.util2.AppLogger
import app.util2.ThemeAttributes
import app.util2.StatusBarStyler
import app.di.GenericProvider
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import app.activity.injection.BaseActivity

class SignInActivity : BaseActivity("signIn"), HasAndroidInjector,
    CheckEmailFragment.CheckEmailRouter,
    WelcomeFragment.WelcomeRouter,
    SignInFragment.SignInFragmentHost,
    EmailSignInFragment.Host,
    VelneTraFragment.VelneTraRouter,
    GenericProvider<InjectorBuilder>,
    EmailFragment.Host {


    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var observableIntentStarter: ActivityLauncher

    companion object Factory {
        private const val PROVIDER_EXTRA_RESOURCES_ID = "provider"

        /**
         * Wraps the identity in an Intent extra; the activity finishes at once if this extra is
         * missing.
         */
        fun createProviderIntent(context: Context, providerIdentity: ProviderIdentity): Intent {
            return Intent(context, SignInActivity::class.java)
                .putExtra(PROVIDER_EXTRA_RESOURCES_ID, providerIdentity)
        }

        @JvmStatic
        fun createIntent(context: Context, providerID: ProviderID): Intent {
            // Only the provider ID is set, so the email is null: for ProviderID.HAYSTACK the
            // activity opens CheckEmailFragment, and for any other ID it opens SignInFragment.
            return createProviderIntent(context, ProviderIdentity(null, providerID, null, null))
        }

    }

    private lateinit var signInComponent: InjectorBuilder

    private fun componentProvider(): AsyncValueLoader.ValueSupplier<InjectorBuilder> {
        return AsyncValueLoader.ValueSupplier { createComponent().signInComponent() }
    }

    /**
     * Returns a lateinit field that is assigned at the start of onCreate, so calling this earlier
     * throws UninitializedPropertyAccessException.
     */
    override fun get(): InjectorBuilder {
        return signInComponent
    }

    private val providerIdentityExtra: ProviderIdentity?
        get() = intent.getSerializableExtra(PROVIDER_EXTRA_RESOURCES_ID) as ProviderIdentity?

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is assigned and injected before super.onCreate because super.onCreate
        // restores saved fragments, and those fragments can reach the component through get() or
        // androidInjector() while attaching.
        signInComponent = AsyncValueLoader.loadForActivity(this, componentProvider())
        signInComponent.inject(this)
        super.onCreate(savedInstanceState)
        observableIntentStarter.attachActivity(this)

        setContentView(R.layout.activity_sign_in)

        // A first fragment is added only on a fresh start; after recreation the FragmentManager
        // restores the previous fragments itself.
        if (savedInstanceState == null) {
            val providerIdentity = providerIdentityExtra
            if (providerIdentity == null) {
                AppLogger.error("Sign in activity started without provider intent extra")
                finish()
                return
            }
            val firstFragment: Fragment
            // Example: HAYSTACK with an email opens EmailSignInFragment, HAYSTACK without one
            // opens CheckEmailFragment, and GOOGLE, MICROSOFT or FACEBOOK open SignInFragment.
            if (providerIdentity.providerId == ProviderID.HAYSTACK) {
                firstFragment = if (providerIdentity.email != null) {
                    EmailSignInFragment.newInstance(providerIdentity)
                } else {
                    CheckEmailFragment.newInstance()
                }
            } else {
                firstFragment = SignInFragment.newInstance(providerIdentity)
            }
            // The first fragment is not put on the back stack, so popping never removes it and
            // onBackToLogin finishes the activity once only it remains.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, firstFragment)
                .commit()
        }
        // Runs on every onCreate because each activity instance needs its own callbacks; false
        // limits them to fragments directly in this manager, not to their child fragments.
        supportFragmentManager
            .registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                        super.onFragmentResumed(fragmentManager, fragment)
                        if (fragment !is StatusBarExemptFragment) {
                            applyStatusBarColor()
                        }
                    }
                },
                false
            )
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onDestroy() {
        super.onDestroy()
        observableIntentStarter.detach()
    }

    override fun navigateFromWelcome(fragment: WelcomeFragment) {
        // In this class only this route sets RESULT_OK; the other finishing routes leave the
        // default RESULT_CANCELED unless something else sets a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onAuthSuccess() {
        finish()
    }

    override fun finishWithProvider(providerIdUsed: ProviderID) {
        replaceFragment(WelcomeFragment.newInstance())
    }

    override fun navigateBack() {
        finish()
    }

    override fun startNewUserFlow(providerIdentity: ProviderIdentity, idpResponse: IdpResponse) {
        replaceFragment(EmailSignInFragment.newInstanceWithResponse(providerIdentity, idpResponse))
    }

    override fun onBackToLogin() {
        // popBackStackImmediate pops synchronously and reports whether there was an entry, so an
        // empty back stack leads straight to finish.
        val hasPoppedFragment = supportFragmentManager.popBackStackImmediate()
        if (!hasPoppedFragment) {
            finish()
        }
    }

    override fun navigateToSignInWithProvider(providerIdentity: ProviderIdentity, idpResponse: IdpResponse) {
        replaceFragment(SignInFragment.newInstance(providerIdentity, idpResponse))
    }

    override fun onHelpRequested() {
        replaceFragment(WelcomeFragment.newInstance())
    }

    override fun openAccountRecovery() {
        // Unlike onBackToLogin, this pop is queued and does not finish the activity when the back
        // stack is empty.
        supportFragmentManager.popBackStack()
    }

    override fun onFragmentAttached(fragment: EmailFragment) {
        replaceFragment(WelcomeFragment.newInstance(true))
    }

    override fun routeToProviderSetup(providerIdentity: ProviderIdentity) {
        replaceFragment(VelneTraFragment.newInstance(providerIdentity))
    }

    override fun routeBack(fragment: CheckEmailFragment) {
        finish()
    }

    override fun routeToEmailSent(email: String) {
        replaceFragment(EmailFragment.newInstance(email))
    }

    override fun routeToProviderSignIn(providerIdentity: ProviderIdentity) {
        replaceFragment(EmailSignInFragment.newInstance(providerIdentity))
    }

    override fun startProviderSignIn(providerIdentity: ProviderIdentity, idpResponse: IdpResponse) {
        replaceFragment(VelneTraFragment.newInstance(providerIdentity, idpResponse))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the attached ActivityLauncher sees every result this activity
        // receives.
        observableIntentStarter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each replacement goes on the back stack, so Back or onBackToLogin returns to the previous
     * fragment with the pop animations.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit
            )
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The visible fragment gets the first chance and consumes the press by returning true;
        // otherwise the default handling pops the back stack or finishes.
        if (fragment is BackPressHandler && fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    private fun applyStatusBarColor() {
        // Reads statusBarColor from this activity's theme on each call, so the color follows the
        // theme rather than a fixed value.
        StatusBarStyler
            .applyStatusBarColor(
                this,
                ThemeAttributes
                    .resolveAttribute(this, android.R.attr.statusBarColor)
            )
    }
}
