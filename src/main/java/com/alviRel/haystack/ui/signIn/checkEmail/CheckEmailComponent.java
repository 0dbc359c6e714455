/*
 * Declares the component that takes a CheckEmailModule through its Builder and then injects a
 * CheckEmailFragment.
 */
package com.alviRel.haystack.ui.signIn.checkEmail;

public interface CheckEmailComponent {

    interface Builder {

        Builder module(CheckEmailModule module);

        CheckEmailComponent build();
    }

    void inject(CheckEmailFragment fragment);
}
