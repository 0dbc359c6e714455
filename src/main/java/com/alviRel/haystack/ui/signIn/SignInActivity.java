/*
 * Runs a sign-in flow as a series of fragments in one container, choosing the first fragment from
 * the Provider and origin carried in its launch intent. Each fragment reports through one of the
 * router interfaces implemented here, and the activity answers by showing the next fragment with
 * slide animations, logging a sign-in event, or finishing. Email and provider sign-ins lead to
 * WelcomeFragment, and once that is shown the activity finishes with RESULT_OK. onCreate must
 * inject the component before intentStarter is used; intentStarter is attached there and detached
 * in onDestroy.
 */
package com.alviRel.haystack.ui.signIn;

import common.BackPressHandler;
import common.StatusBarExemptFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.firebase.ui.auth.IdpResponse;
import com.alviRel.haystack.R;
import com.alviRel.haystack.activities.BaseActivity;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.di.HasComponent;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.ComponentLoader;
import com.alviRel.haystack.ui.ObservableIntentStarter;
import com.alviRel.haystack.ui.common.BasePresenterFragment;
import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailFragment;
import com.alviRel.haystack.ui.signIn.emailSignIn.EmailSignInFragment;
import com.alviRel.haystack.ui.signIn.emailSignUp.EmailSignUpFragment;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInFragment;
import com.alviRel.haystack.ui.signIn.velneTra.VelneTraFragment;
import com.alviRel.haystack.ui.signIn.welcome.WelcomeFragment;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.ThemeUtils;
import com.alviRel.haystack.utils.WindowUtils;

public class SignInActivity extends BaseActivity implements
    HasComponent<SignInComponent>,
    CheckEmailFragment.CheckEmailRouter,
    EmailSignInFragment.EmailSignInRouter,
    EmailSignUpFragment.EmailSignUpFragmentListener,
    VelneTraFragment.VelneTraRouter,
    ProviderSignInFragment.ProviderSignInRouter,
    WelcomeFragment.WelcomeRouter {

  /**
   * Extra keys written by createIntent and read back by getProvider and getOrigin.
   */
  private static final String PROVIDER_KEY = "provider";
  private static final String ORIGIN_KEY = "origin";

  /**
   * Neither field is assigned in this class, so onCreate runs injectSignInActivity before
   * intentStarter is touched.
   */
  Analytics analytics2;
  ObservableIntentStarter intentStarter;

  /**
   * Null until onCreate loads it; component() returns this value.
   */
  private SignInComponent component;

  public SignInActivity() {
    super("signIn");
  }

  /**
   * Given to ComponentLoader; builds the sign-in component from the activity's own component plus
   * a new SignInModule.
   */
  private ComponentLoader.Factory<SignInComponent> createComponentLoaderFactory() {
    return new ComponentLoader.Factory<SignInComponent>() {
      @Override
      public SignInComponent create() {
        return SignInActivity.this.getComponent().signInComponent(new SignInModule());
      }
    };
  }

  private String getOrigin() {
    return getIntent().getStringExtra(ORIGIN_KEY);
  }

  private Provider getProvider() {
    return (Provider) getIntent().getSerializableExtra(PROVIDER_KEY);
  }

  /**
   * Both arguments are checked here, so an intent built this way gives onCreate a non-null
   * Provider and the analytics calls a non-null origin.
   */
  public static Intent createIntent(Context context, Provider provider, String origin) {
    GeneralUtils.checkNotNull(provider, "provider was null");
    GeneralUtils.checkNotNull(origin, "origin was null");
    return new Intent(context, SignInActivity.class)
        .putExtra(PROVIDER_KEY, provider)
        .putExtra(ORIGIN_KEY, origin);
  }

  /**
   * Only providerId is checked here, because createIntent checks origin. The Provider carries just
   * the id, with its other three constructor arguments null.
   */
  public static Intent createIntentForProviderId(Context context, String providerId, String origin) {
    GeneralUtils.checkNotNull(providerId, "providerId was null");
    return createIntent(context, new Provider(null, providerId, null, null), origin);
  }

  @Override
  public SignInComponent component() {
    return component;
  }

  private void showFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().i();

    // Going forward, the new fragment slides in from the right while the old one leaves to the
    // left; the last two are the pop pair, used if this transaction is reversed.
    transaction.setCustomAnimations(
        R.anim.enter_from_right,
        R.anim.exit_to_left,
        R.anim.enter_from_left,
        R.anim.exit_to_right
    );

    transaction.s(R.id.fragment_container, fragment);
    transaction.i(null);
    transaction.k();
  }

  private void applyStatusBarColor() {
    // The color comes from the current theme's statusBarColor attribute, not a fixed resource, so
    // it follows the activity's theme.
    int color = ThemeUtils.resolveAttributeData(this, android.R.attr.statusBarColor);
    WindowUtils.setStatusBarColor(this, color);
  }

  @Override
  public void onCloseRequested() {
    finish();
  }

  @Override
  public void onEmailSignInCompleted() {
    // Email sign-in and email sign-up both log under "Email" with the launch origin, then hand
    // over to WelcomeFragment.
    analytics2.logSignIn("Email", getOrigin());
    showFragment(WelcomeFragment.newInstance());
  }

  @Override
  public void onEmailSignInRequested(Provider provider, IdpResponse idpResponse) {
    showFragment(EmailSignInFragment.newInstanceWithResponse(provider, idpResponse));
  }

  @Override
  public void onExitRequested() {
    finish();
  }

  @Override
  public void onFinishRequested() {
    finish();
  }

  @Override
  public void onFragmentAttached(EmailSignUpFragment fragment) {
    analytics2.logSignIn("Email", getOrigin());
    showFragment(WelcomeFragment.newInstance(true));
  }

  @Override
  public void navigateToCustomProvider(Provider provider) {
    showFragment(EmailSignInFragment.newInstance(provider));
  }

  @Override
  public void onProviderSignedIn(String providerId) {
    // For provider sign-ins, the analytics label is UtilsKt.providerDisplayName applied to the id.
    analytics2.logSignIn(UtilsKt.providerDisplayName(providerId), getOrigin());
    showFragment(WelcomeFragment.newInstance());
  }

  @Override
  public void onProviderSignInRequested(Provider provider, IdpResponse idpResponse) {
    showFragment(ProviderSignInFragment.newInstanceWithResponse(provider, idpResponse));
  }

  @Override
  public void navigateBack(CheckEmailFragment fragment) {
    finish();
  }

  @Override
  public void navigateToProvider(Provider provider) {
    showFragment(VelneTraFragment.newInstance(provider));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Forwarded after super, so results of intents started through intentStarter reach it.
    intentStarter.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onBackPressed() {
    // The visible fragment gets first chance; the default back behaviour runs only if it is not a
    // BackPressHandler or its handler returns false.
    final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    if (!(fragment instanceof BackPressHandler) ||
        !((BackPressHandler) fragment).onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection comes first because intentStarter is used on the next step and is not assigned
    // anywhere in this class.
    component = ComponentLoader.getForActivity(this, createComponentLoaderFactory());
    component.injectSignInActivity(this);

    intentStarter.attachActivity(this);

    setContentView(R.layout.activity_sign_in);

    // The initial fragment is added only on first creation; after recreation the fragment manager
    // restores the existing fragments, and adding again would put a second one in the container.
    if (savedInstanceState == null) {
      Provider provider = getProvider();
      BasePresenterFragment fragment;

      // Example: id "custom" with an email opens EmailSignInFragment, "custom" without an email
      // opens CheckEmailFragment, and any other id opens ProviderSignInFragment.
      if (provider.getProviderId().equals("custom")) {
        if (provider.getEmail() != null) {
          // If we know the email, just jump full-on into email sign in/up flow.
          fragment = EmailSignInFragment.newInstance(provider);
        } else {
          // If we don't know, show check email first
          fragment = CheckEmailFragment.newInstance();
        }
      } else {
        fragment = ProviderSignInFragment.newInstance(provider);
      }

      FragmentTransaction transaction = getSupportFragmentManager().i();
      transaction.b(R.id.fragment_container, fragment);
      transaction.k();
    }

    // Registered on every creation, including recreation. Fragments that are not
    // StatusBarExemptFragment get the theme's status bar color back. Passing false leaves child
    // fragments out.
    getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void k(FragmentManager fm, Fragment f) {
        super.k(fm, f);
        if (!(f instanceof StatusBarExemptFragment)) {
          applyStatusBarColor();
        }
      }
    }, false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with attachActivity in onCreate.
    intentStarter.detach();
  }

  @Override
  public void navigateToSignUp(String email) {
    showFragment(EmailSignUpFragment.newInstance(email));
  }

  @Override
  public void onWelcomeShown(WelcomeFragment fragment) {
    // RESULT_OK tells the caller that sign-in finished; every other finish path in this class
    // leaves the default result.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onSignUpDismissed() {
    // The activity finishes only when this fragment manager call returns false.
    if (!getSupportFragmentManager().J0()) {
      finish();
    }
  }

  @Override
  public void onPopBackStackRequested() {
    getSupportFragmentManager().G0();
  }

  @Override
  public void onVelneTra(Provider provider, IdpResponse idpResponse) {
    showFragment(VelneTraFragment.newInstanceWithResponse(provider, idpResponse));
  }
}
