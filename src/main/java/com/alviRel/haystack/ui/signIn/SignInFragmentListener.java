/*
 * Callback with one method, onFlowFinished, that a host implements to learn a sign-in flow ended.
 */
package com.alviRel.haystack.ui.signIn;

public interface SignInFragmentListener {
    void onFlowFinished();
}
