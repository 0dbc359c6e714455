/*
 * Declares the injection component that ProviderSignInFragment builds with a ProviderSignInModule
 * and then uses to inject itself.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

public interface ProviderSignInComponent {
    void inject(ProviderSignInFragment fragment);

    interface Builder {
        Builder module(ProviderSignInModule module);

        ProviderSignInComponent build();
    }
}
