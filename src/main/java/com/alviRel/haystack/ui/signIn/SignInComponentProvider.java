package com.alviRel.haystack.ui.signIn;

import di.factory.SignInComponent;

/**
 * The splash screen's component. SplashActivity keeps it across configuration changes, has it fill
 * its fields through attachView, and hands it to its SignInFragment, which builds its own
 * SignInComponent from it.
 */
public interface SignInComponentProvider {

    void attachView(SplashActivity activity);

    SignInComponent signInComponent();
}
