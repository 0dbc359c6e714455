/*
 * Declares the entry points of the sign-in injection graph: two methods fill the fields of
 * SignInActivity and SplashActivity, and the remaining methods each hand out a builder for one
 * child component, one per sign-in screen.
 */
package com.alviRel.haystack.ui.signIn;

import com.alviRel.haystack.ui.signIn.checkEmail.CheckEmailComponent;
import com.alviRel.haystack.ui.signIn.emailSignIn.EmailSignInComponent;
import com.alviRel.haystack.ui.signIn.emailSignUp.EmailSignUpComponent;
import com.alviRel.haystack.ui.signIn.providerSignIn.ProviderSignInComponent;
import com.alviRel.haystack.ui.signIn.velneTra.VelneTraComponent;
import com.alviRel.haystack.ui.signIn.splash.SplashComponent;
import com.alviRel.haystack.ui.signIn.welcome.WelcomeComponent;

public interface SignInComponent {

    /**
     * Fills the activity's injected fields, so it must run before the activity reads any of them.
     */
    void injectSignInActivity(SignInActivity signInActivity);
    void injectSplashActivity(SplashActivity splashActivity);

    ProviderSignInComponent.Builder providerSignInComponentBuilder();

    SplashComponent.Builder splashComponentBuilder();

    EmailSignInComponent.Builder emailSignInComponentBuilder();

    EmailSignUpComponent.Builder emailSignUpComponentBuilder();

    VelneTraComponent.Builder velneTraComponentBuilder();

    CheckEmailComponent.Builder checkEmailComponentBuilder();

    WelcomeComponent.Builder welcomeComponentBuilder();
}
